package com.lorvotor.avatar.oppa.gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a tab page: an image item (type 1) or a colour item (type 2), with the sub-nodes
 * that are placed or recoloured together with it.
 */
public class DataNode implements Serializable {

    /**
     * The UID is fixed, so stored nodes stay readable after the class changes only while field
     * names and types stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** Marks the first entry of the picture editor's faces tab, which opens the face editor. */
    public boolean isPs;

    private String icon;
    private String log;
    private String nextUrl;
    private int tips;
    private int type;
    private boolean edit;
    private boolean delete;
    private boolean lock;
    /**
     * colorNode and dataNode may be null. The getters below tolerate a null dataNode but pass a
     * null colorNode on as it is.
     */
    private ArrayList<Integer> colorNode;
    private ArrayList<DataNode> dataNode;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /** True when a second press on this node removes it from the face again. */
    public boolean getDeleteAdd() {
        return delete;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public List<Integer> getColorNode() {
        return colorNode;
    }

    public void setColorNode(ArrayList<Integer> colorNode) {
        this.colorNode = colorNode;
    }

    public ArrayList<DataNode> getDataNode() {
        return dataNode;
    }

    public void setDataNode(ArrayList<DataNode> dataNode) {
        this.dataNode = dataNode;
    }

    /** The sences this node acts on: its own tips first, then the tips of its sub-nodes. */
    public List<Integer> getSenceNode() {
        // Example: tips 3 with sub-nodes of tips 5 and 7 gives [3, 5, 7].
        // RecycleAdapter.markSelected compares this list, order included, with a record's sences.
        List<Integer> sences = new ArrayList<>();
        sences.add(tips);
        if (dataNode != null) {
            for (DataNode node : dataNode) {
                sences.add(node.getTips());
            }
        }
        return sences;
    }

    /** The colours of the sences in {@link #getSenceNode()}, in the same order. */
    public List<List<Integer>> getColorNodes() {
        List<List<Integer>> colors = new ArrayList<>();
        // A null colorNode is added too, so index i here always pairs with index i of
        // getSenceNode().
        colors.add(colorNode);
        if (dataNode != null) {
            for (DataNode node : dataNode) {
                colors.add(node.getColorNode());
            }
        }
        return colors;
    }
}
