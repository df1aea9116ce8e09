package com.lorvotor.avatar.oppa.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.common.helper.image.io.ImageUtil;

import com.lorvotor.avatar.oppa.R;

/**
 * Grid cells of the album: one saved picture per cell, the selected cell marked with {@code pic_check}.
 */
public class PhotoAdapter extends BaseAdapter {
    /** Longest side a cell picture is decoded to, in pixels. */
    private static final int THUMB_SIZE = 240;

    private final Context context;
    private final String[] paths;
    /** The album starts with its first picture selected. */
    private int select = 0;
    /**
     * The check mark of the selected cell, as last bound or set. getView sets every cell's mark
     * from select on each bind, so a recycled cell never keeps an old mark visible.
     */
    private View selectedCheck;

    public PhotoAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        }
        ImageView picture = (ImageView) cell.findViewById(R.id.pic_image);
        // Decoded again on every bind, recycled cells included, at no more than 240 px on the
        // longest side.
        picture.setImageBitmap(ImageUtil.loadScaledBitmap(paths[position], THUMB_SIZE));
        View check = cell.findViewById(R.id.pic_check);
        check.setVisibility(position == select ? View.VISIBLE : View.GONE);
        if (position == select) {
            selectedCheck = check;
        }
        return cell;
    }

    /** Marks the cell at position as selected; checkView is that cell's check mark. */
    public void setSelect(int position, View checkView) {
        // Hides the old mark directly, so no rebind of the grid is needed.
        if (selectedCheck != null) {
            selectedCheck.setVisibility(View.GONE);
        }
        select = position;
        selectedCheck = checkView;
        // checkView must belong to the cell at position. It is the one hidden on the next call.
        checkView.setVisibility(View.VISIBLE);
    }
}
