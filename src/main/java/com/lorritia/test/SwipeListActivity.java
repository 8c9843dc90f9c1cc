/*
 * Test screen that fills the activity_listview list with a SwipeListAdapter and registers itself
 * as the item click listener.
 */
package com.lorritia.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorritia.resource.Id;
import com.lorritia.resource.Layout;
import com.lorritia.test.adapter.SwipeListAdapter;

public class SwipeListActivity extends Activity implements AdapterView.OnItemClickListener{

		private ListView listView;
		private SwipeListAdapter adapter;


		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(Layout.activity_listview);
			listView = (ListView) findViewById(Id.swipeListView);
			// Every tap goes to onItemClick below, which leaves it unhandled.
			listView.setOnItemClickListener(this);
			adapter = new SwipeListAdapter(this);
			listView.setAdapter(adapter);
		}


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Item clicks have no visible effect.
		}
}
