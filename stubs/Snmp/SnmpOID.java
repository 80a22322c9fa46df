// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: an object identifier.
package Snmp;

import java.util.StringTokenizer;

public class SnmpOID {

  // empty parts, as in "<oid>..0.1", are skipped
  public SnmpOID(String dotted) {
    StringTokenizer st = new StringTokenizer(dotted, ".");
    StringBuffer sb = new StringBuffer();
    while (st.hasMoreTokens()) {
      sb.append(".").append(st.nextToken());
    }
    oid = sb.toString();
  }

  // with a leading dot, e.g. ".1.3.6.1.2.1.2.1.0"
  public String toString() {
    return oid;
  }

  private String oid;
}
