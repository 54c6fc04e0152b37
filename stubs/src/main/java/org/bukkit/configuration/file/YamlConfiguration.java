// Stand-in for the Bukkit API (Minecraft server): a configuration in a YAML file, read and written
// by SnakeYAML; item stacks are stored as maps marked "==: org.bukkit.inventory.ItemStack".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = convert(new Yaml().load(reader), false);
			if(data instanceof Map)
				config.root = (Map<String, Object>) data;
		} catch (IOException e) {}
		return config;
	}

	public void save(File file) throws IOException {
		if(file.getParentFile() != null)
			file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(convert(root, true), writer);
		}
	}

	/** Copies the tree with string keys; item stacks become maps when saving and come back when loading. */
	private static Object convert(Object value, boolean saving) {
		if(saving && value instanceof ItemStack)
			return ((ItemStack) value).serialize();
		if(value instanceof Map) {
			Map<?, ?> data = (Map<?, ?>) value;
			if(!saving && ItemStack.class.getName().equals(data.get("==")))
				return ItemStack.deserialize(data);
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for(Map.Entry<?, ?> entry : data.entrySet())
				map.put(String.valueOf(entry.getKey()), convert(entry.getValue(), saving));
			return map;
		}
		if(value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for(Object element : (List<?>) value)
				list.add(convert(element, saving));
			return list;
		}
		return value;
	}
}
