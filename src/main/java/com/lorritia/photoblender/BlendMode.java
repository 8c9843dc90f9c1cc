package com.lorritia.photoblender;

/**
 * Blend modes of the top layer, in the order the gallery lists them.
 */
public enum BlendMode {
	/**
	 * The order is the gallery order; the gallery position and ordinal are the same index, so
	 * reordering moves entries.
	 */
	BLEND("Blend", "BLEND"),
	MULTIPLY("Multiply", "MULTIPLY"),
	OVERLAY("Overlay", "OVERLAY"),
	SCREEN("Screen", "SCREEN"),
	DARKEN("Darken", "DARKEN"),
	LIGTHEN("Lighten", "LIGHTEN");

	private final String name;
	private final String label;

	BlendMode(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
}
