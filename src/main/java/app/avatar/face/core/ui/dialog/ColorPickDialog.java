package app.avatar.face.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.avatar.face.core.callback.SenceColorListener;
import app.avatar.face.core.util.DisplayUtil;

import com.lorvotor.avatar.oppa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Free colour picker: one swatch per current colour of the selected sence; the chosen swatch is
 * edited with hue, saturation and brightness bars, and OK sends the whole list to the listener.
 */
public class ColorPickDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    /** The colour the picker starts from when the sence has no colours of its own yet. */
    private static final int DEFAULT_COLOR = Color.RED;

    /** Receives the picked colours. */
    public SenceColorListener listener;
    /** The colours the sence has now (may be null: then one swatch starts at red). */
    public List<Integer> currentColors;
    /** The sence positions the colours are for, passed back with the colours. */
    public List<Integer> senceNodes;

    /**
     * Working copy: currentColors is left untouched, and changes leave only through OK.
     */
    private final List<Integer> colors = new ArrayList<>();
    private final List<View> swatchViews = new ArrayList<>();
    /**
     * Index into both colors and swatchViews, which always have the same length.
     */
    private int editing = 0;
    /**
     * True while select() moves the bars, so their change callbacks do not rewrite the colour.
     */
    private boolean seeding = false;
    private View preview;
    private SeekBar hueBar;
    private SeekBar saturationBar;
    private SeekBar valueBar;

    public ColorPickDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_pick);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        preview = findViewById(R.id.color_preview);
        hueBar = (SeekBar) findViewById(R.id.color_hue);
        saturationBar = (SeekBar) findViewById(R.id.color_saturation);
        valueBar = (SeekBar) findViewById(R.id.color_value);
        hueBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        valueBar.setOnSeekBarChangeListener(this);

        // A null or empty list gives a single red swatch.
        if (currentColors != null && !currentColors.isEmpty()) {
            colors.addAll(currentColors);
        } else {
            colors.add(DEFAULT_COLOR);
        }
        LinearLayout swatches = (LinearLayout) findViewById(R.id.color_swatches);
        int size = DisplayUtil.dpToPx(getContext(), 32.0f);
        int margin = DisplayUtil.dpToPx(getContext(), 4.0f);
        for (int i = 0; i < colors.size(); i++) {
            // A final copy of i for the click listener; each swatch selects its own index.
            final int index = i;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(opaque(colors.get(i)));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatches.addView(swatch, params);
            swatchViews.add(swatch);
        }
        // Must follow the bar and swatch setup: it moves the bars to the first colour.
        select(0);

        findViewById(R.id.color_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh copy goes out, so the listener owns it; senceNodes is passed as given,
                // null included.
                listener.onColorsChanged(new ArrayList<>(colors), senceNodes);
                dismiss();
            }
        });
    }

    /** Makes the swatch at {@code index} the one the bars edit and moves the bars to its colour. */
    private void select(int index) {
        editing = index;
        for (int i = 0; i < swatchViews.size(); i++) {
            // The edited swatch is fully opaque, the others show at 0.4.
            swatchViews.get(i).setAlpha(i == index ? 1.0f : 0.4f);
        }
        float[] hsv = new float[3];
        // Hue comes as 0..360, saturation and brightness as 0..1; e.g. (200, 0.5, 0.8) gives
        // progress 200, 50, 80.
        Color.colorToHSV(colors.get(index), hsv);
        // Each setProgress fires onProgressChanged; without this guard, setting hue first would
        // mix the new hue with the old saturation and brightness and overwrite the swatch.
        seeding = true;
        hueBar.setProgress(Math.round(hsv[0]));
        saturationBar.setProgress(Math.round(hsv[1] * 100));
        valueBar.setProgress(Math.round(hsv[2] * 100));
        seeding = false;
        preview.setBackgroundColor(opaque(colors.get(index)));
    }

    /** Colours given without alpha (plain RGB numbers) are shown fully opaque. */
    private static int opaque(int color) {
        // Only the alpha byte is forced: 0x336699 becomes 0xFF336699, and an existing alpha shows
        // as full.
        return color | 0xFF000000;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bar moves made by select() change no colour.
        if (seeding) {
            return;
        }
        // The edited colour keeps its own alpha; only hue, saturation and brightness change.
        float[] hsv = new float[]{hueBar.getProgress(), saturationBar.getProgress() / 100.0f,
                valueBar.getProgress() / 100.0f};
        // A plain RGB colour has alpha 0 and keeps it here, while swatch and preview still show it
        // opaque.
        int color = Color.HSVToColor(Color.alpha(colors.get(editing)), hsv);
        colors.set(editing, color);
        swatchViews.get(editing).setBackgroundColor(opaque(color));
        preview.setBackgroundColor(opaque(color));
    }

    /**
     * Required by the interface; only progress changes matter.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
