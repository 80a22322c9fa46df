/*
 * Shows the link between two network devices. In the frame named "Frame1" it builds a
 * fixed-position form, and in any other frame it has no widgets and only gathers data for the
 * second address. Each start() resets the data bundles and launches a worker thread whose run()
 * queries a device over SNMP: the port table, the interface table, then a neighbour cache that
 * pairs ports of the first device with ports of the second. Frame1 then fills B2 either through a
 * CommThread or by polling page JavaScript that calls back into reportInfoSet. The other frame
 * pushes its B1 out through a Transmitter or sendInfoVar. Selecting a row in either port list
 * selects the same row in the other list and refreshes the fields through setInfo.
 */
import Snmp.SnmpAPI;
import Snmp.SnmpException;
import Snmp.SnmpInt;
import Snmp.SnmpPDU;
import Snmp.SnmpSession;
import Snmp.SnmpString;
import Snmp.SnmpUnsignedInt;
import Snmp.SnmpVarBind;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import netscape.javascript.JSObject;

/**
 * Runnable because run() is the body of information_thread. ItemListener because it receives
 * selections from both port lists while they are registered between start() and stop().
 */
public class LinkDetective extends Applet implements Runnable,ItemListener {

  /**
   * A new thread is created in every start(). It is cleared when run() ends and again in stop().
   */
  private Thread information_thread;
  /**
   * Stored in groupIndexVector for ports whose usage is not 4 or 6. setInfo skips the group search
   * when it sees this value.
   */
  private static final int NO_GROUP = -1;
  /**
   * These four constants index imageNames and devicegifs, so their values must follow the array
   * order.
   */
  private static final int SWITCH_PICTURE = 0;
  private static final int ROUTER_PICTURE = 1;
  private static final int HUB_PICTURE = 2;
  private static final int MWEB_PICTURE = 3;


  String ipAddress1;
  String ipAddress2;
  String deviceType1;
  String deviceType2;
  /**
   * The address that SNMP queries go to: ipAddress1 in Frame1 and ipAddress2 in any other frame.
   */
  String thisIpAddress;
  String frameName;
  private String[] imageNames = {"switch.gif","router.gif","hub.gif","microwebserver.gif"};
  /**
   * Parallel to imageNames. A slot stays null when its URL could not be built.
   */
  Image[] devicegifs = new Image[imageNames.length];


  SnmpAPI  api;	
  SnmpSession	session;


  /**
   * Set true in stop() just before the worker thread is halted.
   */
  private boolean EOLflag=false;
  /**
   * Set by completeMessage once the status line has been written.
   */
  private boolean infoDone = false;
  /**
   * Reset in start(). reportInfoSet sets it on the first value it receives, and
   * downloadInformation keeps polling until it becomes true.
   */
  private boolean infoTransmitted = false;

  /**
   * Becomes false when the "useframe" parameter is "F". In that case device 2 is shown as unknown
   * instead of being fetched.
   */
  private boolean usingFrame2 = true;
  /**
   * Chooses between the two hand-over paths: CommThread and Transmitter when true, the
   * page-variable exchange when false.
   */
  private boolean usingIE = false;
  private static int acounter=1;
  /**
   * Static, so the numbering in thread names goes on across every applet instance loaded in the
   * same VM.
   */
  private static int icounter=1;

  // error flag
  private boolean errorFlag = false;
  
  // status messages
  private static final String doneMsg = "Information complete";
  private static final String noSnmpMsg = "SNMP information unavailable";
  private static final String waitMsg = "Please wait...";


  private int spaceCounter;

  private Color GREYCOLOR = new Color(0xe0e0e0);
  private Color BLUECOLOR = new Color(0x6ac5e0);

