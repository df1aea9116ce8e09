/*
 * Holds one tab's config values in private fields that setters write and getters read. Until a
 * setter runs, the booleans are false, the ints are 0 and the strings are null. The class is
 * Serializable with a fixed version number, so the values travel as one object in a stream.
 */
package app.avatar.face.core.model;

import java.io.Serializable;

/**
 * One editor tab as read from a config: its icons, item file(s), flags, tips and layer index.
 */
public class TabConfig implements Serializable {

    /**
     * Kept at 1 so that stored or passed tab configs stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String icon;
    private String log;
    private String nextUrl;
    private String nextBUrl;
    /**
     * When setEdit and setDelete are never called, both flags read false.
     */
    private boolean edit;
    private boolean delete;
    /**
     * When setTips and setLayer are never called, tips and layer are 0.
     */
    private int tips;
    private int layer;

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getNextBUrl() {
        return nextBUrl;
    }

    public void setNextBUrl(String nextBUrl) {
        this.nextBUrl = nextBUrl;
    }

    public boolean getEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }
}
