// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	final Map<String, Object> yml;

	/**
	 * Checks no required keys; Bukkit's throws InvalidDescriptionException.
	 */
	public PluginDescriptionFile(InputStream in) {
		this.yml = new Yaml().load(in);
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) yml.get("commands");
	}
}
