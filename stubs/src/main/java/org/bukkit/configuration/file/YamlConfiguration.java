// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration read from and written as YAML (with SnakeYAML), nested sections as maps. */
public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumper.setIndent(2);
		LoaderOptions loader = new LoaderOptions();
		return new Yaml(new SafeConstructor(loader), new Representer(dumper), dumper, loader);
	}

	@Override
	public String saveToString() {
		if (root.isEmpty()) {
			return "";
		}
		return yaml().dump(root);
	}

	@Override
	public void loadFromString(String contents) throws IOException {
		Object data;
		try {
			data = yaml().load(contents);
		} catch (YAMLException e) {
			// Bukkit reports bad YAML, or a top level that is not a map, as
			// InvalidConfigurationException; this stub throws IOException for both.
			throw new IOException("Invalid YAML: " + e.getMessage(), e);
		}
		root.clear();
		if (data == null) {
			return;
		}
		if (!(data instanceof Map)) {
			throw new IOException("The top level of the configuration is not a map");
		}
		root.putAll(section((Map<?, ?>) data));
	}

	/** The map with its keys turned into text, the maps inside it likewise. */
	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
		}
		return result;
	}

	/** Reads the file; a missing file gives an empty configuration, an unreadable one is reported. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				config.load(file);
			} catch (IOException e) {
				System.err.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return config;
	}

	/** Reads the configuration from the reader (for instance the config.yml inside a plug-in jar). */
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException e) {
			System.err.println("Cannot load configuration: " + e.getMessage());
		}
		return config;
	}
}
