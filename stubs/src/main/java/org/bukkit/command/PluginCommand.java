// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.command;

/** A command declared in plugin.yml; the server hands it to its executor. */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; false (or no executor) means the server shows the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no permission check and no usage message; with no executor the result is
		// false instead of falling back to the plug-in.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
