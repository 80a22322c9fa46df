// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: a request or response PDU.
package Snmp;

import java.util.Vector;

public class SnmpPDU {

  public SnmpPDU(SnmpAPI api) {
  }

  public void addNull(SnmpOID oid) {
    variables.addElement(new SnmpVarBind(oid, null));
  }

  public byte command;  // -96 GetRequest, -95 GetNextRequest, -94 Response
  public int errstat = 0;
  public Vector variables = new Vector();
}
