// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: a request that could not be made.
package Snmp;

public class SnmpException extends Exception {

  public SnmpException(String message) {
    super(message);
  }
}
