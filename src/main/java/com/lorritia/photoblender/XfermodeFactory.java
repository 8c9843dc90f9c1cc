/*
 * Maps each blend mode to a Porter-Duff transfer mode. Each one is built on its first request and
 * kept in a static map for later calls.
 */
package com.lorritia.photoblender;

import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;

import java.util.HashMap;

public final class XfermodeFactory {
	private static HashMap<BlendMode, PorterDuffXfermode> xfermodeCache = new HashMap<BlendMode, PorterDuffXfermode>();
	
	public static PorterDuffXfermode getXfermode(BlendMode mode) {
		// containsKey is used instead of a null check because BLEND is cached as null, meaning no
		// transfer mode.
		if (xfermodeCache.containsKey(mode)) {
			return xfermodeCache.get(mode);
		} else {
			// A mode with no case here stores nothing, so the get below returns null.
			switch(mode) {
			case BLEND:
				xfermodeCache.put(mode, null);
				break;
			case MULTIPLY:
				xfermodeCache.put(mode, new PorterDuffXfermode(Mode.MULTIPLY));
				break;
			case OVERLAY:
				xfermodeCache.put(mode, new PorterDuffXfermode(Mode.OVERLAY));
				break;				
			case SCREEN:
				xfermodeCache.put(mode, new PorterDuffXfermode(Mode.SCREEN));
				break;
			case DARKEN:
				xfermodeCache.put(mode, new PorterDuffXfermode(Mode.DARKEN));
				break;
			case LIGTHEN:
				xfermodeCache.put(mode, new PorterDuffXfermode(Mode.LIGHTEN));
				break;
			}
			return xfermodeCache.get(mode);
			
		}
	}
}