  /**
   * Only Frame1 creates widgets. In other frames every widget field stays null, which is why each
   * UI access elsewhere is guarded by a frameName check. The "framename" parameter must be
   * present, since equals is called on it.
   */
  @Override
  public void init() {
    frameName = getParameter("framename");
    if( frameName.equals("Frame1") ){
      Font  font1 = new Font("Courier",Font.BOLD|Font.ITALIC,14);
      Font  font2 = new Font("TimesRoman",Font.PLAIN,12);
      Font  font3 = new Font("Helvetica",Font.BOLD,12);
      Font  font4 = new Font("Dialog",Font.PLAIN,12);
      // With a null layout nothing is placed automatically, so each component needs setBounds or
      // it will not appear in the 500x360 area.
      this.setLayout(null);

      this.setSize(500,360);
      this.setBackground(BLUECOLOR);

      IPAddr1Txt = new Label("",Label.CENTER);
      IPAddr1Txt.setBounds(54,12,112,24);
      IPAddr1Txt.setFont(font1);
      this.add(IPAddr1Txt);

      IPAddr2Txt = new Label("",Label.CENTER);
      IPAddr2Txt.setBounds(330,12,112,24);
      IPAddr2Txt.setFont(font1);
      this.add(IPAddr2Txt);

      SpeedTxt = new Label("",Label.RIGHT);
      SpeedTxt.setBounds(204,72,36,24);
      SpeedTxt.setFont(font2);
      this.add(SpeedTxt);

      label4 = new Label("MB");
      label4.setBounds(252,72,48,24);
      label4.setFont(font3);
      this.add(label4);

      Duplex1Txt = new Label("",Label.RIGHT);
      Duplex1Txt.setBounds(48,84,36,24);
      Duplex1Txt.setFont(font2);
      this.add(Duplex1Txt);

      label6 = new Label("Duplex");
      label6.setBounds(96,84,48,24);
      label6.setFont(font3);
      this.add(label6);

      // Single-selection list. A row count of 0 leaves the visible row count at the AWT default.
      Device1PortList = new List(0,false);
      this.add(Device1PortList);
      Device1PortList.setBounds(20,132,132,72);
      Device1PortList.setFont(font3);
      Device1PortList.setBackground(GREYCOLOR);

      Device2PortList = new List(0,false);
      this.add(Device2PortList);
      Device2PortList.setBounds(344,132,132,72);
      Device2PortList.setFont(font3);
      Device2PortList.setBackground(GREYCOLOR);

      VLANLabel1 = new Label("VLANs:",Label.RIGHT);
      VLANLabel1.setBounds(12,216,48,24);
      VLANLabel1.setFont(font3);
      this.add(VLANLabel1);

      VLANTxt1 = new TextField();
      VLANTxt1.setEditable(false);
      VLANTxt1.setBounds(72,216,96,28);
      VLANTxt1.setFont(font4);
      VLANTxt1.setBackground(GREYCOLOR);
      this.add(VLANTxt1);

      VLANLabel2 = new Label("VLANs:",Label.RIGHT);
      VLANLabel2.setBounds(336,216,48,24);
      VLANLabel2.setFont(font3);
      this.add(VLANLabel2);

      VLANTxt2 = new TextField();
      VLANTxt2.setEditable(false);
      VLANTxt2.setBounds(396,216,96,28);
      VLANTxt2.setFont(font4);
      VLANTxt2.setBackground(GREYCOLOR);
      this.add(VLANTxt2);

      NetPortLabel1 = new Label("Network Port");
      NetPortLabel1.setBounds(56,252,96,24);
      NetPortLabel1.setFont(font3);
      this.add(NetPortLabel1);

      NetPortLabel2 = new Label("Network Port");
      NetPortLabel2.setBounds(380,252,96,24);
      NetPortLabel2.setFont(font3);
      this.add(NetPortLabel2);

      // These 16x18 fields carry no text and act as coloured indicators. setInfo and
      // setUnknownInformation set their background.
      NetworkPortTxt1 = new TextField();
      NetworkPortTxt1.setEditable(false);
      NetworkPortTxt1.setBounds(24,256,16,18);
      NetworkPortTxt1.setFont(font3);
      NetworkPortTxt1.setBackground(GREYCOLOR);
      this.add(NetworkPortTxt1);

      NetworkPortTxt2 = new TextField();
      NetworkPortTxt2.setEditable(false);
      NetworkPortTxt2.setBounds(348,256,16,18);
      NetworkPortTxt2.setFont(font3);
      NetworkPortTxt2.setBackground(GREYCOLOR);
      this.add(NetworkPortTxt2);

      LinkbeatLabel1 = new Label("Linkbeat");
      LinkbeatLabel1.setBounds(56,288,96,24);
      LinkbeatLabel1.setFont(font3);
      this.add(LinkbeatLabel1);

      LinkbeatLabel2 = new Label("Linkbeat");
      LinkbeatLabel2.setBounds(380,288,96,24);
      LinkbeatLabel2.setFont(font3);
      this.add(LinkbeatLabel2);

      LinkbeatTxt1 = new TextField();
      LinkbeatTxt1.setEditable(false);
      LinkbeatTxt1.setBounds(24,292,16,18);
      LinkbeatTxt1.setBackground(GREYCOLOR);
      this.add(LinkbeatTxt1);

      LinkbeatTxt2 = new TextField();
      LinkbeatTxt2.setEditable(false);
      LinkbeatTxt2.setBounds(348,292,16,18);
      LinkbeatTxt2.setBackground(GREYCOLOR);
      this.add(LinkbeatTxt2);

      Duplex2Txt = new Label("",Label.RIGHT);
      Duplex2Txt.setBounds(360,84,36,24);
      Duplex2Txt.setFont(font2);
      this.add(Duplex2Txt);

      label2 = new Label("Duplex");
      label2.setBounds(408,84,48,24);
      label2.setFont(font3);
      this.add(label2);

      StatusMsgTxt = new TextField();
      StatusMsgTxt.setEditable(false);
      StatusMsgTxt.setBounds(12,324,480,28);
      StatusMsgTxt.setFont(font4);
      StatusMsgTxt.setBackground(GREYCOLOR);
      this.add(StatusMsgTxt);

      // AWT stacks earlier-added components above later ones, so the device canvases overlap the
      // link bar at y 54-66 and are drawn on top of it.
      Device1Canvas = new DeviceCanvas();
      Device1Canvas.setBounds(84,48,32,32);
      this.add(Device1Canvas);
      Device2Canvas = new DeviceCanvas();
      Device2Canvas.setBounds(376,48,32,32);
      this.add(Device2Canvas);
      LinkDisplay = new LinkCanvas();
      LinkDisplay.setBounds(84,54,292,12);
      this.add(LinkDisplay);

      // Slot 0 of this canvas holds the device 1 details and slot 1 holds the device 2 details,
      // both written by setInfo.
      OtherPortsCanvas = new HelpCanvas("Other ports in group","STP state");
      OtherPortsCanvas.setBounds(154,120,188,84);
      this.add(OtherPortsCanvas);
      
    }
    // Runs for every frame. Inside, only Frame1 touches widgets.
    finishInit();
  }
  /**
   * Reads the address and type parameters, and in Frame1 loads the device images and picks which
   * address this instance queries.
   */
  private void finishInit() {
    ipAddress1 = getParameter("ipaddress1");
    ipAddress2 = getParameter("ipaddress2");
    deviceType1 = getParameter("type1");
    deviceType2 = getParameter("type2");

    if( frameName.equals("Frame1") ){
      IPAddr1Txt.setText(ipAddress1);
      IPAddr2Txt.setText(ipAddress2);

      thisIpAddress = ipAddress1;

      for( int i = 0; i< imageNames.length; i++){
        URL u = null;
	String urlname = null;
        try {
	  StringBuffer ua = new StringBuffer("http://");
	  ua.append(ipAddress1+"/");
	  ua.append(imageNames[i]);
	  urlname = ua.toString();
          u  = new URL(urlname);
        } catch (MalformedURLException e) {
          System.out.println("Caught MalformedURLException: "+urlname);
	  devicegifs[i] = null;
          continue;
	}
	// getImage returns at once while loading goes on in the background. The repeated repaints in
	// getInformation let the canvases draw the picture once it has arrived.
	devicegifs[i] = this.getImage(u);
      }

      Image gif = null;

      gif = getGif(deviceType1);
      Device1Canvas.setDeviceGif(gif);
      gif = getGif(deviceType2);
      Device2Canvas.setDeviceGif(gif);

      // Frame1 requires the "useframe" parameter, since equals is called on its value.
      if( this.getParameter("useframe").equals("F"))
        usingFrame2 = false;
    }
    else {
      thisIpAddress = ipAddress2;
    }

    // Reading system properties can throw SecurityException inside the applet sandbox. In that
    // case usingIE stays false.
    try {
      String browser = System.getProperty("java.vendor");
      String os = System.getProperty("os.name");
      System.out.println("Browser: "+browser+" OS: "+os);
      int i = browser.indexOf("Microsoft");
      // The CommThread/Transmitter path is chosen only when the vendor string contains the text
      // checked here.
      usingIE = (i != -1);
    }
    catch (java.lang.SecurityException ex){
    }

  }

