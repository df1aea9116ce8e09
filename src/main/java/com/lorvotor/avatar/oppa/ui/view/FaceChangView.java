package com.lorvotor.avatar.oppa.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.avatar.face.core.model.SenceRecord;

/**
 * The face editor's picture: placed part images, each at a sence position (layer) of a tab, drawn
 * in layer order into one bitmap that is shown in an ImageView.
 */
public class FaceChangView {

    private static final String TAG = "FaceChangView";
    /** Size of the picture in pixels; every part image is drawn over the whole picture. */
    private static final int WANT_W = 480;
    private static final int WANT_H = 480;

    // Values from the face editor's config (setInitSencePos).
    private static List<Integer> sencePosYanBai;
    private static List<Integer> sencePosYanZhu;
    private static List<Integer> sencePosAndColoursImage;
    private static List<Integer> listFairbChange;
    private static List<Integer> listFairbChangeHsb;
    private static List<Integer> listTabSenceMoreThanOne;
    private static List<Integer> listTabSenceSenceMoreThanOne;

    protected final Context context;
    /** The placed parts, in the order they were added. */
    protected final ArrayList<Part> parts = new ArrayList<>();
    /**
     * Bitmap filtering smooths part images when they are scaled to the picture size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private ImageView showView;
    private Bitmap bitmap;
    private int clothesTab = -1;
    private int bodysTab = -1;
    /** The sence position a drag moves: the last placed part's, or the editor's selection. */
    public int selectedSencePos = -1;

    /** One placed part: an image at a sence position of a tab, its colours and drag offset. */
    protected static class Part {
        int sencePos;
        int tabPos;
        String filename;
        List<Integer> colorFrom;
        long time;
        List<Integer> colorTo;
        String colorFile;
        /** Offset in picture pixels. */
        float moveX;
        float moveY;
        /** The image as loaded, and the image with the chosen colours. */
        Bitmap source;
        Bitmap shown;
    }

    public FaceChangView(Context context) {
        this.context = context;
    }

    public static int getWantW() {
        return WANT_W;
    }

    public static int getWantH() {
        return WANT_H;
    }

    /** Keeps the sence positions of the face editor's config. */
    public static void setInitSencePos(List<Integer> yanBai, List<Integer> yanZhu,
            List<Integer> andColoursImage, List<Integer> fairbChange, List<Integer> fairbChangeHsb) {
        sencePosYanBai = yanBai;
        sencePosYanZhu = yanZhu;
        sencePosAndColoursImage = andColoursImage;
        listFairbChange = fairbChange;
        listFairbChangeHsb = fairbChangeHsb;
    }

    /** Keeps the tabs that hold more than one image at a time, and their sence positions. */
    public static void setInitSencePos(List<Integer> tabSenceMoreThanOne,
            List<Integer> tabSenceSenceMoreThanOne) {
        listTabSenceMoreThanOne = tabSenceMoreThanOne;
        listTabSenceSenceMoreThanOne = tabSenceSenceMoreThanOne;
    }

    /** Tabs whose parts are added beside the earlier ones instead of replacing them. */
    protected List<Integer> moreImageTabs() {
        return listTabSenceMoreThanOne;
    }

    /** Sence positions recoloured from the colour item's image (colorFile). */
    protected List<Integer> colourImageSences() {
        return sencePosAndColoursImage;
    }

    /** Sence positions drawn after all others. */
    protected List<Integer> lastSences() {
        // Null means no position is drawn last.
        return null;
    }

    /** Draws what lies under the parts; the face has nothing there. */
    protected void drawUnderParts(Canvas canvas) {
    }

    public void setShowView(ImageView view) {
        this.showView = view;
        draw();
    }

    public void setClothesTab(int tab) {
        this.clothesTab = tab;
    }

    public void setBodysTab(int tab) {
        this.bodysTab = tab;
    }

