// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: a Gauge32, Counter32 or TimeTicks value.
package Snmp;

import java.math.BigInteger;

public class SnmpUnsignedInt extends SnmpVar {

  public SnmpUnsignedInt(long value) {
    this.value = value;
  }

  public long longValue() {
    return value;
  }

  public byte[] toBytes() {
    return BigInteger.valueOf(value).toByteArray();
  }

  private long value;
}
