/*
 * Carries one layer's data in public fields filled by the constructor and setters. The colour
 * fields and the move offset keep their defaults (null and 0) until something sets them. clone
 * copies every list, so a snapshot taken from the live scene keeps its values. The picture
 * editor's undo clones each record this way before the scene is cleared and rebuilt.
 */
package app.avatar.face.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One placed layer of a face: the image at a sence position, its colours and its move offset.
 */
public class SenceRecord implements Serializable, Cloneable {

    /**
     * Fixed at 1 so that serialized records keep matching this class across builds that leave its
     * fields compatible.
     */
    private static final long serialVersionUID = 1L;

    public int sencePos;
    public List<Integer> colorFrom;
    public int tabPos;
    public String Filename;
    public long time;
    public List<Integer> colorTo;
    public List<List<Integer>> colorTos;
    public List<Integer> sences;
    public String colorFile;
    public float moveX;
    public float moveY;

    /**
     * The given colorFrom list is kept as it is, not copied. colorTo, colorTos, sences and
     * colorFile stay null, and moveX and moveY stay 0.
     */
    public SenceRecord(int sencePos, List<Integer> colorFrom, int tabPos, String Filename, long time) {
        this.sencePos = sencePos;
        this.colorFrom = colorFrom;
        this.tabPos = tabPos;
        this.Filename = Filename;
        this.time = time;
    }

    public int getSencePos() {
        return sencePos;
    }

    public List<Integer> getColorTo() {
        return colorTo;
    }

    public void setColorTo(List<Integer> colorTo) {
        this.colorTo = colorTo;
    }

    public void setColorTos(List<List<Integer>> colorTos) {
        this.colorTos = colorTos;
    }

    public void setSences(List<Integer> sences) {
        this.sences = sences;
    }

    public void setColorFile(String colorFile) {
        this.colorFile = colorFile;
    }

    public void setFilename(String filename) {
        this.Filename = filename;
    }

    public void setColorFrom(List<Integer> colorFrom) {
        this.colorFrom = colorFrom;
    }

    /** A copy whose lists are copies too, so later changes to this record leave it alone. */
    @Override
    public SenceRecord clone() {
        SenceRecord copy;
        try {
            // Object.clone copies every field shallowly. The ints, floats, long and Strings need
            // nothing more, but the lists would still be shared until they are replaced below.
            copy = (SenceRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
        copy.colorFrom = copyOf(colorFrom);
        copy.colorTo = copyOf(colorTo);
        copy.sences = copyOf(sences);
        // colorTos is copied two levels deep: the outer list and each inner list. An inner null
        // stays null.
        if (colorTos != null) {
            copy.colorTos = new ArrayList<>();
            for (List<Integer> colors : colorTos) {
                copy.colorTos.add(copyOf(colors));
            }
        }
        return copy;
    }

    private static List<Integer> copyOf(List<Integer> list) {
        // A null list stays null, so the copy keeps which fields were never set.
        return list == null ? null : new ArrayList<>(list);
    }
}
