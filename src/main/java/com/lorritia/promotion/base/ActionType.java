/*
 * Enum of action kinds, each carrying a string value; INFO is the only one defined.
 */
package com.lorritia.promotion.base;

public enum ActionType {
	
	INFO("info"); //信息提示


	private String value;

	private ActionType(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	}
