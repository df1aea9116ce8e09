package app.avatar.face.core.callback;

import java.util.List;

/**
 * Receives the colours picked in the colour picker for the sences of the selected node.
 */
public interface SenceColorListener {

    /** The sence positions the picked colours apply to. */
    List<Integer> getSenceNodes();

    /** The picked colours and the sences they are for; the editors take the sences from getSenceNodes(). */
    void onColorsChanged(List<Integer> colors, List<Integer> sences);
}
