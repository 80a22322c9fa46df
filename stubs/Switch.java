// Stands in for a Cisco Catalyst 2900 switch, a device: an SNMPv1 agent
// (SNMP4J) on UDP <address>:161 that answers GetRequest and GetNextRequest from
// the OID table <folder>/mib.txt, and a plain HTTP server on TCP <address>:80
// for the files of <folder>: its pictures and its page's port list, ports.txt.
//   java Switch <address> <folder>
// mib.txt holds a line per OID: the OID, a type (integer, gauge, string, or
// address for the 4 octets of an IP address) and the value.
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.StringTokenizer;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class Switch implements CommandResponder, HttpHandler {

  public static void main(String[] args) throws IOException {
    new Switch(args[0], args[1]);
  }

  public Switch(String address, String folder) throws IOException {
    this.folder = folder;
    BufferedReader in = new BufferedReader(new FileReader(new File(folder, "mib.txt")));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      StringTokenizer st = new StringTokenizer(line);
      if (!st.hasMoreTokens()) continue;
      OID oid = new OID(st.nextToken());
      String type = st.nextToken();
      String value = st.nextToken("").trim();
      Variable v;
      if (type.equals("integer"))
        v = new Integer32(Integer.parseInt(value));
      else if (type.equals("gauge"))
        v = new Gauge32(Long.parseLong(value));
      else if (type.equals("address"))
        v = new OctetString(InetAddress.getByName(value).getAddress());
      else
        v = new OctetString(value);
      mib.put(oid, v);
    }
    in.close();

    Snmp agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(address), 161)));
    agent.addCommandResponder(this);
    agent.listen();

    HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
    http.createContext("/", this);
    http.start();
    System.out.println("Switch " + address + " serving " + folder);
  }

  // GET answers the OIDs in the table, GETNEXT the ones after them; any other
  // OID, or one past the table's end, answers noSuchName with its index
  public void processPdu(CommandResponderEvent event) {
    PDU request = event.getPDU();
    if (request == null || (request.getType() != PDU.GET && request.getType() != PDU.GETNEXT)) return;

    PDU response = (PDU)request.clone();
    response.setType(PDU.RESPONSE);
    for (int i = 0; i < response.size(); i++) {
      VariableBinding vb = response.get(i);
      OID oid = vb.getOid();
      if (request.getType() == PDU.GETNEXT)
        oid = (OID)mib.higherKey(oid);
      if (oid == null || !mib.containsKey(oid)) {
        response = (PDU)request.clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(PDU.noSuchName);
        response.setErrorIndex(i + 1);
        break;
      }
      vb.setOid(oid);
      vb.setVariable((Variable)mib.get(oid));
    }
    event.setProcessed(true);
    try {
      event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
        event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
        event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
    } catch (MessageException e) {
      System.out.println("No response sent: " + e.getMessage());
    }
  }

  public void handle(HttpExchange exchange) throws IOException {
    File file = new File(folder, exchange.getRequestURI().getPath());
    if (!file.isFile()) {
      exchange.sendResponseHeaders(404, -1);
    } else {
      byte[] bytes = Files.readAllBytes(file.toPath());
      exchange.sendResponseHeaders(200, bytes.length);
      OutputStream out = exchange.getResponseBody();
      out.write(bytes);
      out.close();
    }
    exchange.close();
  }

  private String folder;
  private TreeMap mib = new TreeMap();
}
