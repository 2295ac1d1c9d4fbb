// Stand-in of Bukkit's ArmorStand: keeps the look and equipment the project gives it.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
	/**
	 * Values are only stored, and most have no getter here; in Bukkit they change the live entity.
	 */
	private boolean basePlate = true, small, arms, gravity = true;
	private int maximumNoDamageTicks;
	private ItemStack helmet, chestplate, leggings, boots, itemInHand;
	private EulerAngle rightArmPose = new EulerAngle(0, 0, 0);

	public void setBasePlate(boolean basePlate) {
		this.basePlate = basePlate;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}

	public boolean isSmall() {
		return small;
	}

	public void setArms(boolean arms) {
		this.arms = arms;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setMaximumNoDamageTicks(int ticks) {
		maximumNoDamageTicks = ticks;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setRightArmPose(EulerAngle pose) {
		rightArmPose = pose;
	}
}
