package com.lorvotor.avatar.oppa.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.avatar.face.core.callback.AdActionCallback;
import app.avatar.face.core.callback.AdCloseListener;
import app.avatar.face.core.model.ImageInfo;
import app.avatar.face.core.util.AdsConfig;
import app.avatar.face.core.util.AppInfo;
import app.avatar.face.core.util.PrefsUtil;
import app.common.helper.stats.tracking.log.EventLogger;
import shared.app.core.lib.permission.PermissionHelper;

import com.lorvotor.avatar.oppa.app.BaseApplication;
import com.lorvotor.avatar.oppa.bean.AdsDataSupport;
import com.lorvotor.avatar.oppa.bean.AdsRecordClicked;
import com.lorvotor.avatar.oppa.gson.ConfigImageFromData;
import com.lorvotor.avatar.oppa.gson.ConfigTabFromData;

/**
 * Base of every screen: shared prefs and timing fields, event logging, the ad stand-in (no ad ever
 * loads), loading of the config image cache and launching of activities.
 */
public class BaseActivity extends FragmentActivity {

    /** Ad types as the activities pass them: 1 interstitial, 2 banner, 3 rewarded video. */
    private static final int AD_TYPE_INTERSTITIAL = 1;
    private static final int AD_TYPE_BANNER = 2;
    private static final int AD_TYPE_REWARDED = 3;

    /** The default preferences (bgIsSong, Coins, preClickTime, CoinsC). */
    public SharedPreferences prefs;
    public Context appContext;
    public long createTime;
    public String logTag;
    public String activityName;
    /** When the app was installed (ms), 0 when unknown. */
    public long firstInstalledTime;
    public boolean adsEnabledBanner;
    public boolean adsEnabledInterstitial;
    /** Told when a full-screen ad opens and closes. */
    public AdActionCallback toolbarSwitchListener;
    /** Name of the operation that showed the current ad (e.g. "m1ShowRewAd"). */
    public String adOpName;
    public AdsDataSupport interstitialAdsData;
    public AdsRecordClicked rewardedAdsRecordClicked;

    public long clickedTime;
    public long adCloseTime;
    public long adLoadTime;
    public long shownTime;
    public long lastAdClickTime;
    public long adPrevClickedTime;
    public long rewardedFirstClickedTime;
    public int rewardedClickedNum;
    /** Milliseconds between the clicks on the current rewarded ad, e.g. "3000,500,". */
    public String rewardedClickedIntervals = "";

    public long rewardedLoadedAt;
    public long rewardedStartedAt;
    public long rewardedCompletedAt;
    public long rewardedLeftAt;
    public long rewardedClosedAt;
    public long rewardedOpenedAt;
    public long rewardedRewardedAt;
    public long rewardTime;
    public long rewardedCompletedTimeStamp;
    public long rewardedShowTime;

