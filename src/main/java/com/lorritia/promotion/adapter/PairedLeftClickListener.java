/*
 * Forwards a click on a paired row's left half to the adapter's OnAppClickListener, using the
 * entry captured at bind time. The listener is looked up at click time, and when it is null the
 * click does nothing.
 */
package com.lorritia.promotion.adapter;

import android.view.View;

import com.lorritia.promotion.base.WallEntity;

final class PairedLeftClickListener implements View.OnClickListener {
	
	final PairedListHolder holder;
	private final WallEntity item;

	PairedLeftClickListener(PairedListHolder holder, WallEntity item) {
		this.holder = holder;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onAppClick(item.appId, item.targetLink);
		}
	}
	
}
