/*
 * Stores one click record for LitePal, which maps each private field to a column; callers set the
 * fields and save the row through the inherited LitePalSupport methods.
 */
package com.lorvotor.avatar.oppa.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Click record of a loaded ad (LitePal row): clicks, leaves of the app, load time and flags.
 */
public class AdsRecordClicked extends LitePalSupport {

    private int mAdClickedNum;
    private int mAdLeftNum;
    private int mAdLoadFlag;
    private long mAdLoadTime;
    private int mAdtype;
    private int mAdInvalidFlag;

    /**
     * Only the click and leave counts have getters, so these two are the fields a caller can read
     * from a loaded row and then update.
     */
    public int getmAdClickedNum() {
        return mAdClickedNum;
    }

    public void setmAdClickedNum(int mAdClickedNum) {
        this.mAdClickedNum = mAdClickedNum;
    }

    public int getmAdLeftNum() {
        return mAdLeftNum;
    }

    public void setmAdLeftNum(int mAdLeftNum) {
        this.mAdLeftNum = mAdLeftNum;
    }

    public void setmAdLoadFlag(int mAdLoadFlag) {
        this.mAdLoadFlag = mAdLoadFlag;
    }

    public void setmAdLoadTime(long mAdLoadTime) {
        this.mAdLoadTime = mAdLoadTime;
    }

    public void setmAdtype(int mAdtype) {
        this.mAdtype = mAdtype;
    }

    public void setmAdInvalidFlag(int mAdInvalidFlag) {
        this.mAdInvalidFlag = mAdInvalidFlag;
    }
}
