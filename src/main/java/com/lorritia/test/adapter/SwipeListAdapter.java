package com.lorritia.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorritia.resource.Dimen;
import com.lorritia.resource.Id;
import com.lorritia.resource.Layout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sample record rows: dragging a row to the left shows its delete part, a tap on delete removes
 * the row.
 */
public class SwipeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int rightWidth;
	private List<String> timeLengths = new ArrayList<String>(Arrays.asList("00:15", "00:42", "01:08", "02:30", "05:12"));

	public SwipeListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		rightWidth = context.getResources().getDimensionPixelSize(Dimen.swiplist_right_width);
	}

	@Override
	public int getCount() {
		return timeLengths.size();
	}

	@Override
	public Object getItem(int position) {
		return timeLengths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(Layout.item_record_list, parent, false);
			// The touch listener is attached once per inflated row and kept when the row is
			// reused, since it holds no position.
			convertView.setOnTouchListener(new SwipeTouchListener());
		}
		// a reused row starts closed
		convertView.scrollTo(0, 0);
		((TextView) convertView.findViewById(Id.textView_timeLength)).setText(timeLengths.get(position));
		// A new listener on every bind, so a reused row deletes its current position and not the
		// one it was first made for.
		convertView.findViewById(Id.textview_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove(int) shifts later items down; notifyDataSetChanged rebinds the rows so
				// their captured positions match again.
				timeLengths.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Scrolls the row with the finger between closed and the right part's width, and on release
	 * snaps it open or closed, whichever is nearer.
	 */
	private class SwipeTouchListener implements View.OnTouchListener {
		private float downX;
		private int downScrollX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downScrollX = v.getScrollX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left raises scrollX, clamped to 0..rightWidth; for example,
				// rightWidth 120, start 0, 50 px left gives scrollX 50.
				int x = downScrollX + (int) (downX - event.getX());
				v.scrollTo(Math.max(0, Math.min(rightWidth, x)), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With rightWidth 120, scrollX 61 snaps open to 120 and scrollX 60 closes to 0.
				v.scrollTo(v.getScrollX() > rightWidth / 2 ? rightWidth : 0, 0);
				break;
			}
			// Always consumed, so the row receives every move and the final up or cancel.
			return true;
		}
	}
}
