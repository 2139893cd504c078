/*
 * Replacement for the app's servers (the JingMinTongServer paths of util/MyConstant and the update
 * server of network/DownloadManager), which can't be had here. A small HTTP server on 127.0.0.1 built
 * on the JDK's com.sun.net.httpserver: it keeps its data in memory, seeded from stubs/data.txt, and
 * answers each path with the actionType or functionName that the app sends. Replies are DES-encrypted
 * with DESKey's key, as util.DesUtil decrypts them.
 * Start alone: java -cp target/test-classes stubserver.ReplacementServer [port] [data file]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ReplacementServer {

	/** One endpoint: the request's parameters (query and form body) in, the plain reply out. */
	public interface Handler {
		String handle(Map<String, String> params, Request request) throws Exception;
	}

	/** What a handler may need beside the parameters. */
	public static class Request {
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public boolean plain; // reply without DES
		public String contentType; // raw bytes reply
		public byte[] bytes;
	}

	public static final String KEY = "CHANGEME"; // util.DESKey
	public static ReplacementServer running;

	public final Data data;
	public final int port;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private HttpServer server;

	public ReplacementServer(int port, Data data) {
		this.port = port;
		this.data = data;
		Account.register(this);
		Queries.register(this);
		Binding.register(this);
		Appointments.register(this);
		Information.register(this);
	}

	/** Starts the server once for this JVM; a port already bound means it runs there. */
	public static synchronized ReplacementServer start(int port, String dataFile) throws IOException {
		if (running == null) {
			ReplacementServer s = new ReplacementServer(port, Data.load(new File(dataFile)));
			try {
				s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				System.out.println("stub: port " + port + " already served");
				running = s;
				return s;
			}
			s.server.createContext("/", s::serve);
			s.server.start();
			running = s;
			System.out.println("stub: serving on http://127.0.0.1:" + port);
		}
		return running;
	}

	/** From the tests: starts with the port and data file that the build sets. */
	public static ReplacementServer startDefault() throws IOException {
		return start(Integer.parseInt(System.getProperty("stub.port", "18765")),
				System.getProperty("stub.data", "stubs/data.txt"));
	}

	public String base() {
		return "http://127.0.0.1:" + port;
	}

	/** path is the part after the host, without the query; action the actionType or functionName. */
	public void on(String path, String action, Handler h) {
		handlers.put(path + "#" + (action == null ? "" : action), h);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			Request req = new Request();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(body, type, params, req);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			String action = params.containsKey("actionType") ? params.get("actionType") : params.get("functionName");
			Handler h = handlers.get(path + "#" + (action == null ? "" : action));
			if (h == null) {
				h = handlers.get(path + "#");
			}
			System.out.println("stub: " + path + " " + params.keySet());
			if (h == null) {
				reply(ex, 404, "text/plain", ("no endpoint " + path + " " + action).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String out = h.handle(params, req);
			if (req.bytes != null) {
				reply(ex, 200, req.contentType, req.bytes);
			} else {
				String text = req.plain ? out : encrypt(out);
				reply(ex, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	static void parseForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** Whether any of the request's parameters keys is missing or empty. */
	static boolean anyEmpty(Map<String, String> p, String... keys) {
		for (String k : keys) {
			if (empty(p.get(k))) {
				return true;
			}
		}
		return false;
	}

	/** DES (ECB, PKCS5 padding) with the app's key, as Base64: the form util.DesUtil decrypts. */
	public static String encrypt(String plain) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
		return java.util.Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	/** A file of stubs/files (images, the app package), served as bytes. */
	public static byte[] file(String name) throws IOException {
		File dir = new File(System.getProperty("stub.data", "stubs/data.txt")).getAbsoluteFile().getParentFile();
		return Files.readAllBytes(new File(new File(dir, "files"), name).toPath());
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18765, args.length > 1 ? args[1] : "stubs/data.txt");
	}
}
