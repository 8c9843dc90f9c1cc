/*
 * Holds named layout int constants, which are inlined into callers when compiled.
 */
package com.lorritia.resource;

public final class Layout {
	public static final int activity_effect = 2130903042;
	public static final int activity_listview = 2130903044;
	public static final int item_record_list = 2130903061;
}
