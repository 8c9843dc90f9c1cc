/*
 * Runs the home screen, with a start button that opens ImagePickActivity, a gift button that shows
 * a promotion and a banner ad. Two fragments from the layout share the screen, but only one is
 * visible at a time. settingsShown chooses between the switcher and setting fragments and the
 * switch button's icon, and onResume always returns to the switcher. onDestroy also clears the
 * static help flag that ImagePickActivity reads.
 */
package com.lorritia.photoblender;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.fragment.ESwitcherFragment;
import com.lorritia.photoblender.fragment.SettingFragment;
import com.lorritia.promotion.PromotionManager;

public class MainActivity extends FragmentActivity implements OnClickListener {

	private FragmentManager fragmentManager;
	private ESwitcherFragment switcherFragment;
	private SettingFragment settingFragment;
	private ImageButton switchButton;
	ImageButton startButton,giftButton;
	AdView adView ;

	/**
	 * True while the setting fragment is visible; refreshFragments is the only place it is applied
	 * to the fragments.
	 */
	private boolean settingsShown = false;
	
	private void refreshFragments() {
		if (settingsShown) {
			hideFragments(switcherFragment);
			showFragments(settingFragment);
			switchButton.setImageResource(R.drawable.btn_close);
		} else {
			hideFragments(settingFragment);
			showFragments(switcherFragment);
			switchButton.setImageResource(R.drawable.btn_setting);
		}
	}

	/**
	 * hideFragments and showFragments each commit their own transaction with
	 * commitAllowingStateLoss, so a call after state is saved does not throw, though the change
	 * can be lost if the activity is restored.
	 */
	private void hideFragments(Fragment... frs) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment fragment : frs) {
			ft.hide(fragment);
		}
		ft.commitAllowingStateLoss();
	}

	private void showFragments(Fragment... frs) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		for (Fragment fragment : frs) {
			ft.show(fragment);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String name;
		switch (id) {
		case R.id.btn_main_swich_fragment:
			settingsShown = !settingsShown;
			refreshFragments();
			name="btn_setting";
			EasyTracker.getTracker().sendEvent("MainActivity", "btn_press", name, null);
			break;
		case R.id.btn_gift:
			PromotionManager.showPromotion(this);
			break;

		case R.id.btn_start:
			startActivity(new Intent(getApplicationContext(),
					ImagePickActivity.class));
			name="btn_start";
			EasyTracker.getTracker().sendEvent("MainActivity", "btn_press", name, null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		switchButton = (ImageButton) findViewById(R.id.btn_main_swich_fragment);
		startButton = (ImageButton) findViewById(R.id.btn_start);
		giftButton = (ImageButton) findViewById(R.id.btn_gift);
		fragmentManager = getSupportFragmentManager();
		switcherFragment = (ESwitcherFragment) fragmentManager
				.findFragmentById(R.id.fragment_switcher);
		settingFragment = (SettingFragment) fragmentManager
				.findFragmentById(R.id.fragment_setting);
		switchButton.setOnClickListener(this);

		startButton.setOnClickListener(this);
		
		switcherFragment.setListener(new PerformClickListener(this));
		
		giftButton.setOnClickListener(this);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new MainAdListener(this));
		// Promotion content is requested with the application context and reported to
		// PromotionListener; the gift button later calls showPromotion.
		PromotionManager.loadPromotion(getApplicationContext(), new PromotionListener(this));
	}

	@Override
	protected void onDestroy(){
		if(adView !=null){
			adView.destroy();
		}
		// Clearing helpOverlaysSeen makes the next ImagePickActivity show its help overlays again.
		AdConfig.helpOverlaysSeen=false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if(adView !=null){
			adView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(adView !=null){
			adView.resume();
		}
		// Each resume returns to the switcher fragment, whatever was showing before.
		settingsShown = false;
		refreshFragments();
	}

	@Override
	protected void onStart(){
		EasyTracker.getInstance().activityStart(this);
		super.onStart();
	}
	@Override
	protected void onStop(){
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
}
