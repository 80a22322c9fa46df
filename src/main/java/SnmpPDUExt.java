/*
 * Adds SNMP request variables to this PDU as null-valued bindings, turning each variable name into
 * an OID string through one shared MibCache created on first use.
 */
import Snmp.SnmpAPI;
import Snmp.SnmpOID;
import Snmp.SnmpPDU;

class SnmpPDUExt extends SnmpPDU {

  public SnmpPDUExt(SnmpAPI api) {
    super(api);
  }
  
  public void addRequestList(String[] array, int num) {
    addRequestList(array, String.valueOf(num));
  }

  public void addRequestList(String[] array, String instance) {
    for (int i=0; i < array.length; i++) {
      addRequest(array[i], instance);
    }
  }

  public void addRequest(String varName, int num) {
    addRequest(varName, String.valueOf(num));
  }
  
  public void addRequest(String varName, String instance) {
    addNull(new SnmpOID(getMibVar(varName) + "." + instance));
  }

  public static String getMibVar(String varString) {
    if (mibStore == null) {
      mibStore = new MibCache();
    }

    return mibStore.getMibVar(varString);
  }

  private static MibCache       mibStore = null;
}
