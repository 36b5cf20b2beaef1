// Stand-in for the Spigot 1.8.8 API (Bukkit / CraftBukkit / NMS v1_8_R3), written from the plug-in's calls.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.scheduler.BukkitTask;

/** A task the server runs on its ticks: after a delay, then every period ticks until cancelled. */
public class CraftTask implements BukkitTask {
	private final Runnable task;
	private long nextTick;
	private final long period;
	private boolean cancelled;

	/**
	 * @param firstTick the server tick the task first runs at
	 * @param period the ticks between two runs
	 */
	public CraftTask(Runnable task, long firstTick, long period) {
		this.task = task;
		this.nextTick = firstTick;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}

	/** The class of the runnable this task runs. */
	public Class<? extends Runnable> getTaskClass() {
		return task.getClass();
	}

	/** Runs the task if it is due at this tick; returns false once it is cancelled. */
	public boolean tick(long currentTick) {
		if (!cancelled && currentTick >= nextTick) {
			nextTick = currentTick + period;
			task.run();
		}
		return !cancelled;
	}
}
