package com.lorvotor.avatar.oppa.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.gson.DataNode;
import com.lorvotor.avatar.oppa.ui.adapter.RecycleAdapter;

/**
 * One tab page of an editor: a grid of the tab's items, shown through its {@link RecycleAdapter}.
 */
public class ImageViewFragment extends Fragment {

    /** Cells per grid row. */
    private static final int COLUMNS = 5;

    private RecycleAdapter adapter;
    /**
     * Stays -1 unless newInstance sets it.
     */
    private int tabSencePos = -1;
    private RecyclerView grid;

    /**
     * A page showing adapter; tabSencePos is the sence the tab places its items on, reported
     * while no item of the page is selected.
     */
    public static ImageViewFragment newInstance(RecycleAdapter adapter, int tabSencePos) {
        ImageViewFragment fragment = new ImageViewFragment();
        fragment.adapter = adapter;
        fragment.tabSencePos = tabSencePos;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        grid = (RecyclerView) view.findViewById(R.id.grid_recycler);
        grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        grid.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the page's views: the next view gets it again.
        grid.setAdapter(null);
        // Dropping the reference lets the old view tree be collected while the fragment itself
        // stays alive.
        grid = null;
    }

    public RecycleAdapter getAdapter() {
        return adapter;
    }

    /** The sence of the page's selected item, or the tab's own sence when none is selected. */
    public int getCurrentSencePos() {
        int select = adapter.getSelect();
        // A select below 0 or past the last item counts as no selection, so the tab's own sence is
        // returned.
        if (select >= 0 && select < adapter.getItemCount()) {
            return ((DataNode) adapter.getItem(select)).getTips();
        }
        return tabSencePos;
    }

    /** Redraws the grid, e.g. after an item was unlocked. */
    public void refresh() {
        // Rebinds every cell, because which cells changed is not known here.
        adapter.notifyDataSetChanged();
    }
}
