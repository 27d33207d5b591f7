/*
 * Maps effect names to numeric ids by their position in a fixed list.
 */
package com.selbezo.pesdkb.mcpelauncher.api.modpe;

import java.util.HashMap;
import java.util.Map;

public class MobEffect {
	public static int nightVision = 16;

	public static final Map<String, Integer> effectNameToIdMap = new HashMap<String, Integer>();

	static {
		String[] names = {"movementSpeed", "movementSlowdown", "digSpeed", "digSlowdown", "damageBoost",
				"heal", "harm", "jump", "confusion", "regeneration", "damageResistance", "fireResistance",
				"waterBreathing", "invisibility", "blindness", "nightVision", "hunger", "weakness", "poison",
				"wither", "healthBoost", "absorption", "saturation"};
		for (int i = 0; i < names.length; i++) {
			// Each id is its position plus 1: movementSpeed is 1, and nightVision, the 16th name,
			// is 16, matching the field above.
			effectNameToIdMap.put(names[i], i + 1);
		}
	}
}
