/*
 * Runs an endless fading slideshow of three drawables in an ImageSwitcher and reports taps on it
 * to a SwitcherListener. onViewCreated sets up the switcher. onActivityCreated, which runs after
 * it, creates the handler and posts the first SwitcherTask, and onHiddenChanged stops or restarts
 * the loop. The image list and the current frame are static, so every instance shares them and a
 * restarted slideshow continues from the last frame.
 */
package com.lorritia.photoblender.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.lorritia.longan.photoblender.R;

public class ESwitcherFragment extends Fragment implements ViewSwitcher.ViewFactory {

    static int[] imageResIds = new int[]{
            R.drawable.eswitcher_1,
            R.drawable.eswitcher_2,
            R.drawable.eswitcher_3
    };

    /**
     * This is the next image to show; SwitcherTask advances it and wraps it to stay below
     * imageResIds.length.
     */
    static int frameIndex = 0;
    ImageSwitcher switcher;
    Handler handler;
    /**
     * SwitcherClickListener reads this directly; it may stay null, and taps are then ignored.
     */
    SwitcherListener listener;

    private Runnable slideshowTask;

    public final void setListener(SwitcherListener listener) {
        this.listener = listener;
    }

    /**
     * The switcher calls this factory to build each of the two child views it swaps between; both
     * fill the parent and crop their image to the center.
     */
    @Override
    public View makeView() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handler = new Handler();

        slideshowTask = new SwitcherTask(this);

        // Begin slideshow
        handler.post(slideshowTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_eswitcher, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Removing the pending post stops the loop, since each run only schedules the next
            // one.
            handler.removeCallbacks(slideshowTask);
        } else {
            // Posting restarts the slideshow at once, not after the 2-second delay.
            handler.post(slideshowTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        switcher = (ImageSwitcher) view.findViewById(R.id.viewSwitcher);
        switcher.setInAnimation(getActivity(), R.anim.anim_fade_in);
        switcher.setOutAnimation(getActivity(), R.anim.anim_fade_out);
        switcher.setFactory(this);
        switcher.setOnClickListener(new SwitcherClickListener(this));
    }
}
