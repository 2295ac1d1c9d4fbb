// Stand-in of Bukkit's BukkitTask: a runnable due at a server tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitTask {
	private final Plugin owner;
	private final Runnable task;
	private final long due;

	public BukkitTask(Plugin owner, Runnable task, long due) {
		this.owner = owner;
		this.task = task;
		this.due = due;
	}

	public Plugin getOwner() {
		return owner;
	}

	public Runnable getTask() {
		return task;
	}

	public long getDue() {
		return due;
	}

	public void cancel() {
		Bukkit.getServer().cancelTask(this);
	}
}
