package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of Bukkit's PluginManager: hands events to @EventHandler methods in priority order. */
public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public handlers register here; Bukkit also takes declared non-public ones.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new Handler(plugin, listener, method));
		handlers.sort(Comparator.comparing(h -> h.method.getAnnotation(EventHandler.class).priority()));
	}

	public void unregisterAll(JavaPlugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	/** Host side: runs every handler that takes this event, and returns the event. */
	public <T> T callEvent(T event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					// Bukkit logs a failing handler and goes on; here the call stops.
					throw new IllegalStateException("Could not pass event to " + h.method, e);
				}
			}
		}
		return event;
	}
}
