package com.lorvotor.avatar.oppa.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * The picture editor's picture: the face editor's placed parts over a background layer.
 */
public class FaceChangViewAll extends FaceChangView {

    // Values from the picture editor's config (setInitSencePos) that this view uses.
    private static List<Integer> sencePosAndColoursImage;
    /**
     * These are this class's own statics, separate from FaceChangView's lists of the same names.
     * Only this class's setInitSencePos sets them.
     */
    private static List<Integer> listTabSenceOnLast;

    private final Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap background;

    public FaceChangViewAll(Context context, int screenWidth) {
        super(context);
    }

    /** Keeps the sence positions of the picture editor's config that this view uses. */
    public static void setInitSencePos(List<Integer> yanBai, List<Integer> yanZhu,
            List<Integer> andColoursImage, List<Integer> fairbChange, List<Integer> fairbChangeHsb,
            List<Integer> tabSenceOnLast) {
        sencePosAndColoursImage = andColoursImage;
        listTabSenceOnLast = tabSenceOnLast;
    }

    /** The picture editor's config names no multi-image tabs. */
    @Override
    protected List<Integer> moreImageTabs() {
        // Null makes every tab single-image, so addSenceDraw replaces the part at a position and
        // findPart can match by position alone.
        return null;
    }

    @Override
    protected List<Integer> colourImageSences() {
        return sencePosAndColoursImage;
    }

    @Override
    protected List<Integer> lastSences() {
        return listTabSenceOnLast;
    }

    /** Sets the background layer from an asset path or a file path and redraws. */
    public void setBackground(String path) {
        background = loadImage(path);
        draw();
    }

    @Override
    protected void drawUnderParts(Canvas canvas) {
        if (background != null) {
            // The background is stretched over the whole picture, drawn under every part and never
            // moved by drags.
            canvas.drawBitmap(background, null, new RectF(0, 0, getWantW(), getWantH()), backgroundPaint);
        }
    }

    /** Sence position 0 is the background layer; other positions are parts. */
    @Override
    public void deleteSence(int sencePos, int tabPos) {
        // Removing position 0 also drops the background; super still removes any parts at 0 from
        // the tab.
        if (sencePos == 0) {
            background = null;
        }
        super.deleteSence(sencePos, tabPos);
    }

    /** Removes every part and the background. */
    @Override
    public void clear() {
        // Cleared before super.clear so that its redraw already leaves the background out.
        background = null;
        super.clear();
    }
}
