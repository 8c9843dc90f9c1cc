/*
 * Lets the user fill the bottom and top layers of a BlenderView. A layer is filled either by
 * picking an image and placing it in crop mode or by a random draw from the device's MediaStore
 * images. Each layer has a lock flag in lockStates, and randomPick fills only the unlocked layers,
 * while confirming a crop locks the layer it filled. bottomSelected records which layer a pick
 * targets and is read again by onImagePicked, onActivityResult and the crop OK handler.
 * setCropMode swaps between the crop controls and the normal controls, and the static
 * AdConfig.helpOverlaysSeen flag decides whether the help overlays appear.
 */
package com.lorritia.photoblender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritia.common.StorageUtils;
import com.lorritia.common.ImagePickerCallback;
import com.lorritia.common.ImageUtils;
import com.lorritia.common.LeyiImagePicker;
import com.lorritia.longan.photoblender.R;
import com.lorritia.photoblender.dialog.BackDialog;
import com.lorritia.photoblender.c.ShakeListener;
import com.lorritia.photoblender.widget.BlenderView;
import com.lorritia.photoblender.widget.BlenderView.OperationType;
import com.lorritia.photoblender.widget.SrcImageView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Random;

public class ImagePickActivity extends Activity implements OnClickListener,ImagePickerCallback {
	private ImageButton randomButton;
	private ImageButton helpButton;
	private ImageButton bottomLockButton;
	private ImageButton topLockButton;
	private ImageButton backButton;
	private ImageButton nextButton;
	private ImageButton bottomImageButton;
	private ImageButton topImageButton;
	private BlenderView blenderView;
	private ImageView pickImage;
	private SrcImageView srcImageView;
	private ImageButton cropCancelButton;
	private ImageButton cropOkButton;
	private ImageView linesImage;
	private LinearLayout cropLayout;
	private ImageView helpImage;
	private ImageView foregroundHelpImage;//顶层帮助引导
	private ImageView backgroundHelpImage;//底层帮助引导
	/**
	 * Lock flag per layer, key 1 for bottom and key 2 for top; true means locked, so randomPick
	 * leaves that layer alone and updateLockIcons shows btn_lock for it.
	 */
	private HashMap<Integer, Boolean> lockStates;
	private AnimationSet fadeAnimation;
	private ShakeListener shakeListener;
	/**
	 * Layer the next pick and crop apply to; the img_bottom and img_top clicks set it before the
	 * picker dialog opens, and it starts as true.
	 */
	private boolean bottomSelected=true;
	LeyiImagePicker imagePicker;
	AdView adView;
	/**
	 * Shows the image at path on the button as a thumbnail, decoded through
	 * ImageUtils.decodeSampledBitmap with 300 and 300 as its size arguments rather than a full
	 * decode.
	 */
	private static void setButtonBitmap(ImageButton button,String path){
		Bitmap thumbnail=ImageUtils.decodeSampledBitmap(path, 300, 300);
		button.setImageBitmap(thumbnail);
	}