  /**
   * Maps a type parameter to a picture. For example "hub" matches i=2, gifnames[2]=HUB_PICTURE,
   * which returns devicegifs[2]. gifnames[0] keeps its default 0, which equals SWITCH_PICTURE. An
   * unknown or null name falls through to the switch picture.
   */
  private Image getGif(String deviceName) {

    String[] types = {"switch","router","hub","mweb200"};
    int gifnames[] = new int[types.length];
    gifnames[1]=ROUTER_PICTURE;
    gifnames[2]=HUB_PICTURE;
    gifnames[3]=MWEB_PICTURE;

    for( int i = 0; i < types.length; i++ ){
      if( types[i].equals(deviceName)) return devicegifs[gifnames[i]];
    }
    return devicegifs[SWITCH_PICTURE];
  }

  /**
   * getInformation adds one row to each list per matched neighbour, so row k of one list is the
   * peer of row k of the other. Choosing a row therefore selects the same index in the opposite
   * list. Any exception, such as a port missing from portIndexMap inside setInfo, is caught and
   * only logged.
   */
  public void itemStateChanged(ItemEvent evt) {

    try {

    int change = evt.getStateChange();

    // After a failed query the bundles may be partly filled, so selections are ignored.
    if (errorFlag) return;

    if( (evt.getItemSelectable() == Device1PortList)
	  && change == ItemEvent.SELECTED ) {

      String port1 = Device1PortList.getSelectedItem();
      int index = Device1PortList.getSelectedIndex();

      setInfo(port1,B1);
      informGraphPort(port1);

      Device2PortList.makeVisible(index);
      Device2PortList.select(index);
      // port1 is reused to hold the device 2 port name that was just selected.
      port1 = Device2PortList.getSelectedItem();

      if (usingFrame2){
        setInfo(port1,B2);
      }
    }

    if( (evt.getItemSelectable() == Device2PortList)
           && change == ItemEvent.SELECTED ) {


      String port2 = Device2PortList.getSelectedItem();
      int index = Device2PortList.getSelectedIndex();

      if (usingFrame2){
        setInfo(port2,B2);
      }

      Device1PortList.makeVisible(index);
      Device1PortList.select(index);
      port2 = Device1PortList.getSelectedItem();
      setInfo(port2,B1);
      informGraphPort(port2);
    }
    }
    catch (Exception ex){
      System.out.println("Resetting information...");
    }

  }

  /**
   * Together with the next two maps, routes each variable name sent by the other frame to the B2
   * container that receives it. All three are rebuilt in start().
   */
  private Hashtable intVectorMap;
  private Hashtable stringVectorMap;
  private Hashtable hashtableMap;

  /**
   * Builds fresh bundles on every start, so a restarted applet queries again from scratch.
   * Listeners added here are removed in stop(), which keeps them from piling up across restarts.
   */
  @Override
  public void start() { 
    if( frameName.equals("Frame1") ){
      StatusMsgTxt.setText(waitMsg);
    }
      errorFlag = false;
      infoTransmitted = false;
      B1 = new InfoBundle();
      device2Membership = new Vector();
      device2Portnames = new Vector(); 
      B2 = new InfoBundle();
      device1ToDevice2 = new Hashtable();
      device2ToDevice1 = new Hashtable();

      if( frameName.equals("Frame1")){
        Device1PortList.addItemListener(this);
        Device2PortList.addItemListener(this);
      }

    intVectorMap = new Hashtable();
    stringVectorMap = new Hashtable();
    hashtableMap = new Hashtable();

    // These keys match the names uploadInformation sends, for example "linkStatusVector[3]". A
    // value from the other frame therefore lands in the matching B2 container.
    stringVectorMap.put("linkStatusVector",B2.linkStatusVector);
    stringVectorMap.put("duplexStatusVector",B2.duplexStatusVector);
    intVectorMap.put("portStatusVector",B2.portStatusVector);
    intVectorMap.put("usageVector",B2.usageVector);
    intVectorMap.put("groupIndexVector",B2.groupIndexVector);
    intVectorMap.put("ifIndexVector",B2.ifIndexVector);
    intVectorMap.put("portSpeedVector",B2.portSpeedVector);
    stringVectorMap.put("portNameVector",B2.portNameVector);
    intVectorMap.put("portAdminStatusVector",B2.portAdminStatusVector);
    intVectorMap.put("portOperStatusVector",B2.portOperStatusVector);
    stringVectorMap.put("membership",device2Membership);
    stringVectorMap.put("portnames",device2Portnames);
    hashtableMap.put("portIndexMap",B2.portIndexMap);
    hashtableMap.put("ifIndexMap",B2.ifIndexMap);

    // The thread name gets a running number, for example "LinkDetective-Information-1".
    information_thread = new Thread( this, "LinkDetective-Information-"+icounter++ );
    information_thread.start();

  }
  /**
   * Unregisters the list listeners, halts the worker thread and releases SNMP and socket
   * resources. Any exception is logged together with the queried address.
   */
  @Override
  public void stop() {

    if( frameName.equals("Frame1")){

      Device1PortList.removeItemListener(this);
      Device2PortList.removeItemListener(this);

    }

    try {

      EOLflag = true;

      if( information_thread != null ) {
	      information_thread.stop();
        information_thread=null;
      }

      cleanup();
  
    }
    catch (Exception e){
	    System.out.println("Exception in "+thisIpAddress+": "+e.getMessage());
    }
	
	
  }

  /**
   * Each resource is nulled after it is released, so a second call is a no-op. Both run() and
   * stop() call this method.
   */
  private void cleanup() {
      if (session != null) {
	    session.close();
          session=null;
      }
	
      if (api != null) {
	  api.stop();
          api=null;
      }
	
      if (commthread != null) {
          commthread.stop();
	  commthread.closeSockets();
        commthread=null;
      }

      try {
        if (socket == null) return;
	  socket.close();
          socket=null;
      }
      catch (IOException ex) {
          // The field is cleared even when close fails.
          socket=null;
      }
  }

