// Stand-in of Bukkit's ChunkUnloadEvent.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Bukkit's event extends ChunkEvent, not Event directly.
 */
public class ChunkUnloadEvent extends Event implements Cancellable {
	private final Chunk chunk;

	public ChunkUnloadEvent(Chunk chunk) {
		this.chunk = chunk;
	}

	public Chunk getChunk() {
		return chunk;
	}
}
