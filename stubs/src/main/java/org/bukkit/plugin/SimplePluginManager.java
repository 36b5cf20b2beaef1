// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

/** Keeps the registered event handlers and calls each one whose parameter type accepts an event. */
public class SimplePluginManager implements PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				// Priority and ignoreCancelled are ignored: handlers run in registration order,
				// even after a cancel, unlike Bukkit.
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	public void clear() {
		handlers.clear();
	}

	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			// As in Bukkit, teleports (and portals) have their own handler list: move handlers don't get them.
			if (event instanceof PlayerTeleportEvent && !PlayerTeleportEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
				continue;
			}
			try {
				method.invoke(handler[0], event);
			} catch (InvocationTargetException e) {
				System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + method.getName() + ": " + e.getCause());
				e.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