  /**
   * Frame1 first shows its own device (B1), then obtains device 2's data (B2). If that hand-over
   * fails, device 2 is shown as unknown. Any other frame only queries its device and publishes the
   * result. Resources are released at the end whichever path ran.
   */
  public void run() {


    if( frameName.equals("Frame1") ){
      clearInformation();
    }

    getInformation();

    if( frameName.equals("Frame1") ){

      if ( ! errorFlag ) {

        displayInformation(B1);

        if(usingFrame2){

          if (usingIE)
            receiveInformation();
          else
            downloadInformation();

          if( errorFlag == true ) setUnknownInformation();
        }
        else {
          // Without a second frame, the first row is selected and device 2's fields are marked
          // unknown.
          Device2PortList.select(0);
	  setUnknownInformation();
        }
      }
      completeMessage();
    }
    else {
      if (usingIE)
        transmitInformation();
      else
        uploadInformation();
    }

    cleanup();
    information_thread=null;
    System.gc();
  
  }

  /**
   * A black indicator stands for unknown, as distinct from grey (off) and green (on) set in
   * setInfo.
   */
  private void setUnknownInformation() {

    VLANTxt2.setText("Unknown");
    Duplex2Txt.setText("?");

    OtherPortsCanvas.setMessage1("?",1);
    OtherPortsCanvas.setMessage2("Unknown",1);

    LinkbeatTxt2.setBackground(Color.black); 
    NetworkPortTxt2.setBackground(Color.black);
  }

  /**
   * Clears both canvas slots, 0 for device 1 and 1 for device 2, along with every field.
   */
  private void clearInformation() {

    Device1PortList.removeAll();
    Device2PortList.removeAll();
    for(int i=0;i<2; i++) {
      OtherPortsCanvas.setMessage1("",i);
      OtherPortsCanvas.setMessage2("",i);
      OtherPortsCanvas.setMessage1Ext("",i);
    }
    NetworkPortTxt1.setBackground(GREYCOLOR); 
    NetworkPortTxt2.setBackground(GREYCOLOR);
    LinkbeatTxt1.setBackground(GREYCOLOR);
    LinkbeatTxt2.setBackground(GREYCOLOR);
    Duplex1Txt.setText("");
    Duplex2Txt.setText("");
    VLANTxt1.setText("");
    VLANTxt2.setText("");
    SpeedTxt.setText("");
  }

// Send a variable to the page's JavaScript
  private void sendInfoVar(String varName, String strValue) {

    // The page must define a JavaScript function sendInfoVar taking a name and a value. The window
    // object is looked up again on every call.
    java.lang.Object[] argObj = new java.lang.Object[2];
    argObj[0] = varName;
    argObj[1] = strValue;

    JSObject browser = JSObject.getWindow(this);
    browser.call("sendInfoVar",argObj);
  }

