// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: an INTEGER value.
package Snmp;

import java.math.BigInteger;

public class SnmpInt extends SnmpVar {

  public SnmpInt(int value) {
    this.value = value;
  }

  public int intValue() {
    return value;
  }

  public byte[] toBytes() {
    return BigInteger.valueOf(value).toByteArray();
  }

  private int value;
}
