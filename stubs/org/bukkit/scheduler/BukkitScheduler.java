// Part of the stand-in for the Bukkit server (stubs/): not the real Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the server's thread, 20 ticks a second; tasks may be scheduled from any thread.
 * A delay of 0 runs on the next tick.
 */
public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;

	private synchronized BukkitTask schedule(Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(task, tick + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(task, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(task, delay, Math.max(1, period));
	}

	/** One tick: runs every task that is due, in the order they were scheduled. */
	public void mainThreadHeartbeat() {
		List<BukkitTask> due = new ArrayList<>();
		synchronized (this) {
			tick++;
			tasks.removeIf(t -> t.cancelled);
			for (BukkitTask t : tasks) {
				if (t.nextRun <= tick) due.add(t);
			}
		}
		for (BukkitTask t : due) {
			if (t.cancelled) continue;
			synchronized (this) {
				if (t.period > 0) t.nextRun += t.period;
				else tasks.remove(t);
			}
			try {
				t.task.run();
			} catch (Throwable ex) {
				System.err.println("A task generated an exception");
				ex.printStackTrace();
			}
		}
	}
}
