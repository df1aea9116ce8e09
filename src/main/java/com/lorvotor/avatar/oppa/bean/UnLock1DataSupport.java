package com.lorvotor.avatar.oppa.bean;

import org.litepal.crud.LitePalSupport;

/**
 * An item unlocked in the face editor (LitePal row): its image name and when it was unlocked.
 */
public class UnLock1DataSupport extends LitePalSupport {

    /**
     * name is the image the row unlocks. unLockTime is written but has no getter here.
     */
    private String name;
    private long unLockTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnLockTime(long unLockTime) {
        this.unLockTime = unLockTime;
    }
}
