// Stand-in for Bukkit's PluginManager: calls each registered @EventHandler method that takes the event.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	final List<Entry<Listener, Method>> handlers = new ArrayList<Entry<Listener, Method>>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, m));
			}
		}
	}

	public void callEvent(Object event) {
		for (Entry<Listener, Method> h : handlers) {
			if (h.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					h.getValue().invoke(h.getKey(), event);
				} catch (InvocationTargetException e) {
					// A handler's exception ends the call here; Bukkit logs it and goes on to
					// other handlers.
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