  /**
   * Runs four phases in order: port table rows, extra slot rows, interface table, and in Frame1
   * the neighbour cache walk. A null response or any exception sets errorFlag.
   */
  private void getInformation() {


    try { 


      updateDevicePictures();

      api = new SnmpAPI();
	  	
      api.start();
      // Polls in 10 ms steps until api.client is non-null before creating the session.
      while ( api.client == null ) {
        try {
  	    Thread.sleep( 10 );
        } catch ( InterruptedException e ) {
        }
      }
      session = new SnmpSession( api );
      session.peername= thisIpAddress;
      // Uses community "public", 2 retries and a 4000 ms timeout for every request on this
      // session.
      session.community= "public";

      session.retries=2;
      session.timeout=4000;
    
      try {
        session.open();
      } catch ( SnmpException e ) {
        System.err.println(e.getMessage());
        return;
      }

System.out.println("Came into Link Detective getPortInfo");

      String instanceString = ".0";
      int vectorIndex = 0;
      

      // Seven requests, j=0..6, each asking for four ports with suffixes .0.1-.0.4, then
      // .0.5-.0.8, up to .0.25-.0.28. A non-zero error status ends this phase early.
      for( int j=0; j<=6; j++ ) {

        updateDevicePictures();

        SnmpPDUExt pdu = new SnmpPDUExt(api);
        pdu.command = -96; // GetRequest

        for(int i=j*4+1; i<=(j+1)*4; i++){

          StringBuffer portInstance = new StringBuffer(instanceString);
	        portInstance.append(".");
	        portInstance.append(i);

          // recordPortData expects one port's bindings in portRequests order, starting at
          // i*portRequests.length within the response.
          pdu.addRequestList(portRequests,portInstance.toString());

        }


        SnmpPDU response = requestFromSNMP(pdu);


        if (response == null) {
          errorFlag = true;
	  return;
        }
        else if (response.errstat != 0) {
	  break;
        }


	// vectorIndex counts ports across every phase. It is the row number in B1's vectors and the
	// value stored in both index maps.
	for(int i=0; i<4; i++){

	  recordPortData(response,vectorIndex,i*portRequests.length);
          vectorIndex++;

        }
      }

          
      // Asks for suffixes .1.1-.1.4 and .2.1-.2.4, one port per request. An error breaks only the
      // inner loop, so minorIndex 2 is still tried.
      for(int minorIndex = 1; minorIndex <= 2; minorIndex++) {
        for(int id = 1; id <=4; id++) {

          updateDevicePictures();

          SnmpPDUExt pdu = new SnmpPDUExt(api);
          pdu.command = -96; // GetRequest

          StringBuffer suffix = new StringBuffer(".");
          suffix.append(minorIndex).append(".").append(id);
          pdu.addRequestList(portRequests,suffix.toString());
          SnmpPDU response = requestFromSNMP(pdu);

          if (response == null) {
            errorFlag = true;
            return;
          }
          else if (response.errstat != 0) {
            break;
	          }

	  recordPortData(response,vectorIndex,0);
          vectorIndex++;
        }
      }

      // Pads these vectors with nulls to one slot per recorded port, so setElementAt can write to
      // any row b found through ifIndexMap.
      B1.portSpeedVector.setSize(B1.ifIndexVector.size());
      B1.portNameVector.setSize(B1.ifIndexVector.size());
      B1.portAdminStatusVector.setSize(B1.ifIndexVector.size());
      B1.portOperStatusVector.setSize(B1.ifIndexVector.size());

      // Stripping this OID prefix from a returned OID leaves a suffix such as ".5", which is the
      // same form as the ifIndexMap keys.
      String ifSpeedVar = SnmpPDUExt.getMibVar(ifRequests[0]);

      SnmpPDUExt pdu = new SnmpPDUExt(api);
      pdu.command = -96; // GetRequest
      // ifNumber gives the number of interfaces. If it fails, the else branch sets errorFlag and
      // nothing more is read.
      pdu.addRequest("ifNumber",".0");
      SnmpPDU response = requestFromSNMP(pdu);
      if (response != null && response.errstat==0) {

        SnmpVarBind vb = (SnmpVarBind)response.variables.elementAt(0);
        int ifNumber = ((SnmpInt)vb.variable).intValue();

        // read the interface table in batches; on an error retry one index at a time and skip the failing one
        int step = 8;
        // c counts interfaces handled so far and i is the next index to request.
        int c = 0;
        int i = 1;
        while (c<ifNumber) {

          pdu = new SnmpPDUExt(api);
          pdu.command = -96; // GetRequest

          // For example, with ifNumber=10 the first batch asks 1..8, leaving c=8 and i=9. The
          // bound s-i<ifNumber-c then limits the second batch to 9 and 10.
          for(int s=i; s<i+step && s-i<ifNumber-c; s++) {
            pdu.addRequestList(ifRequests,"."+s);
          }

          response = requestFromSNMP(pdu);
          if (response == null) {
            errorFlag=true;
            return;
          }

          int error = response.errstat;
          if (error == 0 ) {

            for(int p=0; p<step; p++) {
              vb = (SnmpVarBind)response.variables.elementAt(p*ifRequests.length);
              String index = vb.oid.toString();
              // A null idx means the interface is not one of the recorded ports. Its columns are
              // skipped, but it still counts towards c.
              Integer idx = (Integer)B1.ifIndexMap.get(index.substring(ifSpeedVar.length()));
              if (idx != null) {
                int b = idx;

                // The int cast applies before the division, which turns bits per second into the
                // megabit figure shown beside the "MB" label. For example, 100000000 becomes 100.
                int speed = (int)((SnmpUnsignedInt)(((SnmpVarBind)response.variables.elementAt(p*ifRequests.length)).variable)).longValue()/1000000;
                B1.portSpeedVector.setElementAt(new Integer(speed),b);

                String name = ((SnmpString)(((SnmpVarBind)response.variables.elementAt(p*ifRequests.length+1)).variable)).toValue();
                B1.portNameVector.setElementAt(name,b);

                int adminStatus = ((SnmpInt)(((SnmpVarBind)response.variables.elementAt(p*ifRequests.length+2)).variable)).intValue();
                B1.portAdminStatusVector.setElementAt(new Integer(adminStatus),b);

                int operStatus = ((SnmpInt)(((SnmpVarBind)response.variables.elementAt(p*ifRequests.length+3)).variable)).intValue();
                B1.portOperStatusVector.setElementAt(new Integer(operStatus),b);
              }
              i++;
              c++;
              // Ends the batch once every interface is counted, because the loop itself always
              // runs step times.
              if( c == ifNumber ) break;
            }
          } else {
            // After a failed batch, step drops to 1 and stays there on success. A failed single
            // read sets step back to 8 and moves i past that index without counting it in c.
            if (step>1) {
              step=1;
            } else {
              step=8;
              i++;
          } }
        }

        // Walks the neighbour cache with GetNextRequest. Each returned OID suffix becomes the
        // start of the next request, and the walk ends when the returned OID leaves the address
        // column or no response arrives.
        if( frameName.equals("Frame1") ){
          String cdpCacheInstance = ".0";
          String cdpCacheAddressVar = SnmpPDUExt.getMibVar("cdpCacheAddress");
          Device1PortList.removeAll();
          Device2PortList.removeAll();
          while (true) {

            updateDevicePictures();

            pdu = new SnmpPDUExt(api);
            pdu.command = -95; // GetNextRequest
            pdu.addRequest("cdpCacheAddress",cdpCacheInstance);
            pdu.addRequest("cdpCacheDevicePort",cdpCacheInstance);
            response = requestFromSNMP(pdu);

            if ( response!=null ) {
              vb = (SnmpVarBind)response.variables.elementAt(0);
              String oid = vb.oid.toString();

              if ( oid.startsWith( cdpCacheAddressVar ) ) {
                cdpCacheInstance = oid.substring(cdpCacheAddressVar.length());
                int lastDot = cdpCacheInstance.lastIndexOf(".");
                // For a suffix such as ".5.1", the text between the first character and the last
                // dot is "5", the interface index.
                int index = Integer.parseInt(cdpCacheInstance.substring(1,lastDot));
                Integer idx = (Integer)B1.ifIndexMap.get("."+index);
                // A pair is kept only when the neighbour's address equals ipAddress2 and the local
                // interface is a recorded port. Both lists get one row each, which keeps them
                // aligned.
                if (idx!=null && convertIpAddr(vb.variable.toBytes()).equals(ipAddress2)) {
                  int b = idx;
                  vb = (SnmpVarBind)response.variables.elementAt(1);
                  String port1Name = (String)B1.portNameVector.elementAt(b);
                  String port2Name = ((SnmpString)vb.variable).toValue();
                  device1ToDevice2.put(port1Name,port2Name);
                  device2ToDevice1.put(port2Name,port1Name);

                  Device1PortList.add(port1Name);
                  Device2PortList.add(port2Name);
                }
              } else {
                cdpCacheInstance = "";
              }

            } else {
              cdpCacheInstance = "";
            }
            if (cdpCacheInstance.equals("")) break;
          }

          Device1PortList.setBounds(19,132,132,72);
          Device2PortList.setBounds(345,132,132,72);

        }
      } else {
        errorFlag = true;
      }
    }
    catch (Exception ex) {
      errorFlag = true;
      return;
    }
  }

  private void updateDevicePictures() {

    if( frameName.equals("Frame1") ){
      Device1Canvas.repaint();
      Device2Canvas.repaint();
    }
  }
 

