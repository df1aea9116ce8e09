package app.avatar.face.core.callback;

import java.util.List;

/**
 * Receives the colours picked in the colour picker for the sences of the selected node.
 */
public interface SenceColorListener {

    /** The sence positions the picked colours apply to. */
    List<Integer> getSenceNodes();

    /** The picked colours; the second list is not used by the editors. */
    void onColorsChanged(List<Integer> colors, List<Integer> unused);
}
