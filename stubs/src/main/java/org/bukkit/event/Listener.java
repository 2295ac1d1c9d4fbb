// Stand-in of Bukkit's Listener.
package org.bukkit.event;

public interface Listener {
}
