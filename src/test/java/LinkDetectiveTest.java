/*
 * Runs Link Detective end to end: two Switch agents start once for the class, then each test opens
 * the page through Browser, waits for the status text to leave "Please wait..." and checks
 * Frame1's public fields, private canvas fields read by reflection and the argument the page last
 * got for launchGraph. The java.vendor property is changed only while the applets initialise, so a
 * run as "Microsoft Corp." has Frame1 listen on commPort() for Frame2's data instead of using the
 * page scripts. After each test the browser is closed so that both frames stop and their threads
 * end.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.MediaTracker;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Each test starts Link Detective as a user does: the browser stand-in opens
// the page against the two switch stand-ins (stubs/switch1 and stubs/switch2).
class LinkDetectiveTest {

  /**
   * Expected background of an indicator that is off. Green marks one that is on, and black marks
   * one whose state is unknown, as on Switch2's side when no Frame2 is loaded.
   */
  static final Color GREY = new Color(0xe0e0e0);

  @BeforeAll
  static void switches() throws Exception {
    new Switch("127.0.0.1", "stubs/switch1");
    new Switch("127.0.0.2", "stubs/switch2");
  }

  Browser browser;
  LinkDetective report;

  /**
   * Read when the class loads, so load() can put the real vendor back after changing it.
   */
  static final String VENDOR = System.getProperty("java.vendor");

  // opens the page in a JVM of this vendor, which both applets read in init()
  void load(String ipaddress1, String ipaddress2, String useframe, String vendor) {
    // Browser's constructor calls init() on Frame1 and on any Frame2, so both applets see this
    // vendor. The finally block restores the property even if the constructor throws, which keeps
    // the next test on the real vendor.
    System.setProperty("java.vendor", vendor);
    try {
      browser = new Browser(ipaddress1, ipaddress2, "switch", "router", useframe);
    } finally {
      System.setProperty("java.vendor", VENDOR);
    }
    // Every check reads Frame1, the applet shown in the window.
    report = browser.frame1;
  }

  void complete() throws Exception {
    // Polls every 100 ms and fails after 900 polls, about 90 seconds. It returns at once on any
    // text other than "Please wait...".
    for (int wait = 0; report.StatusMsgTxt.getText().equals("Please wait..."); wait++) {
      assertTrue(wait < 900, "the report does not complete");
      Thread.sleep(100);
    }
  }

  void open(String ipaddress1, String ipaddress2, String useframe) throws Exception {
    load(ipaddress1, ipaddress2, useframe, VENDOR);
    complete();
  }

  @AfterEach
  void close() {
    // Null when leavingThePage has already closed the browser itself, so close() is not called a
    // second time.
    if (browser != null) browser.close();
  }

  static Object field(Object object, String name) throws Exception {
    // getDeclaredField looks only in the runtime class, not its superclasses, so the named field
    // must be declared there. Otherwise NoSuchFieldException is thrown.
    Field f = object.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(object);
  }

  // the texts of the canvas between the lists: group ports (left, right, then
  // their second lines) and STP states (left, right)
  String[] groupAndState() throws Exception {
    // Index 0 and 1 hold the group ports and 4 and 5 the STP states, which are the indexes the
    // tests read.
    return (String[])field(report.OtherPortsCanvas, "messages");
  }

  String graph() {
    // The applet's context is a Browser.Page, whose graph field keeps the last launchGraph
    // argument. It stays null until launchGraph is called.
    return ((Browser.Page)report.getAppletContext()).graph;
  }

  /**
   * Checks Switch2's side of the first link, port FastEthernet0/4. switch2ThroughSockets sends the
   * same duplex and VLAN values over its socket.
   */
  void assertSwitch2Link1() throws Exception {
    assertEquals("Full", report.Duplex2Txt.getText());
    assertEquals("10, 30", report.VLANTxt2.getText()); // a value with a space
    assertEquals(GREY, report.NetworkPortTxt2.getBackground());
    assertEquals(Color.green, report.LinkbeatTxt2.getBackground());
    assertEquals("0/5, 0/7", groupAndState()[1]);
    assertEquals("Forwarding", groupAndState()[5]);
  }

  @Test
  void linkReportOfSwitch1() throws Exception {
    // "F" loads no Frame2, yet Switch2's port list is still filled.
    open("127.0.0.1", "127.0.0.2", "F");
    assertEquals("127.0.0.1", report.IPAddr1Txt.getText());
    assertEquals("127.0.0.2", report.IPAddr2Txt.getText());
    MediaTracker pictures = new MediaTracker(report);
    // The device pictures come over HTTP from the switches' folders through Page.getImage.
    // isErrorAny staying false shows that every picture loaded.
    for (int i = 0; i < report.devicegifs.length; i++) pictures.addImage(report.devicegifs[i], 0);
    pictures.waitForAll();
    assertFalse(pictures.isErrorAny());
    assertSame(report.devicegifs[0], field(report.Device1Canvas, "device_image"));
    assertSame(report.devicegifs[1], field(report.Device2Canvas, "device_image"));

    // the neighbour at 127.0.0.5 is left out
    assertArrayEquals(new String[] { "FastEthernet0/3", "FastEthernet0/5" }, report.Device1PortList.getItems());
    assertArrayEquals(new String[] { "FastEthernet0/4", "FastEthernet0/6" }, report.Device2PortList.getItems());
    assertEquals(0, report.Device1PortList.getSelectedIndex());
    assertEquals("Full", report.Duplex1Txt.getText());
    assertEquals("100", report.SpeedTxt.getText()); // 0/3 runs at 10, 0/6 in its group at 100
    assertEquals("1,10", report.VLANTxt1.getText());
    assertEquals(GREY, report.NetworkPortTxt1.getBackground());
    assertEquals(Color.green, report.LinkbeatTxt1.getBackground());
    assertEquals("0/4, 0/6", groupAndState()[0]);
    assertEquals("Forwarding", groupAndState()[4]); // 0/6 in its group is Blocking
    // The page is asked to graph the port of the selected link on Switch1.
    assertEquals("\"FAS~0/3\"", graph());
    assertEquals("Information complete", report.StatusMsgTxt.getText());
  }

  @Test
  void switch2ThroughThePageScripts() throws Exception {
    // "T" also loads Frame2. With the real vendor, Frame2's data reaches Frame1 through the page's
    // sendInfoVar and fetchInfoVars.
    open("127.0.0.1", "127.0.0.2", "T");
    assertEquals(0, report.Device2PortList.getSelectedIndex());
    assertSwitch2Link1();
    assertEquals("Information complete", report.StatusMsgTxt.getText());

    // the page is left and visited again
    browser.frame1.stop();
    browser.frame2.stop();
    browser.frame1.start();
    browser.frame2.start();
    complete();
    assertSwitch2Link1();
    assertEquals("Information complete", report.StatusMsgTxt.getText());
  }

  @Test
  void switch2ThroughSockets() throws Exception {
    load("127.0.0.1", "127.0.0.2", "T", "Microsoft Corp.");
    complete();
    assertSwitch2Link1();
    assertEquals("Information complete", report.StatusMsgTxt.getText());
    // Closed here so the first pair of frames stops before the second load. @AfterEach closes the
    // second browser.
    browser.close();

    // in Frame2's place, a client whose data comes a while after its READY
    load("127.0.0.1", "127.0.0.2", "T", "Microsoft Corp.");
    // With Frame2 stopped at once, the test takes its place as Frame1's client. Connecting is
    // retried every 100 ms, up to 300 times, until Frame1 listens.
    browser.frame2.stop();
    Socket client = null;
    for (int wait = 0; client == null; wait++) {
      try {
        client = new Socket("127.0.0.1", report.commPort());
      } catch (ConnectException e) {
        assertTrue(wait < 300, "Frame1 does not listen");
        Thread.sleep(100);
      }
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
    // Frame1 first sends its two switch addresses, one per line. The client answers READY before
    // it sends any data.
    assertEquals("127.0.0.1", in.readLine());
    assertEquals("127.0.0.2", in.readLine());
    PrintWriter out = new PrintWriter(client.getOutputStream(), true);
    out.println("READY");
    // The one-second pause makes Frame1 wait for data after READY.
    Thread.sleep(1000);
    // Name and value pairs for Switch2's port index 0. The membership value "10, 30" contains a
    // space, and DONE ends the data.
    out.println(" portIndexMap[.0.4] 0 linkStatusVector[0] X duplexStatusVector[0] Full usageVector[0] 2" +
                " portStatusVector[0] 5 ifIndexVector[0] 4 ifIndexMap[.4] 0 portSpeedVector[0] 100" +
                " portNameVector[0] FastEthernet0/4 membership[0] 10, 30 portnames[0] FastEthernet0/4");
    out.println("DONE");
    complete();
    assertEquals("Full", report.Duplex2Txt.getText());
    assertEquals("10, 30", report.VLANTxt2.getText());
    client.close();
  }

  void choose(java.awt.List list, int row) {
    list.select(row);
    // AWT's List.select does not generate an ItemEvent, so one is dispatched by hand to reach the
    // applet's item listener.
    list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, list.getItem(row), ItemEvent.SELECTED));
  }

  @Test
  void choosingALink() throws Exception {
    open("127.0.0.1", "127.0.0.2", "T");
    choose(report.Device1PortList, 1);
    // Choosing row 1 on Switch1 selects row 1 on Switch2, so rows with the same index form one
    // link.
    assertEquals(1, report.Device2PortList.getSelectedIndex());
    assertEquals("Half", report.Duplex1Txt.getText());
    assertEquals("1-20", report.VLANTxt1.getText());
    assertEquals(Color.green, report.NetworkPortTxt1.getBackground());
    assertEquals(GREY, report.LinkbeatTxt1.getBackground());
    assertEquals("Half", report.Duplex2Txt.getText());
    assertEquals("1-20", report.VLANTxt2.getText());
    assertEquals(Color.green, report.NetworkPortTxt2.getBackground());
    assertEquals(GREY, report.LinkbeatTxt2.getBackground());
    assertEquals("None", groupAndState()[0]);
    assertEquals("None", groupAndState()[1]);
    assertEquals("Forwarding", groupAndState()[4]);
    assertEquals("Learning", groupAndState()[5]);
    assertEquals("\"FAS~0/5\"", graph());

    choose(report.Device2PortList, 0);
    // Choosing on Switch2's list moves Switch1's list back to row 0, so the pairing works from
    // both sides.
    assertEquals(0, report.Device1PortList.getSelectedIndex());
    assertEquals("Full", report.Duplex1Txt.getText());
    assertEquals("0/4, 0/6", groupAndState()[0]);
    assertSwitch2Link1();
    assertEquals("\"FAS~0/3\"", graph());
  }

  @Test
  void pageWithoutFrame2() throws Exception {
    // Without Frame2, Switch2's details keep their unknown values ("?", "Unknown" and black
    // indicators) while the report still completes.
    open("127.0.0.1", "127.0.0.2", "F");
    assertEquals(0, report.Device2PortList.getSelectedIndex());
    assertEquals("Full", report.Duplex1Txt.getText());
    assertEquals("?", report.Duplex2Txt.getText());
    assertEquals("Unknown", report.VLANTxt2.getText());
    assertEquals("?", groupAndState()[1]);
    assertEquals("Unknown", groupAndState()[5]);
    assertEquals(Color.black, report.NetworkPortTxt2.getBackground());
    assertEquals(Color.black, report.LinkbeatTxt2.getBackground());
    assertEquals("Information complete", report.StatusMsgTxt.getText());
  }

  @Test
  void switchThatDoesNotAnswer() throws Exception {
    open("127.0.0.9", "127.0.0.2", "F");
    assertEquals("SNMP information unavailable", report.StatusMsgTxt.getText());
    assertEquals(0, report.Device1PortList.getItemCount());
    assertEquals(0, report.Device2PortList.getItemCount());
  }

  Vector running() {
    Vector threads = new Vector();
    // getAllStackTraces covers only live threads, so each thread matched here was running when it
    // was listed.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      String name = t.getName();
      if (name.startsWith("LinkDetective-Information") || name.equals("SnmpAPI") || name.equals("CommThread"))
        threads.addElement(t);
    }
    return threads;
  }

  @Test
  void leavingThePage() throws Exception {
    // Frame1 listens for Frame2, which waits for a switch that does not answer
    load("127.0.0.1", "127.0.0.3", "T", "Microsoft Corp.");
    int port = report.commPort();
    // Waits up to 300 tries of 100 ms for all five threads to be running.
    for (int wait = 0; running().size() < 5; wait++) { // both information threads, both API threads, CommThread
      assertTrue(wait < 300, "Frame1 does not listen");
      Thread.sleep(100);
    }
    Thread.sleep(1000);
    // A second later the port is still bound, which the BindException from a fresh ServerSocket
    // proves.
    assertThrows(BindException.class, () -> new ServerSocket(port));

    Vector threads = running();
    browser.close();
    browser = null;
    for (int i = 0; i < threads.size(); i++) {
      Thread t = (Thread)threads.elementAt(i);
      // After the page is left, each listed thread must end within 5 seconds, and a failure names
      // the thread.
      t.join(5000);
      assertFalse(t.isAlive(), t.getName());
    }
    // Binding and releasing the port again shows that Frame1 closed its listening socket.
    new ServerSocket(port).close();
  }
}
