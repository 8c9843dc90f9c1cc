/*
 * Promotion display types, each paired with a string value; BaseEntity defaults to WALL.
 */
package com.lorritia.promotion.base;

public enum PromotionTtype {
	
	NULL("null"),
	
	WALL("wall"),
	
	BIGADS("bigads");
	
	private String value;

	private PromotionTtype(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
