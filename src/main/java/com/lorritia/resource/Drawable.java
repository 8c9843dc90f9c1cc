/*
 * Holds named drawable int constants, which are inlined into callers when compiled.
 */
package com.lorritia.resource;

public final class Drawable {
	public static final int emoji_14 = 2130837574;
	public static final int ic_launcher = 2130837578;
	public static final int roundtest = 2130837618;
}
