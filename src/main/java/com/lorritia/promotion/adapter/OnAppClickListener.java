/*
 * Callback that receives a clicked entry's appId and targetLink.
 */
package com.lorritia.promotion.adapter;

public interface OnAppClickListener {

	public void onAppClick(String packageName, String downloadUrl);
	
}
