/*
 * Shows a finished blend decoded from the path in the "data" extra and offers back, create again,
 * share and save to gallery. A save runs SaveShareRunnable on a new thread behind a progress
 * dialog, and SharedHandlerCallback closes the dialog and shows the result. The first share
 * renames the cache file to a timestamped name, and later shares and saves use that path. The path
 * is kept in saved state, and a restored screen goes back to the picker instead of finishing.
 */
package com.lorritia.photoblender;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritia.common.AndroidUtils;
import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.dialog.BackDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedActivity extends Activity implements View.OnClickListener {
	public static final String TAG = SharedActivity.class.getSimpleName();
	
	private ImageButton backButton;
	private ImageButton createButton;
	private ImageButton shareButton;
	private ImageButton saveButton;
	private ImageView shareImageView;
	private ImageView blenderImageView;
	private AnimationSet fadeAnimation;
	/**
	 * Set after the first share, so the cache file is renamed only once.
	 */
	private boolean shareDone = false;
	/**
	 * True after onRestoreInstanceState ran with a bundle; back then opens the picker instead of
	 * finishing.
	 */
	private boolean restoredFromState = false;

	/**
	 * Brings an existing picker to the front, clears the activities above it and reuses it, with
	 * the "change" extra set to true.
	 */
	private void returnToPicker() {
		Intent intent = new Intent(this, ImagePickActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("change", true);
		this.startActivity(intent);
	}
	
	/**
	 * Casts the view's drawable to BitmapDrawable, so it expects the image that setImageBitmap
	 * set.
	 */
	private void recycleBlendedBitmap() {
		Bitmap bitmap = ((BitmapDrawable)blenderImageView.getDrawable()).getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();    
			System.gc();    		
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 4694 is the request code of the BackDialog started by the create button. Only an OK
		// result returns to the picker; any other result stays on this screen.
		case 4694:
			if (Activity.RESULT_OK == resultCode) {
				returnToPicker();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back: 
			if (restoredFromState) {
				returnToPicker();
			} else {
				finish();
			}
			EasyTracker.getTracker().sendEvent("Shared Activity", "btn_press", "btn_back", null);
			break;
		case R.id.btn_create: 
			Intent intent = new Intent(getApplicationContext(), BackDialog.class);
			this.startActivityForResult(intent, 4694);
			EasyTracker.getTracker().sendEvent("Shared Activity", "btn_press", "btn_create", null);	
			break;
		case R.id.btn_share: 
			if (!shareDone) {
				// The new name follows the pattern yyyy_MM_dd_HH_mm_ss in the same folder, and
				// filePath then points at it for sharing and saving.
				File from = new File(filePath);  
			    SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
				File to = StorageUtils.getFile("PhotoBlend/photoBlend", format.format(new Date()) + ".png");
				from.renameTo(to);
				filePath = to.getAbsolutePath();
				shareDone = true;
			}
		    Intent share = new Intent(Intent.ACTION_SEND);  
		    share.setType("image/*");  
		    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));  
		    startActivity(Intent.createChooser(share, "Share"));
		    AndroidUtils.scanMediaFile(this, filePath);
			EasyTracker.getTracker().sendEvent("Shared Activity", "btn_press", "btn_share", null);			
			
			break;
		case R.id.btn_save: 
			// When the image is already saved, no thread runs; message 258 gives the same success
			// toast.
			if (!saved) {
				// The handler dismisses this dialog when the thread reports 256 or 257.
				progressDialog = ProgressDialog.show(this, "", "Waiting", true);
				Thread t = new Thread(new SaveShareRunnable(this));
				t.start();
			} else {
				handler.sendEmptyMessage(258);
			}
			EasyTracker.getTracker().sendEvent("Shared Activity", "btn_press", "btn_save", null);			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Read by SharedAdListener, which makes the view visible once an ad loads.
	 */
	AdView adView;
	String filePath;
	/**
	 * Written by the save thread and read on the UI thread in onClick.
	 */
	boolean saved = false;

	ProgressDialog progressDialog;
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shared);
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		createButton = (ImageButton) this.findViewById(R.id.btn_create);
		shareButton = (ImageButton) this.findViewById(R.id.btn_share);
		saveButton = (ImageButton) this.findViewById(R.id.btn_save);
		shareImageView = (ImageView) this.findViewById(R.id.img_share);
		blenderImageView = (ImageView) this.findViewById(R.id.blender_iamgeview);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			filePath = intent.getStringExtra("data");
			blenderImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
		}
		
		fadeAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.getApplication(), R.anim.fade_in_out_set);
		
		//Listen Button's Click Event
		backButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new SharedAdListener(this));
		
		// The handler is made before any click can start a save thread that posts to it.
		handler = new Handler(new SharedHandlerCallback(this));
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		recycleBlendedBitmap();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		EasyTracker.getInstance().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}		
		super.onPause();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		// The bitmap decoded in onCreate is freed before the saved path is decoded again.
		recycleBlendedBitmap();
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			blenderImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
			restoredFromState = true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}		
		// The share hint animation restarts each time the screen resumes.
		shareImageView.startAnimation(fadeAnimation);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saving filePath lets a recreated screen show the renamed file if a share already ran.
		savedInstanceState.putString("filePath", filePath);
	}
}
