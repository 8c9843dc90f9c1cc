package com.lorritia.photoblender;

/**
 * Global ad switches read as static fields. They are mutable, so any code may change them at run
 * time.
 */
public final class AdConfig {
	// ad config
	public static boolean adsEnabled = false;
	public static String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public static boolean promoEnabled = false;

	public static int adVersion = 2;

}
