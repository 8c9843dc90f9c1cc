/*
 * Shows wall entries in a grid backed by FourColumnGridAdapter. onCreateView inflates the layout.
 * onViewCreated then finds the grid, attaches a new adapter and registers the fragment as the item
 * click listener, so clicks arrive only after that setup. Each click first reports a WALL
 * promotion click with the package name the adapter gives for that position. It then opens the
 * download URL the adapter gives for that position through PlayStoreLauncher.
 */
package com.lorritia.promotion.wall.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorritia.promotion.IdRes;
import com.lorritia.promotion.LayoutRes;
import com.lorritia.promotion.adapter.FourColumnGridAdapter;
import com.lorritia.promotion.base.PromotionTtype;
import com.lorritia.promotion.utils.ClickUploader;
import com.lorritia.promotion.utils.PlayStoreLauncher;

public final class Grid2WallFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private FourColumnGridAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the root element are not applied
        // against the container.
        return inflater.inflate(LayoutRes.fragment_grid_2, null);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // The click is reported before the URL is opened, and both use the same position.
        ClickUploader.uploadClickEvent(getActivity(), PromotionTtype.WALL,
                adapter.getPackageName(position));
        PlayStoreLauncher.openUrl(getActivity(), adapter.getDownloadUrl(position));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (GridView) view.findViewById(IdRes.gv_walls);
        // A new adapter is built from the host activity each time the view is created.
        adapter = new FourColumnGridAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }
}
