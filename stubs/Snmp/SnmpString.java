// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: an OCTET STRING value.
package Snmp;

public class SnmpString extends SnmpVar {

  public SnmpString(byte[] octets) {
    this.octets = octets;
  }

  public String toValue() {
    return new String(octets);
  }

  public byte[] toBytes() {
    return octets;
  }

  private byte[] octets;
}
