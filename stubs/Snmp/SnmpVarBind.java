// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: an OID and its value.
package Snmp;

public class SnmpVarBind {

  public SnmpVarBind(SnmpOID oid, SnmpVar variable) {
    this.oid = oid;
    this.variable = variable;
  }

  public SnmpOID oid;
  public SnmpVar variable;
}
