package com.lorritia.promotion.base;

/**
 * The instance is created when this class is first loaded, through the package-visible
 * constructor.
 */
final class InstanceHolder {
	
	 public static PromotionDataStore instance = new PromotionDataStore((byte) 0);

}
