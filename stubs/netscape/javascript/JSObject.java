// Stands in for the browser's bridge from an applet to its page's JavaScript
// (the Java plug-in's netscape.javascript.JSObject): the window of the page
// that holds an applet is that applet's AppletContext, the browser stand-in's page.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

  public abstract Object call(String name, Object[] args);

  public static JSObject getWindow(Applet applet) {
    return (JSObject)applet.getAppletContext();
  }
}
