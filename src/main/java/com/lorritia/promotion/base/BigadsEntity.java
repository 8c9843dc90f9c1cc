/*
 * Models one big-image promotion entry and builds it from a JSON object. fromJson starts from an
 * entity whose strings are empty and whose screenshot list is empty. It then walks the object's
 * keys and overwrites only the fields whose keys it recognises. Keys that are absent keep those
 * defaults, and unknown keys are ignored.
 */
package com.lorritia.promotion.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BigadsEntity {
	
	public String iconLink;
	public String title;
	public String description;
	public String featureGraphicLink;
	public List<String> screenShotLinks;
	public String targetLink;
	public String appId;
	
	/**
	 * Gives every field a non-null start value, so a partly filled JSON object still produces an
	 * entity with no null fields.
	 */
	public BigadsEntity() {
		this("" ,"", "" , "", new ArrayList<String>() , "" , "");
	}
	
	private BigadsEntity(String iconLink, String title, String description,
			String featureGraphicLink, List<String> screenShotLinks,
			String targetLink, String appId) {
		this.iconLink = iconLink;
		this.title = title;
		this.description = description;
		this.featureGraphicLink = featureGraphicLink;
		this.screenShotLinks = screenShotLinks;
		this.targetLink = targetLink;
		this.appId = appId;
	}

	/**
	 * Returns null for a null object; otherwise it always returns an entity, even when no key
	 * matches.
	 */
	public static BigadsEntity fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		BigadsEntity bigadsEntity = new BigadsEntity();
		final Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			final String key = iterator.next();

			// The order of keys in the object does not matter, because each case writes only its
			// own field.
			switch (key) {
			case "icon_link":
				bigadsEntity.iconLink = jsonObject.optString(key);
				break;
			case "title":
				bigadsEntity.title = jsonObject.optString(key);
				break;
			case "description":
				bigadsEntity.description = jsonObject.optString(key);
				break;
			case "graph_link":
				bigadsEntity.featureGraphicLink = jsonObject.optString(key);
				break;
			case "screen_shots_links":
				// A missing or non-array value gives an empty list, which still replaces the
				// default. An array such as ["a","b"] gives two entries, each read with optString.
				JSONArray jsonArray = jsonObject.optJSONArray(key);
				List<String> list = new ArrayList<>();
				if (jsonArray != null) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						String value = jsonArray.optString(i);
						list.add(value);
					}
				}
				bigadsEntity.screenShotLinks = list;
				break;
			case "target_link":
				bigadsEntity.targetLink = jsonObject.optString(key);
				break;
			case "appid":
				bigadsEntity.appId = jsonObject.optString(key);
			default:
				break;
			}
		}
		return bigadsEntity;
	}

	@Override
	public String toString() {
		return "Bigads [iconLink=" + iconLink + ", title=" + title
				+ ", description=" + description + ", featureGraphicLink="
				+ featureGraphicLink + ", screenShotLinks=" + screenShotLinks
				+ ", targetLink=" + targetLink + ", appId=" + appId + "]";
	}


}
