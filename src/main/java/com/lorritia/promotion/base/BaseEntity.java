/*
 * Holds the base promotion settings with their defaults: version "0.1", promotion switched off,
 * and WALL as the display type.
 */
package com.lorritia.promotion.base;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public final class BaseEntity {

	/**
	 * 系统版本号
	 */
	public String systemVersion = "0.1";
	/**
	 * 广告开关
	 */
	public boolean promotionEnable = false;
	/**
	 * 广告展示类型
	 */
	public PromotionTtype promotionType = PromotionTtype.WALL;

	@Override
	public String toString() {
		// Text form that PromotionDataStore writes to the event log when it dumps its contents.
		return "BaseEntity [systemVersion=" + systemVersion + ", promotionEenable="
				+ promotionEnable + ", promotionType=" + promotionType + "]";
	}
}
