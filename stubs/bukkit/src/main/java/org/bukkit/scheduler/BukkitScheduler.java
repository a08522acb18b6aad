// Stand-in for Bukkit's scheduler: tasks run as the server ticks; an async task runs on a thread of its
// own, which the tick waits for.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit's BukkitScheduler is an interface, not a class.
 */
public class BukkitScheduler {
	private static class Task {
		int id;
		Plugin plugin;
		Runnable runnable;
		long next, period;
		boolean async;
	}

	private final List<Task> tasks = new ArrayList<>();
	private int lastId;
	private long current;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return add(plugin, runnable, delay, Math.max(1, period), false);
	}

	public int scheduleAsyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return add(plugin, runnable, delay, 0, true);
	}

	private synchronized int add(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
		Task task = new Task();
		task.id = ++lastId;
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = current + Math.max(1, delay);
		task.period = period;
		task.async = async;
		tasks.add(task);
		return task.id;
	}

	public synchronized void cancelTask(int id) {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().id == id) {
				it.remove();
			}
		}
	}

	public synchronized void cancelTasks(Plugin plugin) {
		for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
			if (it.next().plugin == plugin) {
				it.remove();
			}
		}
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			current++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.next <= current) {
					due.add(task);
					if (task.period > 0) {
						task.next = current + task.period;
					} else {
						tasks.remove(task);
					}
				}
			}
		}
		List<Thread> threads = new ArrayList<>();
		for (final Task task : due) {
			if (task.async) {
				Thread thread = new Thread(() -> run(task));
				thread.start();
				threads.add(thread);
			} else if (isScheduled(task)) {
				run(task);
			}
		}
		// Bukkit's main thread does not wait for async tasks; here the tick blocks until each one
		// ends.
		for (Thread thread : threads) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private synchronized boolean isScheduled(Task task) {
		return tasks.contains(task);
	}

	private void run(Task task) {
		try {
			task.runnable.run();
		} catch (Throwable e) {
			Bukkit.getLogger().log(Level.WARNING,
					"Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
		}
	}
}
