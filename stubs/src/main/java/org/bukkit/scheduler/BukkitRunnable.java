// Stand-in of Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		task = Bukkit.getServer().schedule(plugin, this, delay);
		return task;
	}

	public void cancel() {
		// Cancelling an unscheduled task does nothing; Bukkit throws.
		if (task != null) {
			task.cancel();
		}
	}
}
