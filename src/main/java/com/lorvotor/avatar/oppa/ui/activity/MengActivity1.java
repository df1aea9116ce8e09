/*
 * Runs an avatar editor that builds a face picture from layered parts picked in tabbed lists.
 * loadTabConfig reads the tab layout and default items, and a background thread fills the per-tab
 * node lists. Each choice goes through addItem, which records a SenceRecord in currentItems and
 * hands the part to FaceChangView for drawing. Random, reset, clear and loading a saved snapshot
 * all rebuild that list the same way. ObjectCache stores snapshots: "temp" on stop, a chosen path
 * on save. Locked items are unlocked with a rewarded video or a coin and recorded through LitePal,
 * and the ad callbacks log timing and click statistics.
 */
package com.lorvotor.avatar.oppa.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.avatar.face.core.callback.AdActionCallback;
import app.avatar.face.core.callback.AdCloseListener;
import app.avatar.face.core.callback.SenceColorListener;
import app.avatar.face.core.event.FaceEvent;
import app.avatar.face.core.gesture.TabScrollListener;
import app.avatar.face.core.model.ImageInfo;
import app.avatar.face.core.model.SenceRecord;
import app.avatar.face.core.model.TabConfig;
import app.avatar.face.core.ui.dialog.ChoiceDialog;
import app.avatar.face.core.ui.dialog.ColorPickDialog;
import app.avatar.face.core.ui.dialog.ImageDialog;
import app.avatar.face.core.ui.dialog.PromptDialog;
import app.avatar.face.core.ui.dialog.UnlockDialog;
import app.avatar.face.core.ui.listener.ChoiceClickListener;
import app.avatar.face.core.ui.listener.ChoiceDismissListener;
import app.avatar.face.core.ui.listener.ColorPickDismissListener;
import app.avatar.face.core.ui.listener.ImageDismissListener;
import app.avatar.face.core.ui.listener.ImageTouchListener;
import app.avatar.face.core.ui.listener.PromptClickListener;
import app.avatar.face.core.ui.listener.PromptDismissListener;
import app.avatar.face.core.util.AdsConfig;
import app.avatar.face.core.util.AppInfo;
import app.avatar.face.core.util.DisplayUtil;
import app.avatar.face.core.util.ObjectCache;
import app.avatar.face.core.util.PrefsUtil;
import app.avatar.face.core.util.ScreenScaler;
import app.avatar.face.core.util.StorageUtil;
import app.common.helper.image.io.ImageUtil;
import app.common.helper.stats.tracking.log.EventLogger;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.app.BaseApplication;
import com.lorvotor.avatar.oppa.base.BaseActivity;
import com.lorvotor.avatar.oppa.bean.AdsDataSupport;
import com.lorvotor.avatar.oppa.bean.AdsRecordClicked;
import com.lorvotor.avatar.oppa.bean.UnLock1DataSupport;
import com.lorvotor.avatar.oppa.gson.ConfigTabFromData;
import com.lorvotor.avatar.oppa.gson.ConfigTabFromData.ItemsBean.DefBean;
import com.lorvotor.avatar.oppa.gson.ConfigTabFromData.ItemsBean.DefBean.ItemBean;
import com.lorvotor.avatar.oppa.gson.DataNode;
import com.lorvotor.avatar.oppa.ui.adapter.RecycleAdapter;
import com.lorvotor.avatar.oppa.ui.adapter.ViewPageAdapter;
import com.lorvotor.avatar.oppa.ui.fragment.ImageViewFragment;
import com.lorvotor.avatar.oppa.ui.view.FaceChangView;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * The activity is its own listener for tab clicks, pager touches, page changes, list item clicks,
 * color picks and rewarded video events, so most of its state is shared through the public fields
 * below.
 */
