// Stands in for ksoap2-android's SoapEnvelope (not served by Maven Central): a SOAP 1.1 envelope
// that writes its body out and reads the answer's body back into bodyIn.
package org.ksoap2;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request document. */
	public String toXml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:i=\"").append(XSI)
				.append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV)
				.append("\"><v:Header/><v:Body>");
		writeBody(sb);
		return sb.append("</v:Body></v:Envelope>").toString();
	}

	protected void writeBody(StringBuilder sb) {
		if (bodyOut != null) {
			sb.append(escape(bodyOut.toString()));
		}
	}

	/** Reads an answer; a SOAP Fault is thrown as an exception. */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = firstChild(firstChild(root, "Body"), null);
		if (body != null && "Fault".equals(body.getLocalName())) {
			Element s = firstChild(body, "faultstring");
			throw new SoapFaultException(s != null ? s.getTextContent() : "SOAP fault");
		}
		bodyIn = body == null ? null : readBody(body);
	}

	protected Object readBody(Element body) {
		return body.getTextContent();
	}

	public static Element firstChild(Element parent, String localName) {
		if (parent == null) {
			return null;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static class SoapFaultException extends java.io.IOException {
		public SoapFaultException(String message) {
			super(message);
		}
	}
}
