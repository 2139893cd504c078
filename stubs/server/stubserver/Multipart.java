package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Reads a multipart/form-data body: text fields into params, file parts into the request. */
class Multipart {
	static void parse(byte[] body, String type, Map<String, String> params, ReplacementServer.Request req)
			throws UnsupportedEncodingException {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, b, 0);
		while (pos >= 0) {
			int start = pos + b.length;
			int next = indexOf(body, b, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd > 0 && headerEnd < next) {
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
				String name = attr(headers, "name");
				String fileName = attr(headers, "filename");
				if (name != null) {
					name = URLDecoder.decode(name, "UTF-8");
					if (fileName != null) {
						req.files.put(name, content);
						req.fileNames.put(name, fileName);
					} else {
						params.put(name, URLDecoder.decode(new String(content, StandardCharsets.UTF_8), "UTF-8"));
					}
				}
			}
			pos = next;
		}
	}

	private static String attr(String headers, String attr) {
		int i = headers.indexOf(" " + attr + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + attr + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + attr.length() + 3;
		return headers.substring(s, headers.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