    public boolean isMoreImageTab(int tab) {
        List<Integer> tabs = moreImageTabs();
        return tabs != null && tabs.contains(tab);
    }

    /**
     * Places an image at a sence position. On a single-image tab it replaces the part at that
     * position, keeping its chosen colours and offset; on a multi-image tab it is added beside.
     */
    public void addSenceDraw(String fileName, List<Integer> colors, int sencePos, int tabPos, long time) {
        Part part = null;
        // On a single-image tab the part already at this position is reused, so its colorTo,
        // colorFile and offset carry over to the new image. On a multi-image tab a new part is
        // always made.
        if (!isMoreImageTab(tabPos)) {
            for (Part p : parts) {
                if (p.sencePos == sencePos) {
                    part = p;
                    break;
                }
            }
        }
        if (part == null) {
            part = new Part();
            part.sencePos = sencePos;
            // Appended, so among parts on the same layer it is drawn last.
            parts.add(part);
        }
        part.tabPos = tabPos;
        part.filename = fileName;
        part.colorFrom = colors;
        part.time = time;
        // Loading the new source and recolouring it applies any kept colours to the new image.
        part.source = loadImage(fileName);
        recolour(part);
        // The part placed last becomes the drag target.
        selectedSencePos = sencePos;
        draw();
    }

    /** Removes every part at the sence position that was placed from the tab. */
    public void deleteSence(int sencePos, int tabPos) {
        // Walks backwards so that a removal does not shift the next element out of the loop.
        for (int i = parts.size() - 1; i >= 0; i--) {
            Part p = parts.get(i);
            if (p.sencePos == sencePos && p.tabPos == tabPos) {
                parts.remove(i);
            }
        }
        draw();
    }

    /** Removes every part. */
    public void clear() {
        parts.clear();
        draw();
    }

    /**
     * The sence positions on the tab whose parts were not placed at the given time, one entry per
     * part: what an item placed at that time leaves over from the tab's earlier item.
     */
    public ArrayList<Integer> getSence(int tips, int tab, long time) {
        ArrayList<Integer> sences = new ArrayList<>();
        for (Part p : parts) {
            if (p.tabPos == tab && p.time != time) {
                sences.add(p.sencePos);
            }
        }
        return sences;
    }

    /** The sence position of every part of the tip on the tab, one entry per part. */
    public ArrayList<Integer> getSence(int tips, int tab) {
        ArrayList<Integer> sences = new ArrayList<>();
        for (Part p : parts) {
            if (p.tabPos == tab && p.sencePos == tips) {
                sences.add(p.sencePos);
            }
        }
        return sences;
    }

