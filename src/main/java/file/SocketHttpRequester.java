/*
 * Sends form fields and one file as a multipart/form-data POST over a raw socket, and reports
 * whether the server answered 200. The multipart head is built in memory first, so Content-Length
 * can be worked out from its bytes plus the file's length before anything is sent. The file is
 * then streamed in 4 KB chunks between the head and the closing boundary.
 */
package file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

/**
 * 通过Socket以multipart/form-data方式提交表单和文件
 * */
public class SocketHttpRequester {
	private static final String BOUNDARY = "---------------------------7da2137580612";

	public static boolean post(String path, Map<String, String> params, FormFile file) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			text.append("--" + BOUNDARY + "\r\n");
			text.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
			text.append(entry.getValue() + "\r\n");
		}
		text.append("--" + BOUNDARY + "\r\n");
		text.append("Content-Disposition: form-data; name=\"" + file.parameterName + "\"; filename=\"" + file.fileName + "\"\r\n");
		text.append("Content-Type: " + file.contentType + "\r\n\r\n");
		byte[] head = text.toString().getBytes("UTF-8");
		byte[] end = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
		// Content-Length counts bytes, not characters, so the head is measured after UTF-8
		// encoding; a two-character Chinese value adds 6 bytes, not 2.
		long length = head.length + file.file.length() + end.length;

		URL url = new URL(path);
		// URL gives -1 when the address names no port, so such a path is sent to port 80.
		int port = url.getPort() == -1 ? 80 : url.getPort();
		Socket socket = new Socket(url.getHost(), port);
		try {
			OutputStream out = socket.getOutputStream();
			String request = "POST " + url.getFile() + " HTTP/1.1\r\n"
					+ "Host: " + url.getHost() + ":" + port + "\r\n"
					+ "Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n"
					+ "Content-Length: " + length + "\r\n"
					+ "Connection: close\r\n\r\n";
			out.write(request.getBytes("UTF-8"));
			out.write(head);
			InputStream in = new FileInputStream(file.file);
			try {
				byte[] buffer = new byte[4 * 1024];
				int size = 0;
				while ((size = in.read(buffer)) != -1) {
					out.write(buffer, 0, size);
				}
			} finally {
				in.close();
			}
			out.write(end);
			out.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String status = reader.readLine();
			// Only the status line is read: "HTTP/1.1 200 OK" gives true, while a 403 or a
			// connection closed with no line gives false.
			return status != null && status.indexOf(" 200") > -1;
		} finally {
			socket.close();
		}
	}
}
