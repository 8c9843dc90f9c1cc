/*
 * Extends the app's base application so that, after the base setup in onCreate, the VunglePub ads
 * SDK is initialised with a fixed app id.
 */
package com.lorritia.photoblender;

import com.lorritia.common.log.LogUtil;
import com.vungle.publisher.VunglePub;

public class AppApplication extends PhotoBlenderApplication
{
	final VunglePub vunglePub = VunglePub.getInstance();
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		LogUtil.debug("VunglePub", "Init VunglePub in app application");
		
		vunglePub.init(this, "com.lorritia.longan.photoblender");	
	}
}
