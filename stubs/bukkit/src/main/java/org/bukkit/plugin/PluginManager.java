// Stand-in for Bukkit's PluginManager: plug-ins by name, and the listeners' handlers, found by their
// parameter's type.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	/** Passes the event to every handler of an enabled plug-in that takes it; one that throws is logged. */
	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<>(handlers)) {
			Plugin plugin = (Plugin) h[0];
			Method method = (Method) h[2];
			if (plugin.isEnabled() && method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(h[1], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
							+ " to " + plugin.getName(), e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}
}
