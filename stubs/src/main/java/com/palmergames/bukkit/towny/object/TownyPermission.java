// Stand-in of Towny's TownyPermission: the kinds of action it rules on.
package com.palmergames.bukkit.towny.object;

public class TownyPermission {
	public enum ActionType {
		BUILD, DESTROY, SWITCH, ITEM_USE
	}
}
