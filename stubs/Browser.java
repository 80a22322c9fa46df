// Stands in for the browser, its Java plug-in and the switch's page of two
// frames, Frame1 and Frame2, each with a LinkDetective applet, and the page's
// scripts: the program's start.
//   java Browser ipaddress1 ipaddress2 type1 type2 useframe
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSObject;

public class Browser extends WindowAdapter {

  public static void main(String[] args) {
    new Browser(args[0], args[1], args[2], args[3], args[4]);
  }

  public Browser(String ipaddress1, String ipaddress2, String type1, String type2, String useframe) {
    String[] parameters = { "ipaddress1", ipaddress1, "ipaddress2", ipaddress2,
                            "type1", type1, "type2", type2, "useframe", useframe };
    frame1 = load("Frame1", parameters, ipaddress1);
    frame1.setPreferredSize(new Dimension(500, 360));
    window = new Frame("Link Detective");
    window.add(frame1);
    window.pack();
    window.addWindowListener(this);
    window.setVisible(true);
    frame1.start();
    if (!useframe.equals("F")) {
      frame2 = load("Frame2", parameters, ipaddress2);
      frame2.start();
    }
  }

  private LinkDetective load(String framename, String[] parameters, String address) {
    LinkDetective applet = new LinkDetective();
    Page page = new Page(framename, address);
    for (int i = 0; i < parameters.length; i += 2) {
      page.parameters.put(parameters[i], parameters[i + 1]);
    }
    applet.setStub(page);
    applet.init();
    return applet;
  }

  // leaving the page
  public void close() {
    frame1.stop();
    if (frame2 != null) frame2.stop();
    window.dispose();
  }

  public void windowClosing(WindowEvent e) {
    close();
    System.exit(0);
  }

  // the page's store for sendInfoVar, read by fetchInfoVars
  private synchronized void sendInfoVar(String name, String value) {
    if (name.equals("DONE"))
      infoDone = true;
    else
      infoVars.addElement(new String[] { name, value });
  }

  private synchronized void fetchInfoVars() {
    if (!infoDone) return;
    for (Enumeration e = infoVars.elements(); e.hasMoreElements();) {
      String[] pair = (String[])e.nextElement();
      frame1.reportInfoSet(pair[0], pair[1]);
    }
  }

  // one frame of the page: the applet's stub and context, and the frame's window for JavaScript
  class Page extends JSObject implements AppletStub, AppletContext {

    Page(String framename, String address) {
      this.address = address;
      parameters.put("framename", framename);
    }

    public Object call(String name, Object[] args) {
      if (name.equals("getName") || name.equals("getVlans")) {
        String[] port = (String[])ports().elementAt(((Integer)args[0]).intValue());
        return name.equals("getName") ? port[0] : port[1];
      }
      if (name.equals("launchGraph")) {
        System.out.println("launchGraph(" + args[0] + ")");
        graph = (String)args[0];
      }
      if (name.equals("sendInfoVar")) sendInfoVar((String)args[0], (String)args[1]);
      if (name.equals("fetchInfoVars")) fetchInfoVars();
      return null;
    }

    // the port list of the switch's page: a line a port, its name and VLANs
    private synchronized Vector ports() {
      if (ports == null) {
        ports = new Vector();
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(
            new URL(getDocumentBase(), "ports.txt").openStream()));
          for (String line = in.readLine(); line != null; line = in.readLine()) {
            StringTokenizer st = new StringTokenizer(line);
            ports.addElement(new String[] { st.nextToken(), st.nextToken("").trim() });
          }
          in.close();
        } catch (IOException e) {
          System.out.println("No port list at " + address + ": " + e.getMessage());
        }
      }
      return ports;
    }

    /**
     * This stub always gives true, even after stop(), whereas a browser's stub gives false once
     * the applet has been stopped.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() {
      try {
        return new URL("http://" + address + "/");
      } catch (MalformedURLException e) {
        return null;
      }
    }
    public URL getCodeBase() { return getDocumentBase(); }
    public String getParameter(String name) { return (String)parameters.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
    /**
     * This stub never finds an applet, so one frame cannot reach the other through getApplet,
     * whereas a browser returns the named applet on the same page.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    /**
     * Both showDocument calls are ignored here, whereas a browser would open the URL.
     */
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }

    Hashtable parameters = new Hashtable();
    String graph = null;
    private String address;
    private Vector ports = null;
  }

  Frame window;
  LinkDetective frame1;
  LinkDetective frame2 = null;
  private Vector infoVars = new Vector();
  private boolean infoDone = false;
}
