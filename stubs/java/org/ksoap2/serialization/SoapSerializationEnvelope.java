// Stand-in for ksoap2-android's SoapSerializationEnvelope, which no reachable registry serves:
// writes the request envelope and reads the text result, or the fault, out of the reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Properties go in the operation's namespace, as .NET services expect. */
    public boolean dotNet;
    private SoapObject bodyOut;
    private String response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    public Object getResponse() {
        return response;
    }

    /** The request as SOAP 1.1 XML; properties carry no value, so each is an empty element. */
    public String toXml() {
        String operation = dotNet ? bodyOut.name + " xmlns=\"" + bodyOut.namespace + "\""
                : "n0:" + bodyOut.name + " xmlns:n0=\"" + bodyOut.namespace + "\"";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<v:Envelope xmlns:v=\"" + ENV + "\"><v:Body><" + operation + ">");
        for (PropertyInfo property : bodyOut.properties) {
            xml.append('<').append(property.name).append(" />");
        }
        return xml.append("</").append(operation.split(" ")[0]).append("></v:Body></v:Envelope>").toString();
    }

    /** Keeps the text of the reply's result element; a fault or an unreadable reply is thrown. */
    public void parse(InputStream in) throws IOException {
        Element reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            reply = firstElement(body);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e);
        }
        if ("Fault".equals(reply.getLocalName())) {
            throw new IOException("SOAP fault: " + reply.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        response = firstElement(reply).getTextContent();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalStateException(parent.getNodeName() + " holds no element");
    }
}
