// Stand-in for Bukkit's Material: only the materials this plug-in uses, with their legacy numeric ids.
package org.bukkit;

public enum Material {

	GRASS(2), SAPLING(6), TNT(46), TORCH(50), STAINED_GLASS_PANE(160), STONE_HOE(291), DIAMOND_HOE(293),
	GOLD_HOE(294), SEEDS(295), PAPER(339), EGG(344), COMPASS(345), WATCH(347), INK_SACK(351), SKULL_ITEM(397),
	NAME_TAG(421);

	final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
