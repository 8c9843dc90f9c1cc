/*
 * Shows wall entries in a list backed by PairedListAdapter. Clicks do not come from list rows;
 * they come through OnAppClickListener, which is registered on the adapter. That listener passes
 * the package name and download URL directly. Each click is reported as a WALL promotion click
 * before the URL is opened through PlayStoreLauncher.
 */
package com.lorritia.promotion.wall.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorritia.promotion.IdRes;
import com.lorritia.promotion.LayoutRes;
import com.lorritia.promotion.adapter.OnAppClickListener;
import com.lorritia.promotion.adapter.PairedListAdapter;
import com.lorritia.promotion.base.PromotionTtype;
import com.lorritia.promotion.utils.ClickUploader;
import com.lorritia.promotion.utils.PlayStoreLauncher;

public final class List2WallFragment extends Fragment implements OnAppClickListener {

    private ListView listView;
    private PairedListAdapter adapter;

    @Override
    public void onAppClick(final String packageName, final String downloadUrl) {
        // Uses the values handed over by the adapter, so no position lookup is needed here.
        ClickUploader
                .uploadClickEvent(getActivity(), PromotionTtype.WALL, packageName);
        PlayStoreLauncher.openUrl(getActivity(), downloadUrl);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the root element are not applied
        // against the container.
        return inflater.inflate(LayoutRes.fragment_list_2, null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(IdRes.lv_walls);
        adapter = new PairedListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Registers this fragment with the adapter; the ListView itself gets no item click
        // listener.
        adapter.setListener(this);
    }
}
