package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The reply forms the app parses: [{"KEY":[{...},...]}] and plain objects, every value a string. */
public class Json {
	public static String wrap(String key, List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("[{").append(quote(key)).append(":[");
		for (int i = 0; i < rows.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(object(rows.get(i)));
		}
		return sb.append("]}]").toString();
	}

	public static String wrap(String key, Map<String, String> row) {
		return wrap(key, Collections.singletonList(row));
	}

	public static String object(Map<String, String> row) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : row.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(quote(e.getKey())).append(':').append(quote(e.getValue() == null ? "" : e.getValue()));
		}
		return sb.append('}').toString();
	}

	public static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}
}
