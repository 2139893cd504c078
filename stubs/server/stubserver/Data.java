package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement server's data, in memory. Seeded from one plain text file: each line is a table
 * name, then tab-separated KEY=value fields; # starts a comment.
 */
public class Data {
	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();

	public static Data load(File f) throws IOException {
		Data d = new Data();
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\t");
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
			d.add(parts[0].trim(), row);
		}
		return d;
	}

	public synchronized List<Map<String, String>> rows(String table) {
		List<Map<String, String>> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<Map<String, String>>();
			tables.put(table, rows);
		}
		return rows;
	}

	/** The rows whose field key equals value. */
	public synchronized List<Map<String, String>> find(String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(table)) {
			if (value != null && value.equals(row.get(key))) {
				out.add(row);
			}
		}
		return out;
	}

	public synchronized Map<String, String> first(String table, String key, String value) {
		List<Map<String, String>> rows = find(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public synchronized void add(String table, Map<String, String> row) {
		rows(table).add(row);
	}

	/** A new row of key, value pairs; a missing value is stored empty. */
	public static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return m;
	}

	/** The next free number of the numeric field key. */
	public synchronized int nextId(String table, String key) {
		int max = 0;
		for (Map<String, String> row : rows(table)) {
			try {
				max = Math.max(max, Integer.parseInt(row.get(key)));
			} catch (NumberFormatException e) {
				// not numeric
			}
		}
		return max + 1;
	}
}
