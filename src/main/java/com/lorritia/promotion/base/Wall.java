/*
 * Parses the wall section of a JSON object into a layout and a list of wall entries, ignoring any
 * other keys. When parsing leaves a part unset, the getters create an empty list or a default
 * layout.
 */
package com.lorritia.promotion.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wall {
	
	private WallAdLayout wallAdLayout;
	
	private List<WallEntity> wallList;
	
	public static Wall fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		Wall wall = new Wall();
		final Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			final String key = iterator.next();
			
			switch (key) {
			case "layout":
				// A missing or non-object layout value gives null here; getWallAdLayout later
				// replaces it with a default.
				wall.wallAdLayout = WallAdLayout.fromJson(jsonObject.optJSONObject(key));
				break;
			case "data":
				JSONArray dataArray = jsonObject.optJSONArray(key);
				// Stays null when "data" is missing or is not an array; getWallList turns that
				// into an empty list.
				List<WallEntity> entites = null;
				if (dataArray != null) {
					entites = new ArrayList<>();
					int length = dataArray.length();
					for (int i = 0; i < length; i++) {
						WallEntity wallEntity = WallEntity.fromJson(dataArray.optJSONObject(i));
						// Skips elements that are not objects, since WallEntity.fromJson returns
						// null for them.
						if (wallEntity != null) {
							entites.add(wallEntity);
						}
					}
				}
				wall.wallList = entites;
				break;
			default:
				break;
			}
		}
		return wall;
	}
	
	public List<WallEntity> getWallList() {
		if (wallList == null) {
			wallList = new ArrayList<>();
		}
		return wallList;
	}

	public WallAdLayout getWallAdLayout() {
		if (wallAdLayout == null) {
			wallAdLayout = new WallAdLayout();
		}
		return wallAdLayout;
	}

	@Override
	public String toString() {
		// Reads the layout field directly, so it prints null when no layout was parsed, whereas
		// getWallAdLayout would create one.
		return "Wall [wallList.size=" + getWallList().size() + ", wallAdLayout="
				+ wallAdLayout + "]";
	}

}
