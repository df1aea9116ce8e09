package app.avatar.face.core.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Maps the editors' 480x800 design space to the screen. Rects are int[]{width, height, left, top}
 * in design units.
 */
public class ScreenScaler {

    private static final int DESIGN_WIDTH = 480;
    private static final int DESIGN_HEIGHT = 800;

    /** The window's size in pixels. */
    public int screenWidth;
    public int screenHeight;

    public ScreenScaler(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Uniform scale: the smaller of the width and height ratios, so a scaled rect keeps its shape. */
    public int scale(int value) {
        // long arithmetic keeps value * screenWidth from overflowing. On 1080x1920, 100 gives
        // min(225, 240) = 225.
        return (int) Math.min((long) value * screenWidth / DESIGN_WIDTH,
                (long) value * screenHeight / DESIGN_HEIGHT);
    }

    public int scaleX(int value) {
        // Integer division truncates: 100 on a 1080-wide screen gives 225; value * screenWidth
        // must fit in an int.
        return value * screenWidth / DESIGN_WIDTH;
    }

    public int scaleY(int value) {
        return value * screenHeight / DESIGN_HEIGHT;
    }

    /** Adds the view stretched to the screen: widths and lefts by the width ratio, heights and tops by the height ratio. */
    public void addView(View view, int[] rect, RelativeLayout parent) {
        // Each axis has its own ratio, so a rect changes shape on screens that are not 3:5.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaleX(rect[0]), scaleY(rect[1]));
        params.leftMargin = scaleX(rect[2]);
        params.topMargin = scaleY(rect[3]);
        parent.addView(view, params);
    }

    /** Adds a button with every value by the uniform scale, as the face editor places its toggle button. */
    public void addScaledButton(ImageView view, int[] rect, RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scale(rect[0]), scale(rect[1]));
        params.leftMargin = scale(rect[2]);
        params.topMargin = scale(rect[3]);
        parent.addView(view, params);
    }

    /**
     * Adds an icon of uniformly scaled size at a place on the face canvas. The canvas is
     * scaleX(480) pixels wide and as tall, so its design coordinates map by the width ratio in both
     * directions; this keeps icons near the canvas bottom on the canvas whatever the screen height.
     */
    public void addViewAligned(ImageView view, int[] rect, RelativeLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scale(rect[0]), scale(rect[1]));
        params.leftMargin = scaleX(rect[2]);
        // The top uses the width ratio as well, because the canvas is as tall as it is wide.
        params.topMargin = scaleX(rect[3]);
        parent.addView(view, params);
    }
}
