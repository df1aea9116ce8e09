// Small replacement for the ImageSelector picker (com.yuyh.library.imgsel).
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures in a grid under a title bar. A tap returns RESULT_OK with the
 * picked file's path in the ArrayList&lt;String&gt; extra "result"; when the config asks for a crop,
 * the path is that of a centre-cropped, scaled copy in the cache dir.
 */
public class ISListActivity extends Activity {

    private static final String EXTRA_CONFIG = "config";
    private static final int COLUMNS = 3;

    private ISListConfig config;
    private final List<String> paths = new ArrayList<>();
    private int cellSize;

    /** Opens the picker with the given config; the result comes back under requestCode. */
    public static void startForResult(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        getWindow().setStatusBarColor(config.statusBarColor);
        loadPaths();
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int padding = dp(8);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(config.titleBgColor);
        titleBar.setPadding(padding, padding, padding, padding);
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titles.addView(title);
        TextView folder = new TextView(this);
        // Only a single list of all pictures is offered. The library also lets the user switch
        // between picture folders.
        folder.setText(config.allImagesText + " (" + paths.size() + ")");
        folder.setTextColor(config.titleColor);
        folder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titles.addView(folder);
        titleBar.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(config.btnTextColor);
        cancel.setBackgroundColor(config.btnBgColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titleBar.addView(cancel);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /** Reads the file paths of the device's pictures, newest first. */
    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    /** Returns the chosen picture (cropped when the config asks for it) and closes the picker. */
    private void pick(String path) {
        String result = path;
        // The crop is always taken from the centre, with no crop screen. The library instead lets
        // the user choose the area.
        if (config.needCrop) {
            result = crop(path);
            if (result == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        // This list always holds one path, since multiSelect and maxNum are not kept. The library
        // can return several paths in it.
        ArrayList<String> list = new ArrayList<>();
        list.add(result);
        Intent data = new Intent();
        data.putStringArrayListExtra("result", list);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Cuts the centre of the picture to aspectX:aspectY, scales it to outputX x outputY and writes
     * it as a JPEG into the cache dir. Returns its path, or null when the picture cannot be read
     * or the copy cannot be written.
     */
    private String crop(String path) {
        Bitmap source = decode(path, config.outputX, config.outputY);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * config.aspectY / config.aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * config.aspectX / config.aspectY);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, config.outputX, config.outputY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    /** Decodes a picture at the smallest power-of-two reduction still at least wantW x wantH. */
    private static Bitmap decode(String path, int wantW, int wantH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= Math.max(wantW, 1)
                && options.outHeight / (sample * 2) >= Math.max(wantH, 1)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The grid's cells: square thumbnails of the pictures. */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(ISListActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                view.setPadding(1, 1, 1, 1);
            }
            // Thumbnails are decoded here directly, not through the image loader that the
            // library's ISNav is given.
            view.setImageBitmap(decode(paths.get(position), cellSize, cellSize));
            return view;
        }
    }
}
