/*
 * Thin wrappers over the plugin's economy object that address accounts by player name; hasEnough
 * is true when the balance is at least the amount, so a balance of exactly 50 passes a check for
 * 50.
 */
package me.zaltevex.MainPackage.Methods;

import me.zaltevex.MainPackage.MinionFreeMain;

public class EconomyMethods {
	
	MinionFreeMain pl = MinionFreeMain.getInstance();

	public void withdrawPlayer(String namestring, int amount) {
		pl.economy.withdrawPlayer(namestring, amount);
	}
	
	public void depositPlayer(String namestring, int amount) {	
		pl.economy.depositPlayer(namestring, amount);
	}
	
	public boolean hasEnough(String namestring, int amount) {
		if(pl.economy.getBalance(namestring) >= amount) {
			return true;
		}
		else {
			return false;
		}
	}
}
