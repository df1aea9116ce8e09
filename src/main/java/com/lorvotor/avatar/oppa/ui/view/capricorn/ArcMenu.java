package com.lorvotor.avatar.oppa.ui.view.capricorn;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvotor.avatar.oppa.R;

import java.util.ArrayList;

/**
 * Arc menu of the picture editor: a round main button in the middle of the view that fans its
 * items out along an arc when tapped and gathers them back under itself on the next tap.
 *
 * <p>Angles are those of the capricorn menu for a button at the bottom-left corner (270 = up,
 * 360 = right), turned by 180 degrees because this menu sits at the top-right corner of the
 * canvas: 270 opens straight down, 360 straight left, so the items fan into the canvas.
 */
public class ArcMenu extends FrameLayout {

    private static final long DURATION = 300L;
    /** Gap between two neighbouring items on the arc, in dp. */
    private static final int ITEM_GAP_DP = 5;

    private final ImageView mainButton;
    private final ArrayList<View> items = new ArrayList<View>();
    private View.OnClickListener onClick;
    /**
     * MAX_VALUE until setMove is called, which leaves the radius unlimited.
     */
    private int moveWidth = Integer.MAX_VALUE;
    private int moveHeight = Integer.MAX_VALUE;
    private int fromDegrees = 270;
    private int toDegrees = 360;
    private int childSize;
    private int gravityDegree = 45;
    private boolean expanded = false;

    public ArcMenu(Context context) {
        super(context);
        // Sizes are given in dp and converted with the screen density.
        childSize = dpToPx(48);
        mainButton = new ImageView(context);
        mainButton.setImageResource(R.drawable.arc_main_button);
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, so the menu has already started opening or closing when the
                // listener runs.
                toggle();
                if (onClick != null) {
                    onClick.onClick(v);
                }
            }
        });
        addView(mainButton, new LayoutParams(childSize, childSize, Gravity.CENTER));
    }

    /**
     * Sets the size in pixels of the area the menu covers (the menu view's own size, with the main
     * button in its middle); the arc is kept small enough that the items stay inside it.
     */
    public void setMove(int width, int height) {
        moveWidth = width;
        moveHeight = height;
    }

    /**
     * Adds an item: it waits hidden under the main button while the menu is closed. Tapping it
     * closes the menu and passes the tap to the listener.
     */
    public void addItem(View item, final View.OnClickListener listener) {
        // INVISIBLE keeps the item laid out; alpha 0 makes the first opening fade in from
        // transparent.
        item.setVisibility(View.INVISIBLE);
        item.setAlpha(0f);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an open menu is closed; toggling a closed one would open it.
                if (expanded) {
                    toggle();
                }
                listener.onClick(v);
            }
        });
        items.add(item);
        // Items go below the main button, which stays the top child.
        addView(item, getChildCount() - 1, new LayoutParams(childSize, childSize, Gravity.CENTER));
    }

    /**
     * Sets the arc, from the first item's angle to the last one's (items are spread evenly between
     * them), and the size in dp of the items and of the main button.
     */
    public void setDegrees(int fromDegrees, int toDegrees, int childSizeDp) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        childSize = dpToPx(childSizeDp);
        // Resizes every child, the main button included.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.width = childSize;
            params.height = childSize;
            child.setLayoutParams(params);
        }
    }

    /** Sets the angle the main button turns by when the menu opens (it turns back on closing). */
    public void setGravityDegree(int degree) {
        gravityDegree = degree;
    }

    /** Sets the listener told of each tap on the main button, after the menu has opened or closed. */
    public void setOnClick(View.OnClickListener listener) {
        onClick = listener;
    }

    /** Opens the closed menu or closes the open one, animating the items along their rays. */
    private void toggle() {
        expanded = !expanded;
        int count = items.size();
        // Items are spread evenly, and a single item sits at fromDegrees. With 270..360 and 4
        // items the step is 30, giving 270, 300, 330 and 360.
        float perDegrees = count > 1 ? (toDegrees - fromDegrees) / (float) (count - 1) : 0f;
        float radius = radius();
        for (int i = 0; i < count; i++) {
            final View item = items.get(i);
            if (expanded) {
                double angle = Math.toRadians(fromDegrees + perDegrees * i);
                item.setVisibility(View.VISIBLE);
                item.animate()
                        .translationX((float) (-radius * Math.cos(angle)))
                        .translationY((float) (-radius * Math.sin(angle)))
                        .alpha(1f)
                        .setDuration(DURATION)
                        .withEndAction(null);
            } else {
                item.animate()
                        .translationX(0f)
                        .translationY(0f)
                        .alpha(0f)
                        .setDuration(DURATION)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // A menu opened again while closing keeps its items.
                                if (!expanded) {
                                    item.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
            }
        }
        // The button turns to gravityDegree when open and back to 0 when closed.
        mainButton.animate().rotation(expanded ? gravityDegree : 0f).setDuration(DURATION);
    }

    /**
     * Distance from the main button to the items' centres: far enough that neighbours on the arc
     * and the main button do not overlap, and near enough that the items stay in the move area.
     */
    private float radius() {
        int count = items.size();
        float step = childSize + dpToPx(ITEM_GAP_DP);
        float radius = step;
        if (count > 1) {
            // Half the angle between neighbours. Centres on the arc lie 2r·sin(half) apart, so r =
            // step / (2 sin(half)) puts them one step apart. For 4 items over 90 degrees, half is
            // 15 and r is about 1.93 steps. The max with step keeps items off the main button.
            double halfDegrees = Math.abs(toDegrees - fromDegrees) / (2.0 * (count - 1));
            radius = Math.max(step, (float) (step / 2 / Math.sin(Math.toRadians(halfDegrees))));
        }
        // Half the shorter side minus half an item keeps each item inside the area: 300 by 400 px
        // with 144 px items gives 150 - 72 = 78.
        float limit = Math.min(moveWidth, moveHeight) / 2f - childSize / 2f;
        return Math.min(radius, limit);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
