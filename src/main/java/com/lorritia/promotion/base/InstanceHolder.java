package com.lorritia.promotion.base;

/**
 * The instance is created when this class is first loaded.
 */
final class InstanceHolder {
	
	 public static PromotionDataStore instance = new PromotionDataStore();

}
