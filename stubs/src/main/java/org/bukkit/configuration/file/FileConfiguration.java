// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A configuration kept as a tree of maps and saved to a file. Paths are dotted: "a.b.c" is the
 * key "c" of the map under "b" of the map under "a".
 */
public abstract class FileConfiguration {
	/**
	 * Sections are plain maps here, so get on a section path returns a Map where Bukkit gives a
	 * ConfigurationSection; there are no defaults.
	 */
	protected final Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** The value at the path, else null. */
	public Object get(String path) {
		return find(path);
	}

	/** The whole number at the path; 0 when missing or not a number. */
	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	/** The text at the path (numbers and booleans as text); null when missing or a section. */
	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof Map ? def : value.toString();
	}

	/** Sets the value at the path, making the maps on the way; null removes the key. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	/** Writes the configuration to the file (UTF-8), making its folder if needed. */
	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("Cannot create folder " + parent);
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
		try {
			writer.write(saveToString());
		} finally {
			writer.close();
		}
	}

	/** Replaces the values with those read from the file (UTF-8). */
	public void load(File file) throws IOException {
		load(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
	}

	/** Replaces the values with those read from the reader, which is then closed. */
	public void load(Reader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		BufferedReader in = new BufferedReader(reader);
		try {
			String line;
			while ((line = in.readLine()) != null) {
				text.append(line).append('\n');
			}
		} finally {
			in.close();
		}
		loadFromString(text.toString());
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws IOException;

	@SuppressWarnings("unchecked")
	private Object find(String path) {
		String[] keys = path.split("\\.");
		Object current = root;
		for (String key : keys) {
			if (!(current instanceof Map)) {
				return null;
			}
			current = ((Map<String, Object>) current).get(key);
		}
		return current;
	}
}
