/*
 * Holds one wall entry parsed from a JSON object: icon link, title, description, target link and
 * app id. The fields start as null, so a key missing from the object leaves its field null, unlike
 * BigadsEntity's empty-string defaults.
 */
package com.lorritia.promotion.base;

import java.util.Iterator;

import org.json.JSONObject;

public final class WallEntity {
	
	public String iconLink;
	public String title;
	public String description;
	public String targetLink;
	public String appId;
	
	public static WallEntity fromJson(JSONObject jsonObject) {
		// Null input gives null, and Wall.fromJson drops such results instead of adding them to
		// its list.
		if (jsonObject == null) {
			return null;
		}
		WallEntity wallEntity = new WallEntity();
		final Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			final String key = iterator.next();
			
			switch (key) {
			case "icon_link":
				wallEntity.iconLink = jsonObject.optString(key);
				break;
			case "title":
				wallEntity.title = jsonObject.optString(key);
				break;
			case "description":
				wallEntity.description = jsonObject.optString(key);
				break;
			case "target_link":
				wallEntity.targetLink = jsonObject.optString(key);
				break;
			case "appid":
				wallEntity.appId = jsonObject.optString(key);
				break;
			default:
				break;
			}
		}
		return wallEntity;
	}

	@Override
	public String toString() {
		return "WallEntity [iconLink=" + iconLink + ", title=" + title
				+ ", description=" + description + ", targetLink=" + targetLink
				+ ", appId=" + appId + "]";
	}

}