@SuppressLint("NewApi")
public class MengActivity1 extends BaseActivity implements View.OnTouchListener,
        View.OnClickListener, ViewPager.OnPageChangeListener, SenceColorListener,
        RecycleAdapter.OnItemClickListener, RewardedVideoAdListener  {

    /**
     * Static and filled from the config by loadTabConfig. applyRewardUnlock uses only entries of
     * exactly two strings, as a pair of prefixes that can stand in for each other. onResume hides
     * the toggle button when this list is null or empty.
     */
    public static List<List<String>> titleStyles;
    public static long lastSaveTime;

    public float touchRawX;
    public float touchRawY;
    public float touchX;
    public float touchY;

    /**
     * Set in onCreate to the storage root plus "/myFace".
     */
    public String faceDirPath;

    /**
     * Four streams of music audio. The five sound ids below come from load() in onCreate and are
     * played by the click, toggle, delete and unlock handlers. onDestroy releases the pool.
     */
    public SoundPool soundPool;
    public int clickSoundId;
    public int toggleSoundId;
    public int menuSoundId;
    public int deleteSoundId;
    public int rewardSoundId;

    /**
     * A looping player created in onCreate. onResume starts it only when bgMusicOn is set, onPause
     * and onStop pause it, and onDestroy releases it.
     */
    public MediaPlayer bgmPlayer;
    /**
     * loadSavedFile sets this to the key of the snapshot it loads, such as "temp" after a restore.
     */
    public String currentName = null;
    /**
     * Per-session usage counters. onDestroy reports all of them, both as a text string and as a
     * Bundle.
     */
    public long keyBtnCount = 0L;
    public long randomBtnCount = 0L;
    public long imageItemCount = 0L;
    public long colorItemCount = 0L;
    public long lockedItemCount = 0L;
    public long switchTabCount = 0L;
    public long deleteBtnCount = 0L;

    /**
     * Button with id 1005. Its tag is 1 when it is treated as slid down and 0 when at rest.
     * onPageSelected reads the tag and flips it as it animates the button.
     */
    public ImageView toggleButton;
    public ObjectAnimator toggleAnimator = null;

    /**
     * One icon per tab, with view id 3000 plus the tab index. onClick and onPageSelected map ids
     * back to pages through that offset.
     */
    public ImageView[] tabIcons;
    public HorizontalScrollView tabScrollView;
    public ImageView selectedTabView;
    public LinearLayout tabContainer;

    /**
     * Placeholder in the pager layout. onWindowFocusChanged copies its window bounds into
     * previewRect and then hides it.
     */
    public ImageView measureView;
    public RectF previewRect = new RectF();
    public ViewPager viewPager;

    public ImageView faceImageView;
    public ImageView animationView;
    public FaceChangView faceChangeView;
    public ArrayList<SenceRecord> currentItems = new ArrayList<>();

    /**
     * A tab icon click sets this before changing page, so onPageSelected does not also scroll the
     * tab strip. The next page selection clears it.
     */
    public Boolean skipScroll = Boolean.FALSE;
    /**
     * Read from the "bgIsSong" preference, true when it is absent.
     */
    public Boolean bgMusicOn = Boolean.FALSE;
    /**
     * Places views by a 480-unit-wide design frame with a total height of 800 units, scaled to the
     * screen.
     */
    public ScreenScaler screenScaler;
    public RelativeLayout rootLayer;
    public RelativeLayout contentLayer;

    /**
     * Default items from the config, used by resetBtn. loadTabConfig appends to it on every call,
     * so the fallback in randomBtn clears it before reloading.
     */
    public ArrayList<DefBean> defBeans = new ArrayList<DefBean>();
    public ArrayList<TabConfig> tabInfos = new ArrayList<TabConfig>();
    public ViewPageAdapter pageAdapter;
    public Boolean pendingFlag = Boolean.FALSE;
    public Boolean fromMain = Boolean.FALSE;
    /**
     * Sence position of the last item added or of the current page's fragment. getSelectedColors
     * uses it to find the colors that the picker opens with.
     */
    public int selectedSencePos = -1;
    /**
     * The tab whose icon shows the selected look. onPageSelected restores the old icon through it
     * before moving it. onTouch scrolls the strip by it.
     */
    public int currentTab = 0;
    public Random random = new Random();
    public int currentPage = 0;
    public ImageView lotteryButton;

    /**
     * Parallel to tabPositions: tabNodes.get(j) holds the nodes of the tab at index
     * tabPositions.get(j). The background thread in loadTabConfig appends to both while holding
     * the activity's lock.
     */
    public ArrayList<ArrayList<DataNode>> tabNodes = new ArrayList<ArrayList<DataNode>>();
    public ArrayList<Integer> tabPositions = new ArrayList<Integer>();
    /**
     * The item last clicked in any list. The unlock flow, the result dialog and getSenceNodes all
     * work on it.
     */
    public DataNode selectedNode = null;
    /**
     * Before every item click, onItemClick pushes a deep copy of currentItems here. randomBtn,
     * resetBtn, clearBtn and loadSavedFile empty both stacks.
     */
    public ArrayList<ArrayList<SenceRecord>> undoStack = new ArrayList<ArrayList<SenceRecord>>();
    public ArrayList<ArrayList<SenceRecord>> redoStack = new ArrayList<ArrayList<SenceRecord>>();
    /**
     * Adapter position of the last locked item clicked. unlockSelectedNode passes it on once the
     * item is unlocked.
     */
    public int lockedPos = 0;
    /**
     * Local copy of the "Coins" preference, reread before each coin unlock.
     */
    public float coins = 0.0F;

    public RewardedVideoAd rewardedVideoAd;
    /**
     * Set by onRewarded and cleared whenever a new ad is requested. onRewardedVideoAdClosed
     * applies the unlocked item only when this is true.
     */
    public Boolean rewarded = Boolean.FALSE;
    /**
     * toolbarSwitchListener swaps these panels. The second one is the R.id.main layout that holds
     * the editor content.
     */
    public LinearLayout firstPanel;
    public LinearLayout secondPanel;
    public LinearLayout thirdPanel;
    /**
     * Forwards pager drags to TabScrollListener, which scrolls the tab strip (see onTouch).
     */
    public GestureDetector tabGestureDetector;

    /**
     * When the adapter marks the page as a color page, the fragment one position earlier is used
     * instead. For example, a color page at 3 reads the current sence position of the image
     * fragment at 2. Any fragment other than ImageViewFragment leaves selectedSencePos unchanged.
     */
    public final void updateSelectedSencePos(final int position) {
        int index = position;
        if (pageAdapter.getIsColor(position)) {
            index -= 1;
        }
        Fragment fragment = pageAdapter.getItem(index);
        if (fragment instanceof ImageViewFragment) {
            selectedSencePos = ((ImageViewFragment) fragment).getCurrentSencePos();
        }
    }

    /**
     * Saves an unlock row for the node's log and clears its lock flag. Then, for each two-item
     * title style, it also unlocks the name with one prefix swapped for the other. With a pair
     * ("a/", "b/"), a log "a/x.png" also unlocks "b/x.png". String.replace swaps every occurrence,
     * not only the prefix.
     */
    public final void applyRewardUnlock() {
        unlockImage(selectedNode.getLog());
        selectedNode.setLock(false);
        if (titleStyles != null) {
            for (int i = 0; i < titleStyles.size(); i++) {
                List<String> styles = titleStyles.get(i);
                if (styles.size() == 2) {
                    if (selectedNode.getLog().startsWith(styles.get(0))) {
                        unlockImage(selectedNode.getLog().replace(styles.get(0),styles.get(1)));
                    } else if (selectedNode.getLog().startsWith(styles.get(1))) {
                        unlockImage(selectedNode.getLog().replace(styles.get(1),styles.get(0)));
                    }
                }
            }
        }
        // The page at currentPage is cast to ImageViewFragment and redrawn so the lock mark goes
        // away.
        ImageViewFragment item = (ImageViewFragment) pageAdapter.getItem(currentPage);
        item.refresh();
    }

    /**
     * Adds the node and its children, all with one shared timestamp. applyColorsAtTime and
     * FaceChangView later use that time to tell this group apart from other items at the same
     * positions. A node with a null or empty icon adds nothing, but the removal steps below still
     * run.
     */
    public void addNodeItems(DataNode dataNode, int i, int tabPos) {
        dataNode.getIcon();
        long currentTimeMillis = System.currentTimeMillis();
        if (dataNode.getIcon() != null && dataNode.getIcon().length() > 0) {
            addItem(dataNode.getIcon(), dataNode.getColorNode(), dataNode.getTips(), tabPos, currentTimeMillis);
            ArrayList<DataNode> datas = dataNode.getDataNode();
            if (datas != null && datas.size() > 0) {
                for (int k = 0; k < datas.size(); k++) {
                    DataNode datas_Node = datas.get(k);
                    addItem(datas_Node.getIcon(), datas_Node.getColorNode(),
                            datas_Node.getTips(), tabPos, currentTimeMillis);
                    datas_Node.toString();
                }
            }
        }
        // On single-image tabs, every position that getSence returns for the node's tips, tab and
        // this timestamp is removed. On multi-image tabs only a node whose log is "icon/clear.png"
        // removes anything, and it uses getSence without a time.
        List<Integer> sences = faceChangeView.getSence(dataNode.getTips(), tabPos, currentTimeMillis);
        if (!faceChangeView.isMoreImageTab(tabPos)) {
            for (int m = 0; m < sences.size(); m++) {
                removeItem(sences.get(m), tabPos);
            }
        }
        if (faceChangeView.isMoreImageTab(tabPos) && "icon/clear.png".equals(dataNode.getLog())) {
            sences = faceChangeView.getSence(dataNode.getTips(), tabPos);
            for (int m = 0; m < sences.size(); m++) {
                removeItem(sences.get(m), tabPos);
            }
        }
    }

    /**
     * For nodes that allow delete or add, a second press of the same item on a single-image tab
     * takes the node and its children off the face and clears the list selection. Every other
     * press adds the node through addNodeItems.
     */
    public final void handleNodeSelect(Boolean pressDouble, DataNode dataNode, int i, int tabPos) {
        dataNode.toString();
        if (dataNode.getDeleteAdd()) {
            if (pressDouble && !faceChangeView.isMoreImageTab(tabPos)) {
                removeItem(dataNode.getTips(), tabPos);
                ArrayList<DataNode> datas = dataNode.getDataNode();
                if (datas != null && datas.size() > 0) {
                    datas.size();
                    for (int k = 0; k < datas.size(); k++) {
                        DataNode data = datas.get(k);
                        removeItem(data.getTips(), tabPos);
                        data.getTips();
                        data.toString();
                    }
                }
                // The page at tabPos is cast to ImageViewFragment, so tabPos must be an image page
                // index here.
                RecycleAdapter adapter = ((ImageViewFragment) pageAdapter.getItem(tabPos)).getAdapter();
                adapter.setSelect(-1);
                adapter.notifyDataSetChanged();
            } else {
                dataNode.toString();
                System.out.println("data.getType()==1");
                addNodeItems(dataNode, i, tabPos);
            }
        } else {
            addNodeItems(dataNode, i, tabPos);
        }
    }

    public final void addImageFile(String path) {
        // The chosen image is copied into the face directory under a timestamped name. This way it
        // later appears as a local node in buildNodes, also when a recreated editor gets the pick
        // before onResume has built the adapter.
        String str = StorageUtil.getBgDir(this) + "/bg" + System.currentTimeMillis() + ".jpg";
        ImageUtil.copyFile(new File(str), new File(path));
        long currentTimeMillis = System.currentTimeMillis();
        // Recorded at sence position 0 on the current page. addItem only records position-0 items
        // and does not pass them to addSenceDraw.
        addItem(str, null, 0, currentPage, currentTimeMillis);
        if (pageAdapter != null) {
            // Adds the new file to the adapter's background data. The null check covers a result
            // that arrives before onResume has created the adapter.
            pageAdapter.addBgData(str);
        }
    }

    /**
     * Applies the unlocked node as a first press, so it is added to the face and not removed, then
     * plays the unlock sound.
     */
    public final void unlockSelectedNode() {
        handleNodeSelect(Boolean.FALSE, selectedNode, lockedPos, currentPage);
        soundPool.play(rewardSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * The first call (tabInfos empty) builds the tab strip and the adapter. The adapter is
     * attached later, in the delayed task, after the starting face is set. Later calls only resume
     * music and ads and refresh the lottery button.
     */
    @Override
    public void onResume() {
        getClass().toString();
        SimpleArrayMap<String, ImageInfo> cache = AdsConfig.imageCache;
        // The same empty-cache check appears in onCreate. Here the config is reloaded before the
        // tabs are read.
        if (cache == null || cache.isEmpty()) {
            loadConfig();
        }
        if (!(this.tabInfos != null && this.tabInfos.size() > 0)) {
            this.tabInfos = loadTabConfig("config1.json");
            if (titleStyles == null || titleStyles.size() < 1) {
                toggleButton.setVisibility(View.GONE);
            }
            // Tabs whose icon is "icon/s_overcoat" or "icon/s_body" are passed to faceChangeView
            // as the clothes and body tabs. Tab 0 starts with the "_p.png" variant of its image
            // and becomes the selected tab.
            this.tabIcons = new ImageView[this.tabInfos.size()];
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < this.tabInfos.size(); i++) {
                View frameLayout = inflater.inflate(R.layout.layout_tabitem, null);
                frameLayout.setBackgroundColor(StorageUtil.getColorCompat(this, R.color.tab_color));
                ImageView imageView = (ImageView) frameLayout.findViewById(R.id.item_image);
                imageView.setId(3000 + i);
                this.tabIcons[i] = imageView;
                imageView.setOnClickListener(this);
                if ("icon/s_overcoat".equals(tabInfos.get(i).getIcon())) {
                    faceChangeView.setClothesTab(i);
                } else if ("icon/s_body".equals(tabInfos.get(i).getIcon())) {
                    faceChangeView.setBodysTab(i);
                }
                String str = tabInfos.get(i).getLog();
                if (i == 0) {
                    str = tabInfos.get(0).getLog().replace(".png", "_p.png");
                }
                StorageUtil.loadIntoView(str, imageView);
                this.tabContainer.addView(frameLayout);
                if (i == 0)
                    selectedTabView = imageView;
            }
            // LitePal returns the saved unlock rows newest first. Their names have ".png" changed
            // to ".jpeg" before the adapter gets them as unlocked names.
            ArrayList<String> unlockNames = new ArrayList<>();
            List<UnLock1DataSupport> all = LitePal.order("unLockTime desc").find(UnLock1DataSupport.class);
            for (int i = 0; i < all.size(); i++) {
                unlockNames.add(all.get(i).getName().replace(".png", ".jpeg"));
            }
            pageAdapter = new ViewPageAdapter(getSupportFragmentManager(),
                    this, this, tabInfos);
            pageAdapter.setListUnLock(unlockNames);
            this.viewPager.addOnPageChangeListener(this);
        }
        if (this.bgMusicOn) {
            this.bgmPlayer.start();
        }
        // The time is stored as a float in milliseconds. The button shows one of two images
        // depending on whether more than 300 seconds have passed since it was written. For
        // example, 400 seconds ago is over the limit and gives the first image. onClick uses the
        // same 300-second window for button 1001.
        float preClickTime = this.prefs.getFloat("preClickTime", 0.0F);
        if ((System.currentTimeMillis() - preClickTime) / 1000.0F > 300.0F) {
            this.lotteryButton.setImageResource(2131624032);
        } else {
            this.lotteryButton.setImageResource(2131624033);
        }
        super.onResume();
        // Only the first resume, with no adapter yet, sets up the starting face, 80 ms later.
        // Without "fromMain", the "key" extra "random" gives a random face and anything else gives
        // the defaults. With it, "create" resets, "random" randomizes, and otherwise the snapshot
        // named by the "Key" extra is loaded.
        if (this.viewPager.getAdapter() == null) {
            final Intent intent = getIntent();
            this.fromMain = intent.getBooleanExtra("fromMain", false);
            this.viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Bitmap loadPreview = ImageUtil
                            .loadPreview(MengActivity1.this, tabInfos.get(0).getLog().replace(".png", "_p.png"));
                    selectedTabView.setImageBitmap(loadPreview);
                    if (!MengActivity1.this.fromMain) {
                        if ("random".equals(intent.getStringExtra("key"))) {
                            MengActivity1.this.randomBtn(null);
                        } else {
                            MengActivity1.this.resetBtn(null);
                        }
                    } else {
                        String str = intent.getExtras().getString("Key");
                        if ("create".equals(intent.getStringExtra("create"))) {
                            MengActivity1.this.resetBtn(null);
                        } else if ("random".equals(intent.getStringExtra("random"))) {
                            MengActivity1.this.randomBtn(null);
                        } else {
                            MengActivity1.loadSavedFile(MengActivity1.this, str);
                        }
                    }
                    // The adapter is attached only after the face is set, so the fragments first
                    // show the items already selected.
                    viewPager.setAdapter(MengActivity1.this.pageAdapter);
                    // Moving to page 1 and back makes onPageSelected run and leaves the pager on
                    // page 0, which sets up the toggle button's slide state for the first tab.
                    if (MengActivity1.this.toggleButton.getVisibility() == View.VISIBLE) {
                        MengActivity1.this.viewPager.setCurrentItem(1);
                        MengActivity1.this.viewPager.setCurrentItem(0);
                    }
                }
            }, 80L);
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        // The rewarded ad is resumed and requested again on each resume. An interstitial is
        // requested only after the first day (see onCreate), when ads are on and more than 180000
        // ms (3 minutes) have passed since the last one.
        loadRewardedAd();
        if (adsEnabledInterstitial && !BaseApplication.adsRemoved && AppInfo.interstitialAdsEnabled
                && System.currentTimeMillis() - AppInfo.lastInterstitialTime > 180000L) {
            AppInfo.switchIntAdsCount = 0L;
            loadInterstitialAd(this);
        }
        EventLogger.log(this,
                MengActivity1.class.getSimpleName(), "onResume()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getClass().toString();
        ArrayList<ImageInfo> imgInfos = new ArrayList<>();
        ArrayList<String> imgInfoKeys = new ArrayList<>();
        // The image cache is split into two parallel lists, values and keys, so
        // onRestoreInstanceState can rebuild it pair by pair. The tab list is stored under
        // "layer". A write failure is only logged, and the Bundle itself carries none of this.
        for (String key : AdsConfig.imageCache.keySet()) {
            imgInfos.add(AdsConfig.imageCache.get(key));
            imgInfoKeys.add(key);
        }
        try {
            ObjectCache.getInstance().write("imgInfo", imgInfos);
            ObjectCache.getInstance().write("imgInfoKey", imgInfoKeys);
            ObjectCache.getInstance().write("layer", tabInfos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getClass().toString();
        ArrayList<TabConfig> layerCache = new ArrayList<>();
        ArrayList<ImageInfo> imageInfoCache = new ArrayList<>();
        ArrayList<String> imgInfoKeyCache = new ArrayList<>();
        try {
            imageInfoCache = (ArrayList<ImageInfo>) ObjectCache.getInstance().read("imgInfo");
            imgInfoKeyCache = (ArrayList<String>) ObjectCache.getInstance().read("imgInfoKey");
            layerCache = (ArrayList<TabConfig>) ObjectCache.getInstance().read("layer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries are paired by index: key i goes with info i. The cache is refilled only when it
        // is empty, which keeps any entries that are still in memory.
        if (AdsConfig.imageCache.size() == 0) {
            SimpleArrayMap<String, ImageInfo> am = AdsConfig.imageCache;
            for (int i = 0; i < imageInfoCache.size(); i++) {
                am.put(imgInfoKeyCache.get(i), imageInfoCache.get(i));
            }
        }
        // After 500 ms, tab 0 is clicked and the "temp" snapshot written by onStop is reloaded.
        // After 700 ms, the pager's current tab is clicked again, so it ends on the right page
        // with a matching sence position.
        contentLayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabIcons[0].performClick();
                updateSelectedSencePos(0);
                MengActivity1.loadSavedFile(MengActivity1.this, "temp");
            }
        }, 500L);
        contentLayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabIcons[viewPager.getCurrentItem()].performClick();
                updateSelectedSencePos(viewPager.getCurrentItem());
            }
        }, 700L);
        // The cache can still be empty here only when the restored info list was empty, because
        // the loop above fills it otherwise. In that case the cached tab list is appended.
        if (AdsConfig.imageCache.size() == 0) {
            tabInfos.addAll(layerCache);
        }
        getSupportFragmentManager().getFragments().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceEvent event) {
        throw new NullPointerException();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        getClass().toString();
        // onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        SimpleArrayMap<String, ImageInfo> cache = AdsConfig.imageCache;
        if (cache == null || cache.isEmpty()) {
            finish();
            loadConfig();
        }
        createTime = System.currentTimeMillis();
        logTag = activityName = getLocalClassName();
        createTime = System.currentTimeMillis();
        keyBtnCount = 0L;
        randomBtnCount = 0L;
        imageItemCount = 0L;
        colorItemCount = 0L;
        lockedItemCount = 0L;
        switchTabCount = 0L;
        // The sound pool, music and layout are all built here. The tab strip and adapter wait for
        // onResume, which needs the config.
        faceDirPath = StorageUtil.getStorageRoot(getApplicationContext());
        faceDirPath = new StringBuilder().append(faceDirPath).append("/myFace")
                .toString();
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        this.clickSoundId = this.soundPool.load(this, R.raw.click, 1);
        this.menuSoundId = this.soundPool.load(this, R.raw.openorclose, 1);
        this.toggleSoundId = this.soundPool.load(this, R.raw.toggle, 1);
        this.deleteSoundId = this.soundPool.load(this, R.raw.paper, 1);
        this.rewardSoundId = this.soundPool.load(this, R.raw.unlock, 1);
        // The "bgIsSong" preference defaults to true, so music plays until the user turns it off.
        this.bgMusicOn = this.prefs.getBoolean("bgIsSong", true);
        this.bgmPlayer = MediaPlayer.create(this, R.raw.pieces);
        this.bgmPlayer.setLooping(true);
        setContentView(R.layout.activity_face);
        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        contentLayer = new RelativeLayout(this);
        contentLayer.setBackgroundColor(Color.WHITE);
        screenScaler = new ScreenScaler(this);
        // Banner and interstitial ads stay off when the install time is unset or less than one day
        // (DateUtils.DAY_IN_MILLIS) old.
        if (firstInstalledTime <= 0L
                || System.currentTimeMillis() - firstInstalledTime < DateUtils.DAY_IN_MILLIS) {
            adsEnabledBanner = false;
            adsEnabledInterstitial = false;
        } else {
            adsEnabledBanner = true;
            adsEnabledInterstitial = true;
        }
        if (!BaseApplication.adsRemoved && AppInfo.bannerAdsEnabled) {
            loadBannerAd(this);
        }
        if (adsEnabledInterstitial && !BaseApplication.adsRemoved && AppInfo.interstitialAdsEnabled
                && System.currentTimeMillis() - AppInfo.lastInterstitialTime > 180000L) {
            AppInfo.switchIntAdsCount = 0L;
            loadInterstitialAd(this);
        }
        AppInfo.switchActNum++;
        // The expression reduces to screenWidth * 800 / screenHeight. For example, on a 1080 x
        // 1920 screen it gives 450, so the face frame is 480 x 450 design units. The pager below
        // gets the remaining 350 units starting at y 450.
        int frameHeight = (int) (screenScaler.screenWidth * 1.0 * 480.0 / 480.0 * 800.0
                / screenScaler.screenHeight);
        rootLayer = new RelativeLayout(this);
        screenScaler.addView(rootLayer, new int[]{480, frameHeight, 0, 0},
                contentLayer);
        rootLayer.setBackgroundColor(Color.parseColor("#FFF5E4"));
        rootLayer.setBackgroundColor(Color.parseColor("#F2FAFF"));
        faceImageView = new ImageView(this);
        faceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        faceImageView.setOnTouchListener(new ImageTouchListener(this));
        RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayer.addView(faceImageView, fillParams);
        faceChangeView = new FaceChangView(getApplicationContext());
        faceChangeView.setShowView(faceImageView);
        animationView = new ImageView(this);
        animationView.setBackgroundResource(R.drawable.flash2);
        animationView.setVisibility(View.GONE);
        animationView.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayer.addView(animationView, fillParams);
        File file = new File(faceDirPath);
        if (file.list() != null) {
            int length = file.list().length;
        }
        // A res of -1 makes createIconButton skip the image. The button shows its style only
        // through the background chosen below.
        this.toggleButton = createIconButton(1005, -1, this);
        // The numbers are width, height, left and top, in design units that screenScaler scales.
        int[] values = new int[]{56, 56, 10, 420};
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(
                this.screenScaler.scale(values[0]), this.screenScaler.scale(values[1]));
        toggleParams.leftMargin = this.screenScaler.scale(values[2]);
        toggleParams.topMargin = this.screenScaler.scale(values[3]);
        this.contentLayer.addView(this.toggleButton, toggleParams);
        boolean isToggleStyle = BaseApplication.dataManager.isToggleStyle();
        this.toggleButton.setBackgroundResource(isToggleStyle ? 2131624051 : 2131624050);
        this.toggleButton.setTag(1);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pager layout contains the pager, the measuring placeholder, the scrollable tab strip
        // and the container the tab icons go into.
        View viewPager_l = inflater.inflate(R.layout.viewpagag_layout, null);
        this.viewPager = (ViewPager) viewPager_l.findViewById(R.id.pager);
        this.measureView = (ImageView) viewPager_l.findViewById(R.id.item);
        this.tabScrollView = (HorizontalScrollView) viewPager_l
                .findViewById(R.id.hscrollview);
        this.tabContainer = (LinearLayout) viewPager_l
                .findViewById(R.id.container);
        this.screenScaler.addView(viewPager_l, new int[]{480,
                (800 - frameHeight), 0, frameHeight}, this.contentLayer);
        // The pager's touches go to onTouch. Drags go to this detector, and a press or release
        // snaps the strip to the current tab.
        tabGestureDetector = new GestureDetector(this, new TabScrollListener(tabScrollView));
        this.viewPager.setOnTouchListener(this);

        // Ids 1001 to 1004 are lottery, random, save and delete, which onClick dispatches on. The
        // int arrays passed to addScaledButton are width, height, left and top, in design units.
        ImageView lotteryButton1 = createIconButton(1001,
                2131624032, this);
        ImageView randomButton = createIconButton(1002,
                2131624031, this);
        ImageView saveButton = createIconButton(1003,
                2131624030, this);
        ImageView deleteButton = createIconButton(1004,
                2131624037, this);
        screenScaler.addScaledButton(lotteryButton1,
                new int[]{56, 56, 10, 5}, contentLayer);
        screenScaler.addScaledButton(randomButton,
                new int[]{56, 56, 414, 5}, contentLayer);
        screenScaler.addScaledButton(saveButton,
                new int[]{49, 34, 430, 228}, contentLayer);
        screenScaler.addScaledButton(deleteButton,
                new int[]{56, 56, 414, 420}, contentLayer);
        lotteryButton = lotteryButton1;
        main.addView(contentLayer);
        this.firstPanel = (LinearLayout) findViewById(R.id.first_panel);
        this.secondPanel = (LinearLayout) findViewById(R.id.main);
        this.thirdPanel = (LinearLayout) findViewById(R.id.third_panel);
        this.firstPanel.setVisibility(View.VISIBLE);
        this.secondPanel.setVisibility(View.VISIBLE);
        this.thirdPanel.setVisibility(View.GONE);
        // When an ad opens, the editor panels are swapped for the third panel after 500 ms. When
        // it closes, they are swapped back at once.
        toolbarSwitchListener = new AdActionCallback() {
            @Override
            public void onAdOpen() {
                firstPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        firstPanel.setVisibility(View.GONE);
                        secondPanel.setVisibility(View.GONE);
                        thirdPanel.setVisibility(View.VISIBLE);
                    }
                }, 500L);
            }

            @Override
            public void onAdClose() {
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.VISIBLE);
                thirdPanel.setVisibility(View.GONE);
            }
        };
        // The fail count is reset so that onRewardedVideoAdFailedToLoad gets its one retry again.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        if (AppInfo.rewardedAdsEnabled && !BaseApplication.adsRemoved) {
            loadRewardedAd();
        }
        AppInfo.rewardedLoadFailCount = 0;
    }

    /**
     * Each call gets the shared rewarded instance and sets this activity as its listener again. A
     * new request goes out only when shouldShowBannerAd() allows it and no ad is loaded. The
     * extras cap content at the "T" rating and add "npa" = "1" for non-personalized ads when that
     * setting is on.
     */
    public final void loadRewardedAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        if (shouldShowBannerAd() && !rewardedVideoAd.isLoaded()) {
            rewarded = Boolean.FALSE;
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            if (AppInfo.nonPersonalizedAds) {
                extras.putString("npa", "1");
            }
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            String adUnitId = getString(R.string.rewardvideo_id);
            rewardedVideoAd.loadAd(adUnitId, request);
        } else if (rewardedVideoAd.isLoaded()) {
             // An ad that is already loaded is kept, but the earned flag is cleared for the next
             // showing.
             rewarded = Boolean.FALSE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 comes from the picker that addItem opens, and each returned path is copied
        // in. Request 12 returns a single path.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> extras = data
                    .getStringArrayListExtra("result");
            Iterator<String> it = extras.iterator();
            while (it.hasNext()) {
                String str = it.next();
                addImageFile(str);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            String stringExtra = data.getStringExtra("result");
            addImageFile(stringExtra);
        }
        // Request 2 gives a cropped image path in the "path" extra, which is added after 20 ms.
        // Request 1 brings back either "random" or a saved snapshot key to load.
        if (requestCode != 1) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                Toast.makeText(this, "Photo cropped!", Toast.LENGTH_LONG).show();
                final String str = data.getExtras().getString("path");
                Toast.makeText(this, "Photo:" + str, Toast.LENGTH_LONG).show();
                faceImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addImageFile(str);
                    }
                }, 20L);
                Log.d("Activity", "Crop Uri in path: data");
            }
        } else if (data != null) {
            // The delay lets the activity finish resuming before the face is rebuilt.
            final String savedKey = data.getExtras().getString("Key");
            final String key = data.getStringExtra("key");
            faceImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("random".equals(key)) {
                        randomBtn(null);
                    } else {
                        MengActivity1.loadSavedFile(MengActivity1.this, savedKey);
                    }
                }
            }, 20L);
        }
    }

    /**
     * The dialog text is one of two string resources, chosen by whether count is above zero.
     * Touching outside does not close it.
     */
    public static void showPromptDialog(MengActivity1 activity, int count) {
        PromptDialog promptDialog = new PromptDialog(activity);
        promptDialog.contentRes = (count > 0 ?
                2131623979 : 2131623976);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setOnClickListener(new PromptClickListener(activity));
        promptDialog.setOnDismissListener(new PromptDismissListener(activity));
        promptDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        getClass().toString();
        bgmPlayer.pause();
    }

    @Override
    public void onStop() {
        getClass().toString();
        // Music is paused only if it is playing. Then the current face is written as the "temp"
        // snapshot.
        if (bgMusicOn && bgmPlayer.isPlaying()) {
            bgmPlayer.pause();
        }
        try {
            // The "temp" snapshot written here, with the parts' moves, is what
            // onRestoreInstanceState reloads after the activity is recreated.
            faceChangeView.getMoveInfo(currentItems);
            ObjectCache.getInstance(getApplicationContext()).write("temp", currentItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Synchronized on the activity, the same lock the background node builder in loadTabConfig
     * takes. On the main thread, a call here waits until the tab node lists are fully built.
     */
    public synchronized void randomBtn(View view) {
        randomBtnCount++;
        this.redoStack.clear();
        this.undoStack.clear();
        this.faceChangeView.clear();
        this.currentItems.clear();
        // For each tab with node lists, one node is picked at random and added with its children.
        // For a list of 5, nextInt(5) gives 0 to 4.
        for (int j = 0; j < tabNodes.size(); j++) {
            ArrayList<DataNode> datas = tabNodes.get(j);
            int tabPos = tabPositions.get(j);
            int index;
            try {
                // If index 0 is the tips-0 add-picker node that buildNodes puts first, the pick
                // moves to 1 so the image picker does not open.
                index = random.nextInt(datas.size());
                if (index == 0
                        && (datas.get(0)).getTips() == 0) {
                    index = 1;
                }
            } catch (Exception e) {
                // Any exception here, such as nextInt(0) on an empty list, reloads the config and
                // falls back to the defaults. The builder thread it starts must wait for this
                // method's lock, so it refills tabNodes only after the return.
                this.tabNodes.clear();
                this.tabPositions.clear();
                this.defBeans.clear();
                loadTabConfig("config1.json");
                resetBtn(view);
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            DataNode data;
            try {
                data = datas.get(index);
            } catch (Exception localException2) {
                // Index 1 on a one-node list lands here, and that tab is skipped.
                continue;
            }
            addItem(data.getIcon(), data.getColorNode(), data.getTips(), tabPos, currentTimeMillis);
            ArrayList<DataNode> datas2 = data.getDataNode();
            if (datas2 != null && datas2.size() > 0) {
                for (int m = 0; m < datas2.size(); m++) {
                    DataNode node2 = datas2.get(m);
                    addItem(node2.getIcon(), node2.getColorNode(),
                            node2.getTips(), tabPos, currentTimeMillis);
                    node2.toString();
                }
            }
        }
        // The fragments' selection marks are updated to match the new items.
        pageAdapter.setSelecteds(currentItems);
    }

    public void resetBtn(View view) {
        this.redoStack.clear();
        this.undoStack.clear();
        this.currentItems.clear();
        this.faceChangeView.clear();
        // Reversed from the stored style. When the stored style is off, or a default has no
        // "iconb", the plain icon and color are used. Otherwise the "b" variants are used. Child
        // items follow their parent's choice.
        boolean isToggleStyle = !BaseApplication.dataManager.isToggleStyle();
        for (int j = 0; j < defBeans.size(); j++) {
            DefBean defBean = defBeans.get(j);
            Integer tab_pos = Integer.parseInt(defBean.getTab());
            long currentTimeMillis = System.currentTimeMillis();
            if (isToggleStyle || TextUtils.isEmpty(defBean.getIconb())) {
                addItem(defBean.getIcon(), defBean.getColor(),
                        defBean.getTips(), tab_pos, currentTimeMillis);
            } else {
                addItem(defBean.getIconb(), defBean.getColorb(),
                        defBean.getTips(), tab_pos, currentTimeMillis);
            }
            // Each default's tab is parsed from its string with Integer.parseInt. All its children
            // get the same tab and timestamp as the parent.
            ArrayList<ItemBean> datas = (ArrayList<ItemBean>) defBean.getItem();
            if (datas != null && datas.size() > 0) {
                for (int m = 0; m < datas.size(); m++) {
                    ItemBean itemBean = datas.get(m);
                    if (isToggleStyle || TextUtils.isEmpty(defBean.getIconb())) {
                        addItem(itemBean.getIcon(),
                                itemBean.getColor(), itemBean.getTips(),
                                tab_pos, currentTimeMillis);
                    } else {
                        addItem(itemBean.getIconb(),
                                itemBean.getColorb(), itemBean.getTips(),
                                tab_pos, currentTimeMillis);
                    }
                }
            }
        }
        // The face is redrawn once after all defaults are added, and then the list marks are
        // synced.
        this.faceChangeView.draw();
        this.pageAdapter.setSelecteds(this.currentItems);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            event.getRawX();
            event.getRawY();
            event.getX();
            event.getY();
            // A press counts as user interaction. When the finger lifts, a particle burst plays at
            // that screen point, and then the event goes on through normal window dispatch.
            onUserInteraction();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            event.getRawX();
            event.getRawY();
            event.getX();
            event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            event.getRawX();
            event.getRawY();
            event.getX();
            event.getY();
            // particle burst at the touch point
            ParticleSystem particleSystem = new ParticleSystem(this, 1000, 2131624044, 300L);
            // Up to 1000 particles of one drawable, each living 300 ms, spreading in all
            // directions at 0.05 to 0.2 speed. emit releases 200 per second for 200 ms at the raw
            // touch point.
            particleSystem.setSpeedModuleAndAngleRange(0.05F, 0.2F, 0, 360);
            particleSystem.mInitializers.add(new RotationSpeedInitializer(30.0F, 30.0F));
            particleSystem.mInitializers.add(new AccelerationInitializer(0.0F, 0.0F, 90, 90));
            particleSystem.emit((int) event.getRawX(), (int) event.getRawY(), 200, 200);
        }
        // As in the default Activity dispatch: the window gets the event first, and onTouchEvent
        // runs only when nothing in it consumed the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        if (view.getId() == 1005) {
            soundPool.play(this.toggleSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } else {
            soundPool.play(this.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        // Tab icons have ids from 3000 up. The page is the id mod 1000, so id 3004 opens page 4.
        if (view.getId() >= 3000) {
            int tabPos = view.getId() % 1000;
            this.skipScroll = Boolean.TRUE;
            this.viewPager.setCurrentItem(tabPos);
            return;
        }
        if (view.getId() >= 1000) {
            switch (view.getId()) {
                case 1001:
                    // Presses within 300 seconds of the stored "preClickTime" are ignored. The
                    // button image from onResume shows the same state.
                    float preClickTime = prefs.getFloat("preClickTime", 0.0F);
                    if ((System.currentTimeMillis() - preClickTime) / 1000.0F <= 300.0F) {
                        break;
                    }
                    keyBtnCount++;
                    AppInfo.switchIntAdsCount++;
                    AppInfo.switchIntAdsAllCount++;
                    // Once the flag is set, the lottery opens directly one time and the flag is
                    // cleared. Otherwise it opens when the interstitial closes.
                    if (AppInfo.showLotteryDirectly) {
                        AppInfo.showLotteryDirectly = false;
                        BaseActivity.launchActivity(this, LotteryActivity.class);
                        break;
                    }
                    showInterstitialAd(this, null, 0, 1.5, 1.5,
                            new AdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    BaseActivity.launchActivity(MengActivity1.this, LotteryActivity.class);
                                }
                            });
                    break;
                case 1002:
                    randomBtn(view);
                    break;
                case 1003:
                    ChoiceDialog dialog = new ChoiceDialog(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnClickListener(new ChoiceClickListener(this));
                    dialog.setOnDismissListener(new ChoiceDismissListener(this));
                    dialog.show();
                    break;
                case 1004:
                    deleteBtnCount++;
                    ChoiceDialog choiceDialog = new ChoiceDialog(this);
                    choiceDialog.contentRes = 2131624043;
                    choiceDialog.setCanceledOnTouchOutside(false);
                    choiceDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.yes) {
                                // After "yes", the clear and the delete sound run 330 ms later.
                                // Any way of closing the dialog plays the click sound.
                                faceImageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearBtn(null);
                                        soundPool.play(deleteSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }, 330L);
                            }
                        }
                    });
                    choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    });
                    choiceDialog.show();
                    break;
                case 1005:
                    // The new style is written with commit(), so it is saved before the fragments
                    // toggle. The tabs that have an alternate set are then rebuilt.
                    boolean toggle = !BaseApplication.dataManager.isToggleStyle();
                    BaseApplication.dataManager.getApplicationContext()
                            .getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).edit()
                            .putBoolean("toggle_style", toggle).commit();
                    toggleButton.setBackgroundResource(toggle ? 2131624051 : 2131624050);
                    pageAdapter.toggleFragments(MengActivity1.this);
                    ArrayList<TabConfig> confs = tabInfos;
                    ArrayList<ArrayList<DataNode>> nodes = tabNodes;
                    // Holds the same lock as the background builder and randomBtn, so node lists
                    // are not swapped while those read them.
                    synchronized (this) {
                        for (int i = 0; i < confs.size(); i++) {
                            TabConfig tabConfig = confs.get(i);
                            if (TextUtils.isEmpty(tabConfig.getNextBUrl())) {
                                continue;
                            }
                            for (int j = 0; j < nodes.size(); j++) {
                                // The node list for a tab is found by comparing the first node's
                                // tips with the tab's tips. The list is then refilled in place, so
                                // tabNodes keeps its order.
                                if (tabConfig.getTips() == nodes.get(j).get(0).getTips()) {
                                    nodes.get(j).clear();
                                    nodes.get(j).addAll(buildNodes(tabConfig));
                                    break;
                                }
                            }
                        }
                    }
                    // The flash frames play over the face for 1200 ms and are then hidden.
                    final AnimationDrawable animation1 = (AnimationDrawable) animationView.getBackground();
                    animationView.setVisibility(View.VISIBLE);
                    animation1.start();
                    animationView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animationView.setVisibility(View.GONE);
                            animation1.stop();
                        }
                    }, 1200L);
                    break;
                default:
                    break;
            }
        }
    }

    public final DataNode buildNode(TabConfig tab) {
        DataNode node = new DataNode();
        node.setNextUrl(tab.getNextUrl());
        node.setEdit(tab.getEdit());
        node.setTips(tab.getTips());
        node.setDelete(tab.getDelete());
        // Negative tips give type 2, and any other value gives type 1.
        node.setType(tab.getTips() < 0 ? 2 : 1);
        return node;
    }

    public final ArrayList<DataNode> buildNodes(TabConfig tab) {
        ArrayList<DataNode> nodes = new ArrayList<>();
        // A tips-0 tab first gets an add node with icon "my_wp_add1", which addItem turns into
        // opening the image picker. Then come the catalog nodes, cached or default, and last one
        // node per file in the background folder.
        if (tab.getTips() == 0) {
            DataNode node = buildNode(tab);
            node.setLog("icon/f_add_dir.png");
            node.setIcon("my_wp_add1");
            node.setType(1);
            nodes.add(node);
        }
        if (BaseApplication.dataManager.isCached(tab)) {
            nodes.addAll(BaseApplication.dataManager.loadCached(tab));
        } else {
            nodes.addAll(BaseApplication.dataManager.getDefaultNodes(tab));
        }
        // The folder is created when missing, so listFiles() gets a directory. The file order
        // follows whatever listFiles returns.
        if (tab.getTips() == 0) {
            ArrayList<DataNode> localNodes = new ArrayList<>();
            String dirPath = StorageUtil.getBgDir(this);
            File file = new File(dirPath);
            if (!file.exists()) {
                new File(dirPath).mkdirs();
            }
            File[] listFiles = new File(dirPath).
                    listFiles();
            // Local files are marked with nextUrl "addBg" and use their full path as both log and
            // icon.
            if (listFiles != null && listFiles.length > 0) {
                for (int j = 0; j < listFiles.length; j++) {
                    DataNode node = buildNode(tab);
                    node.setLog(listFiles[j].getPath());
                    node.setIcon(listFiles[j].getPath());
                    node.setNextUrl("addBg");
                    node.setType(1);
                    localNodes.add(node);
                }
            }
            nodes.addAll(localNodes);
        }
        return nodes;
    }

    public final ArrayList<TabConfig> loadTabConfig(String fileName) {
        final ArrayList<TabConfig> tabs = new ArrayList<>();
        final ArrayList<String> tabKeys = new ArrayList<>();
        try {
            ConfigTabFromData.ItemsBean items = ConfigTabFromData.objectFromData(
                    AdsConfig.readContent(this, "xml/" + fileName)).getItems();
            // Static sence-position tables from the config are handed to FaceChangView before any
            // item is added.
            FaceChangView.setInitSencePos(items.getSencePosYanBai(), items.getSencePosYanZhu(),
                    items.getSencePosAndColoursImage(), items.getListFairbChange(), items.getListFairbChangeHsb());
            FaceChangView.setInitSencePos(items.getListTabSenceMoreThanOne(), items.getListTabSenceSenceMoreThanOne());
            titleStyles = items.getListTitleStyle();
            List<DefBean> def = items.getDef();
            // Appends to defBeans, so a second call without clearing it first would list each
            // default twice. Distinct tab keys are kept as strings, in first-seen order.
            defBeans.addAll(def);
            for (int i = 0; i < defBeans.size(); i++) {
                if (!tabKeys.contains(defBeans.get(i).getTab())) {
                    tabKeys.add(defBeans.get(i).getTab());
                }
            }
            List<ConfigTabFromData.ItemsBean.ItemBeanX> item = items.getItem();
            def.size();
            for (int i = 0; i < item.size(); i++) {
                ConfigTabFromData.ItemsBean.ItemBeanX itemBean = item.get(i);
                itemBean.getTitle();
                itemBean.getIcon();
                itemBean.getNextBurl();
                TabConfig tab = new TabConfig();
                tab.setTitle(itemBean.getIcon());
                tab.setIcon(itemBean.getIcon());
                tab.setLog(itemBean.getLog());
                tab.setNextUrl(itemBean.getNexturl());
                tab.setNextBUrl(itemBean.getNextBurl());
                // Boolean.parseBoolean gives false for anything but "true" in any case.
                // Integer.parseInt throws on non-numeric tips, and the catch below then returns
                // the tabs built so far.
                tab.setEdit(Boolean.parseBoolean(itemBean.getEdit()));
                tab.setDelete(Boolean.parseBoolean(itemBean.getDelete()));
                tab.setTips(Integer.parseInt(itemBean.getTips()));
                // The layer is the tab's index in the config, which is also its page index.
                tab.setLayer(i);
                tabs.add(tab);
            }
            // builds the node lists of the tabs that have default items in the background
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lists are filled under the activity's lock, which randomBtn and the
                    // style switch also take, so they never read them half built.
                    synchronized (MengActivity1.this) {
                        for (int i = 0; i < tabKeys.size(); i++) {
                            for (int j = 0; j < tabs.size(); j++) {
                                // Keys match a tab only when they equal its index as a plain
                                // decimal string, so "3" picks tabs.get(3) and "03" matches
                                // nothing. tabNodes grows in key order, not tab order.
                                if (tabKeys.get(i).equals("" + j)) {
                                    tabNodes.add(buildNodes(tabs.get(j)));
                                    tabPositions.add(Integer.valueOf(j));
                                }
                            }
                        }
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabs;
    }

    public final ImageView createIconButton(int id, int res, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setId(id);
        button.setOnClickListener(listener);
        // Only a positive resource id sets an image, so -1 gives an empty button.
        if (res > 0) {
            button.setImageResource(res);
        }
        return button;
    }

    /**
     * Static, and works on the given activity. Every record in the snapshot is added again, then
     * moves are restored, then colors are reapplied.
     */
    public static void loadSavedFile(MengActivity1 activity, String key) {
        activity.currentName = key;
        activity.redoStack.clear();
        activity.undoStack.clear();
        activity.faceChangeView.clear();
        activity.currentItems.clear();
        try {
            // The cached object is cast to a list of SenceRecord. A stored object of another type
            // makes the cast throw ClassCastException, which the catches below do not handle.
            ArrayList<SenceRecord> datas = (ArrayList<SenceRecord>) ObjectCache.getInstance(activity.getApplicationContext()).read(key);
            for (int j = 0; j < datas.size(); j++) {
                SenceRecord data = datas.get(j);
                int pos = data.sencePos;
                if (data.colorTo != null) {
                    String str = j + "," + data.sencePos + ","
                            + data.colorTo + ","
                            + (data.sences != null) + ","
                            + data.tabPos + "," + data.Filename;
                }
                // Parts go back with their original colorFrom and time, so time-matched coloring
                // below finds the same groups.
                activity.addItem(data.Filename, data.colorFrom,
                        data.sencePos, data.tabPos, data.time);
            }
            // Colors are applied in a second pass, after all parts exist and their moves are set.
            // applyColorSetAtTime colors only when faceChangeView.containsSences finds the parts.
            activity.faceChangeView.setMoveInfo(datas);
            for (int m = 0; m < datas.size(); m++) {
                SenceRecord data = datas.get(m);
                String str = m + "," + data.sencePos + ","
                        + (data.colorTo != null) + ","
                        + (data.sences != null) + ","
                        + data.tabPos + "," + data.Filename
                        + "," + data.colorTo + ","
                        + data.colorTos + "," + data.time
                        + "," + data.colorFile;
                if (data.colorTo != null && data.sences != null) {
                    activity.applyColorSetAtTime(data.colorTo,
                            data.colorTos, data.colorFile, data.sences,
                            data.sencePos, data.tabPos, data.time);
                }
            }
        } catch (IOException e) {
            // If reading or replaying throws an IOException, ClassNotFoundException or
            // NullPointerException, the list is replaced and the default face is used.
            e.printStackTrace();
            activity.currentItems = new ArrayList<>();
            activity.resetBtn(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            activity.currentItems = new ArrayList<>();
            activity.resetBtn(null);
        } catch (NullPointerException e) {
            e.printStackTrace();
            activity.currentItems = new ArrayList<>();
            activity.resetBtn(null);
        }
        // The sence position and the list marks are synced to the current page whether the load
        // worked or fell back.
        final int currentItem = activity.viewPager.getCurrentItem();
        activity.updateSelectedSencePos(currentItem);
        activity.pageAdapter.setSelecteds(activity.currentItems);
        boolean toggle = BaseApplication.dataManager.isToggleStyle();
        // When the adapter's style differs from the stored one, clicking the toggle button runs
        // the 1005 branch of onClick.
        if (activity.pageAdapter.getIsToggle().booleanValue() != toggle) {
            activity.toggleButton.performClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Ad load records for types 1 and 3 are checked only while ads are not removed.
        if (!BaseApplication.adsRemoved) {
            checkAndRecordAdLoad(1);
            checkAndRecordAdLoad(3);
        }
        // The session counters and the shared ad counters from AppInfo are reported along with the
        // create and destroy times.
        String str = "KeyBtn:" + keyBtnCount + ",RandomBtn:"
                + randomBtnCount + ",imageItem:" + imageItemCount
                + ",colorItem:" + colorItemCount
                + ",imageLockedItem:" + lockedItemCount
                + ",switchTab:" + switchTabCount + ",DelBtn:"
                + deleteBtnCount + ",mDislayInterstitialNum:"
                + AppInfo.showInterstitialNum
                + ",mDislayBannerNum:" + AppInfo.showBannerNum
                + ",mSwitchInterstitialNum:"
                + AppInfo.switchIntAdsCount
                + ",mSwitchInterstitialAllNum:"
                + AppInfo.switchIntAdsAllCount + ",mSwitchActNum:"
                + AppInfo.switchActNum;
        this.reportOpEvent(0, "onDestroy",
                new StringBuilder("").append(createTime).append(",")
                        .append(System.currentTimeMillis()).append(",")
                        .append(str).toString());
        Bundle logBundle = new Bundle();
        logBundle.putLong("keybtn", keyBtnCount);
        logBundle.putLong("ramdombtn", randomBtnCount);
        logBundle.putLong("imageitem", imageItemCount);
        logBundle.putLong("coloritem", colorItemCount);
        logBundle.putLong("image_locked_item", lockedItemCount);
        logBundle.putLong("switch_tab", switchTabCount);
        logBundle.putLong("del_btn", deleteBtnCount);
        logBundle.putLong("show_int_ads", AppInfo.showInterstitialNum);
        logBundle.putLong("show_banner_ads", AppInfo.showBannerNum);
        logBundle.putLong("switch_int_ads", AppInfo.switchIntAdsCount);
        logBundle.putLong("switch_int_ads_all", AppInfo.switchIntAdsAllCount);
        logBundle.putLong("switch_act", AppInfo.switchActNum);
        logBundle.putLong("op_time", System.currentTimeMillis());
        this.logBundleEvent(0, "on_destroy1", logBundle);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getClass().toString();
        this.currentItems.clear();
        this.bgmPlayer.release();
        this.soundPool.release();
        this.faceImageView.setImageBitmap(null);
        this.faceChangeView.clear();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        String str = position + " s,s " + this.skipScroll;
        this.switchTabCount++;
        this.currentPage = position;
        // A pager swipe, unlike a tab click, scrolls the strip. Each tab is taken as the container
        // width divided by the tab count.
        if (this.skipScroll) {
            this.skipScroll = Boolean.FALSE;
        } else {
            View findViewById = findViewById(position + 3000);
            findViewById.measure(0, 0);
            int measuredWidth = findViewById.getMeasuredWidth();
            if (tabContainer != null && tabInfos != null && tabInfos.size() > 0) {
                measuredWidth = tabContainer.getWidth() / tabInfos.size();
            }
            // Example: an 800 px container with 10 tabs gives 80 px per tab, so page 4 scrolls by
            // 320 minus the current scroll. Positions from 100 up wrap, because of the mod 100.
            int i = (position % 100) * measuredWidth;
            this.tabScrollView.smoothScrollBy(i - this.tabScrollView.getScrollX(), 0);
        }
        ImageView newSelectedView = (ImageView) findViewById(position + 3000);
        View parent = (View) newSelectedView.getParent();
        // The previous tab gets back its normal image and loses its background before the new tab
        // gets the "_p.png" image.
        final Bitmap loadPreview = ImageUtil.loadPreview(this, tabInfos.get(currentTab).getLog());
        this.selectedTabView.setImageBitmap(loadPreview);
        this.selectedTabView.setBackground(null);
        this.selectedTabView = newSelectedView;
        this.currentTab = position;
        Bitmap loadPreview2 = ImageUtil.loadPreview(this, tabInfos.get(position)
                .getLog().replace(".png", "_p.png"));
        this.selectedTabView.setImageBitmap(loadPreview2);
        updateSelectedSencePos(position);
        // 500 ms later, the toggle button slides 80 dp down on tabs without a "nextBUrl" and back
        // up on tabs with one. The tag prevents sliding twice in the same direction. Each slide
        // lasts 800 ms.
        this.toggleButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = ((Integer) toggleButton.getTag()).intValue();
                float dpToPx = DisplayUtil.dpToPx(getApplicationContext(), 80.0f);
                if (TextUtils.isEmpty(tabInfos.get(position).getNextBUrl())) {
                    if (i == 0) {
                        toggleButton.setTag(1);
                        toggleAnimator = ObjectAnimator
                                .ofFloat(toggleButton, "translationY",
                                        new float[]{
                                                0, dpToPx, dpToPx});
                        toggleAnimator.setDuration(800L);
                        toggleAnimator.start();
                    }
                } else if (i == 1) {
                    // The tab has an alternate set, so the button returns to its place and the tag
                    // is set to 0.
                    toggleButton.setTag(0);
                    toggleAnimator = ObjectAnimator.ofFloat(toggleButton,
                            "translationY", new float[]{dpToPx, 0, 0});
                    toggleAnimator.setDuration(800L);
                    toggleAnimator.start();
                }
            }
        }, 500L);

    }

    public void saveImage(String path) {
        try {
            // The records, with their moves, go to ObjectCache under the path as key.
            // loadSavedFile can read them back by that same path.
            this.faceChangeView.getMoveInfo(currentItems);
            ObjectCache.getInstance(getApplicationContext()).write(path, currentItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The composed bitmap is saved to a file at the path.
        Bitmap bitmap = this.faceChangeView.getBitmap();
        StorageUtil.saveBitmap(bitmap, path);
        // Inserting into MediaStore and sending the scan broadcast run off the main thread. The
        // image is titled "photo" plus the current millis plus ".jpg". Any failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context activity = MengActivity1.this;
                try {
                    String title = "photo" + System.currentTimeMillis() + ".jpg";
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, title, null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + path));
                    activity.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Moves go to the gesture detector, and the pager gets the event only when the detector
        // returns false.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return tabGestureDetector.onTouchEvent(motionEvent);
        }
        // Press and release snap the strip to the current tab, taking each tab as 80 dp wide. At a
        // density of 2, tab 3 scrolls to 480 px.
        int dpToPx = DisplayUtil.dpToPx(getApplication(), 80.0f) * this.currentTab;
        this.tabScrollView.smoothScrollTo(dpToPx, 0);
        // Activity.onTouchEvent normally returns false here, so the pager still handles the press
        // or release itself.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = this.measureView.getMeasuredWidth();
        int height = this.measureView.getMeasuredHeight();
        int[] arrayOfInt = new int[2];
        this.measureView.getLocationInWindow(arrayOfInt);
        this.previewRect.set(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + width, arrayOfInt[1] + height);
        this.measureView.setVisibility(View.GONE);
    }

    /**
     * Empties the face and both stacks, and clears the list marks.
     */
    public void clearBtn(View view) {
        this.redoStack.clear();
        this.undoStack.clear();
        this.faceChangeView.clear();
        this.currentItems.clear();
        this.pageAdapter.setSelecteds(this.currentItems);
    }

    /**
     * Every record whose sence position is in sences gets the new colors, color file and sence
     * list. Null arguments clear those fields.
     */
    public final void applyColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> sences) {
        for (int i = 0; i < this.currentItems.size(); i++) {
            if (sences.contains(currentItems.get(i).getSencePos())) {
                currentItems.get(i).setColorTo(colorTo);
                currentItems.get(i).setColorTos(colorTos);
                currentItems.get(i).setSences(sences);
                currentItems.get(i).setColorFile(colorFile);
            }
        }
    }

    /**
     * Also requires the record's time to match. This way, on multi-image tabs, only the group
     * added at that time is colored. With two items at position 7 added at t1 and t2, passing t2
     * colors only the second.
     */
    public final void applyColorsAtTime(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> sences, long time) {
        for (int i = 0; i < this.currentItems.size(); i++) {
            if (sences.contains(currentItems.get(i).getSencePos()) && time == this.currentItems.get(i).time) {
                currentItems.get(i).setColorTo(colorTo);
                currentItems.get(i).setColorTos(colorTos);
                currentItems.get(i).setSences(sences);
                currentItems.get(i).setColorFile(colorFile);
            }
        }
    }

    /**
     * The drawing is changed first and the records second. When the parts are not on the face,
     * only a toast appears and nothing changes.
     */
    public void applyColorSetAtTime(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> sences, int sencePos, int tabPos, long time) {
        String str = "posSence:" + sencePos + ",TabPos:" + tabPos + ",containsTab:" + faceChangeView.containsSences(sences);
        if (faceChangeView.containsSences(sences)) {
            this.faceChangeView.setColors(colorTo, colorTos, colorFile, sences, sencePos, tabPos, time);
            applyColorsAtTime(colorTo, colorTos, colorFile, sences, time);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unfind_part), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as applyColorSetAtTime, but without a time: FaceChangView gets no time, and every
     * record at the listed positions is updated.
     */
    public void applyColorSet(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> sences, int sencePos, int tabPos) {
        String str = "posSence:" + sencePos + ",TabPos:" + tabPos + ",containsTab:" + faceChangeView.containsSences(sences);
        if (faceChangeView.containsSences(sences)) {
            this.faceChangeView.setColors(colorTo, colorTos, colorFile, sences, sencePos, tabPos);
            applyColors(colorTo, colorTos, colorFile, sences);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unfind_part), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the colorTo of the first record at selectedSencePos, or null when no record has that
     * position.
     */
    public List<Integer> getSelectedColors() {
        for (int i = 0; i < currentItems.size(); i++) {
            SenceRecord data = currentItems.get(i);
            if (data.getSencePos() == selectedSencePos)
                return data.getColorTo();
        }
        return null;
    }

    public final void addItem(String fileName, List<Integer> colors,
                         int sencePos, int tabPos, long time) {
        boolean exists = false;
        // "my_wp_add1" is the icon of the add node from buildNodes. selectedSencePos moves to the
        // given position even for that node.
        boolean picker = fileName.equals("my_wp_add1");
        selectedSencePos = sencePos;
        // On single-image tabs each sence position holds one item, so a second item for the same
        // position replaces the file and colors in place. Multi-image tabs always append.
        // "my_wp_add1" is not recorded: the picked file is, when it comes back (addImageFile).
        if (!picker && !faceChangeView.isMoreImageTab(tabPos)) {
            for (int i = 0; i < this.currentItems.size(); i++) {
                if (this.currentItems.get(i).getSencePos() == sencePos) {
                    this.currentItems.get(i).setFilename(fileName);
                    this.currentItems.get(i).setColorFrom(colors);
                    exists = true;
                    break;
                }
            }
        }
        if (!exists && !picker) {
            this.currentItems.add(new SenceRecord(sencePos, colors,
                    tabPos, fileName, time));
        }
        // Position 0 is only recorded, never drawn here. A picker node there opens the image
        // selector with request 11, which onActivityResult handles.
        if (sencePos == 0) {
            if (fileName.equals("my_wp_add1")) {
                // Without a back or a front camera, both the camera option and cropping are turned
                // off in the selector.
                boolean cameraSupported = true;
                PackageManager packageManager = getPackageManager();
                if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        && !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                    Log.i("camera", "non-support");
                    cameraSupported = false;
                } else {
                    Log.i("camera", "support");
                }
                ISListConfig build = new ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLACK)
                        .statusBarColor(getResources().getColor(android.R.color.darker_gray))
                        .title(getString(R.string.choose_one))
                        .titleColor(Color.BLACK)
                        .titleBgColor(getResources().getColor(android.R.color.darker_gray))
                        .allImagesText(getString(R.string.all))
                        .cropSize(FaceChangView.getWantH(), FaceChangView.getWantW(), FaceChangView.getWantH(), FaceChangView.getWantW()).needCrop(cameraSupported)
                        .needCamera(cameraSupported)
                        .maxNum(4)
                        .build();
                ISNav.getInstance();
                ISListActivity.startForResult(this, build, 11);
            }
        } else {
            // Every position other than 0 is drawn by FaceChangView with its file, colors, tab and
            // time.
            this.faceChangeView.addSenceDraw(fileName, colors, sencePos, tabPos, time);
        }
    }

    public final void removeItem(int sencePos, int tabPos) {
        this.faceChangeView.deleteSence(sencePos, tabPos);
        // Only the first record at this position is removed. On multi-image tabs, other records at
        // the same position stay in the list.
        for (int i = 0; i < this.currentItems.size(); i++) {
            if (this.currentItems.get(i).getSencePos() == sencePos) {
                this.currentItems.remove(i);
                return;
            }
        }
    }

    /**
     * Returns the selected node's sence list, or null when nothing is selected yet.
     */
    @Override
    public List<Integer> getSenceNodes() {
        if (selectedNode != null) {
            return selectedNode.getSenceNode();
        }
        return null;
    }

    /**
     * Shows the thumbnail of the selected node's log. Touching outside does not close it.
     */
    public final void showResultDialog() {
        ImageDialog dialog = new ImageDialog(this);
        dialog.image = ImageUtil.loadThumb(this, selectedNode.getLog());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ImageDismissListener(this));
        dialog.show();
    }

    @Override
    public void onItemClick(final RecyclerView.Adapter adapter, View view, int i, long j) {
        RecycleAdapter recycleAdapter = (RecycleAdapter) adapter;
        recycleAdapter.setSelect(i);
        recycleAdapter.notifyDataSetChanged();
        // After setSelect(i), this is true when the adapter's current and previous selection are
        // equal, and it is treated as a second press of the same item.
        Boolean pressDouble = recycleAdapter.getSelect() == recycleAdapter.getPreSelect();
        DataNode data = (DataNode) recycleAdapter.getItem(i);
        selectedNode = data;
        int dataType = recycleAdapter.getType();
        int tabPos = recycleAdapter.getTabPos();
        soundPool.play(clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        data.toString();
        recycleAdapter.getType();
        data.getTips();
        recycleAdapter.getIcon(i);
        String str = i + ",Select:" + recycleAdapter.getSelect() + ",PreSelect:" + recycleAdapter.getPreSelect() + ",EnabledDelete:" + recycleAdapter.isEnabledDelete() + ",DoublePress:" + (pressDouble)
                + ",pageSelectedIndex:" + this.currentPage;
        // The records get their moves, and deep copies go on the undo stack before this click
        // changes anything.
        ArrayList<SenceRecord> temp = new ArrayList<>();
        faceChangeView.getMoveInfo(currentItems);
        for (int k = 0; k < currentItems.size(); k++) {
            temp.add(currentItems.get(k).clone());
        }
        undoStack.add(temp);
        // The adapter's type decides the branch: 1 for image lists, 2 for color lists.
        if (dataType == 1) {
            if (data.isLock()) {
                this.lockedPos = i;
                lockedItemCount++;
                if (rewardedVideoAd == null || !rewardedVideoAd.isLoaded()) {
                    if (AppInfo.rewardedAdsEnabled && !BaseApplication.adsRemoved) {
                        loadRewardedAd();
                    }
                }
                // A load is started when no video is ready, but the dialog is told whether one is
                // ready at this moment. Its buttons are handled by UnlockOptionListener.
                UnlockDialog dialog2 = new UnlockDialog(this, rewardedVideoAd != null &&
                        rewardedVideoAd.isLoaded());
                dialog2.bitmap = ImageUtil.loadThumb(this, selectedNode.getLog());
                dialog2.setOnClickListener(new UnlockOptionListener());
                dialog2.setCanceledOnTouchOutside(false);
                dialog2.show();
            } else {
                imageItemCount++;
                handleNodeSelect(pressDouble, data, i, currentPage);
            }

        } else if (dataType == 2) {
            // Color items apply to the current page. Position 0 opens the color picker, and a
            // clear item or a second press removes the colors of the node's sences.
            colorItemCount++;
            tabPos = this.currentPage;
            if (i == 0) {
                ColorPickDialog dialog3 = new ColorPickDialog(this);
                dialog3.listener = (this);
                dialog3.currentColors = getSelectedColors();
                dialog3.senceNodes = (getSenceNodes());
                dialog3.setOnDismissListener(new ColorPickDismissListener(this));
                dialog3.show();
            } else if (data.getLog().endsWith("/clear.png")) {
                applyColorSet(null, null, null, data.getSenceNode(), 0, tabPos);
            } else if (pressDouble) {
                applyColorSet(null, null, null, data.getSenceNode(), 0, tabPos);
                recycleAdapter = ((ImageViewFragment) this.pageAdapter.getItem(tabPos)).getAdapter();
                recycleAdapter.setSelect(-1);
                recycleAdapter.notifyDataSetChanged();
            } else if (faceChangeView.isMoreImageTab(tabPos - 1)) {
                // The image tab is taken as the page before this color page, as in
                // updateSelectedSencePos. On multi-image tabs only the item group whose time
                // FaceChangView reports is colored.
                long time = faceChangeView.getColorsImageTime(data.getSenceNode(), tabPos);
                applyColorSetAtTime(data.getColorNode(), data.getColorNodes(), data.getLog(), data.getSenceNode(), 0, tabPos, time);
            } else {
                applyColorSet(data.getColorNode(), data.getColorNodes(), data.getLog(), data.getSenceNode(), 0, tabPos);
            }
        }
    }

    /**
     * Each unlock is stored as a LitePal row with a name and time. onResume reads these rows back,
     * newest first, with ".png" turned into ".jpeg".
     */
    public final void unlockImage(String icon) {
        UnLock1DataSupport unLock = new UnLock1DataSupport();
        unLock.setName(icon);
        unLock.setUnLockTime(System.currentTimeMillis());
        unLock.save();
        pageAdapter.addUnLock(icon);
    }

    /**
     * The sences argument is not used. The selected node's sence list is colored instead, with no
     * per-channel colors and no color file.
     */
    @Override
    public void onColorsChanged(List<Integer> colors, List<Integer> sences) {
        applyColorSet(colors, null, null, getSenceNodes(), 0, this.currentPage);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewarded = Boolean.TRUE;
        rewardedRewardedAt = System.currentTimeMillis();
        rewardTime = System.currentTimeMillis();
        // The unlock records are written as soon as the reward is earned. The item itself is
        // applied when the video closes.
        applyRewardUnlock();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Only a video that paid out applies the item and shows the result. Then the next ad is
        // requested.
        if (rewarded) {
            unlockSelectedNode();
            showResultDialog();
        }
        rewardedClosedAt = System.currentTimeMillis();
        logBundleEvent(3, "rewarded_closed", null);
        if (AppInfo.rewardedAdsEnabled && !BaseApplication.adsRemoved) {
            loadRewardedAd();
        }
        adCloseTime = System.currentTimeMillis();
        if (clickedTime > 0L) {
            PrefsUtil.putValue(appContext, "preClickedRewardedAdsTime", clickedTime);
        }
        // The row created in onRewardedVideoAdOpened is updated with this showing's click data and
        // saved again.
        if (interstitialAdsData != null) {
            interstitialAdsData.setmAdClickedTime(clickedTime);
            interstitialAdsData.setmAdCloseTime(adCloseTime);
            interstitialAdsData.setmAdFirstClickedTime(rewardedFirstClickedTime);
            interstitialAdsData.setmAdClickedNum(rewardedClickedNum);
            interstitialAdsData.setmAdClickedIntervalStr(rewardedClickedIntervals);
            interstitialAdsData.setmAdInvalidFlag(0);
            interstitialAdsData.setmAdActNameStr(logTag);
            interstitialAdsData.setmAdOPNamelStr(adOpName);
            interstitialAdsData.save();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ADS_TYPE", "Rewarded");
        map.put("OP_ACT", "" + logTag);
        map.put("OP_NAME", "" + adOpName);
        map.put("ADS_LOADED_TIME", "" + adLoadTime);
        map.put("ADS_SHOW_TIME", "" + shownTime);
        map.put("ADS_CLICKED_TIME", "" + lastAdClickTime);
        map.put("ADS_CLOSE_TIME", "" + adCloseTime);
        reportAdEvent(map, 3);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The post-increment checks the old count, so a count of 0 gives one retry and the next
        // failure stops. A successful load or onCreate resets the count to 0.
        if (AppInfo.rewardedLoadFailCount++ < 1 && AppInfo.rewardedAdsEnabled && !BaseApplication.adsRemoved) {
            MengActivity1.this.loadRewardedAd();
        }
        long now = System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app during a video is counted as a click on the record made when the video
        // opened.
        AdsRecordClicked record = this.rewardedAdsRecordClicked;
        if (record != null) {
            record.setmAdClickedNum(record.getmAdClickedNum() + 1);
            record.setmAdLeftNum(record.getmAdLeftNum() + 1);
            this.rewardedAdsRecordClicked.save();
        }
        ++AppInfo.rewardedLeaveCount;
        rewardedLeftAt = System.currentTimeMillis();
        logBundleEvent(3, "rewarded_leftapplication", null);
        long currentTimeMillis = System.currentTimeMillis();
        lastAdClickTime = currentTimeMillis;
        clickedTime = currentTimeMillis;
        ++rewardedClickedNum;
        if (rewardedFirstClickedTime <= 0L) {
            rewardedFirstClickedTime = currentTimeMillis;
        } else {
            // After the first click, the milliseconds since the previous click are appended.
            // Clicks at 1000 and 4000 add "3000,".
            rewardedClickedIntervals = rewardedClickedIntervals + (lastAdClickTime - adPrevClickedTime) + ",";
        }
        adPrevClickedTime = lastAdClickTime;
    }

    /**
     * A fresh load clears the fail count and every per-showing timestamp.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        AppInfo.rewardedLoadFailCount = 0;
        rewardedLoadedAt = System.currentTimeMillis();
        rewardedStartedAt = 0L;
        rewardedCompletedAt = 0L;
        rewardedLeftAt = 0L;
        rewardedClosedAt = 0L;
        rewardedOpenedAt = 0L;
        rewardedRewardedAt = 0L;
        adLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        rewardedOpenedAt = System.currentTimeMillis();
        // A new click record starts at zero clicks and leaves each time the video opens.
        rewardedAdsRecordClicked = new AdsRecordClicked();
        rewardedAdsRecordClicked.setmAdClickedNum(0);
        rewardedAdsRecordClicked.setmAdLeftNum(0);
        rewardedAdsRecordClicked.setmAdLoadFlag(1);// 是否成功加载
        rewardedAdsRecordClicked.setmAdLoadTime(rewardedLoadedAt);// 加载时间戳
        rewardedAdsRecordClicked.setmAdtype(3);
        rewardedAdsRecordClicked.setmAdInvalidFlag(0);// 是否无效点击
        rewardedAdsRecordClicked.save();
        AppInfo.rewardedLeaveCount = 0;
        shownTime = System.currentTimeMillis();
        rewardedClickedNum = 0;
        adPrevClickedTime = 0L;
        rewardedFirstClickedTime = 0L;
        rewardedClickedIntervals = "";
        PrefsUtil.putValue(appContext, "preShowRewardedAdsTime", shownTime);
        // The row holds load and show times now, and onRewardedVideoAdClosed fills in the click
        // data.
        interstitialAdsData = new AdsDataSupport();
        interstitialAdsData.setmAdtype(3);
        interstitialAdsData.setmAdLoadTime(adLoadTime);
        interstitialAdsData.setmAdLoadFlag(1);// 是否成功加载
        interstitialAdsData.setmAdShowTime(shownTime);// 展示时间戳
        interstitialAdsData.setmAdClickedTime(0L);// 点击时间
        interstitialAdsData.setmAdCloseTime(0L);// 关闭时间
        interstitialAdsData.setmAdFirstClickedTime(0L);// 第一次点击时间
        interstitialAdsData.setmAdClickedNum(0);// 点击次数
        interstitialAdsData.setmAdClickedIntervalStr("");// 点击间隔日期字符串
        interstitialAdsData.setmAdInvalidFlag(0);// 是否无效点击
        interstitialAdsData.setmAdActNameStr(logTag);
        interstitialAdsData.setmAdOPNamelStr(adOpName);
        interstitialAdsData.save();
    }

    /**
     * Finishing the video only records times. The reward itself comes through onRewarded.
     */
    @Override
    public void onRewardedVideoCompleted() {
        rewardedCompletedAt = System.currentTimeMillis();
        logBundleEvent(3, "rewarded_completed", null);
        rewardedCompletedTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoStarted() {
        rewardedStartedAt = System.currentTimeMillis();
        rewardedShowTime = System.currentTimeMillis();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Handles the two buttons of the unlock dialog for the item at lockedPos.
     */
    public class UnlockOptionListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MengActivity1.this.soundPool.play(MengActivity1.this.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            switch (view.getId()) {
                // When ads are not allowed or no video is loaded, a load is started and a toast
                // says no video is ready. Otherwise the video is shown.
                case R.id.use_with_ad:
                    if (!MengActivity1.this.shouldShowBannerAd() || rewardedVideoAd == null || !rewardedVideoAd.isLoaded()) {
                        MengActivity1.this.loadRewardedAd();
                        Toast.makeText(getApplicationContext(), getString(R.string.no_video), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        if (rewardedVideoAd.isLoaded() && shouldShowBannerAd()) {
                            adOpName = "m1ShowRewAd";
                            rewardedVideoAd.show();
                        }
                    }
                    break;
                // One coin unlocks the item. For example, 2.5 coins becomes 1.5, committed before
                // the unlock. With fewer than 1 coin, nothing happens beyond the click sound.
                case R.id.use_with_coins:
                    coins = prefs.getFloat("Coins", 0.0F);
                    if (coins >= 1.0F) {
                        coins -= 1.0F;
                        prefs.edit().putFloat("Coins", coins).commit();
                        applyRewardUnlock();
                        unlockSelectedNode();
                        showResultDialog();
                        incrementCoinsC();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
