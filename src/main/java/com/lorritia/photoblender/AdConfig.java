package com.lorritia.photoblender;

/**
 * Global switches read as static fields: the ad unit, the shake and blend mode defaults, and
 * whether the pick screen's help overlays were seen. They are mutable, so any code may change them
 * at run time.
 */
public final class AdConfig {
	// ad config
	public static boolean shakeEnabledByDefault = false;
	public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public static boolean helpOverlaysSeen = false;

	public static int defaultBlendModeIndex = 2;

}
