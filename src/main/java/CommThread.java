import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server side of a local handshake: listens on report.commPort() or a later port, sends
 * report.ipAddress1 and report.ipAddress2, waits for "READY", then passes " key value" lines to
 * report until "DONE" arrives or the client is silent for a minute.
 */
class CommThread extends Thread {
  public CommThread(InfoBundle bundle, LinkDetective report) {
    super("CommThread");

    this.bundle = bundle;
    this.report = report;
  }

  public void run() {
    // make sure the local host can be resolved
    try {
      InetAddress.getLocalHost();
    } catch (UnknownHostException e) {
      System.out.println("Unknown host");
      return; 
    }

    serverSocket = null;
    socket = null;
    OutputStream oStream = null;
    InputStream iStream = null;
    BufferedReader in = null;

    int port = report.commPort();
    int start_port = port;

    boolean good = false;
    while (!good) {
      System.out.println("Trying server port: " +port);

      try {
        // A new ServerSocket is bound for every port tried, and accept() blocks until a client
        // connects or the socket is closed.
        serverSocket = new ServerSocket(port);
        socket = serverSocket.accept();
        iStream = socket.getInputStream();

      }
      catch (IOException e) {
        System.out.println("Server port "+port+" failed: " +
          e.getMessage());
        if (isInterrupted()) return; // stop() while listening ends here on newer JVMs
        // Ports start_port through start_port+100 are tried. With a start of 5000, reaching 5101
        // returns.
        port++;

        // When you've gone 100 ports past the one you're started on
        // it's time to give-up.
        if (port-start_port > MAX_PORT_ATTEMPTS)
          return;

        continue;
      }

      // authenticate by sending both handshake lines and waiting
      // for the client to answer with READY.

      try {
        PrintWriter out = null;

        // Send handshake
        oStream = socket.getOutputStream();
        out = new PrintWriter(new OutputStreamWriter(oStream));

        System.out.println("Server sending handshake...");
        out.println(report.ipAddress1); // get it from the applet
        out.flush();

        out.println(report.ipAddress2); // get it from the applet
        out.flush();

        in = new BufferedReader(new InputStreamReader(iStream), 32384);

        // wait for a response from the client.

        int count = 10;
        // Up to 10 polls 500 ms apart gives the client about 5 seconds to answer. Only polls that
        // find nothing waiting use up count.
        while (count > 0) {
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) { /* don't care! */ }

          boolean ready = in.ready();
          System.out.println("Server waiting for handshake response {" + count + "} : " + ready );
          if (!ready) { 
            count--;
            continue;
          }

          String response = in.readLine();
          System.out.println("Client sent: "+response);

          // Only the first line counts. Anything but READY drops this client and moves on to the
          // next port.
          if (response.equals("READY")) {
            System.out.println("Client authenticated to server!");
            good = true;
            break;
          } else {
            System.out.println("Client NOT authenticated to server!");
            port++; // try the next port
            break;
          }
        }

        // Closing both sockets here frees this port before the loop binds the next one.
        if (!good) {
          out.close(); // closes the socket too, so only when the client is dropped
          in.close();
          socket.close(); socket       = null;
          serverSocket.close();   serverSocket = null;
        }
      }
      catch (IOException e) {}
    }

    // log this client ip and localport/port pair

    System.out.println( "" +
      report.thisIpAddress + ": " +
      "localPort " +socket.getLocalPort() + " " +
      "port: "     +socket.getPort()
    );

    // -- read from the client  for a while --------------------------

    String data = "";
    int timeout = 0; // 60 seconds for client to exist or send data
    // Each quiet poll sleeps 250 ms, so 240 in a row is 60 seconds. Any line received resets the
    // count.
    while( timeout < 240) {

      try {

        if (in.ready()) {
          timeout=0;
          data = in.readLine();
          if (!data.equals("DONE")) {
            // " linkStatusVector[0] up portnames[1] a b" gives the key "linkStatusVector[0]" with
            // value "up" and the key "portnames[1]" with value "a b". Keys keep their brackets,
            // and a line with no pairs, such as "", reports nothing.
            Matcher pair = PAIR.matcher(data);
            while(pair.find()) {
              String key   = pair.group(1);
              String value = pair.group(2);
              report.reportInfoSet(key,value);
            }
          }  else {
                   // Set only when the client sends DONE. Leaving by timeout keeps it false.
                   doneFlag=true;
                   break;
          }      

        }  else {

                 timeout++;

                 // give the client a moment

                 try {
                   Thread.sleep(250);
                 } catch (InterruptedException e) { /* don't care! */ }

          }

      } catch(IOException e){
          System.out.println(
            "IOException during data fetch: "+ e.getMessage());
            return;
        }
     }

     // ----------------------------

     System.out.println("Exiting information loop");

     try {

        // clean up after ourselves

        socket.close(); socket      = null;
        serverSocket.close(); serverSocket = null;  // socket to listen for connections
      }

      catch (IOException e) {
        System.out.println( "IOException during close");
        return;
      }
  }

  /**
   * Can be called from another thread. Closing the listening socket makes a blocked accept() in
   * run() throw.
   */
  public void closeSockets() {
    try {

      // clean up sockets
      if (socket != null) {
      socket.close(); socket = null;
      }

      if (serverSocket == null) return;
      serverSocket.close(); serverSocket = null; // socket to listen for connections

    }

    catch (IOException e) {
      System.out.println("IOException during close");
      return;
    }
  }

  ServerSocket      serverSocket;
  Socket            socket;

  public boolean    doneFlag=false;

  private static final int MAX_PORT_ATTEMPTS = 100; 
  // " key value" pairs on a data line; a value from the page may be empty or hold spaces
  private static final Pattern PAIR =
    Pattern.compile(" (\\w+\\[[^\\]]*\\]) (.*?)(?= \\w+\\[[^\\]]*\\] |$)");
  private LinkDetective     report      = null;
  private InfoBundle              bundle      = null;

}