    /** True when a part lies at one of the sence positions. */
    public boolean containsSences(List<Integer> sences) {
        if (sences == null) {
            return false;
        }
        for (Part p : parts) {
            if (sences.contains(p.sencePos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The time stamp of the part a colour item recolours on a multi-image tab: the latest part at
     * one of the sence positions, or -1 when there is none.
     */
    public long getColorsImageTime(List<Integer> sences, int tabPos) {
        if (sences != null) {
            // Walking from the end finds the part added last.
            for (int i = parts.size() - 1; i >= 0; i--) {
                if (sences.contains(parts.get(i).sencePos)) {
                    return parts.get(i).time;
                }
            }
        }
        return -1L;
    }

    /**
     * Gives every part at the sence positions the chosen colours: each source colour colorFrom[i]
     * becomes colorTo[i] (or colorTos[k][i] for the k-th sence position), or, at the positions
     * recoloured from an image, the colorFile image's pixel. Null colours restore the part.
     */
    public void setColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile,
            List<Integer> sences, int sencePos, int tabPos) {
        applyColors(colorTo, colorTos, colorFile, sences, false, 0L);
    }

    /** Like setColors, for the one copy placed at the given time. */
    public void setColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile,
            List<Integer> sences, int sencePos, int tabPos, long time) {
        applyColors(colorTo, colorTos, colorFile, sences, true, time);
    }

    private void applyColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile,
            List<Integer> sences, boolean atTime, long time) {
        if (sences == null) {
            return;
        }
        for (Part p : parts) {
            // k picks the matching colorTos entry: with sences [3, 7], a part at position 7 takes
            // colorTos.get(1).
            int k = sences.indexOf(p.sencePos);
            if (k < 0 || (atTime && p.time != time)) {
                continue;
            }
            List<Integer> colors = colorTo;
            // Falls back to colorTo when colorTos is null, too short or holds null at k.
            if (colorTos != null && k < colorTos.size() && colorTos.get(k) != null) {
                colors = colorTos.get(k);
            }
            p.colorTo = colors;
            p.colorFile = colorFile;
            recolour(p);
        }
        draw();
    }

    /** Writes each part's drag offset into the record of that part. */
    public void getMoveInfo(ArrayList<SenceRecord> records) {
        for (SenceRecord record : records) {
            Part p = findPart(record.sencePos, record.time);
            if (p != null) {
                record.moveX = p.moveX;
                record.moveY = p.moveY;
            }
        }
    }

    /** Gives each part the drag offset its record holds, then redraws. */
    public void setMoveInfo(ArrayList<SenceRecord> records) {
        for (SenceRecord record : records) {
            Part p = findPart(record.sencePos, record.time);
            if (p != null) {
                p.moveX = record.moveX;
                p.moveY = record.moveY;
            }
        }
        draw();
    }

    /**
     * Drags the part at the selected sence position (the latest one on a multi-image tab) by dx, dy
     * picture pixels, then redraws. False when no part lies there.
     */
    public boolean moveSelected(float dx, float dy) {
        // Walking from the end moves the copy added last on a multi-image tab.
        for (int i = parts.size() - 1; i >= 0; i--) {
            Part p = parts.get(i);
            if (p.sencePos == selectedSencePos) {
                p.moveX += dx;
                p.moveY += dy;
                draw();
                return true;
            }
        }
        return false;
    }

    /** The finished picture. */
    public Bitmap getBitmap() {
        // The picture is drawn lazily on first request.
        if (bitmap == null) {
            draw();
        }
        return bitmap;
    }

    /** Draws every part in layer order into the picture and shows it. */
    public void draw() {
        if (bitmap == null) {
            // Made once and reused; it is erased on every draw so that removed parts vanish.
            bitmap = Bitmap.createBitmap(WANT_W, WANT_H, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        drawUnderParts(canvas);
        for (Part p : drawOrder()) {
            if (p.shown != null) {
                // A null source rect scales the whole part image into a picture-sized rect shifted
                // by the offset: moveX 10 gives 10..490, so the picture keeps only part of it.
                canvas.drawBitmap(p.shown, null,
                        new RectF(p.moveX, p.moveY, p.moveX + WANT_W, p.moveY + WANT_H), paint);
            }
        }
        if (showView != null) {
            showView.setImageBitmap(bitmap);
            showView.invalidate();
        }
    }

    /**
     * Parts by sence position; clothes lie over the body; the positions drawn last come after
     * all others. Parts at the same place keep the order they were added in.
     */
    private List<Part> drawOrder() {
        // Highest sence position among the body parts; MIN_VALUE means no body part is placed.
        int topBody = Integer.MIN_VALUE;
        for (Part p : parts) {
            if (p.tabPos == bodysTab && bodysTab >= 0) {
                topBody = Math.max(topBody, p.sencePos);
            }
        }
        final int bodyTop = topBody;
        final List<Integer> last = lastSences();
        ArrayList<Part> ordered = new ArrayList<>(parts);
        // Collections.sort is stable, so parts that compare equal keep the order they were added
        // in.
        Collections.sort(ordered, new Comparator<Part>() {
            @Override
            public int compare(Part a, Part b) {
                boolean lastA = last != null && last.contains(a.sencePos);
                boolean lastB = last != null && last.contains(b.sencePos);
                if (lastA != lastB) {
                    // Parts at a last position compare greater, so they sort after all others.
                    return lastA ? 1 : -1;
                }
                return Double.compare(layer(a, bodyTop), layer(b, bodyTop));
            }
        });
        return ordered;
    }

    private double layer(Part p, int bodyTop) {
        if (p.tabPos == clothesTab && clothesTab >= 0 && bodyTop != Integer.MIN_VALUE) {
            // Clothes below the body are lifted to just above its top layer: body top 4 and
            // clothes at 2 give 4.5, between the body and a part at 5. Clothes at 6 stay at 6.
            return Math.max(p.sencePos, bodyTop + 0.5);
        }
        return p.sencePos;
    }

    /** The part a saved record stands for: same position and time, else the single part there. */
    private Part findPart(int sencePos, long time) {
        // The exact time match comes first, so copies on a multi-image tab at one position each
        // get their own offset.
        for (Part p : parts) {
            if (p.sencePos == sencePos && p.time == time) {
                return p;
            }
        }
        // On a single-image tab a replaced part keeps its place but gets a new time, so a record
        // with the older time still finds it by position.
        for (Part p : parts) {
            if (p.sencePos == sencePos && !isMoreImageTab(p.tabPos)) {
                return p;
            }
        }
        return null;
    }

    /** Makes the shown image of a part from its source and its chosen colours. */
    private void recolour(Part p) {
        // The part shows its source unless a recolouring below completes.
        p.shown = p.source;
        if (p.source == null || p.colorFrom == null || p.colorFrom.isEmpty()) {
            return;
        }
        int[] texture = null;
        List<Integer> imageSences = colourImageSences();
        if (p.colorFile != null && imageSences != null && imageSences.contains(p.sencePos)) {
            Bitmap file = loadImage(p.colorFile);
            if (file != null) {
                // Scaled to the source size so that texture[i] is the pixel at the same place as
                // pixels[i].
                Bitmap scaled = Bitmap.createScaledBitmap(file, p.source.getWidth(), p.source.getHeight(), true);
                texture = new int[scaled.getWidth() * scaled.getHeight()];
                scaled.getPixels(texture, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            }
        }
        // Neither an image nor target colours: the part shows its source.
        if (texture == null && p.colorTo == null) {
            return;
        }
        int w = p.source.getWidth();
        int h = p.source.getHeight();
        int[] pixels = new int[w * h];
        p.source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Fully transparent pixels are never recoloured.
            if (Color.alpha(c) == 0) {
                continue;
            }
            for (int k = 0; k < p.colorFrom.size(); k++) {
                Integer from = p.colorFrom.get(k);
                // Only RGB is compared; alpha is ignored. The first matching colorFrom entry
                // decides, even when it gives no target colour.
                if (from == null || (from & 0xFFFFFF) != (c & 0xFFFFFF)) {
                    continue;
                }
                Integer to = null;
                if (texture != null) {
                    to = texture[i];
                } else if (k < p.colorTo.size()) {
                    to = p.colorTo.get(k);
                }
                if (to != null) {
                    // Keeps the source pixel's alpha and takes the target's RGB: c 0x80FF0000 with
                    // to 0xFF00FF00 gives 0x8000FF00.
                    pixels[i] = (c & 0xFF000000) | (to & 0xFFFFFF);
                }
                break;
            }
        }
        // A new bitmap is made and source is left untouched, so every recolouring starts again
        // from the loaded image.
        p.shown = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Loads an image from a file path (starting with "/") or from the assets; null if missing. */
    protected Bitmap loadImage(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        // A path starting with "/" is read from the file system; any other path is read from the
        // assets.
        if (path.startsWith("/")) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot load " + path, e);
            return null;
        }
    }
}