  /**
   * Appends exactly one row to each B1 vector from the bindings starting at base. Link status 2 is
   * stored as "X" (green in setInfo) and any other value as "O". Duplex 1 is stored as "Full" and
   * anything else as "Half".
   */
  private void recordPortData( SnmpPDU pdu,  int vectorIndex, int base) {


    // get link status
    String matchOID = SnmpPDUExt.getMibVar(portRequests[0]);
    SnmpVarBind vb = (SnmpVarBind)pdu.variables.elementAt(base);
    String oid = vb.oid.toString();
    int linkStatus = ((SnmpInt)vb.variable).intValue();
    if ( linkStatus == 2 )
	    B1.linkStatusVector.addElement("X");
    else
	    B1.linkStatusVector.addElement("O");

    // get duplex status
    int duplexStatus = ((SnmpInt)(((SnmpVarBind)pdu.variables.elementAt(base+1)).variable)).intValue();
    if ( duplexStatus == 1 )
      B1.duplexStatusVector.addElement("Full");
    else
      B1.duplexStatusVector.addElement("Half");

    // get the port usage in order to find GROUP_NUMBER

    int usage = ((SnmpInt)(((SnmpVarBind)pdu.variables.elementAt(base+2)).variable)).intValue();
    B1.usageVector.addElement(new Integer(usage));
    int stpStatus = ((SnmpInt)(((SnmpVarBind)pdu.variables.elementAt(base+5)).variable)).intValue();
    B1.portStatusVector.addElement(new Integer(stpStatus));

    // get GROUP_NUMBER
    switch ( usage ) {
      case 4: case 6:
	SnmpVarBind groupIndexVB = (SnmpVarBind)pdu.variables.elementAt(base+3);
        B1.groupIndexVector.addElement(new Integer(((SnmpInt)groupIndexVB.variable).intValue()));
        break;
      default:
        B1.groupIndexVector.addElement(new Integer(NO_GROUP));
    }

    int ifIndex = ((SnmpInt)(((SnmpVarBind)pdu.variables.elementAt(base+4)).variable)).intValue();
    // Keys take the form ".<ifIndex>", for example ".5", which maps to row vectorIndex.
    B1.ifIndexMap.put("."+ifIndex,new Integer(vectorIndex));
    B1.ifIndexVector.addElement(new Integer(ifIndex));

    // The key is the instance suffix of the first column, for example ".0.3". setInfo rebuilds
    // this key from a port name through parseIndex.
    String index = oid.substring(matchOID.length());
    B1.portIndexMap.put(index,new Integer(vectorIndex));
  }

// converts IP address in bytes to String
  private String convertIpAddr(byte[] bytes) {
    String ret="";
    for ( int i=0; i<bytes.length; i++ ) {
        int b = bytes[i]&0xff;
	  ret += b;
	  if ( i!=bytes.length-1 )
	    ret+=".";
    }
    return ret;
  }

  /**
   * Filled by reportInfoSet from "membership[i]" and "portnames[i]". For B2, setInfo reads these
   * in place of the page calls it uses for B1.
   */
  private Vector device2Membership;
  private Vector device2Portnames;

  /**
   * Finds the port's row i through portIndexMap and its interface row b through ifIndexMap, then
   * sets the duplex text, the network indicator (green for usage 5 or 6), the link indicator, the
   * VLAN text, the speed and the canvas messages for the chosen device. A port name that is not in
   * the map makes the unboxing throw.
   */
  private void setInfo(String port,InfoBundle B) {
    Label duplex;
    TextComponent vlan;
    Component network;
    Component linkbeat;

    if( B == B1 ){
      duplex = Duplex1Txt;
      vlan = VLANTxt1;
      network = NetworkPortTxt1;
      linkbeat = LinkbeatTxt1;
    }
    else {
      duplex = Duplex2Txt;
      vlan = VLANTxt2;
      network = NetworkPortTxt2;
      linkbeat = LinkbeatTxt2;
    }


    String index;
    index = "."+parseIndex(port);

    int i = ((Integer)B.portIndexMap.get(index)).intValue();


    duplex.setText((String)B.duplexStatusVector.elementAt(i));

    int usage = ((Integer)B.usageVector.elementAt(i)).intValue();
    if ( usage == 5 || usage == 6 ) {
      network.setBackground(Color.green);
    } else {
      network.setBackground(GREYCOLOR);
    }

    String linkStatus = (String)B.linkStatusVector.elementAt(i);
    if ( linkStatus.equals("X") )
      linkbeat.setBackground(Color.green);
    else
      linkbeat.setBackground(GREYCOLOR);

    int ifIndex = ((Integer)B.ifIndexVector.elementAt(i)).intValue();
    int b = ((Integer)B.ifIndexMap.get("."+ifIndex)).intValue();

    String portname = (String)B.portNameVector.elementAt(b);

    JSObject browser = JSObject.getWindow(this);
	
    java.lang.Object[] argObj = new java.lang.Object[1];
    int in;
    // Searches the port names, from the page for B1 or from device2Portnames for B2, for the name
    // at interface row b. The loop variable in then selects the VLAN entry.
    for( in=0; in<B.portNameVector.size(); in++) {
      argObj[0] = new Integer(in);
      String pname;
      if (B==B1)
        pname = (String)browser.call("getName",argObj);
      else
        pname = (String)device2Portnames.elementAt(in);

      if ( pname.equals(portname)) break;
    }

    String vlans;
    if (B==B1)
      vlans = (String)browser.call("getVlans",argObj);
    else
      vlans = (String)device2Membership.elementAt(in);

    vlan.setText(vlans);

    Vector v = new Vector();
    int maxSpeed = ((Integer)B.portSpeedVector.elementAt(b)).intValue();
    // For grouped ports (usage 4 or 6), collects every other row with the same group index. The
    // speed shown is the highest speed in the group.
    if ( usage == 4 || usage == 6 ) {

      int groupIndex = ((Integer)B.groupIndexVector.elementAt(i)).intValue();
      if ( groupIndex != NO_GROUP ) {
	for( int j=0; j<B.groupIndexVector.size(); j++ ) {
	  if ( j!=i && groupIndex == ((Integer)B.groupIndexVector.elementAt(j)).intValue() ) {
	    v.addElement(new Integer(j));
	  }
	}
      }
    }


    // up to six other port names over two lines, a seventh shows as "..."
    String ports[] = new String[2];
    ports[0] = (v.size()==0?"None":"");
    ports[1] = "";
    for(int j=0; j<v.size(); j++ ) {
      int other=((Integer)v.elementAt(j)).intValue();
      ifIndex = ((Integer)B.ifIndexVector.elementAt(other)).intValue();
      b = ((Integer)B.ifIndexMap.get("."+ifIndex)).intValue();
      int speed = ((Integer)B.portSpeedVector.elementAt(b)).intValue();
      if ( speed > maxSpeed )
	      maxSpeed = speed;
      if( j <= 6 ) {
	// For other ports j=0..2, k is 0; for j=3..5, k is 1; for j=6, min(j,5)/3 also gives 1. Ports
	// with j>6 are not listed.
	int k = Math.min(j,5)/3;
	if( ! ports[k].equals("")) ports[k] = ports[k] + ", ";
	if( j == 6 )
	  ports[k] = ports[k] + "...";
	else {
	  String name = (String)B.portNameVector.elementAt(b);
	  // Keeps the text from one character before the slash, so a name ending in "0/7" contributes
	  // "0/7".
	  ports[k] = ports[k] + name.substring(name.indexOf("/")-1);
        }
      }
    }

    // i is reused to hold the port's STP state code, which must fall within STPState's 11 entries.
    i = ((Integer)B.portStatusVector.elementAt(i)).intValue();
    if (B==B1) {
      SpeedTxt.setText(String.valueOf(maxSpeed));
      OtherPortsCanvas.setMessage1(ports[0],0);
      OtherPortsCanvas.setMessage1Ext(ports[1],0);
      OtherPortsCanvas.setMessage2(STPState[i],0);
    }
    else {
      OtherPortsCanvas.setMessage1(ports[0],1);
      OtherPortsCanvas.setMessage1Ext(ports[1],1);
      OtherPortsCanvas.setMessage2(STPState[i],1);
    }
  }

