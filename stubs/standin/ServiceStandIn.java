// Stands in for the app's SOAP service (the *.example:8011 and :8080 services) and its forum
// server's PHP API (kifacetwo.php on port 80): one small HTTP server on 127.0.0.1 that reads a
// SOAP call's method name and parameters in0, in1... (or a forum call's act and form fields) and
// runs the matching handler on an in-memory store. Each area adds its handlers in its own class
// and installs them in start().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ServiceStandIn {
	/** A SOAP method: gets in0, in1... and gives the text of its answer (null: no return value). */
	public interface SoapMethod {
		String call(String[] in) throws Exception;
	}

	/** A forum act: gets the query and form fields and gives the JSON answer. */
	public interface ForumAct {
		String call(Map<String, String> params) throws Exception;
	}

	static final int[] PORTS = { 8011, 8080, 80 };
	private static final Map<String, SoapMethod> SOAP = new ConcurrentHashMap<String, SoapMethod>();
	private static final Map<String, ForumAct> FORUM = new ConcurrentHashMap<String, ForumAct>();
	private static final Map<String, java.util.function.Supplier<byte[]>> FILES = new ConcurrentHashMap<String, java.util.function.Supplier<byte[]>>();
	private static final List<HttpServer> SERVERS = new ArrayList<HttpServer>();
	/** Messages the real service would send by SMS or mail, by phone or address; read by tests. */
	private static final Map<String, String> OUTBOX = new ConcurrentHashMap<String, String>();

	private ServiceStandIn() {
	}

	/** Starts the server; later calls do nothing while this copy holds the ports. */
	public static synchronized void start() {
		// started here and not taken over since by a copy in another sandbox
		if (!SERVERS.isEmpty() && System.getProperties().get("standin.servers") == SERVERS) {
			return;
		}
		SERVERS.clear();
		AccountService.install();
		UserMessageService.install();
		CheckService.install();
		RoadBookService.install();
		CarService.install();
		RepairService.install();
		PhotoService.install();
		InfoService.install();
		ViolationService.install();
		CloudService.install();
		OrderService.install();
		// a test sandbox of its own loads this class again: the servers an earlier copy opened give up their ports
		@SuppressWarnings("unchecked")
		List<HttpServer> earlier = (List<HttpServer>) System.getProperties().get("standin.servers");
		if (earlier != null) {
			for (HttpServer server : earlier) {
				server.stop(0);
			}
		}
		System.getProperties().put("standin.servers", SERVERS);
		for (int port : PORTS) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				server.createContext("/", ServiceStandIn::handle);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
				SERVERS.add(server);
			} catch (Exception e) {
				System.err.println("service stand-in: port " + port + " not opened: " + e);
			}
		}
	}

	public static void soap(String method, SoapMethod handler) {
		SOAP.put(method, handler);
	}

	/** A file the server hands out on GET at this path (null bytes: not found). */
	public static void file(String path, java.util.function.Supplier<byte[]> bytes) {
		FILES.put(path, bytes);
	}

	public static void forum(String act, ForumAct handler) {
		FORUM.put(act, handler);
	}

	/** What the service last sent by SMS or mail to this phone or address (null: nothing). */
	public static String sentTo(String phoneOrMail) {
		return OUTBOX.get(phoneOrMail);
	}

	static void send(String phoneOrMail, String message) {
		OUTBOX.put(phoneOrMail, message);
	}

	private static void handle(HttpExchange ex) {
		try {
			byte[] body = readAll(ex.getRequestBody());
			String query = ex.getRequestURI().getRawQuery();
			if (ex.getRequestURI().getPath().endsWith("kifacetwo.php")) {
				Map<String, String> params = form(query);
				params.putAll(form(new String(body, "UTF-8")));
				ForumAct act = FORUM.get(String.valueOf(params.get("act")));
				answer(ex, act == null ? 404 : 200, "application/json",
						act == null ? "" : act.call(params));
			} else if (FILES.containsKey(ex.getRequestURI().getPath())
					&& FILES.get(ex.getRequestURI().getPath()).get() != null) {
				byte[] out = FILES.get(ex.getRequestURI().getPath()).get();
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.getResponseBody().close();
			} else if ("POST".equals(ex.getRequestMethod())) {
				soapCall(ex, body);
			} else {
				answer(ex, 404, "text/plain", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				answer(ex, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
		ex.close();
	}

	private static void soapCall(HttpExchange ex, byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element call = child(child(f.newDocumentBuilder().parse(new ByteArrayInputStream(body))
				.getDocumentElement(), "Body"), null);
		String method = call == null ? "" : call.getLocalName();
		SoapMethod handler = SOAP.get(method);
		String env = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap="
				+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>";
		if (handler == null) {
			answer(ex, 500, "text/xml; charset=utf-8", env + "<soap:Fault><faultcode>soap:Client"
					+ "</faultcode><faultstring>no method " + esc(method)
					+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
			return;
		}
		List<String> in = new ArrayList<String>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				in.add("true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
						"nil")) ? null : e.getTextContent());
			}
		}
		String result = handler.call(in.toArray(new String[0]));
		String ns = esc(String.valueOf(call.getNamespaceURI()));
		answer(ex, 200, "text/xml; charset=utf-8", env + "<ns1:" + method + "Response xmlns:ns1=\""
				+ ns + "\">" + (result == null ? "" : "<ns1:out>" + esc(result) + "</ns1:out>")
				+ "</ns1:" + method + "Response></soap:Body></soap:Envelope>");
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Map<String, String> form(String s) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		if (s != null && s.length() > 0) {
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				map.put(URLDecoder.decode(key, "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static void answer(HttpExchange ex, int status, String type, String text) throws Exception {
		byte[] out = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] readAll(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = is.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
