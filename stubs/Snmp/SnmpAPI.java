// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: the API thread, which holds the
// UDP transport open until the thread is stopped.
package Snmp;

import java.io.IOException;

import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAPI extends Thread {

  public SnmpAPI() {
    super("SnmpAPI");
  }

  public void run() {
    Snmp snmp = null;
    try {
      snmp = new Snmp(new DefaultUdpTransportMapping());
      snmp.listen();
      client = snmp;
      while (true) {
        Thread.sleep(60000);
      }
    } catch (IOException e) {
      System.out.println("SNMP transport failed: " + e.getMessage());
    } catch (InterruptedException e) {
    } finally {
      try {
        if (snmp != null) snmp.close();
      } catch (IOException e) {
      }
    }
  }

  public volatile Snmp client = null;
}