  /**
   * Selects and shows the first row of the chosen device's list. Only device 1 also asks the page
   * to graph that port. The help canvas is repainted in every case.
   */
  private void displayInformation(InfoBundle B) {

    if( B == B1 ){

      if ( Device1PortList.getItemCount() > 0 ) {

        Device1PortList.select(0);
        String port1 = Device1PortList.getSelectedItem();
        setInfo(port1,B1);
        informGraphPort(port1);

      }
    }
    else {

      if ( Device2PortList.getItemCount() > 0 ) {

        Device2PortList.select(0);
        setInfo(Device2PortList.getSelectedItem(),B2);

      }
    }

    OtherPortsCanvas.repaint();

    
  }

  /**
   * Does nothing after an error. Otherwise a Transmitter sends B1 using this applet and the page
   * window.
   */
  public void transmitInformation() {

    if( ! errorFlag ){

      Transmitter transmitter = new Transmitter(this);

      JSObject browser = JSObject.getWindow(this);

      transmitter.transmitInformation(B1, browser);

    }
  }
  /**
   * Kept in a field so that cleanup can stop it and close its sockets.
   */
  private CommThread commthread;

// M$ Internet Explorer only
  private void receiveInformation() {

    // Polls doneFlag every 250 ms. The check passes on the 242nd poll, after roughly a minute, at
    // which point the thread is stopped and errorFlag is set.
    int serverwait = 0;

    commthread = new CommThread(B2,this);

    commthread.start();

    while ( ! commthread.doneFlag ) {
      try {
        Thread.sleep(250);
      } catch(InterruptedException e) {
      }
      if (serverwait++ > 240) {
        commthread.stop();
        errorFlag=true;
        break;
      }
    }
    commthread = null;

    if( ! errorFlag ){
	  displayInformation(B2);
    }
  }

  /**
   * Asks the page's fetchInfoVars every 250 ms until reportInfoSet sets infoTransmitted. The time
   * limit is the same one minute as receiveInformation, and a JavaScript failure sets errorFlag.
   */
  private void downloadInformation() {

    int serverwait = 0;


    while ( ! infoTransmitted ) {

      try {
        java.lang.Object[] argObj = new java.lang.Object[1];
        argObj[0] = "";

        JSObject browser = JSObject.getWindow(this);

        browser.call("fetchInfoVars",argObj);

      }
      catch (Exception ex){
        System.out.println("Exception: "+ ex.getMessage());
        errorFlag = true;
        break;

      }

      try {
        Thread.sleep(250);
      } catch(InterruptedException e) {
      }

      if (serverwait++ > 240) {
        errorFlag=true;
        break;
      }

    }

    if( ! errorFlag ){
	  displayInformation(B2);
    }
  }

  /**
   * Sends vector entries in index order, because reportInfoSet on the receiving side appends each
   * value and ignores the index in the name. Map entries go out as, for example, "ifIndexMap[.5]".
   * Membership and name rows come from the page's getVlans and getName, and the sequence ends with
   * "DONE".
   */
  private void uploadInformation() {
    if ( ! errorFlag ) {
      int i;
      for (i=0; i<B1.linkStatusVector.size(); i++) 
        sendInfoVar("linkStatusVector["+i+"]",B1.linkStatusVector.elementAt(i).toString());
      for (i=0; i<B1.duplexStatusVector.size(); i++)
        sendInfoVar("duplexStatusVector["+i+"]",B1.duplexStatusVector.elementAt(i).toString());
      for (i=0; i<B1.portStatusVector.size(); i++)
        sendInfoVar("portStatusVector["+i+"]",B1.portStatusVector.elementAt(i).toString());
      for (i=0; i<B1.usageVector.size(); i++)
        sendInfoVar("usageVector["+i+"]",B1.usageVector.elementAt(i).toString());
      for (i=0; i<B1.groupIndexVector.size(); i++)
        sendInfoVar("groupIndexVector["+i+"]",B1.groupIndexVector.elementAt(i).toString());
      for (i=0; i<B1.ifIndexVector.size(); i++)
        sendInfoVar("ifIndexVector["+i+"]",B1.ifIndexVector.elementAt(i).toString());
      for (i=0; i<B1.portSpeedVector.size(); i++)
        sendInfoVar("portSpeedVector["+i+"]",B1.portSpeedVector.elementAt(i).toString());
      for (i=0; i<B1.portNameVector.size(); i++)
        sendInfoVar("portNameVector["+i+"]",B1.portNameVector.elementAt(i).toString());
      for (i=0; i<B1.portAdminStatusVector.size(); i++)
        sendInfoVar("portAdminStatusVector["+i+"]",B1.portAdminStatusVector.elementAt(i).toString());
      for (i=0; i<B1.portOperStatusVector.size(); i++)
        sendInfoVar("portOperStatusVector["+i+"]",B1.portOperStatusVector.elementAt(i).toString());
      for (Enumeration e=B1.portIndexMap.keys(); e.hasMoreElements();) {
        String key = (String)e.nextElement();
        sendInfoVar("portIndexMap["+key+"]",B1.portIndexMap.get(key).toString());
      }
      for (Enumeration e=B1.ifIndexMap.keys(); e.hasMoreElements();) {
        String key = (String)e.nextElement();
        sendInfoVar("ifIndexMap["+key+"]",B1.ifIndexMap.get(key).toString());
      }

      JSObject browser = JSObject.getWindow(this);

      int len = B1.portNameVector.size();
      java.lang.Object[] argObj = new Object[1];
      for(i=0;i<len;i++) {
        argObj[0] = new Integer(i);
        String value = (String)browser.call("getVlans",argObj);
        sendInfoVar("membership["+i+"]", value);
      }

      for(i=0;i<len;i++) {
        argObj[0] = new Integer(i);
        String value = (String)browser.call("getName",argObj);
        sendInfoVar("portnames["+i+"]", value);
      }

      sendInfoVar("DONE","TRUE");
    }
  }

