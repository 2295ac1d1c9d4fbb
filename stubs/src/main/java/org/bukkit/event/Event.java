// Stand-in of Bukkit's Event; the cancelled state of the Cancellable events is kept here.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
