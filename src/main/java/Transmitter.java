/*
 * Client side of the handshake that CommThread serves: it connects to the local host starting at
 * report.commPort(), checks that the server's first two lines equal report.ipAddress1 and
 * report.ipAddress2, then answers READY and sends one line per InfoBundle vector or map, plus VLAN
 * membership and port names fetched from page JavaScript, ending with DONE. A port whose handshake
 * fails is left for the next one. transmitInformation sets the data writer that transmitItem uses,
 * and the connected socket lives on report.socket.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;

import netscape.javascript.JSObject;

class Transmitter {

  public Transmitter(LinkDetective report) {
    this.report = report;
  }

  public void transmitInformation(InfoBundle bundle, JSObject js) {
    InetAddress hostAddress = null;

    try {
      hostAddress = InetAddress.getLocalHost();
    } catch (UnknownHostException e) {
      System.out.println("Unknown host");
      return;
    }

    OutputStream oStream = null;
    BufferedReader in = null;

    // Each port gets 24 connection tries with a 5-second pause after each refused one, so a port
    // is given up on after about 115 seconds of waiting.
    int attempts = 24;
    int port     = report.commPort();
    
    while(--attempts >= 0)  {
      InputStream iStream = null;
  
      System.out.println("Trying client port: "+port);
  
      try {
        // Kept on report so the socket is reachable from the LinkDetective.
        report.socket = new Socket(hostAddress, port);
        iStream = report.socket.getInputStream();
      } catch (IOException e) {
          if (attempts == 0) {
            System.out.println("IOException during socket creation: " +
              e.getMessage());
            return;
          } else {
              try {
                System.out.println("Socket connection refused, trying again {"+attempts+"}");
                Thread.sleep(5000);
                continue;
              }
              catch (InterruptedException e1) { /* wake me up */ }
            }
      }
  
      in = new BufferedReader(new InputStreamReader(iStream));
    
      // Ten polls of 500 ms, about 5 seconds, shared by the wait for both handshake lines since
      // the inner loop also counts down.
      int count = 10;
    
      boolean done = false;
      while (!done && count > 0) {
        System.out.println("Beginning authentication...");
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) { /* don't care! */ }
    
        // wait for the server's two handshake lines; any other
        // line ends this attempt.
    
        try {
          System.out.println("Client authentication loop: "+count);
    
          if (!in.ready()) { count--; continue; }
    
          String data = in.readLine();
    
          System.out.println("Server sent: "+data);
          // Any first line other than ipAddress1 skips to the break below and ends this attempt
          // with oStream still null.
          if (data.equals(report.ipAddress1)) { // 1st part of server
    
            // The second line may already be buffered; if not, keep polling with whatever count is
            // left.
            done = in.ready();
    
            while (!done && count > 0) {
              try {
                Thread.sleep(500);
              } catch (InterruptedException e) { /* don't care! */ }
              done = in.ready();
              count--;
            }
    
            if (done) {
                data = in.readLine();
                System.out.println("Server sent: "+data);
    
                if (data.equals(report.ipAddress2)) { // 2nd part of server
                    System.out.println("Server authenticated to client!");
                    oStream = report.socket.getOutputStream();
                    break; // we're connected
                }
             }
        }
    
      } catch(IOException e) {
          // A read failure uses up one poll and tries again.
          count--;
          continue;
        }
        break;
      }
    
      // A non-null output stream is the only sign that both handshake lines matched.
      if (oStream != null) {
        break; // we've connected and authed, connection fine
      }
  
      // Reset so the next port gets the full 24 connection tries.
      attempts = 24;
      port++; // try the next port
    }

    System.out.println( "" +
      report.thisIpAddress + ": " +
      "localPort " +report.socket.getLocalPort() + " " +
      "port: "     +report.socket.getPort()
      );

    // ------ send data to the server ----------------------------

    int maxPorts = bundle.portNameVector.size();
    String membership = "", portnames = "";

    // Fetch port vlan membership from javascript
    Object [] args =  new Object[1];
    // These JavaScript calls run before READY is sent, and CommThread waits only ten half-second
    // polls for it, so they must finish within about 5 seconds.
    for (int i = 0; i < maxPorts; i++) {
      args[0] = new Integer(i);
      // Entries take the form " membership[i] value", which CommThread's PAIR pattern splits back
      // into key and value pairs.
      membership += (" membership[" + i + "] " +
                              (String)js.call("getVlans", args));
    }

    // Fetch port name from javascript
    for (int i = 0; i < maxPorts; i++) {
      args[0] = new Integer(i);
      portnames += (" portnames[" + i + "] " +
                              (String)js.call("getName", args));
    }
    
    // Auto-flush sends each println at once; the writer is kept in the field for transmitItem.
    data = new PrintWriter(oStream, true);

    System.out.println("Client about to send handshake {"+data.checkError()+"}");
    // READY is the reply CommThread waits for before it starts reading data lines.
    data.println("READY");
    System.out.println("Client sent handshake..."+data.checkError());

    String string = "";
    // For each vector, one line of " name[i] value" entries; an empty vector sends an empty line,
    // which CommThread reads as no pairs.
    for (int i=0; i < bundle.linkStatusVector.size(); i++) {
      string += (" linkStatusVector[" + i + "] " +
                 bundle.linkStatusVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.duplexStatusVector.size(); i++) {
      string += (" duplexStatusVector[" + i + "] " +
                bundle.duplexStatusVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.portStatusVector.size(); i++) {
      string += (" portStatusVector[" + i + "] " +
                bundle.portStatusVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.usageVector.size(); i++) {
      string += (" usageVector[" + i + "] " +
                  bundle.usageVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.groupIndexVector.size(); i++) {
      string += (" groupIndexVector[" + i + "] " +
                  bundle.groupIndexVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.ifIndexVector.size(); i++) {
      string += (" ifIndexVector[" + i + "] " +
                  bundle.ifIndexVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.portSpeedVector.size(); i++) {
      string += (" portSpeedVector[" + i + "] " +
                  bundle.portSpeedVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.portNameVector.size(); i++) {
      string += (" portNameVector[" + i + "] " +
                  bundle.portNameVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.portAdminStatusVector.size(); i++) {
      string += (" portAdminStatusVector[" + i + "] " +
                  bundle.portAdminStatusVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (int i=0; i < bundle.portOperStatusVector.size(); i++) {
      string += (" portOperStatusVector[" + i + "] " +
                  bundle.portOperStatusVector.elementAt(i).toString());
    }
    transmitItem(string);

    string = "";
    for (Enumeration portIndex = bundle.portIndexMap.keys();
                            portIndex.hasMoreElements(); ) {
      // Keys are cast to String, so a map with other key types throws ClassCastException here;
      // entry order follows the map's enumeration.
      String key = (String)portIndex.nextElement();
      string += (" portIndexMap[" + key + "] " +
                  bundle.portIndexMap.get(key).toString());
    }
    transmitItem(string);

    string = "";
    for (Enumeration ifIndex = bundle.ifIndexMap.keys();
                            ifIndex.hasMoreElements(); ) {
      String key = (String)ifIndex.nextElement();
      string += (" ifIndexMap[" + key + "] " +
                  bundle.ifIndexMap.get(key).toString());
    }
    transmitItem(string);

    transmitItem(membership);
    transmitItem(portnames);

    // DONE ends CommThread's read loop and sets its doneFlag.
    data.println("DONE");

    /* -- clean up --------------------------------*/

    try {

     // clean up after ourselves
     in.close();    in              = null;
     // Closing the writer closes the socket's output stream, which also closes the socket.
     data.close();
     report.socket.close(); report.socket = null;

    }catch (IOException e) {
        System.out.println("IOException during close: " +e.getMessage());
        return;
      }
  }

  /**
   * checkError flushes and reports a flag that stays set once an error occurs, so comparing before
   * and after logs only the item during which the first failure appears.
   */
  private void transmitItem(String dataItem) {
    boolean error_flag = data.checkError();
    data.println(dataItem);
    boolean new_error_flag = data.checkError();
    if ((error_flag == false) && (new_error_flag ==  true)) {
      System.out.println("Error occurred while sending: " +
                               dataItem);
    }
  }

  private LinkDetective       report;
  private PrintWriter         data;
}
