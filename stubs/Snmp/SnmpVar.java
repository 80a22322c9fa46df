// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: the value of a variable binding.
package Snmp;

public abstract class SnmpVar {

  public abstract byte[] toBytes();
}