  private void informGraphPort(String thisPort) {

    java.lang.Object[] argObj = new java.lang.Object[1];
    // A name ending in "0/3" yields the argument "FAS~0/3" with literal double quotes around it,
    // passed to the page's launchGraph.
    String portName = thisPort.substring(thisPort.indexOf("/")-1);
    StringBuffer arg = new StringBuffer("\"FAS");
    arg.append("~").append(portName).append("\"");
    argObj[0] = arg.toString();

    JSObject browser = JSObject.getWindow(this);
    browser.call("launchGraph",argObj);
  }

  /**
   * B1 holds data this applet reads from its own device. B2 holds device 2's data received from
   * the other frame.
   */
  private InfoBundle B1;
  private InfoBundle B2;
  /**
   * Port name maps in both directions, filled during the neighbour cache walk.
   */
  private Hashtable device1ToDevice2;
  private Hashtable device2ToDevice1;

  private String parseIndex(String thisPortName){
   
   // Keeps one character before the slash and turns slashes into dots, so "...0/3" gives "0.3". A
   // name ending in "10/3" also gives "0.3".
   return thisPortName.substring(thisPortName.indexOf("/")-1).replace('/','.');
  }

  /**
   * The name is the text before the first "[". Integer vectors parse the value, string vectors
   * append it as text, and maps take the key between the brackets: "ifIndexMap[.5]" gives
   * substring(11,13), which is ".5". Names with no matching container, such as "DONE", are ignored
   * but still set infoTransmitted.
   */
  public void reportInfoSet(String portInfo, String value) { 

    infoTransmitted = true;

    String varName = portInfo.substring(0,portInfo.indexOf("["));

    Vector v = (Vector)intVectorMap.get(varName);
    if ( v != null ) {
      v.addElement(new Integer(Integer.parseInt(value)));
      return;
    }

    v = (Vector)stringVectorMap.get(varName);
    if ( v != null ) {
      v.addElement(value);
      return;
    }

    Hashtable h = (Hashtable)hashtableMap.get(varName);
    if ( h != null ) {
      h.put(portInfo.substring(varName.length()+1,portInfo.length()-1),new Integer(Integer.parseInt(value)));
      return;
    }

  }

  /**
   * Returns null if sending fails. Otherwise it polls every 150 ms until a response arrives or the
   * session reports a timeout, and returns null in the timeout case.
   */
  private SnmpPDU requestFromSNMP(SnmpPDU pdu) {


    SnmpPDU response = null;
    int pending = 0;
    try {
      pending = session.send(pdu);
    }
    catch ( SnmpException e ) {
      return null;
    }

    while ( true ) {
      try {
        Thread.sleep( 150 );
      } catch ( InterruptedException e ) {
      }
      response = session.receive(pending);
      boolean ok = session.checkTimeout(pending);

      if ( response != null || ok ) break;
    }

    return response;
  }

  /**
   * Marks the run finished and shows the failure text if any phase set errorFlag.
   */
  private void completeMessage() {
    infoDone = true;
    if( errorFlag ) {
      StatusMsgTxt.setText(noSnmpMsg);
    } else {
      StatusMsgTxt.setText(doneMsg);
    }
  }

  TextField StatusMsgTxt;

  public final static int COMMPORT = 1973;

  /**
   * Combines the last octets of both addresses: 3 and 7 give 3*256+7=775, which is below 1024 and
   * is raised to 1799. The largest result, 65535, still fits a port number. A non-numeric octet
   * throws NumberFormatException.
   */
  public int commPort() {
    int i = Integer.parseInt(ipAddress1.substring(ipAddress1.lastIndexOf(".")+1));
    int j = Integer.parseInt(ipAddress2.substring(ipAddress2.lastIndexOf(".")+1));
    int port = (i<<8) + j;
    if (port < 1024) {
      port+=1024;
    }
    return port;
  }

  /**
   * Closed and cleared by cleanup.
   */
  public Socket socket;


  /**
   * Indexed by the STP state codes stored in portStatusVector.
   */
  private String[] STPState = {
"Unknown",
"Other",
"Disabled",
"Blocking",
"Listening",
"Learning",
"Preforwarding",
"Forwarding",
"Secure Forwarding",
"Suspended",
"Broken"
  };

  /**
   * recordPortData reads offsets 0 to 5 in this order, and the first entry's OID prefix forms the
   * portIndexMap keys.
   */
  private String[] portRequests = {
"c2900PortLinkbeatStatus","c2900PortDuplexStatus","c2900PortUsageApplication","c2900PortGroupIndex","c2900PortIfIndex","c2900PortStatus" };

  /**
   * getInformation reads these at p*ifRequests.length plus 0 to 3 in this order.
   */
  private String[] ifRequests = {
"ifSpeed", "ifDescr", "ifAdminStatus", "ifOperStatus" };


    /**
     * Widgets are created only in Frame1 and remain null in any other frame.
     */
    DeviceCanvas Device1Canvas;
    DeviceCanvas Device2Canvas;
    LinkCanvas LinkDisplay;
    HelpCanvas OtherPortsCanvas;
    Label IPAddr1Txt;
    Label IPAddr2Txt;
    Label SpeedTxt;
    Label label4;
    Label Duplex1Txt;
    Label label6;
    List Device1PortList;
    List Device2PortList;
    Label VLANLabel1;
    TextField VLANTxt1;
    Label VLANLabel2;
    TextField VLANTxt2;
    Label NetPortLabel1;
    Label NetPortLabel2;
    TextField NetworkPortTxt1;
    TextField NetworkPortTxt2;
    Label LinkbeatLabel1;
    Label LinkbeatLabel2;
    TextField LinkbeatTxt1;
    TextField LinkbeatTxt2;
    Label Duplex2Txt;
    Label label2;
}
