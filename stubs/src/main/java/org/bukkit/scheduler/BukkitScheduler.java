// Stand-in for the Bukkit API (Minecraft server): runs tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	/** A delay below one tick runs on the next tick; a period below one runs once. */
	void schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, currentTick + Math.max(1, delay), period));
	}

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		schedule(plugin, runnable, delay, 0);
	}

	public void cancelTasks(Plugin plugin) {
		for(Iterator<Task> it = tasks.iterator(); it.hasNext();)
			if(it.next().plugin == plugin)
				it.remove();
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		currentTick++;
		for(Task task : new ArrayList<Task>(tasks)) {
			if(task.nextRun > currentTick)
				continue;
			if(task.period < 1)
				tasks.remove(task);
			else
				task.nextRun += task.period;
			task.runnable.run();
		}
	}
}