    /** Load time of a loaded, not yet shown interstitial; 0 when none (the stand-in never loads one). */
    private long interstitialLoadedAt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Every screen opens this same file, so Coins and CoinsC are shared by all screens.
        prefs = getSharedPreferences((String) null, MODE_PRIVATE);
        createTime = System.currentTimeMillis();
        // Log tag and screen name are the same string.
        logTag = activityName = getLocalClassName();
        try {
            // Looks up this app's own package; 0 is kept if the lookup fails.
            firstInstalledTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            firstInstalledTime = 0L;
        }
    }

    /** Forwards permission answers to PermissionHelper. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first so fragments get the result; PermissionHelper receives every request
        // code.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Loads the app-wide data every screen relies on: the config image cache. */
    public void initGlobalInfo() {
        loadConfig();
    }

    /** Sets up the views every screen shares: the banner, unless ads are removed. */
    public void initCommonViews() {
        // Both conditions must hold: ads are not removed and the banner switch is on.
        if (shouldShowBannerAd() && AppInfo.bannerAdsEnabled) {
            loadBannerAd(this);
        }
    }

    /**
     * Saves the ad records of this screen still open (an ad shown but not closed). Its one caller,
     * Home, shows no ad that keeps a record, so there is none to save.
     */
    public void resendPendingAdRecords() {
    }

    /** Finds a view; when bindClick is set and this activity handles clicks, it becomes its listener. */
    public View findAndBindView(int id, boolean bindClick) {
        View view = findViewById(id);
        // The id must be in the current layout when this binds, or setOnClickListener throws on
        // null.
        if (bindClick && this instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) this);
        }
        return view;
    }

    /** Logs a user operation of this screen (e.g. "gotoActmeng1", "onDestroy"). */
    public void reportOpEvent(int adType, String op, String detail) {
        Log.i(logTag, "op " + op + " type=" + adType + " " + detail);
        EventLogger.log(this, activityName, op);
    }

    /** Logs a named event (the bundle may be null). */
    public void logBundleEvent(int adType, String name, Bundle bundle) {
        Log.i(logTag, "event " + name + " type=" + adType);
        EventLogger.log(this, activityName, name);
    }

    /** Logs the record of one shown ad (keys ADS_TYPE, OP_ACT, OP_NAME, ADS_*_TIME). */
    public void reportAdEvent(HashMap<String, String> record, int adType) {
        Log.i(logTag, "ad type=" + adType + " " + record);
        // record should hold ADS_TYPE; without it the event logs "ad null".
        EventLogger.log(this, activityName, "ad " + record.get("ADS_TYPE"));
    }

    /** Asks for a banner; the ad stand-in has none, so the request fails. */
    public void loadBannerAd(Activity activity) {
        logBundleEvent(AD_TYPE_BANNER, "banner_failed_to_load", null);
        Log.i(logTag, "no banner ad for " + activity.getLocalClassName());
    }

    /** Asks for an interstitial; the ad stand-in has none, so none is loaded. */
    public void loadInterstitialAd(Activity activity) {
        // Drops any interstitial loaded earlier.
        interstitialLoadedAt = 0L;
        logBundleEvent(AD_TYPE_INTERSTITIAL, "interstitial_failed_to_load", null);
        Log.i(logTag, "no interstitial ad for " + activity.getLocalClassName());
    }

    /**
     * Shows the loaded interstitial (telling toolbarSwitchListener when it opens and closes) and
     * then calls listener.onAdClosed(); with no interstitial loaded it calls onAdClosed() at once.
     * tag, mode, ratio1 and ratio2 are the caller's ad options (null, 0, 1.3-1.8); their meaning is
     * not known and the stand-in, which never has an ad, does not use them.
     */
    public void showInterstitialAd(Activity activity, Object tag, int mode, double ratio1, double ratio2,
                                   AdCloseListener listener) {
        // Resetting the load time first means one loaded interstitial is shown only once.
        if (interstitialLoadedAt > 0L) {
            interstitialLoadedAt = 0L;
            AppInfo.showInterstitialNum++;
            AppInfo.lastInterstitialTime = System.currentTimeMillis();
            logBundleEvent(AD_TYPE_INTERSTITIAL, "interstitial_opened", null);
            if (toolbarSwitchListener != null) {
                toolbarSwitchListener.onAdOpen();
            }
            // The stand-in has no ad content to display, so the ad closes as soon as it opens.
            logBundleEvent(AD_TYPE_INTERSTITIAL, "interstitial_closed", null);
            if (toolbarSwitchListener != null) {
                toolbarSwitchListener.onAdClose();
            }
        }
        // Runs in every case, so the caller's next step never waits for an ad.
        listener.onAdClosed();
    }

    /** Ads (banner and rewarded video) may be shown unless they were removed. */
    public boolean shouldShowBannerAd() {
        return !BaseApplication.adsRemoved;
    }

    /**
     * Checks whether an ad of adType (1 interstitial, 3 rewarded) is loaded but was never shown and,
     * if so, records that load as an AdsRecordClicked row.
     */
    public void checkAndRecordAdLoad(int adType) {
        long loadTime;
        if (adType == AD_TYPE_REWARDED) {
            // A rewarded ad is recorded only while it was never opened; once rewardedOpenedAt is
            // set, nothing is recorded.
            loadTime = rewardedOpenedAt == 0L ? rewardedLoadedAt : 0L;
        } else {
            // Every type other than 3 is handled as an interstitial.
            loadTime = interstitialLoadedAt;
        }
        // A load time of 0 means nothing is loaded, so no row is saved.
        if (loadTime <= 0L) {
            return;
        }
        AdsRecordClicked record = new AdsRecordClicked();
        record.setmAdtype(adType);
        // Load flag 1 with no clicks, no leaves and no invalid flag marks a load that was never
        // shown.
        record.setmAdLoadFlag(1);
        record.setmAdLoadTime(loadTime);
        record.setmAdClickedNum(0);
        record.setmAdLeftNum(0);
        record.setmAdInvalidFlag(0);
        // A LitePal save, which needs the initialisation done in BaseApplication.onCreate.
        record.save();
        Log.i(logTag, "ad type=" + adType + " loaded at " + loadTime + " and not shown");
    }

    /**
     * Fills AdsConfig.imageCache with an ImageInfo for every asset image that
     * xml/config1.json, xml/config2.json and the tabs' item files name.
     */
    public void loadConfig() {
        // LinkedHashSet keeps each path once (shared icons, null) in first-seen order.
        Set<String> paths = new LinkedHashSet<>();
        for (String config : new String[]{"xml/config1.json", "xml/config2.json"}) {
            ConfigTabFromData.ItemsBean items;
            try {
                items = ConfigTabFromData.objectFromData(AdsConfig.readContent(this, config)).getItems();
            } catch (Exception e) {
                Log.w(logTag, "cannot read " + config, e);
                continue;
            }
            List<ConfigTabFromData.ItemsBean.DefBean> defs = items.getDef();
            if (defs != null) {
                for (ConfigTabFromData.ItemsBean.DefBean def : defs) {
                    paths.add(def.getIcon());
                    paths.add(def.getIconb());
                    if (def.getItem() != null) {
                        for (ConfigTabFromData.ItemsBean.DefBean.ItemBean part : def.getItem()) {
                            paths.add(part.getIcon());
                            paths.add(part.getIconb());
                        }
                    }
                }
            }
            List<ConfigTabFromData.ItemsBean.ItemBeanX> tabs = items.getItem();
            if (tabs != null) {
                for (ConfigTabFromData.ItemsBean.ItemBeanX tab : tabs) {
                    paths.add(tab.getLog());
                    paths.add(tab.getIcon());
                    // Both style files are scanned, so the cache covers either toggle style.
                    addItemFileImages(tab.getNexturl(), paths);
                    addItemFileImages(tab.getNextBurl(), paths);
                }
            }
        }
        for (String path : paths) {
            ImageInfo info = readImageInfo(path);
            if (info != null) {
                // Entries are only added or replaced; a repeated call re-reads every image and
                // overwrites the same keys.
                AdsConfig.imageCache.put(path, info);
            }
        }
        Log.i(logTag, "image cache: " + AdsConfig.imageCache.size() + " images");
    }

    /** Counts the coins spent: one more in "CoinsC" of the default prefs. */
    public void incrementCoinsC() {
        // The count starts from 0 when the key is absent.
        prefs.edit().putInt("CoinsC", prefs.getInt("CoinsC", 0) + 1).apply();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static void launchActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void launchActivityForResult(Activity activity, Class<?> target, int requestCode) {
        // The result comes back to activity.onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    /** Adds the image paths named by a tab's item file (item logs and icons, part icons). */
    private void addItemFileImages(String itemFile, Set<String> paths) {
        // A tab with an empty nexturl or nextBurl adds nothing.
        if (TextUtils.isEmpty(itemFile)) {
            return;
        }
        List<ConfigImageFromData.ItemsBean> items;
        try {
            items = ConfigImageFromData.objectFromData(AdsConfig.readContent(this, itemFile)).getItems();
        } catch (Exception e) {
            Log.w(logTag, "cannot read " + itemFile, e);
            return;
        }
        for (ConfigImageFromData.ItemsBean item : items) {
            paths.add(item.getLog());
            paths.add(item.getIcon());
            if (item.getItem() != null) {
                for (ConfigImageFromData.ItemsBean.ItemBean part : item.getItem()) {
                    paths.add(part.getIcon());
                }
            }
        }
    }

    /** The info of an asset image, or null when the path names no asset image. */
    private ImageInfo readImageInfo(String path) {
        // Null and empty paths, added when a config entry has no icon, get no entry.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, to check that the asset is an image without loading its pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        // An asset that is not an image gets a size of -1 and is left out.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageInfo(path);
    }

    /**
     * Click listener of Home's invalid-ad-click notice (AdDialog, which closes itself): the user has
     * seen the notice, so the recorded invalid-click status is cleared.
     */
    public class InvalidAdClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // -1 marks the notice as seen; PrefsUtil writes it to the ANDROID_UTIL_CODE prefs.
            PrefsUtil.putInt(appContext, "adsInvaildClickedStatus", -1);
            reportOpEvent(0, "invalidAdNoticeSeen", "" + System.currentTimeMillis());
        }
    }
}