	/**
	 * In crop mode the other controls are disabled and the shake listener is stopped, so only the
	 * crop OK and cancel buttons act. Leaving crop mode hides srcImageView, frees its bitmap and
	 * resets the blender's operation type to TYPE_NONE.
	 */
	private void setCropMode(boolean enable){
		if(enable){
			randomButton.setVisibility(View.GONE);
			linesImage.setVisibility(View.VISIBLE);
			cropLayout.setVisibility(View.VISIBLE);
			srcImageView.setVisibility(View.VISIBLE);
			srcImageView.setRemovable(true);
			srcImageView.setRotatable(true);
			srcImageView.setScalable(true);
			backButton.setEnabled(false);
			nextButton.setEnabled(false);
			randomButton.setEnabled(false);
			topLockButton.setEnabled(false);
			bottomLockButton.setEnabled(false);
			bottomImageButton.setEnabled(false);
			topImageButton.setEnabled(false);
			shakeListener.stop();
		}else{
			randomButton.setVisibility(View.VISIBLE);
			linesImage.setVisibility(View.GONE);
			cropLayout.setVisibility(View.GONE);
			srcImageView.setVisibility(View.GONE);
			// The source bitmap is recycled on every exit from crop mode, so srcImageView needs a
			// new bitmap, as onImagePicked gives it, before it is shown again.
			recycleImageViews(srcImageView);
			backButton.setEnabled(true);
			nextButton.setEnabled(true);
			randomButton.setEnabled(true);
			topLockButton.setEnabled(true);
			bottomLockButton.setEnabled(true);
			bottomImageButton.setEnabled(true);
			topImageButton.setEnabled(true);
			shakeListener.start();
			blenderView.setOperationType(OperationType.TYPE_NONE);
		}

	}
	/**
	 * Recycles the bitmap behind each view whose drawable is a BitmapDrawable, skipping null or
	 * already recycled ones, then asks for a garbage collection. The views keep their drawable, so
	 * each must get a new image before it is drawn again.
	 */
	private static void recycleImageViews(ImageView...imageViews){
		for(ImageView imageView : imageViews){
			Drawable drawable=imageView.getDrawable();
			if(drawable instanceof BitmapDrawable){
				Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();
				if(bitmap!=null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
		System.gc();
	}

	/**
	 * Keys other than 1 and 2 are ignored.
	 */
	private void updateLockIcons(){
		for (Entry<Integer, Boolean> entry	 : lockStates.entrySet()) {
			int id= entry.getKey();
			int res=entry.getValue()?R.drawable.btn_lock:R.drawable.btn_unlock;
			switch (id) {
			case 1:
				bottomLockButton.setImageResource(res);
				break;
			case 2:
				topLockButton.setImageResource(res);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Setting the static flag keeps the overlays hidden in later instances of this activity until
	 * MainActivity.onDestroy clears it.
	 */
	private void hideHelpOverlays(){
		foregroundHelpImage.setVisibility(View.GONE);
		backgroundHelpImage.setVisibility(View.GONE);	
		AdConfig.helpOverlaysSeen = true;
	}

	/**
	 * The chosen item is handled by PickerDialogListener; the cancel button has no listener and
	 * only closes the dialog.
	 */
	private void showPickerDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_photo_picker_title))
		.setItems(getResources().getStringArray(R.array.dialog_picker_list), new PickerDialogListener(this))
		.setNegativeButton(getString(R.string.dialog_btn_cancel), null)
		.show();	
	}

	/**
	 * Fills every unlocked layer with a random image from external MediaStore images, or shakes
	 * both lock buttons when both layers are locked. count is the number of unlocked layers, from
	 * 0 to 2, and sets how many paths are drawn.
	 */
	public final void randomPick()
	{
		int count=0;
		for (Entry<Integer, Boolean> entry : lockStates.entrySet()) {
			if(entry.getValue()==false){
				count++;
			}
		}
		if(count!=0){
			//选出几个图片的路径,第一列存放id，第二列存放图片路径
			String[][] infos=new String[count][2];
			//读取照片
			ContentResolver cr=getContentResolver();
			Cursor cursor=cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					new String[]{Media._ID,Media.DATA},//获取照片的id和绝对路径 
					null, null, null);
			if(cursor!=null){//防止空图
				int size=cursor.getCount();
				Random random=new Random(System.currentTimeMillis());
				// Positions whose file is gone; once every row is among them no image can be found.
				HashSet<Integer> missing=new HashSet<Integer>();
				// Example: with count 2, size 3 and the file at position 1 gone, drawing 0 fills
				// infos[0]. Drawing 1 adds it to missing and repeats i = 1, then drawing 2 fills
				// infos[1]. The same existing row can be drawn twice, so both layers may get one
				// image.
				for (int i = 0; i < count && missing.size() < size; i++) {
					int position=random.nextInt(size);
					cursor.moveToPosition(position);//从size个图中随机移到到count个图
					infos[i][0]=cursor.getString(0);
					infos[i][1]=cursor.getString(1);
					File imageFile=new File(infos[i][1]);
					// Rows whose file is gone are drawn again by stepping i back, so the loop ends
					// after count existing files are found, or when no row has its file.
					if(!imageFile.exists()){
						missing.add(position);
						i--;
					}
				}
				cursor.close();
				// An empty gallery, or one whose files are all gone, leaves both layers as they are.
				if(missing.size()==size){
					return;
				}
			}
			switch (infos.length) {
			case 1:
				// Only one layer is unlocked here, so a locked bottom (key 1) means the image goes
				// to the top.
				if(lockStates.get(1)){
					blenderView.setTopBitmap(infos[0][1]);//[0]为id,[1]为图片路径
					setButtonBitmap(topImageButton, infos[0][1]);
				}else{
					blenderView.setBottomBitmap(infos[0][1]);
					setButtonBitmap(bottomImageButton, infos[0][1]);
				}
				break;
			case 2:
				blenderView.setBottomBitmap(infos[0][1]);
				blenderView.setTopBitmap(infos[1][1]);
				setButtonBitmap(bottomImageButton, infos[0][1]);
				setButtonBitmap(topImageButton, infos[1][1]);
				break;
			default:
				break;
			}
			blenderView.refreshLayout();
		}else{
			// With both layers locked, nothing is drawn and both lock buttons play the shake
			// animation instead.
			Animation shakeAnimation=AnimationUtils.loadAnimation(this, R.anim.anim_shake);
			shakeAnimation.reset();
			shakeAnimation.setFillAfter(false);
			bottomLockButton.startAnimation(shakeAnimation);
			topLockButton.startAnimation(shakeAnimation);
		}
	}
	/**
	 * ImagePickerCallback entry: loads the full image at path into srcImageView and fits it. It
	 * then tells blenderView which layer is being edited, TYPE_BUTTOM for bottom and TYPE_TOP for
	 * top.
	 */
	@Override
	public final void onImagePicked(String path) {
		setCropMode(true);
		srcImageView.setImageBitmap(BitmapFactory.decodeFile(path));
		srcImageView.fitImage();
		shakeListener.stop();
		if(bottomSelected){
			blenderView.setOperationType(OperationType.TYPE_BUTTOM);
		}else{
			blenderView.setOperationType(OperationType.TYPE_TOP);
		}
	}
	/**
	 * Request code 25922 is the BackDialog opened by onBackPressed; RESULT_OK there finishes the
	 * activity and calls blenderView.recycle(). Every result, that one included, also goes to
	 * imagePicker with the selected layer's save file, the same file the crop OK handler decodes
	 * for the button thumbnail.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 25922:
			if(resultCode==Activity.RESULT_OK){
				finish();
				blenderView.recycle();
			}
			break;
		default:
			break;
		}
		if(bottomSelected){
			imagePicker.onActivityResult(requestCode, resultCode, data,
					StorageUtils.getFile("PhotoBlender","savePhotoBottom.png"));
		}else{
			imagePicker.onActivityResult(requestCode, resultCode, data,
					StorageUtils.getFile("PhotoBlender","savePhotoTop.png"));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back first closes the help image if it is showing. Otherwise it opens BackDialog for a
	 * result, and only a RESULT_OK from it finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		if(helpImage.isShown()){
			helpImage.setVisibility(View.GONE);
			return;
		}
		startActivityForResult(new Intent(getApplicationContext(), BackDialog.class), 25922);

	}
	@Override
	public void onClick(View v) {
		String name;
		switch (v.getId()) {
		case R.id.btn_random:
			// The button stays disabled while randomPick runs synchronously on the UI thread and
			// is enabled again when it returns.
			randomButton.setEnabled(false);
			randomPick();
			randomButton.setEnabled(true);
			name="btn_random";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.btn_help:
			helpImage.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_bottom_lock:
			hideHelpOverlays();
			// Toggling only changes the flag and the icon; the layer keeps its image until the
			// next random pick.
			lockStates.put(1, !lockStates.get(1));
			updateLockIcons();
			name="btn_left_lock";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.btn_top_lock:
			hideHelpOverlays();
			lockStates.put(2, !lockStates.get(2));
			updateLockIcons();
			name="btn_right_lock";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.btn_back:
			onBackPressed();		
			name="btn_back";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.btn_next:
			hideHelpOverlays();
			Intent intent=new Intent(this, EditActivity.class);	
			startActivity(intent);
			name="btn_next";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break; 
		case R.id.img_bottom:
			bottomSelected=true;
			showPickerDialog();
			name="btn_buttom_bitmap";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.img_top:
			bottomSelected=false;
			showPickerDialog();
			name="btn_top_bitmap";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		// A tap on the foreground overlay clicks the top image button and one on the background
		// overlay clicks the bottom one, hiding both overlays first.
		case R.id.img_foreground:
			hideHelpOverlays();
			topImageButton.performClick();
			break;
		case R.id.img_background:
			hideHelpOverlays();
			bottomImageButton.performClick();
			break;
		case R.id.btn_crop_cancel:
			setCropMode(false);
			blenderView.setOperationType(OperationType.TYPE_NONE);
			name="btn_cancel";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.btn_crop_ok:
			Bitmap bitmap;
			// The crop result is drawn from srcImageView into an ARGB_8888 bitmap the size of the
			// blender view, so the layer holds the image as it is currently placed.
			bitmap=Bitmap.createBitmap(blenderView.getViewWidth(),
					blenderView.getViewHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);    
			srcImageView.draw(canvas);
			String filePath;
			if(bottomSelected){
				blenderView.setBottomBitmap(bitmap);
				recycleImageViews(bottomImageButton);
				filePath = StorageUtils.getFile("PhotoBlender", "savePhotoBottom.png").getAbsolutePath();
				bottomImageButton.setImageBitmap(ImageUtils.decodeSampledBitmap(filePath, 300, 300));
				// Locking the cropped layer keeps a later random pick from replacing it.
				lockStates.put(1, true);
			}else{
				blenderView.setTopBitmap(bitmap);
				recycleImageViews(topImageButton);
				filePath = StorageUtils.getFile("PhotoBlender", "savePhotoTop.png").getAbsolutePath();
				topImageButton.setImageBitmap(ImageUtils.decodeSampledBitmap(filePath, 300, 300));
				lockStates.put(2, true);
			}
			updateLockIcons();
			setCropMode(false);
			name="btn_ok";
			EasyTracker.getTracker().sendEvent("ImagePickActivity", "btn_press", name, null);
			break;
		case R.id.img_help:
			helpImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_imagepick);
		randomButton = (ImageButton)findViewById(R.id.btn_random);
		helpButton=(ImageButton)findViewById(R.id.btn_help);
		bottomLockButton=(ImageButton)findViewById(R.id.btn_bottom_lock);
		topLockButton=(ImageButton)findViewById(R.id.btn_top_lock);
		backButton=(ImageButton)findViewById(R.id.btn_back);
		nextButton=(ImageButton)findViewById(R.id.btn_next);
		bottomImageButton=(ImageButton)findViewById(R.id.img_bottom);
		topImageButton=(ImageButton)findViewById(R.id.img_top);
		blenderView = (BlenderView)findViewById(R.id.blenderview);
		pickImage=(ImageView)findViewById(R.id.img_pick);
		cropCancelButton=(ImageButton)findViewById(R.id.btn_crop_cancel);
		cropOkButton=(ImageButton)findViewById(R.id.btn_crop_ok);
		linesImage=(ImageView)findViewById(R.id.img_lines);
		cropLayout=(LinearLayout)findViewById(R.id.linerlayout_crop);
		srcImageView=(SrcImageView) findViewById(R.id.leyisrcImageview);
		helpImage = (ImageView)findViewById(R.id.img_help);
		foregroundHelpImage=(ImageView)findViewById(R.id.img_foreground);
		backgroundHelpImage=(ImageView)findViewById(R.id.img_background);
		randomButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		bottomLockButton.setOnClickListener(this);
		topLockButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		bottomImageButton.setOnClickListener(this);
		topImageButton.setOnClickListener(this);
		cropOkButton.setOnClickListener(this);
		cropCancelButton.setOnClickListener(this);
		helpImage.setOnClickListener(this);

		// The help overlays show only while helpOverlaysSeen is false; hideHelpOverlays sets it to
		// true, so they are shown once.
		if(AdConfig.helpOverlaysSeen==false){
			backgroundHelpImage.setOnClickListener(this);
			foregroundHelpImage.setOnClickListener(this);
			backgroundHelpImage.setVisibility(View.VISIBLE);
			foregroundHelpImage.setVisibility(View.VISIBLE);
		}else{
			backgroundHelpImage.setVisibility(View.GONE);
			foregroundHelpImage.setVisibility(View.GONE);
		}

		// lockStates must exist before updateLockIcons and randomPick use it; both layers start
		// unlocked and show the img_pick_bottom and img_pick_top drawables.
		lockStates=new HashMap<Integer, Boolean>();
		lockStates.put(1, false);	//bottom
		lockStates.put(2, false);		//top 
		blenderView.setBottomBitmap(R.drawable.img_pick_bottom);
		blenderView.setTopBitmap(R.drawable.img_pick_top);

		fadeAnimation= (AnimationSet) AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in_out_set);
		// shakeListener must be created before setCropMode(false) below, which starts it.
		shakeListener=new ShakeListener(this);
		imagePicker=new LeyiImagePicker(this, this);
		updateLockIcons();
		setCropMode(false);
		// The banner ad is loaded here, and onPause, onResume and onDestroy pause, resume and
		// destroy it.
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new PickAdListener(this));
	}

	@Override
	protected void onDestroy(){
		if(adView !=null){
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);

		// A true "change" extra unlocks each locked layer by clicking its lock button, which also
		// flips the icon and hides the help overlays. randomPick then sees count 2 and replaces
		// both images.
		if(intent !=null && intent.getBooleanExtra("change", false)){
			if(lockStates.get(1)){
				bottomLockButton.performClick();
			}
			if(lockStates.get(2)){
				topLockButton.performClick();
			}
			randomPick();
		}
	}

	@Override
	protected void onPause() {
		if(adView !=null){
			adView.pause();
		}
		super.onPause();
		// onResume restarts the listener unless crop mode is showing.
		shakeListener.stop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(adView !=null){
			adView.resume();
		}
		// Crop mode keeps the shake listener stopped, so a shake cannot start a random pick.
		if(cropLayout.getVisibility()!=View.VISIBLE){
			shakeListener.start();
		}
		// The fade animation on the pick image restarts on every resume.
		pickImage.startAnimation(fadeAnimation);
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
