/*
 * Plain holder of public, mutable per-port collections that callers fill and read directly;
 * nothing here keeps the vectors the same length or ties the two hashtables to them.
 */
import java.util.Hashtable;
import java.util.Vector;

class InfoBundle {

    /**
     * Raw Vectors and Hashtables accept any element type, so readers must cast.
     */
    public Vector       linkStatusVector    = new Vector();
    public Vector       duplexStatusVector  = new Vector();
    public Vector       portStatusVector    = new Vector();
    public Vector       usageVector         = new Vector();
    public Vector       groupIndexVector    = new Vector();
    public Vector       ifIndexVector       = new Vector();
    public Vector       portSpeedVector     = new Vector();
    public Vector       portNameVector      = new Vector();
    public Vector       portAdminStatusVector = new Vector();
    public Vector       portOperStatusVector  = new Vector();
    public Hashtable    portIndexMap        = new Hashtable();
    public Hashtable    ifIndexMap          = new Hashtable();
}
