/*
 * Hosts the photo-blending editor, which acts on an EraseBlendView in one of two modes: blend,
 * with blend-type and opacity controls, or erase, with brush size and opacity controls. Toolbar
 * clicks arrive in onClick. The two fragments and the blend view report slider and touch events
 * through listener callbacks, and these forward the values to the blend view and refresh the mode
 * text, brush preview and magnifier. switchMode shows one fragment and hides the other. Next saves
 * on a background thread behind a progress dialog, and back goes through BackDialog, whose OK
 * result finishes the activity.
 */
package com.lorritia.photoblender;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.c.AdManager;
import com.lorritia.photoblender.dialog.BackDialog;
import com.lorritia.photoblender.fragment.BlendFragment;
import com.lorritia.photoblender.fragment.BlendListener;
import com.lorritia.photoblender.fragment.EraserFragment;
import com.lorritia.photoblender.fragment.EraserListener;
import com.lorritia.photoblender.widget.BrushListener;
import com.lorritia.photoblender.widget.BrushView;
import com.lorritia.photoblender.widget.EraseBlendView;
import com.lorritia.photoblender.widget.MagnifierView;

public class EditActivity extends FragmentActivity implements View.OnClickListener,
                                                              BlendListener,
                                                              EraserListener, BrushListener
{
	/**
	 * Public; onClick and onBackPressed toggle its visibility, and a back press while it is shown
	 * only hides it.
	 */
	public ImageView helpOverlay;
	
	private ImageButton backButton;
	private ImageButton nextButton;
	private ImageButton switchButton;
	private ImageButton helpButton;
	private ImageButton undoButton;
	private ImageButton blendButton;
	private ImageButton eraserButton;
	private ImageView   editImage;
	private ImageView   blendSelectedIcon;
	private ImageView   eraserSelectedIcon;
	
	private FragmentManager  fragmentManager;
	private BlendFragment    blendFragment;
	private EraserFragment   eraserFragment;
	
	/**
	 * Package-private, as are handler, progressDialog and dataToShare, so other classes in this
	 * package can reach them.
	 */
	EraseBlendView blenderView;
	
	private AnimationSet fadeAnimationSet;
	private AlphaAnimation modeFadeOutAnimation;
	private AlphaAnimation brushFadeOutAnimation;
	private TextView modeText;
	private TextView brushOpacityText;
	private BrushView brushView;
	private MagnifierView magnifierView;
	
	Handler handler;
	ProgressDialog progressDialog;
	
	private AdView adView;
	
	/**
	 * Sent as the "data" extra by startSharedActivity; nothing in this class assigns it after
	 * initialisation.
	 */
	String dataToShare = "";
	
	/**
	 * Keeps toolbar images, the selected-tab icons, the fragment pair and the view's erase flag in
	 * step. Blend mode shows the switch button and hides undo, and erase mode does the reverse.
	 */
	private void switchMode(boolean isBlendMode){
	    if(isBlendMode){
	    	blendButton.setImageResource(R.drawable.btn_blend_p);
	    	eraserButton.setImageResource(R.drawable.btn_erase);
	    	switchButton.setVisibility(View.VISIBLE);
	    	undoButton.setVisibility(View.GONE);
	    	blendSelectedIcon.setVisibility(View.VISIBLE);
	    	eraserSelectedIcon.setVisibility(View.GONE);
	    	
	    	showFragments(blendFragment);
	    	hideFragments(eraserFragment);
	    	
	    	blenderView.setEraseType(false);
	    }
	    else
	    {
	    	blendButton.setImageResource(R.drawable.btn_blend);
	    	eraserButton.setImageResource(R.drawable.btn_erase_p);
	    	undoButton.setVisibility(View.VISIBLE);
	    	switchButton.setVisibility(View.GONE);
	    	blendSelectedIcon.setVisibility(View.GONE);
	    	eraserSelectedIcon.setVisibility(View.VISIBLE);
	    	
	    	showFragments(eraserFragment);
	    	hideFragments(blendFragment);
	    	
	    	blenderView.setEraseType(true);
	    }
	}
	
	/**
	 * Each call opens and commits its own transaction. commitAllowingStateLoss avoids the
	 * exception a plain commit throws after the state has been saved, but the change is then lost
	 * if the activity is restored.
	 */
	private void hideFragments(Fragment... fragments){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		for(Fragment f : fragments)
		    ft.hide(f);
		
        ft.commitAllowingStateLoss();
	 }
	 
	 private void showFragments(Fragment... fragments){
	 	FragmentTransaction ft = fragmentManager.beginTransaction();
	 	
	 	for(Fragment f : fragments)
	 	{
	 		ft.show(f);
	 	}
	 	
	 	ft.commitAllowingStateLoss();
	 }
	 
	/**
	 * Static, so the caller has to pass the EditActivity whose dataToShare is sent.
	 */
	static void startSharedActivity(EditActivity activity)
	{
		Intent intent = new Intent(activity, SharedActivity.class);
		intent.putExtra("data", activity.dataToShare);
		activity.startActivity(intent);
	}
	 
	private void updateModeText()
	{
		// Cancels any running fade-out first, so the text reappears fully opaque even in the
		// middle of a fade.
		modeText.clearAnimation();
		modeText.setVisibility(View.VISIBLE);
		modeText.setText(blenderView.describe());
	}
	
	private void updateBrushText()
	{
		brushOpacityText.clearAnimation();
		brushOpacityText.setVisibility(View.VISIBLE);
		brushOpacityText.setText(brushView.describe());
		
		// The brush preview is also cleared of its fade and redrawn, so size or opacity changes
		// show at once.
		brushView.clearAnimation();
		brushView.setVisibility(View.VISIBLE);
		brushView.invalidate();
	}
	
	@Override
	public final void onProgressReset(){
		modeText.startAnimation(modeFadeOutAnimation);
	}	
	
	@Override
	public final void onBrushDown(final float touchx, final float touchy){	
			
		// The magnifier appears only while erasing; it is made visible here so that onBrushMove
		// only has to update its content and position.
		if(blenderView.isEraseEnabled())
		{
			magnifierView.setVisibility(View.VISIBLE);
			magnifierView.magnify(touchx, touchy);
		}			
	}
	
	@Override
	public final void onBlendOpacityChanged(SeekBar sb, final int progress) 
	{	
		// The float cast avoids integer division. Progress 50 of max 100 gives 0.5, where int
		// division would give 0.
		blenderView.setTopOpactityByRate((float) progress / sb.getMax());
		updateModeText();
	}

	@Override
	public final void onBlendModeSelected(BlendMode mode) 
	{
		// INVISIBLE keeps the button's layout space, unlike GONE used by switchMode.
		if(mode == BlendMode.MULTIPLY)
		{
			switchButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			switchButton.setVisibility(View.VISIBLE);
		}
		
        blenderView.setTopPaintMode(mode);
        // Each new blend mode starts at a fixed opacity of 128, and the fragment is told to reset
        // its opacity control.
        blenderView.setTopOpactity(128);
        blendFragment.resetOpacity();
        updateModeText();
	}
	
	@Override
	public final void onTouchMove()
	{
		updateModeText();
	}
	
	@Override
	public final void onBrushMove(final float touchx, final float touchy)
	{	
		if(blenderView.isEraseEnabled())
		{
			magnifierView.magnify(touchx, touchy);

			// Uses measured sizes, so it relies on layout having run before the first move.
			int magniferViewWidth  = magnifierView.getMeasuredWidth();
			int magniferViewHeight = magnifierView.getMeasuredHeight();

			// The magnifier moves away from the finger. With a 200×200 magnifier and a 1080-wide
			// view, a touch at (100, 50) sends it to the top right and a touch at (950, 50) sends
			// it to the top left. A touch at (500, 50) or lower than 200 leaves it where it is.
			if (touchx < magniferViewWidth && touchy < magniferViewHeight) 
			{
				FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(magniferViewWidth, magniferViewHeight);
				parms.gravity = Gravity.RIGHT | Gravity.TOP;

				magnifierView.setLayoutParams(parms);			
			}
			else if (touchx > blenderView.getMeasuredWidth() - magniferViewWidth && touchy < magniferViewHeight)
			{				
				FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(magniferViewWidth, magniferViewHeight);
				parms.gravity = Gravity.LEFT | Gravity.TOP;

				magnifierView.setLayoutParams(parms);
			}
		}
	}
		
	@Override
	public final void onOpacityChanged(SeekBar sb, final int progress) {
		
		// One rate drives both the brush preview and the real eraser, so the preview matches what
		// gets erased; progress 30 of 100 gives 0.3.
		float alphaRate = (float) progress / sb.getMax();
		
		brushView.setBrushAlphaRate(alphaRate);
		blenderView.setEraseAlphaRate(alphaRate);
		
		updateBrushText();
	}

	@Override
	public final void onTouchUp() 
	{
		// Starts the fade of the mode text that updateModeText made visible on each move.
		modeText.startAnimation(modeFadeOutAnimation);
	}

	@Override
	public final void onSizeChanged(SeekBar sb, final int progress) 
	{	
		// Same shared-rate scheme as onOpacityChanged, applied to stroke width.
		float strokenWidthRate = (float) progress / sb.getMax();
		
		brushView.setStrokenWidthRate(strokenWidthRate);
		blenderView.setEraseStrokenWidthRate(strokenWidthRate);
		
		updateBrushText();
	}

	@Override
	public final void onEraseEnd()
	{
		// Both views fade with one animation instance, so they disappear together.
		brushView.startAnimation(brushFadeOutAnimation);
		brushOpacityText.startAnimation(brushFadeOutAnimation);
	}
	
	@Override
	public final void onBrushUp() 
	{
		if(blenderView.isEraseEnabled())
		{
			magnifierView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode){
		
		// Same request code that onBackPressed uses for BackDialog. Only RESULT_OK closes the
		// editor; any other result keeps editing.
		case 13398:
			if(resultCode == RESULT_OK)
			{
				finish();
			}
			break;
		default:
			break;			
		
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first dismisses the help overlay; only when it is hidden does it ask for
		// confirmation to leave.
		if(helpOverlay.isShown())
			helpOverlay.setVisibility(View.GONE);
		else
			startActivityForResult(new Intent(getApplicationContext(), BackDialog.class), 13398);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){	
		
		case R.id.btn_help:
            helpOverlay.setVisibility(View.VISIBLE);

			break;
			
		case R.id.img_help:
			helpOverlay.setVisibility(View.GONE);
			break;
			
		case R.id.btn_switch:

			blenderView.setSwitch();
			
			EasyTracker.getTracker().sendEvent("EditActivity",
	          		"btn_press", "btn_switch", null);
			
			break;
			
		case R.id.btn_undo:
			blenderView.clearStrokes();
			
			EasyTracker.getTracker().sendEvent("EditActivity", 
					"btn_press", "btn_undo", null);
			break;
			
		case R.id.btn_back:
			// Goes through the same overlay check and confirmation as the hardware back key.
			onBackPressed();
			EasyTracker.getTracker().sendEvent("EditActivity", 
					"btn_press", "btn_back", null);
			break;
			
		case R.id.btn_next:
			
		    // Indeterminate dialog kept in a field so onDestroy can dismiss it if the activity
		    // goes away during the save.
		    progressDialog = ProgressDialog.show(this, "", "Waiting", true);
		            
		    // Saving runs off the UI thread; handler, built in onCreate, is available for
		    // reporting back to the main thread.
		    new Thread(new SaveBitmapRunnable(this)).start();
		    EasyTracker.getTracker().sendEvent("EditActivity",
		          		"btn_press", "btn_next", null);
			break;
			
		case R.id.btn_blend:
		{
			switchMode(true);
			EasyTracker.getTracker().sendEvent("EditActivity",
          		"btn_press", "btn_blend", null);
		}
			break;
			
		// No break: control falls through to default, which does nothing further.
		case R.id.btn_eraser:	
		{
			switchMode(false);
			EasyTracker.getTracker().sendEvent("EditActivity",
          		"btn_press", "btn_eraser", null);
		}
			
		default:
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// Views exist only after setContentView, so every findViewById and listener setup below
		// must follow it.
		setContentView(R.layout.activity_edit);
		
		backButton = (ImageButton)findViewById(R.id.btn_back);
		nextButton = (ImageButton)findViewById(R.id.btn_next);
		switchButton = (ImageButton)findViewById(R.id.btn_switch);
		helpButton = (ImageButton)findViewById(R.id.btn_help);
		undoButton = (ImageButton)findViewById(R.id.btn_undo);
		blendButton = (ImageButton)findViewById(R.id.btn_blend);
		eraserButton = (ImageButton)findViewById(R.id.btn_eraser);
		editImage	   = (ImageView)findViewById(R.id.img_edit);
		blendSelectedIcon	   = (ImageView)findViewById(R.id.img_blend_selected);		
		eraserSelectedIcon	   = (ImageView)findViewById(R.id.img_eraser_selected);
		
		blenderView = (EraseBlendView)findViewById(R.id.blenderview);
		modeText	   = (TextView)findViewById(R.id.textview_mode);
		brushOpacityText = (TextView)findViewById(R.id.textview_brush_opactity);
		brushView     = (BrushView)findViewById(R.id.brush_view);
		magnifierView = (MagnifierView)findViewById(R.id.img_magnifier);
		helpOverlay = (ImageView)findViewById(R.id.img_help);
		
		helpButton.setOnClickListener(this);	
		switchButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		blendButton.setOnClickListener(this);
		eraserButton.setOnClickListener(this);
		helpOverlay.setOnClickListener(this);
		
		// Played on editImage in every onResume.
		fadeAnimationSet = (AnimationSet)AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in_out_set);
		
		fragmentManager = this.getSupportFragmentManager();
		blendFragment = (BlendFragment)fragmentManager.findFragmentById(R.id.fragment_blend);
		eraserFragment = (EraserFragment)fragmentManager.findFragmentById(R.id.fragment_erase);
		
		// Starts in blend mode by hiding only the eraser fragment; the blend fragment keeps its
		// layout visibility.
		hideFragments(eraserFragment);
		
		eraserFragment.setListener(this);
		blendFragment.setListener(this);	
		
		// Loaded twice so mode text and brush preview get separate animation instances and can
		// fade on independent schedules.
		modeFadeOutAnimation = (AlphaAnimation)AnimationUtils.loadAnimation(this, R.anim.anim_textview_fade_out);
		brushFadeOutAnimation = (AlphaAnimation)AnimationUtils.loadAnimation(this, R.anim.anim_textview_fade_out);
		
		blenderView.setBrushListener(this);
		magnifierView.setOriginView(blenderView);
		// Built on the thread running onCreate, the main thread, so messages run there through
		// EditHandlerCallback.
		handler = new Handler(new EditHandlerCallback(this));		
				
		adView = (AdView)findViewById(R.id.adView);
        // Sets up the interstitial for this activity and loads a banner into adView.
        AdManager.initInterstitial(this);
        AdManager.loadBanner(adView);
	}

	@Override
	protected void onDestroy()
	{
		// The null checks guard against a layout without the ad view.
		if (adView != null) 
		{
			adView.destroy();
		}
		if (progressDialog != null)
		{
			// Dismissing here keeps a showing dialog from outliving its window.
			progressDialog.dismiss();
		}

		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{ 
		if (adView != null) 
		{
			adView.pause();
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		// Replays the fade on editImage each time the activity comes to the front, not only on
		// first launch.
		editImage.startAnimation(fadeAnimationSet);
				
		super.onResume();
	    
		if (adView != null) 
		{
			adView.resume();
		}
	}
	
	@Override
	protected void onStart()
	{
		// Analytics activity tracking is paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
		
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		EasyTracker.getInstance().activityStop(this);
		
		super.onStop();
	}
}
