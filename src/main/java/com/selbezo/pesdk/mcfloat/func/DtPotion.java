/*
 * Builds a fixed list of PotionItem entries for the harmful effect ids once, when the class loads.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.mcfloat.model.PotionItem;

import java.util.ArrayList;
import java.util.List;

public class DtPotion {
	/**
	 * The harmful effects: slowness, mining fatigue, harm, nausea, blindness, hunger, weakness,
	 * poison and wither.
	 */
	public static final List<PotionItem> negativeList = new ArrayList<PotionItem>();

	static {
		for (int id : new int[] {2, 4, 7, 9, 15, 17, 18, 19, 20}) {
			PotionItem p = new PotionItem();
			// Only the id is set, narrowed to short; the level and any other fields keep their
			// defaults.
			p.id = (short) id;
			negativeList.add(p);
		}
	}
}
