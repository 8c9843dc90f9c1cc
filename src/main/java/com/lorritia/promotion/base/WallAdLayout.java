/*
 * Holds phone and pad style strings read from the "phone" and "pad" keys of a JSON layout object;
 * a key that is absent leaves an empty string.
 */
package com.lorritia.promotion.base;

import java.util.Iterator;

import org.json.JSONObject;

public final class WallAdLayout {
	
	public String phoneStyle = "";
	
	public String padStyle = "";
	
	/**
	 * Returns null for a null object, which Wall.fromJson then stores as it is.
	 */
	public static WallAdLayout fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		WallAdLayout wallAdLayout = new WallAdLayout();
		final Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			final String key = iterator.next();
			
			switch (key) {
			case "phone":
				wallAdLayout.phoneStyle = jsonObject.optString(key);
				break;
			case "pad":
				wallAdLayout.padStyle = jsonObject.optString(key);
				break;
			default:
				break;
			}
		}
		return wallAdLayout;
	}
	

	@Override
	public String toString() {
		return "WallAdLayout [phoneStyle=" + phoneStyle + ", padStyle="
				+ padStyle + "]";
	}

}
