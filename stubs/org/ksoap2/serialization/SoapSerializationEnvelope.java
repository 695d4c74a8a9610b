// Stands in for ksoap2-android's SoapSerializationEnvelope (not served by Maven Central): writes a
// SoapObject as the request body and reads the answer element back as a SoapObject whose
// properties are SoapPrimitive values (an empty element reads as "anyType{}").
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Parameters are written in the method's namespace (as .NET services expect). */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	protected void writeBody(StringBuilder sb) {
		if (!(bodyOut instanceof SoapObject)) {
			super.writeBody(sb);
			return;
		}
		SoapObject so = (SoapObject) bodyOut;
		String tag = dotNet ? so.getName() : "n0:" + so.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(so.getNamespace())).append("\">");
		for (int i = 0; i < so.getPropertyCount(); i++) {
			String name = so.names.get(i);
			Object value = so.values.get(i);
			if (value == null) {
				sb.append('<').append(name).append(" i:nil=\"true\"/>");
			} else {
				String type = value instanceof Integer ? "d:int" : value instanceof Long ? "d:long"
						: value instanceof Boolean ? "d:boolean" : "d:string";
				sb.append('<').append(name).append(" i:type=\"").append(type).append("\">")
						.append(escape(value.toString())).append("</").append(name).append('>');
			}
		}
		sb.append("</").append(tag).append('>');
	}

	protected Object readBody(Element body) {
		return read(body);
	}

	private static Object read(Element e) {
		if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
			return null;
		}
		if (firstChild(e, null) == null) {
			String text = e.getTextContent();
			return text.length() == 0 ? new SoapObject(e.getNamespaceURI(), "anyType")
					: new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), text);
		}
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				so.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		return so;
	}
}
