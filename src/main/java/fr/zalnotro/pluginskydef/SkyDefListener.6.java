package fr.zalnotro.pluginskydef;
import org.bukkit.event.Listener;

public class SkyDefListener implements Listener {}
