/*
 * Maps MIB variable names to dotted OID strings: the constructor fills one table from three entry
 * prefixes plus column numbers, and getMibVar reads it.
 */
import java.util.Hashtable;

class MibCache {

  public MibCache() {
    String c2900PortEntry = ".1.3.6.1.4.1.9.9.87.1.4.1.1";
    String ifEntry = ".1.3.6.1.2.1.2.2.1";
    String cdpCacheEntry = ".1.3.6.1.4.1.9.9.23.1.2.1.1";

    mibVars.put("c2900PortUsageApplication", c2900PortEntry + ".3");
    mibVars.put("c2900PortGroupIndex", c2900PortEntry + ".4");
    mibVars.put("c2900PortLinkbeatStatus", c2900PortEntry + ".18");
    mibVars.put("c2900PortStatus", c2900PortEntry + ".22");
    mibVars.put("c2900PortIfIndex", c2900PortEntry + ".25");
    mibVars.put("c2900PortDuplexStatus", c2900PortEntry + ".32");
    // ifNumber is a scalar, so it takes a full OID; each other name is a prefix plus column, e.g.
    // ifSpeed gives .1.3.6.1.2.1.2.2.1.5.
    mibVars.put("ifNumber", ".1.3.6.1.2.1.2.1");
    mibVars.put("ifDescr", ifEntry + ".2");
    mibVars.put("ifSpeed", ifEntry + ".5");
    mibVars.put("ifAdminStatus", ifEntry + ".7");
    mibVars.put("ifOperStatus", ifEntry + ".8");
    mibVars.put("cdpCacheAddress", cdpCacheEntry + ".4");
    mibVars.put("cdpCacheDevicePort", cdpCacheEntry + ".7");
  }

  // the dotted OID of a MIB variable name, with a leading dot
  public String getMibVar(String name) {
    // An unknown name yields null.
    return (String)mibVars.get(name);
  }

  /**
   * Field initializers run before the constructor body, so the puts find this table.
   */
  private Hashtable mibVars = new Hashtable();
}
