/*
 * Stand-in for the app's web service at stat.root (http://server.example:8081), which can't be had here.
 * It serves the two calls the app makes from its own code:
 *   POST /m2/getversion.asp   the update check of com.landerex.showinfo (signed form of http.gethttpinfo)
 *   POST /m/android/upload.aspx   the photo upload of file.uploadFile (multipart, through SocketHttpRequester)
 * Run by itself: java stubs/server.java 8081 VERSION INFO FOLDER
 * Tests start it in-process (stubs/ is a test source folder).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class server {
	public String version;
	public String info;
	public File folder;
	public Map<String, String> fields = new HashMap<String, String>();
	private HttpServer http;

	public server(String version, String info, File folder) {
		this.version = version;
		this.info = info;
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		new server(args[1], args[2], new File(args[3])).start(Integer.parseInt(args[0]));
		System.out.println("listening on port " + args[0]);
	}

	public void start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/m2/getversion.asp", this::getversion);
		http.createContext("/m/android/upload.aspx", this::upload);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void getversion(HttpExchange ex) throws java.io.IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), "GBK").split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], "GBK"), URLDecoder.decode(kv[1], "GBK"));
		}
		String signed = form.get("keyimsi") + "YOUR_SIGNING_SALT" + form.get("keyrandom") + form.get("keyloginid");
		if (!md5(signed).equals(form.get("keymd5"))) {
			answer(ex, 403, "");
			return;
		}
		answer(ex, 200, "{\"version\":" + quote(version) + ",\"info\":" + quote(info) + "}");
	}

	private void upload(HttpExchange ex) throws java.io.IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
		synchronized (fields) {
			fields.clear();
			int start = indexOf(body, boundary, 0);
			while (start >= 0) {
				int headStart = start + boundary.length + 2;
				int next = indexOf(body, boundary, headStart);
				int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), headStart);
				if (next < 0 || headEnd < 0)
					break;
				String head = new String(body, headStart, headEnd - headStart, "UTF-8");
				int dataStart = headEnd + 4, dataEnd = next - 2;
				String name = attribute(head, "name");
				String fileName = attribute(head, "filename");
				if (fileName == null) {
					fields.put(name, new String(body, dataStart, dataEnd - dataStart, "UTF-8"));
				} else if (name.equals("image")) {
					folder.mkdirs();
					OutputStream out = new FileOutputStream(new File(folder, new File(fileName).getName()));
					out.write(body, dataStart, dataEnd - dataStart);
					out.close();
				}
				start = next;
			}
		}
		answer(ex, 200, "ok");
	}

	private static String attribute(String head, String key) {
		int i = head.indexOf("; " + key + "=\"");
		if (i < 0)
			return null;
		i += key.length() + 4;
		return head.substring(i, head.indexOf('"', i));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j])
				j++;
			if (j == part.length)
				return i;
		}
		return -1;
	}

	private static void answer(HttpExchange ex, int code, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes("GBK");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
