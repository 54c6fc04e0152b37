// Stand-in for the Bukkit API (Minecraft server): loads plugins from their plugin.yml, enables and
// disables them, and passes events to the @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	/**
	 * Reads plugin.yml from the jar or folder, makes its main class, registers it under its name
	 * and binds its commands. Enabling is a step of its own.
	 */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = (Map<String, Object>) new Yaml().load(in);
		}
		Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).newInstance();
		addPlugin((String) description.get("name"), plugin);
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		if(commands != null)
			for(String name : commands.keySet())
				Bukkit.getServer().addCommand(new Command(name));
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	/** Runs onDisable, then drops the plugin's listeners and tasks. */
	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		for(Iterator<Handler> it = handlers.iterator(); it.hasNext();)
			if(it.next().plugin == plugin)
				it.remove();
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.add(new Handler(plugin, listener, method));
	}

	/** Runs every handler whose parameter type the event is an instance of; a handler's failure is thrown on. */
	public void callEvent(Event event) {
		for(Handler handler : new ArrayList<Handler>(handlers)) {
			if(!handler.method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
