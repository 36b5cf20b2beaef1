package fr.zalnotro.pluginskydef;
import org.bukkit.event.Listener;

/**
 * Declares no event handlers, so registering it reacts to no events.
 */
public class SkyDefListener implements Listener {

}
