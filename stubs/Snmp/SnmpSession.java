// Replacement for the SNMP API library that Link Detective was built on,
// handing the protocol work on to SNMP4J: SNMPv1 requests to one peer, sent
// without waiting, whose responses or time-outs are looked up by request id.
package Snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class SnmpSession implements ResponseListener {

  public SnmpSession(SnmpAPI api) {
    this.api = api;
  }

  public void open() throws SnmpException {
    try {
      target = new CommunityTarget(new UdpAddress(InetAddress.getByName(peername), 161),
                                   new OctetString(community));
    } catch (UnknownHostException e) {
      throw new SnmpException("Unknown host " + peername);
    }
    target.setVersion(SnmpConstants.version1);
    target.setRetries(retries);
    target.setTimeout(timeout);
  }

  public void close() {
    answers.clear();
  }

  // sends the request and returns its id at once
  public int send(SnmpPDU pdu) throws SnmpException {
    PDU request = new PDUv1();
    request.setType(pdu.command);
    for (Enumeration e = pdu.variables.elements(); e.hasMoreElements();) {
      SnmpVarBind vb = (SnmpVarBind)e.nextElement();
      request.add(new VariableBinding(new OID(vb.oid.toString().substring(1))));
    }
    Integer id = new Integer(++requests);
    try {
      api.client.send(request, target, id, this);
    } catch (IOException e) {
      throw new SnmpException(e.getMessage());
    }
    return id.intValue();
  }

  // the response to request id, once it has arrived, else null
  public SnmpPDU receive(int id) {
    ResponseEvent event = (ResponseEvent)answers.get(new Integer(id));
    if (event == null || event.getResponse() == null) return null;

    SnmpPDU pdu = new SnmpPDU(api);
    pdu.command = (byte)event.getResponse().getType();
    pdu.errstat = event.getResponse().getErrorStatus();
    for (VariableBinding vb : event.getResponse().getVariableBindings()) {
      Variable v = vb.getVariable();
      SnmpVar value;
      if (v instanceof Integer32)
        value = new SnmpInt(((Integer32)v).getValue());
      else if (v instanceof UnsignedInteger32)
        value = new SnmpUnsignedInt(((UnsignedInteger32)v).getValue());
      else if (v instanceof OctetString)
        value = new SnmpString(((OctetString)v).getValue());
      else
        value = new SnmpString(v.toString().getBytes());
      pdu.variables.addElement(new SnmpVarBind(new SnmpOID(vb.getOid().toDottedString()), value));
    }
    return pdu;
  }

  // true once request id has timed out after its retries
  public boolean checkTimeout(int id) {
    ResponseEvent event = (ResponseEvent)answers.get(new Integer(id));
    return event != null && event.getResponse() == null;
  }

  public void onResponse(ResponseEvent event) {
    ((Snmp)event.getSource()).cancel(event.getRequest(), this);
    answers.put(event.getUserObject(), event);
  }

  public String peername;
  public String community;
  public int retries;
  public int timeout;

  private SnmpAPI api;
  private CommunityTarget target;
  private int requests = 0;
  private Hashtable answers = new Hashtable();
}
