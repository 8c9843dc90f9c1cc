/*
 * Polls the system memory figures through the application's activity manager, and keeps polling by
 * posting itself back to the application's handler.
 */
package com.lorritia.photoblender;

import android.app.ActivityManager;

final class MemoryLogRunnable implements Runnable {
    final PhotoBlenderApplication application;

    MemoryLogRunnable(PhotoBlenderApplication photoBlenderApplication) {
        application = photoBlenderApplication;
    }

	@Override
	public final void run() {
        // Reads the system memory state and reschedules itself every five seconds
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        // A new MemoryInfo is made on each run and filled here; its availMem, lowMemory and
        // threshold values are read below.
        application.activityManager.getMemoryInfo(memoryinfo);
        (new StringBuilder("\u7CFB\u7EDF\u5269\u4F59\u5185\u5B58:")).append(memoryinfo.availMem >> 10).append("k").toString();
        (new StringBuilder("\u7CFB\u7EDF\u662F\u5426\u5904\u4E8E\u4F4E\u5185\u5B58\u8FD0\u884C\uFF1A")).append(memoryinfo.lowMemory).toString();
        (new StringBuilder("\u5F53\u7CFB\u7EDF\u5269\u4F59\u5185\u5B58\u4F4E\u4E8E")).append(memoryinfo.threshold).append("\u65F6\u5C31\u770B\u6210\u4F4E\u5185\u5B58\u8FD0\u884C").toString();
        // The repost comes after the read, and this class has no stop condition, so once started
        // the loop keeps running.
        application.handler.postDelayed(this, 5000L);
	}
}
