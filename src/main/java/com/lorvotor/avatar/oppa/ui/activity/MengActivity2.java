/*
 * Builds a layered face picture from pages of image and color items. The picked items are held as
 * SenceRecord entries in the static senceList and drawn by the static faceView into previewImage.
 * An item click goes through onItemClick, handleNodeAction and addNodeToScene into addSence, which
 * both records and draws the layer. Scenes are written to ObjectCache under "temp" in onStop and
 * under a chosen name in saveImage; loadSaved replays them by re-adding layers and then reapplying
 * colors. onCreate builds faceView, tabs, pageAdapter and the random and default node lists;
 * onResume draws the first scene and only then attaches the adapter. Locked items are unlocked
 * with coins or a rewarded video and recorded in the UnLock2DataSupport table.
 */
package com.lorvotor.avatar.oppa.ui.activity;

import android.animation.ObjectAnimator;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import app.common.helper.image.io.ImageUtil;
import shared.app.core.lib.permission.PermissionHelper;
import app.avatar.face.core.model.ImageInfo;
import app.avatar.face.core.model.SenceRecord;
import app.avatar.face.core.model.TabConfig;
import app.avatar.face.core.gesture.TabScrollListener;
import app.avatar.face.core.ui.listener.ArcItemListener;
import app.avatar.face.core.ui.listener.ArcMenuClickListener;
import app.avatar.face.core.ui.listener.ColorPickDismissListener;
import app.avatar.face.core.ui.listener.FunctionDialogClickListener;
import app.avatar.face.core.ui.listener.FunctionDialogDismissListener;
import app.avatar.face.core.ui.listener.ImageTouchListener;
import app.avatar.face.core.ui.listener.SaveAlbumClickListener;
import app.avatar.face.core.ui.listener.SaveAlbumDismissListener;
import app.avatar.face.core.ui.listener.SaveDialogClickListener;
import app.avatar.face.core.ui.listener.SaveDialogDismissListener;
import app.avatar.face.core.ui.listener.ImageDismissListener;
import app.avatar.face.core.util.AdsConfig;
import app.avatar.face.core.util.AppInfo;
import app.avatar.face.core.util.DisplayUtil;
import app.avatar.face.core.util.ObjectCache;
import app.avatar.face.core.util.PrefsUtil;
import app.avatar.face.core.util.ScreenScaler;
import app.avatar.face.core.util.StorageUtil;
import com.plattysoft.leonids.ParticleSystem;
import app.avatar.face.core.callback.SenceColorListener;
import app.avatar.face.core.callback.AdActionCallback;
import app.avatar.face.core.callback.AdCloseListener;
import app.avatar.face.core.event.FaceEvent;
import app.avatar.face.core.ui.dialog.ChoiceDialog;
import app.avatar.face.core.ui.dialog.ColorPickDialog;
import app.avatar.face.core.ui.dialog.ImageDialog;
import app.avatar.face.core.ui.dialog.UnlockDialog;
import app.avatar.face.core.ui.dialog.SaveDialog;
import app.common.helper.stats.tracking.log.EventLogger;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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
import com.lorvotor.avatar.oppa.bean.UnLock2DataSupport;
import com.lorvotor.avatar.oppa.gson.ConfigImageFromData;
import com.lorvotor.avatar.oppa.gson.ConfigTabFromData;
import com.lorvotor.avatar.oppa.gson.DataNode;
import com.lorvotor.avatar.oppa.ui.adapter.RecycleAdapter;
import com.lorvotor.avatar.oppa.ui.adapter.ViewPageAdapter;
import com.lorvotor.avatar.oppa.ui.fragment.ImageViewFragment;
import com.lorvotor.avatar.oppa.ui.view.FaceChangViewAll;
import com.lorvotor.avatar.oppa.ui.view.capricorn.ArcMenu;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Acts as its own listener for rewarded video ads, pager page changes, icon clicks, pager touches,
 * color picker callbacks and item clicks from the pages' RecycleAdapters. Most UI events of the
 * screen therefore end in methods of this class and share its fields.
 */
@SuppressLint({"NewApi"})
public class MengActivity2 extends BaseActivity  implements RewardedVideoAdListener, ViewPager.OnPageChangeListener, View.OnClickListener,View.OnTouchListener,SenceColorListener,RecycleAdapter.OnItemClickListener {

    // Per-screen usage counters. onCreate sets them all to 0, and onDestroy reports them twice:
    // once as a text line and once as a bundle. Their values only cover the lifetime of one
    // activity instance.
    public long keyBtnCount = 0;
    public long randomBtnCount = 0;
    public long imageItemCount = 0;
    public long colorItemCount = 0;
    public long lockedItemCount = 0;
    public long switchTabCount = 0;
    public long menuBtnCount = 0;
    public long delAllCount = 0;
    public long delOneCount = 0;
    public long saveCount = 0;
    public long shareCount = 0;
    public long wallpaperCount = 0;
    public long soundCount = 0;

    // Static so that the static loadSaved and outside listener classes can reach them. Each
    // onCreate replaces both, so they refer to the views of the most recently created instance.
    public static ImageView previewImage;
    public static FaceChangViewAll faceView;

    // True once a scene was loaded from a save name. saveBtn uses it to pick SaveDialog over
    // ChoiceDialog; randomBtn, resetBtn and the restore path set it back to false.
    public Boolean hasSavedState=false;
    //保存的文件名
    public String savedKey=null;
    //保存场景对象的信息
    public static ArrayList<SenceRecord> senceList=new ArrayList<SenceRecord>();
    // Layer number of the last layer passed to addSence, or of the layer shown by the current page
    // after syncCurrentPage; it is -1 until either runs. getCurrentSenceColors looks up the record
    // with this number.
    public int currentSencePos=-1;
    public Boolean needsRedraw = true;

    // Default items from the "def" list of xml/config2.json. resetBtn draws each of them with its
    // sub-items, and their tab ids decide which tabs get a node group for randomBtn.
    public ArrayList<ConfigTabFromData.ItemsBean.DefBean> defTabs = new ArrayList<ConfigTabFromData.ItemsBean.DefBean>();
    // Tabs from the config's "item" list. A tab's index in this list is also its layer, its pager
    // page and, plus 3000, its icon view id.
    public ArrayList<TabConfig> tabItems = new ArrayList<TabConfig>();

    public ViewPageAdapter pageAdapter;
    public ViewPager viewPager;
    // Tab icon views in tab order. onRestoreInstanceState clicks them by index to reselect pages.
    public ImageView[] tabViews;
    public LinearLayout tabContainer;
    public HorizontalScrollView tabScroll;

    // Only used to measure a window area in onWindowFocusChanged, after which it is hidden; the
    // result goes to windowBounds.
    public ImageView measureProbeView;  // 视图定位
    public RectF windowBounds = new RectF();   // 窗口边界区域
    // Fed every pager touch that is neither down nor up, so flings on the pager drive
    // TabScrollListener on the tab strip.
    public GestureDetector gestureDetector;

    public float touchStartX;
    public float touchStartY;
    public float touchLastX;
    public float touchLastY;

    // leftToolbar and rightToolbar are shown normally and hiddenToolbar while an ad is open,
    // swapped by toolbarSwitchListener set in onCreate.
    public LinearLayout leftToolbar;
    public LinearLayout rightToolbar;
    public LinearLayout hiddenToolbar;
    public RewardedVideoAd rewardedAd;
    public String myFaceDir;
    // Sound ids returned by SoundPool.load in onCreate. play() is called with them for clicks and
    // for a granted reward.
    public int clickSoundId;//点击
    public int menuSoundId;
    public int shortSoundId;
    public int rewardSoundId;
    public MediaPlayer bgMusic;
    // Read from the "bgIsSong" preference in onCreate, defaulting to true. It decides whether
    // onResume starts the looping music and which music icon the arc menu shows.
    public Boolean bgMusicEnabled = false;
    public SoundPool soundPool;

    public ScreenScaler screenScaler;
    public ArcMenu arcMenu;

    // The same view as the 1001 key button. onResume sets one of two images on it depending on
    // whether 300 seconds have passed since "preClickTime".
    public ImageView lotteryIcon;
    public Boolean isVideoPlaying = false;
    public Boolean isAdReady = false;
    public RelativeLayout canvasLayout;
    // Index of the tab whose icon currently shows its "_p" image. onTouch also scrolls the tab
    // strip to this index.
    public int selectedTabIndex = 0;  // tabLayer selectedPos
    public ImageView selectedTabIcon;
    // Set by a tab icon click just before it changes the page. onPageSelected then skips its own
    // tab-strip scrolling once and clears the flag.
    public Boolean skipPageChange = false;
    // Read from the "fromMain" intent extra on the first onResume. When true, the saved scene
    // named by the "Key" extra is loaded instead of a random or default one.
    public Boolean openedFromMain = false;

    public Random random = new Random();

    // Current pager page. It is passed as tabPos for item clicks, background images and unlocks.
    public int currentPageIndex = 0;
    public RelativeLayout contentLayout;
    // nodeGroups and groupTabIndices are parallel lists. Entry j of the first holds the items of
    // the tab whose index is entry j of the second, and randomBtn walks both by the same j.
    public ArrayList<ArrayList<DataNode>> nodeGroups = new ArrayList<ArrayList<DataNode>>();
    public ArrayList<Integer> groupTabIndices = new ArrayList<Integer>();
    // Item from the last onItemClick. The unlock, color picker and color callback paths all read
    // it, so they need a click to have happened first.
    public DataNode selectedNode = null;
    // Before each item click, a deep copy of senceList, with current moves, is appended to
    // undoHistory. Scene loads, randomBtn and resetBtn clear both histories.
    public ArrayList<ArrayList<SenceRecord>> undoHistory = new ArrayList<ArrayList<SenceRecord>>();
    public ArrayList<ArrayList<SenceRecord>> snapshotHistory = new ArrayList<ArrayList<SenceRecord>>();

    // Position of the locked item the user tapped. After an unlock it is handed to
    // handleNodeAction so the item is drawn as if it had been tapped.
    public int lockedItemPos = 0;

    // Working copy of the "Coins" preference, reloaded on every coin unlock before the balance is
    // checked.
    public float coins = (float) 0.0;
    // Set by onRewarded and checked in onRewardedVideoAdClosed. loadRewardedAd clears it, so the
    // close handler checks the flag before it requests the next ad.
    public Boolean rewardPending = false;

    // Replaces the current scene with the record list stored under unKey. The first pass re-adds
    // every record with its base colors, then faceView receives the stored moves. The second pass
    // reapplies each record's recolor, matched by its time, so only records from the same add are
    // touched. An IOException, ClassNotFoundException or NullPointerException gives a new empty
    // senceList and the default scene from resetBtn. The page sync and adapter update after the
    // try run in every case.
    public static void loadSaved(MengActivity2 me,String unKey){
        me.snapshotHistory.clear();
        me.undoHistory.clear();
        MengActivity2.faceView.clear();
        senceList.clear();
        try {
            me.hasSavedState=true;
            me.savedKey=unKey;
            MengActivity2.senceList.clear();
            senceList.size();
            ArrayList<SenceRecord> temp=(ArrayList<SenceRecord>)ObjectCache.getInstance(me.getApplicationContext()).read(unKey);
            temp.size();
            // addSence both records and draws each layer, so senceList is rebuilt here from the
            // stored list rather than copied.
            for(int index=0 ;index<temp.size();index++) {
                SenceRecord record = temp.get(index);
                int sencePos = record.sencePos;
                List<Integer> list = record.colorFrom;
                String file = record.Filename;
                long t = record.time;
                me.addSence(file, list, sencePos, record.tabPos, t);
            }
            // Moves are handed to faceView only after every layer has been added again, and colors
            // only after the moves.
            MengActivity2.faceView.setMoveInfo(temp);
            for(int index=0 ;index<temp.size();index++) {
                SenceRecord record = temp.get(index);
                int senceInt = record.sencePos;
                List<Integer> colors =  record.colorTo;
                List<Integer> sences = record.sences;
                List<List<Integer>> colorsList = record.colorTos;
                String colorFile = record.colorFile;
                int tab = record.tabPos;
                long time = record.time;
                // Records that were never recolored have no colorTo or sences and keep the base
                // colors drawn in the first pass.
                if (colors != null && sences != null) {
                    me.applyColorsAtTime(colors, colorsList, colorFile, sences, senceInt, tab, time);
                }
            }
        }
        catch (IOException e1) {
            e1.printStackTrace();
            // A new list object replaces the static list here instead of clearing it. resetBtn
            // then clears and refills this new list.
            senceList=new ArrayList<>();
            me.resetBtn(null);
        }
        catch (ClassNotFoundException e2) {
            e2.printStackTrace();
            senceList=new ArrayList<>();
            me.resetBtn(null);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            senceList=new ArrayList<>();
            me.resetBtn(null);
        }
        // Reached after success or failure. The current page picks up its layer number, and the
        // adapter marks the items that are in senceList as selected.
        me.syncCurrentPage(me.viewPager.getCurrentItem());
        me.pageAdapter.setSelecteds(senceList);
    }

    // Applies a tapped image item. The item and each of its sub-items are added with one shared
    // timestamp, so later color passes that match by time can address them as one group. A null or
    // empty icon adds nothing. Whether the item is the clear entry is checked separately from the
    // icon.
    public final void addNodeToScene(DataNode data,int senceInt,int tabPos){
        long currentTimeMillis = System.currentTimeMillis();
        if(data.getIcon()!=null&&data.getIcon().length()>0){
            addSence(data.getIcon(),data.getColorNode(),data.getTips(),tabPos,currentTimeMillis);
            ArrayList<DataNode> dataNodeArray=data.getDataNode();
            if(dataNodeArray!=null&&dataNodeArray.size()>0){
                for (int num3 = 0; num3 < dataNodeArray.size(); num3++) {
                    DataNode dataNode2=dataNodeArray.get(num3);
                    addSence(dataNode2.getIcon(),dataNode2.getColorNode(),dataNode2.getTips(),tabPos,currentTimeMillis);
                    dataNode2.toString();
                }
            }
        }
        // The clear entry removes every layer that faceView.getSence reports for this item's tips
        // on this tab, one removeSence call each.
        if("icon/clear.png".equals(data.getLog())){
            ArrayList<Integer> numbers=faceView.getSence(data.getTips(),tabPos,currentTimeMillis);
            for (int k = 0; k < numbers.size(); k++) {
                removeSence(numbers.get(k),tabPos);
            }
        }
    }
    // Records a layer in senceList and draws it. Layer 0 is the background: any earlier layer-0
    // record is removed first, so at most one background record exists at a time. "my_wp_add1"
    // only opens the picker: the picked file is recorded when it comes back (addBgImage).
    public final void addSence(String info,List<Integer> color, int senceInt, int tabPos,long time){
        currentSencePos=senceInt;
        // This value only opens the image picker and is never stored as a record. The picked file
        // is recorded later by addBgImage as a normal background.
        boolean picker=info.equals("my_wp_add1");
        // 背景层只保留一条记录
        if(senceInt==0&&!picker){
            ArrayList<SenceRecord> more = new ArrayList<SenceRecord>();
            for(int i=0;i<senceList.size();i++){
                if(senceList.get(i).sencePos==0){
                    more.add(senceList.get(i));
                }
            }
            senceList.removeAll(more);
        }
        // On a single-image tab the layer's record is replaced, as faceView replaces the layer.
        SenceRecord same=null;
        // The loop runs only for real images on tabs where faceView keeps a single image per
        // layer. On multi-image tabs a new record is appended on each add, so one layer can own
        // several records that differ by time.
        for(int i=0;!picker&&!faceView.isMoreImageTab(tabPos)&&i<senceList.size();i++){
            if(senceList.get(i).sencePos==senceInt) same=senceList.get(i);
        }
        if(same!=null){
            // Only the file, base colors, tab and time are replaced. A colorTo, colorTos or sences
            // list the record already holds is kept.
            same.Filename=info;same.colorFrom=color;same.tabPos=tabPos;same.time=time;
        }else if(!picker) senceList.add(new SenceRecord(senceInt,color,tabPos,info,time));
        // For the background layer the special icon value "my_wp_add1" opens the image picker
        // instead of drawing anything.
        if(senceInt==0){
            if(info.equals("my_wp_add1")){
                Boolean support= false;
                PackageManager pm=this.getPackageManager();
                // support is true when the device reports any camera or a front camera. It turns
                // both cropping and the camera entry of the picker on or off.
                if(!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)&&!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)){
                    Log.i("camera","non-support");
                }else{
                    support= true;
                    Log.i("camera","support");
                }
                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLACK)
                        .statusBarColor(getResources().getColor(android.R.color.darker_gray))
                        .title(getString(2131820546)).titleColor(Color.BLACK)
                        .titleBgColor(getResources().getColor(android.R.color.darker_gray))
                        .allImagesText(getString(2131820545))
                        .cropSize(FaceChangViewAll.getWantH(), FaceChangViewAll.getWantW(), FaceChangViewAll.getWantH(),FaceChangViewAll.getWantW())
                        .needCrop(support).needCamera(support).maxNum(4)
                        .build();
                ISNav.getInstance();
                // Request code 11 comes back in onActivityResult, which copies each returned path
                // with addBgImage.
                ISListActivity.startForResult(this, config, 11);
            }else{
                // Layer 0 is drawn through setBackground instead of addSenceDraw, so the
                // background never joins the other layers' list in faceView.
                faceView.setBackground(info);

            }
        }
        else{
            faceView.addSenceDraw(info, color, senceInt, tabPos, time);
        }
    }
    /**
     * 创建图标
     */
    public final ImageView createIconButton(int id, int srcId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setId(id);
        imageView.setOnClickListener(listener);
        imageView.setImageResource(srcId);

        return imageView;

    }
    // Removes the layer from the canvas, then every senceList record with that layer number. The
    // tab position is used for the canvas but not when matching records.
    public final void removeSence(int sencePos, int tabPos){
        faceView.deleteSence(sencePos,tabPos);
        // The loop runs from the end so that removing an entry does not shift a record that has
        // not been checked yet.
        for(int i=senceList.size()-1;i>=0;i--){
            SenceRecord sence=senceList.get(i);
            if(sence.getSencePos()==sencePos){
                senceList.remove(i);
            }
        }
    }
    // Returns the colorTo list of the first record whose layer equals currentSencePos. It is null
    // when no record matches or the record was never recolored. ColorPickDialog starts from these
    // colors.
    public List<Integer> getCurrentSenceColors(){
        List<Integer> colors=null;
        for(int i=0;i<senceList.size();i++){
            SenceRecord sence=senceList.get(i);
            if(sence.getSencePos()==currentSencePos){
                colors=sence.getColorTo();
                break;
            }
        }
        return colors;
    }

    /**
     * 构建tab中的节点
     */
    public final ArrayList<DataNode> buildTabNodes(TabConfig item) {
        ArrayList<DataNode> nodeList = new ArrayList<DataNode>();
        // Every node built here is set to type 1, which replaces createNode's choice. A tab with
        // tips -1 would get type 2 from createNode and type 1 here.
        int content_type=1;
        //添加我的背景
        if(item.getTips()==0) {
            // "my_wp_add1" is the icon value addSence treats as "open the image picker" rather
            // than a file to draw.
            DataNode node = createNode(item) ;
            node.setLog("icon/f_add_dir.png");
            node.setIcon("my_wp_add1");                    //添加图片固定值
            node.setType(content_type);
            nodeList.add(node);
        }

        //判断图片配置文件是否已经缓存在内存里了
        if (BaseApplication.dataManager.isCached(item)) {
            nodeList.addAll(BaseApplication.dataManager.loadCached(item));
        } else {
            try {
                item.getNextUrl();
                String content = AdsConfig.readContent(this, item.getNextUrl());

                if(content.contains("body")){
                    content.length();
                }
                List<ConfigImageFromData.ItemsBean> listItems = ConfigImageFromData.objectFromData(content).getItems();
                listItems.size();
                for (int num1 = 0; num1 < listItems.size(); num1++) {
                    ConfigImageFromData.ItemsBean data = listItems.get(num1);
                    DataNode dataNode1 = createNode(item);
                    ArrayList<Integer> colorArray = new ArrayList<Integer>();
                    colorArray.addAll(data.getColor());
                    dataNode1.setLog(data.getLog());
                    dataNode1.setIcon(data.getIcon());
                    dataNode1.setTips(data.getTips());
                    // islock is compared as text, so only a value that prints as "true" locks the
                    // item; null or any other value leaves it unlocked.
                    dataNode1.setLock("true".equals(""+data.getIslock())); 	//获取图片对应的锁定状态
                    dataNode1.setColorNode(colorArray);
                    dataNode1.setType(content_type);

                    // Sub-items become the node's child list. addNodeToScene, handleNodeAction and
                    // randomBtn add or remove them together with their parent.
                    List<ConfigImageFromData.ItemsBean.ItemBean> dataArray = data.getItem();
                    if (dataArray != null && dataArray.size() > 0) {
                        ArrayList<DataNode> dataNodeArray = new ArrayList<DataNode>();
                        for (int num2 = 0; num2 < dataArray.size(); num2++) {
                            ConfigImageFromData.ItemsBean.ItemBean data1 = dataArray.get(num2);
                            ArrayList<Integer> record1 = new ArrayList<Integer>();
                            record1.addAll(data1.getColor());
                            DataNode dataNode2 = createNode(item);
                            dataNode2.setIcon(data1.getIcon());
                            dataNode2.setTips(data1.getTips());
                            dataNode2.setColorNode(record1);
                            dataNode2.setEdit(Boolean.valueOf(data1.isEdit()));
                            dataNode2.setType(content_type);
                            dataNodeArray.add(dataNode2);
                        }
                        dataNode1.setDataNode(dataNodeArray);
                    }
                    nodeList.add(dataNode1);
                }
            } catch (IOException readError) {
                readError.printStackTrace();
            } catch (Exception parseError) {
                parseError.printStackTrace();
            }
        }

        // The folder is created if missing, so listFiles normally returns a list, though the null
        // check still covers failure. Each file's path serves as both preview and drawn image, and
        // nextUrl "addBg" marks these entries.
        if(item.getTips()==0) {
            ArrayList<DataNode> dataNodeArray0 = new ArrayList<DataNode>();
            String path = StorageUtil.getBgDir(this);
            File m_dir = new File(path);
            if (!m_dir.exists()){
                new File(path).mkdirs();
            }
            File[] files = new File(path).listFiles();//获取所有的文件
            if(files!= null&&files.length > 0)
            {
                for (int i = 0; i < files.length; i++){
                    DataNode dataNode_Add = createNode(item);
                    dataNode_Add.setLog(files[i].getPath());
                    dataNode_Add.setIcon(files[i].getPath());
                    dataNode_Add.setNextUrl("addBg");
                    dataNode_Add.setType(content_type);
                    dataNodeArray0.add(dataNode_Add);
                }
            }
            nodeList.addAll(dataNodeArray0);
        }
        return nodeList;

    }

    // Copies tab-level settings into a fresh node. Type is 2 for a tab with negative tips and 1
    // otherwise, so tips -3 gives 2 and tips 0 or 5 gives 1.
    public final DataNode createNode(TabConfig item) {
        DataNode dataNode = new DataNode();
        dataNode.setNextUrl(item.getNextUrl());
        dataNode.setEdit(Boolean.valueOf(item.getEdit()));
        dataNode.setTips(item.getTips());
        dataNode.setDelete(item.getDelete());
        dataNode.setType(item.getTips()<0?2:1);
        return dataNode;
    }

    /**
     * 加载广告
     */
    public final void loadRewardedAd() {
        rewardedAd = null;
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        if(shouldShowBannerAd()&&!rewardedAd.isLoaded()){

            rewardPending = false;
            Bundle extras = new Bundle();
            // Network extras cap the ad content rating at "T" and, when AppInfo.nonPersonalizedAds
            // is set, ask for non-personalized ads with "npa" = "1". The ad unit id comes from
            // string resources.
            extras.putString("max_ad_content_rating", "T");
            if (AppInfo.nonPersonalizedAds) extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("2CBC1ACA1726E8891412E1493653B6FC")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            rewardedAd.loadAd(getString(2131820554), adRequest);
        } else if (rewardedAd.isLoaded()){
            rewardPending = false;
        }
    }

    // A color page reuses the fragment one position before it, so color page 5 takes the layer of
    // fragment 4. Only an ImageViewFragment changes currentSencePos; any other fragment leaves it
    // as it was.
    public final void syncCurrentPage(int position) {
        int pos=position;
        if(pageAdapter.getIsColor(position)){
            pos=position-1;
        }
        Fragment fragment=pageAdapter.getItem(pos);
        if(fragment instanceof ImageViewFragment) {
            currentSencePos=((ImageViewFragment) fragment).getCurrentSencePos();
        }
    }

    // With remove true on a node that allows delete and add, the node's layer and its sub-items'
    // layers are removed and the selection on the page at tabPos is cleared. In every other case
    // the node is added through addNodeToScene.
    public final void handleNodeAction(Boolean remove, DataNode data, int position, int tabPos) {
        needsRedraw = true;
        data.toString();
        if (data.getDeleteAdd()) {
            if (remove) {
                removeSence(data.getTips(), tabPos);
                ArrayList<DataNode> subNodeArray = data.getDataNode();
                if (subNodeArray != null && subNodeArray.size() > 0) {
                    subNodeArray.size();
                    for (int m = 0; m < subNodeArray.size(); m++) {
                        DataNode subDataNode = subNodeArray.get(m);
                        removeSence(subDataNode.getTips(), tabPos);
                        subDataNode.getTips();
                        subDataNode.toString();
                    }
                }
                // The page at tabPos must be an ImageViewFragment, or this cast fails.
                RecycleAdapter adapterReset = ((ImageViewFragment) this.pageAdapter.getItem(tabPos)).getAdapter();
                adapterReset.setSelect(-1);
                adapterReset.notifyDataSetChanged();
            } else {
                data.toString();
                System.out.println("data.getType()==1");
                addNodeToScene(data, position, tabPos);
            }
        } else {
            addNodeToScene(data, position, tabPos);
        }
    }

    // The picked file is copied into the background folder as "bg<current millis>.jpg". The copy
    // is then drawn as layer 0 on the current page and added to the adapter, so buildTabNodes
    // lists it from that folder next time.
    public final void addBgImage(String srcFilePath){
        String path = StorageUtil.getBgDir(this) +"/bg"+System.currentTimeMillis()+".jpg";
        File bgFile=new File(path);
        ImageUtil.copyFile(bgFile, new File(srcFilePath));
        long k=System.currentTimeMillis();
        this.addSence(path, null, 0, currentPageIndex, k);
        pageAdapter.addBgData(path);
    }

    // Writes three things in order. The record list, with moves refreshed from faceView, goes to
    // ObjectCache under filename. Next the picture is written to the file filename. Last, a
    // background thread adds that file to the media store and asks for a media scan. An
    // ObjectCache write error is printed, and the picture is still saved.
    public void saveImage(String filename) {
        try {
            faceView.getMoveInfo(senceList);				//获取数据信息存储
            ObjectCache.getInstance(this.getApplicationContext()).write(filename, senceList);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if(getScreenWidth() > FaceChangViewAll.getWantW() ){
            // 屏幕比画布宽时，直接保存预览视图的绘制缓存
            View view = MengActivity2.previewImage;
            view.setDrawingCacheEnabled(true);
            Bitmap drawingCache = view.getDrawingCache();
            // reSult is false when the drawing cache could not be built or saveBitmap failed.
            // Either way the cache is torn down afterwards.
            Boolean reSult = drawingCache != null && StorageUtil.saveBitmap(drawingCache, filename) ? Boolean.TRUE : Boolean.FALSE;
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
            Log.e("showSaveedAlert", "saveViewPNG：" + reSult + "," + filename);
        }else{
            Boolean reSult = StorageUtil.saveBitmap(MengActivity2.faceView.getBitmap(), filename);
            Log.e("showSaveedAlert", "saveImagePNG：" + reSult + "," + filename);
        }
        // Done off the UI thread. Exceptions from the media store call or the broadcast are
        // printed and do not reach the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //将图片插入系统相册
                    MediaStore.Images.Media.insertImage(
                            MengActivity2.this.getContentResolver(), filename, "photo" + System.currentTimeMillis() + ".jpg", null);
                    //发送广播通知系统图库刷新数据
                    Uri uri = Uri.parse("file://" + filename);
                    MengActivity2.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Sets the same three lists on every record whose layer is in sences. With sences [3, 4], all
    // records of layers 3 and 4 share these list objects afterwards.
    public final void updateSenceColors(List<Integer> colors, List<List<Integer>> colorsList, List<Integer> sences) {
        for (int i = 0; i < senceList.size(); i++) {
            if (sences.contains(senceList.get(i).getSencePos())) {
                senceList.get(i).setColorTo(colors);
                senceList.get(i).setColorTos(colorsList);
                senceList.get(i).setSences(sences);
            }
        }
    }

    // Like updateSenceColors, but a record must also have exactly this time. On multi-image tabs
    // this limits the change to the records added together at that time.
    public final void updateSenceColorsAtTime(List<Integer> colors, List<List<Integer>> colorsList, List<Integer> sences, long time) {
        for (int i = 0; i < senceList.size(); i++) {
            if (sences.contains(senceList.get(i).getSencePos()) && time == senceList.get(i).time) {
                senceList.get(i).setColorTo(colors);
                senceList.get(i).setColorTos(colorsList);
                senceList.get(i).setSences(sences);
            }
        }
    }

    // Recolors only when faceView holds at least one of the target layers; otherwise a short toast
    // is shown and senceList stays as it was. Callers pass null colors for the clear item and for
    // a second tap on the same color item.
    public void applyColors(List<Integer> colors, List<List<Integer>> colorsList, String colorFile, List<Integer> sences, int senceInt, int tabPos) {
        String info = "posSence:" + senceInt + ",TabPos:" + tabPos + ",containsTab:" + faceView.containsSences(sences);
        if (faceView.containsSences(sences)) {
            needsRedraw = true;
            faceView.setColors(colors, colorsList, colorFile, sences, senceInt, tabPos);
            updateSenceColors(colors, colorsList, sences);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(2131820553), Toast.LENGTH_SHORT).show();
        }
    }

    // The timed form of applyColors, used by loadSaved so that each stored recolor reaches only
    // the records with its time.
    public void applyColorsAtTime(List<Integer> colors, List<List<Integer>> colorsList, String colorFile, List<Integer> sences, int senceInt, int tabPos,
            long time) {
        String info = "posSence:" + senceInt + ",TabPos:" + tabPos + ",containsTab:" + faceView.containsSences(sences);
        if (faceView.containsSences(sences)) {
            needsRedraw = true;
            faceView.setColors(colors, colorsList, colorFile, sences, senceInt, tabPos, time);
            updateSenceColorsAtTime(colors, colorsList, sences, time);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(2131820553), Toast.LENGTH_SHORT).show();
        }
    }

    // Shows the thumbnail of selectedNode's preview after an unlock. Dismissing it is handled by
    // ImageDismissListener.
    public final void showUnlockDialog() {
        ImageDialog dialog = new ImageDialog(this);
        dialog.image = ImageUtil.loadThumb(this, selectedNode.getLog());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ImageDismissListener(this));
        dialog.show();
    }

    // Draws the unlocked item at the stored position on the current page as a normal add, then
    // plays the reward sound.
    public final void applyRewardedItem() {
        this.handleNodeAction(false, selectedNode, lockedItemPos, currentPageIndex);
        soundPool.play(rewardSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * 在数据库表UnLock2DataSupport 中添加一行解锁数据
     */
    public final void saveUnlock() {
        UnLock2DataSupport unLock2DataSupport=new UnLock2DataSupport();
        unLock2DataSupport.setName(selectedNode.getLog());
        unLock2DataSupport.setUnLockTime(System.currentTimeMillis());       //记录解锁时间,便于按解锁顺序展示
        unLock2DataSupport.save();
        // The lock flag is also cleared in memory, so the page refresh shows the item unlocked
        // without reading the table again. On the next onCreate the stored names come back with
        // ".png" changed to ".jpeg".
        selectedNode.setLock(false);

        ((ImageViewFragment) this.pageAdapter.getItem(currentPageIndex)).refresh();
    }

    @Override
    public void onColorsChanged(List<Integer> colors, List<Integer> sences) {
        this.applyColors(colors,null,null, this.getSenceNodes(),0,currentPageIndex);
    }

    @Override
    public List<Integer> getSenceNodes() {
        List<Integer> numbers = null;
        DataNode data = this.selectedNode;
        if (data != null) {
            numbers = data.getSenceNode();
        }
        return numbers;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ev.getRawX();
            ev.getRawY();
            ev.getX();
            ev.getY();
            onUserInteraction();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            ev.getRawX();
            ev.getRawY();
            ev.getX();
            ev.getY();
        }
        if(ev.getAction() == MotionEvent.ACTION_UP){
            ev.getRawX();
            ev.getRawY();
            ev.getX();
            ev.getY();

            // 抬起时在触点播放粒子效果
            ParticleSystem animation = new ParticleSystem(this, 1000, 2131624044, 300L);
            // Particles leave at 0.05 to 0.2 px per ms in all 360 degrees, spin at 30 degrees per
            // second and get no acceleration. Each lives 300 ms, and 200 per second for 200 ms
            // gives about 40 particles per tap.
            animation.setSpeedModuleAndAngleRange(0.05f,0.2f,0,360);
            animation.mInitializers.add(new RotationSpeedInitializer(30f,30f));
            animation.mInitializers.add(new AccelerationInitializer(0f,0f,90,90));
            animation.emit((int) ev.getRawX(), (int) ev.getRawY(),200, 200);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else {
            return onTouchEvent(ev);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                this.addBgImage(path);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            this.addBgImage(path);
        } else if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            pageAdapter.flushPs();
        }

        switch (requestCode){
            case 1:
                if (data!=null){
                    String unKey=data.getStringExtra("Key");
                    Log.e("onActivityResult","key:"+unKey);

                    String path5=unKey;
                    // The load runs 20 ms later on previewImage's queue, after onActivityResult
                    // has returned, instead of inline.
                    previewImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载本地图片
                            loadSaved(MengActivity2.this,path5);
                        }
                    }, 20);
                }
                break;
            case 2:
                if(resultCode == RESULT_OK){
                    Toast.makeText(MengActivity2.this, "Photo cropped!", Toast.LENGTH_LONG).show();
                    //从剪切图片返回的数据
                    String path= data.getExtras().getString("path");
                    Toast.makeText(MengActivity2.this, "Photo:"+ path, Toast.LENGTH_LONG).show();
                    previewImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {//加载本地图片
                            MengActivity2.this.addBgImage(path);
                        }
                    }, 20);
                    Log.d("Activity","Crop Uri in path: data");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        if (view.getId() >= 3000) {
            // Tab 图标
            int page = view.getId() % 1000;
            skipPageChange = true;
            viewPager.setCurrentItem(page);
        } else if (view.getId() >= 1000) {
            switch (view.getId()) {
                case 1001:
                    {
                        // preClickTime is stored in milliseconds as a float. The button only acts
                        // when more than 300 seconds have passed; a press 200 s after the last one
                        // does nothing.
                        float preClickTime = prefs.getFloat("preClickTime", 0);
                        if ((System.currentTimeMillis() - preClickTime) / 1000.0f > 300.0f) {
                            keyBtnCount++;
                            AppInfo.switchIntAdsCount++;
                            AppInfo.switchIntAdsAllCount++;
                            // A one-shot flag. The lottery opens at once, the flag is cleared, and
                            // the interstitial is skipped for this press.
                            if (AppInfo.showLotteryDirectly) {
                                AppInfo.showLotteryDirectly = false;
                                BaseActivity.launchActivity(this, LotteryActivity.class);
                                break;
                            }
                            // Otherwise an interstitial may be shown, and the lottery screen opens
                            // when it closes.
                            showInterstitialAd(this, null, 0, 1.5, 1.8, new AdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    BaseActivity.launchActivity(MengActivity2.this, LotteryActivity.class);
                                }
                            });
                        }
                        break;
                    }
                case 1002:
                    {
                        // Counts a delete-all press and asks for confirmation in a ChoiceDialog
                        // that cannot be closed by tapping outside. Its listeners act on the
                        // answer.
                        delAllCount++;
                        ChoiceDialog dialog = new ChoiceDialog(this);
                        dialog.contentRes = 2131624043;
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnClickListener(new FunctionDialogClickListener(this));
                        dialog.setOnDismissListener(new FunctionDialogDismissListener(this));
                        dialog.show();
                        break;
                    }
                case 1003:
                    // Opens MengActivity1 for result 13 after the interstitial closes and then
                    // finishes this screen.
                    AppInfo.switchIntAdsCount++;
                    AppInfo.switchIntAdsAllCount++;
                    showInterstitialAd(this, null, 0, 1.3, 1.5, new AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            BaseActivity.launchActivityForResult(MengActivity2.this, MengActivity1.class, 13);
                            MengActivity2.this.finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no image cache, the screen calls finish() and loadConfig(). finish() only schedules
        // the close, so the setup below still runs.
        SimpleArrayMap imageCache = AdsConfig.imageCache;
        if (imageCache == null || imageCache.isEmpty()) {
            finish();
            loadConfig();
        }
        createTime = System.currentTimeMillis();
        activityName = getLocalClassName();
        createTime = System.currentTimeMillis();
        keyBtnCount = 0;
        randomBtnCount = 0;
        imageItemCount = 0;
        colorItemCount = 0;
        lockedItemCount = 0;
        switchTabCount = 0;
        menuBtnCount = 0;
        delAllCount = 0;
        delOneCount = 0;
        saveCount = 0;
        shareCount = 0;
        wallpaperCount = 0;
        soundCount = 0;
        logTag = activityName;
        setContentView(2131492896);
        getClass().toString();
        EventBus.getDefault().register(this);
        myFaceDir = StorageUtil.getStorageRoot(getApplicationContext());
        myFaceDir = myFaceDir + "/myFace";
        // Up to four sounds can play at once on the music stream. Each load returns the id later
        // passed to play().
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        clickSoundId = soundPool.load(this, 2131755010, 1);
        menuSoundId = soundPool.load(this, 2131755009, 1);
        shortSoundId = soundPool.load(this, 2131755008, 1);
        rewardSoundId = soundPool.load(this, 2131755017, 1);
        bgMusicEnabled = prefs.getBoolean("bgIsSong", true);
        // The music loops; onResume starts it only when bgMusicEnabled is true.
        bgMusic = MediaPlayer.create(this, 2131755011);
        bgMusic.setLooping(true);
        setContentView(2131492896);
        LinearLayout rootLayout = (LinearLayout) findViewById(2131296261);
        canvasLayout = new RelativeLayout(this);
        canvasLayout.setBackgroundColor(Color.WHITE);
        screenScaler = new ScreenScaler(this);
        // Banner and interstitial ads are switched off when the install time is unknown (0 or
        // less) or less than one day old. An install made 10 hours ago gives both flags false.
        if (firstInstalledTime <= 0L || System.currentTimeMillis() - firstInstalledTime < DateUtils.DAY_IN_MILLIS) {
            adsEnabledBanner = false;
            adsEnabledInterstitial = false;
        } else {
            adsEnabledBanner = true;
            adsEnabledInterstitial = true;
        }
        if (!BaseApplication.adsRemoved && AppInfo.bannerAdsEnabled) {
            loadBannerAd(this);
        }
        // An interstitial is preloaded only when more than 180000 ms, three minutes, have passed
        // since the last one.
        if (adsEnabledInterstitial && !BaseApplication.adsRemoved && AppInfo.interstitialAdsEnabled && System.currentTimeMillis() - AppInfo.lastInterstitialTime > 180000L) {
            AppInfo.switchIntAdsCount = 0;
            loadInterstitialAd(this);
        }
        AppInfo.switchActNum++;
        double screenWidth = screenScaler.screenWidth;
        double screenHeight = screenScaler.screenHeight;
        // 画布高度，按 480x800 的设计尺寸换算
        int canvasHeight = (int) (screenWidth * 1.0 * 480.0 / 480.0 * 800.0 / screenHeight);
        contentLayout = new RelativeLayout(this);
        // The pager is placed at top = canvasHeight with height 800 - canvasHeight, so these
        // arrays read width, height, left and top in the 480 x 800 design space.
        screenScaler.addView(contentLayout, new int[]{480, canvasHeight, 0, 0}, canvasLayout);
        contentLayout.setBackgroundColor(Color.parseColor("#F2FAFF"));
        previewImage = new ImageView(this);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        previewImage.setOnTouchListener(new ImageTouchListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(previewImage, params);
        // faceView draws into previewImage. setShowView must come before any scene is added, which
        // onResume's delayed setup ensures.
        faceView = new FaceChangViewAll(getApplicationContext(), screenScaler.screenWidth);
        faceView.setShowView(previewImage);
        File faceDir = new File(myFaceDir);
        if (faceDir.list() != null) {
            int savedCount = faceDir.list().length;
        }
        int margin = DisplayUtil.dpToPx(this, 30.0F);
        arcMenu = new ArcMenu(this);
        arcMenu.setMove(screenScaler.scaleX(480), screenScaler.scaleY(canvasHeight));
        // Five arc menu entries with ids 0 to 4. The last icon shows the current music state, and
        // ArcItemListener decides by id.
        int[] menuIcons = {2131624039, 2131624040, 2131624038, 2131624036, bgMusicEnabled ? 2131624041 : 2131624042};
        for (int index = 0; index < 5; index++) {
            ImageView menuItem = new ImageView(this);
            menuItem.setImageResource(menuIcons[index]);
            menuItem.setId(index);
            arcMenu.addItem(menuItem, new ArcItemListener(this));
        }
        arcMenu.setDegrees(270, 360, 38);
        arcMenu.setGravityDegree(53);
        int halfWidth = screenScaler.scaleX(480) / 2;
        margin += 20;
        float menuX = halfWidth - margin;
        float menuY = -screenScaler.scaleY(canvasHeight) / 2 + margin;
        // Animators with zero duration set the menu's x and y right away. x is half the scaled
        // design width minus the margin, and y is minus half the scaled canvas height plus the
        // margin.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(arcMenu, "x", new float[]{menuX, menuX});
        animatorX.setDuration(0L);
        animatorX.start();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(arcMenu, "y", new float[]{menuY, menuY});
        animatorY.setDuration(0L);
        animatorY.start();
        arcMenu.setOnClick(new ArcMenuClickListener(this));
        View pagerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131493012, null);
        viewPager = (ViewPager) pagerView.findViewById(2131296725);
        measureProbeView = (ImageView) pagerView.findViewById(2131296420);
        tabScroll = (HorizontalScrollView) pagerView.findViewById(2131296483);
        tabContainer = (LinearLayout) pagerView.findViewById(2131296518);
        screenScaler.addView(pagerView, new int[]{480, 800 - canvasHeight, 0, canvasHeight}, canvasLayout);
        gestureDetector = new GestureDetector(this, new TabScrollListener(tabScroll));
        viewPager.setOnTouchListener(this);
        screenScaler.addView(arcMenu, new int[]{480, canvasHeight, 0, 0}, canvasLayout);
        // Ids 1001, 1002 and 1003 select the lottery, delete-all and switch branches of onClick.
        ImageView keyIcon = createIconButton(1001, 2131624032, this);
        ImageView deleteAllIcon = createIconButton(1002, 2131624037, this);
        ImageView switchIcon = createIconButton(1003, 2131624035, this);
        screenScaler.addView(keyIcon, new int[]{56, 56, 10, 5}, canvasLayout);
        screenScaler.addViewAligned(deleteAllIcon, new int[]{56, 56, 414, 420}, canvasLayout);
        screenScaler.addViewAligned(switchIcon, new int[]{56, 56, 10, 420}, canvasLayout);
        lotteryIcon = keyIcon;
        rootLayout.addView(canvasLayout);
        ArrayList<TabConfig> tabList = new ArrayList<TabConfig>();
        ArrayList<String> defTabIds = new ArrayList<String>();
        try {
            // A missing or malformed config is printed by the catches below. Tabs parsed before
            // the error are kept, and nodeGroups may then be empty.
            ConfigTabFromData.ItemsBean items = ConfigTabFromData.objectFromData(AdsConfig.readContent(this, "xml/config2.json"))
                    .getItems();
            FaceChangViewAll.setInitSencePos(items.getSencePosYanBai(), items.getSencePosYanZhu(),
                    items.getSencePosAndColoursImage(), items.getListFairbChange(), items.getListFairbChangeHsb(),
                    items.getListTabSenceOnLast());
            List<ConfigTabFromData.ItemsBean.DefBean> def = items.getDef();
            defTabs.addAll(def);
            // Tab ids are kept once each, in the order they first appear in the defaults.
            for (int index = 0; index < defTabs.size(); index++) {
                if (!defTabIds.contains(defTabs.get(index).getTab())) {
                    defTabIds.add(defTabs.get(index).getTab());
                }
            }
            List<ConfigTabFromData.ItemsBean.ItemBeanX> itemList = items.getItem();
            def.size();
            for (int index = 0; index < itemList.size(); index++) {
                ConfigTabFromData.ItemsBean.ItemBeanX itemBean = itemList.get(index);
                itemBean.getTitle();
                itemBean.getIcon();
                TabConfig tabInfo = new TabConfig();
                tabInfo.setTitle(itemBean.getIcon());
                tabInfo.setIcon(itemBean.getIcon());
                tabInfo.setLog(itemBean.getLog());
                tabInfo.setNextUrl(itemBean.getNexturl());
                tabInfo.setEdit(Boolean.parseBoolean(itemBean.getEdit()));
                tabInfo.setDelete(Boolean.parseBoolean(itemBean.getDelete()));
                // tips must be an integer string. A NumberFormatException lands in the general
                // catch and stops the remaining tabs from being added.
                tabInfo.setTips(Integer.parseInt(itemBean.getTips()));
                tabInfo.setLayer(index);
                tabList.add(tabInfo);
            }
            // 只为默认配置中出现的 Tab 构建节点，供随机使用
            for (int index = 0; index < defTabIds.size(); index++) {
                for (int tabIndex = 0; tabIndex < tabList.size(); tabIndex++) {
                    if (defTabIds.get(index).equals("" + tabIndex)) {
                        nodeGroups.add(buildTabNodes(tabList.get(tabIndex)));
                        groupTabIndices.add(Integer.valueOf(tabIndex));
                    }
                }
            }
        } catch (IOException readError) {
            readError.printStackTrace();
        } catch (Exception parseError) {
            parseError.printStackTrace();
        }
        tabItems = tabList;
        tabViews = new ImageView[tabList.size()];
        LayoutInflater layoutInflater = getLayoutInflater();
        // Each tab icon gets id index + 3000 for onClick and onPageSelected. Tab 0 starts selected
        // and shows its "_p" image.
        for (int index = 0; index < tabItems.size(); index++) {
            View tabView = layoutInflater.inflate(2131492937, null);
            tabView.setBackgroundColor(StorageUtil.getColorCompat(this, 2131099703));
            ImageView tabIcon = (ImageView) tabView.findViewById(2131296491);
            tabIcon.setId(index + 3000);
            tabViews[index] = tabIcon;
            tabIcon.setOnClickListener(this);
            String log = tabItems.get(index).getLog();
            if (index == 0) {
                log = tabItems.get(0).getLog().replace(".png", "_p.png");
            }
            StorageUtil.loadIntoView(log, tabIcon);
            tabContainer.addView(tabView);
            if (index == 0) {
                selectedTabIcon = tabIcon;
            }
        }
        ArrayList<String> unlockedNames = new ArrayList<String>();
        // Unlocked names are read newest first, and ".png" is replaced by ".jpeg" before the list
        // is handed to the adapter.
        List<UnLock2DataSupport> unlocks = LitePal.order("unLockTime desc").find(UnLock2DataSupport.class);
        for (int index = 0; index < unlocks.size(); index++) {
            unlockedNames.add(unlocks.get(index).getName().replace(".png", ".jpeg"));
        }
        // The adapter is built here but attached to the pager only in onResume, after the first
        // scene has been drawn.
        pageAdapter = new ViewPageAdapter(getSupportFragmentManager(), this, this, tabItems);
        pageAdapter.setListUnLock(unlockedNames);
        viewPager.addOnPageChangeListener(this);
        leftToolbar = (LinearLayout) findViewById(2131296262);
        rightToolbar = (LinearLayout) findViewById(2131296261);
        hiddenToolbar = (LinearLayout) findViewById(2131296263);
        leftToolbar.setVisibility(View.VISIBLE);
        rightToolbar.setVisibility(View.VISIBLE);
        hiddenToolbar.setVisibility(View.GONE);
        // Hides both toolbars and shows hiddenToolbar while an ad is open, then restores them when
        // it closes.
        toolbarSwitchListener = new AdActionCallback() {
            @Override
            public void onAdOpen() {
                MengActivity2.this.leftToolbar.setVisibility(View.GONE);
                MengActivity2.this.rightToolbar.setVisibility(View.GONE);
                MengActivity2.this.hiddenToolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClose() {
                MengActivity2.this.leftToolbar.setVisibility(View.VISIBLE);
                MengActivity2.this.rightToolbar.setVisibility(View.VISIBLE);
                MengActivity2.this.hiddenToolbar.setVisibility(View.GONE);
            }
        };
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        if (AppInfo.rewardedAdsEnabled && !BaseApplication.adsRemoved) {
            loadRewardedAd();
        }
        // Resetting the failure count gives onRewardedVideoAdFailedToLoad one retry in this
        // instance.
        AppInfo.rewardedLoadFailCount = 0;
    }

    @Override
    public void onDestroy() {
        if (!BaseApplication.adsRemoved) {
            checkAndRecordAdLoad(1);
            checkAndRecordAdLoad(3);
        }
        reportOpEvent(0, "onDestroy", "" + createTime + "," + System.currentTimeMillis() + ","
                + "KeyBtn:" + keyBtnCount + ",RandomBtn:" + randomBtnCount + ",imageItem:" + imageItemCount + ",colorItem:" + colorItemCount
                + ",imageLockedItem:" + lockedItemCount + ",switchTab:" + switchTabCount + ",menuBtn:" + menuBtnCount + ",delAllBtn:" + delAllCount + ",delOneBtn:"
                + delOneCount + ",saveBtn:" + saveCount + ",shareBtn:" + shareCount + ",wallpaperBtn:" + wallpaperCount + ",soundBtn:" + soundCount);
        Bundle bundle = new Bundle();
        bundle.putLong("keybtn", keyBtnCount);
        bundle.putLong("ramdombtn", randomBtnCount);
        bundle.putLong("imageitem", imageItemCount);
        bundle.putLong("coloritem", colorItemCount);
        bundle.putLong("image_locked_item", lockedItemCount);
        bundle.putLong("switch_tab", switchTabCount);
        bundle.putLong("menu_btn", menuBtnCount);
        bundle.putLong("del_all_btn", delAllCount);
        bundle.putLong("del_one_btn", delOneCount);
        bundle.putLong("save_btn", saveCount);
        bundle.putLong("share_btn", shareCount);
        bundle.putLong("wallpaper_btn", wallpaperCount);
        bundle.putLong("sound_btn", soundCount);
        bundle.putLong("show_int_ads", AppInfo.showInterstitialNum);
        bundle.putLong("show_banner_ads", AppInfo.showBannerNum);
        bundle.putLong("switch_int_ads", AppInfo.switchIntAdsCount);
        bundle.putLong("switch_int_ads_all", AppInfo.switchIntAdsAllCount);
        bundle.putLong("switch_act", AppInfo.switchActNum);
        bundle.putLong("op_time", System.currentTimeMillis());
        logBundleEvent(0, "on_destroy2", bundle);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getClass().toString();
        senceList.clear();
        bgMusic.release();
        soundPool.release();
        previewImage.setImageBitmap(null);
        faceView.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceEvent event) {
        throw null;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter recycleAdapter, View view, int position, long itemId) {
        RecycleAdapter adapter = (RecycleAdapter)recycleAdapter;
        adapter.setSelect(position);
        adapter.notifyDataSetChanged();
        // Compares the adapter's new selection with its previous one, so a second tap on the same
        // item makes press true.
        Boolean press=adapter.getSelect()==adapter.getPreSelect();
        DataNode data = (DataNode)adapter.getItem(position);
        this.selectedNode=data;
        int type = adapter.getType();
        int tab = adapter.getTabPos();
        soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        data.toString();
        adapter.getType();
        data.getTips();
        adapter.getIcon(position);
        String num=position+","+"Select:"+adapter.getSelect()+",PreSelect:"+adapter.getPreSelect()+
                ",EnabledDelete:"+adapter.isEnabledDelete()+",DoublePress:"+press+",pageSelectedIndex:"+currentPageIndex;
        ArrayList<SenceRecord> temp = new ArrayList<SenceRecord>();
        // Moves are first written into the live records, so the copies hold the current positions.
        faceView.getMoveInfo(senceList);
        for (int index=0;index<senceList.size();index++) {
            SenceRecord record = senceList.get(index);
            temp.add(record.clone());
        }
        undoHistory.add(temp);

        if(type == 1){
            if (data.isPs&&position == 0) {

                AppInfo.switchIntAdsCount++;
                AppInfo.switchIntAdsAllCount++;
                this.showInterstitialAd(this,null, 0, 1.3, 1.5, new AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                BaseActivity.launchActivityForResult(MengActivity2.this, MengActivity1.class, 13);
                                MengActivity2.this.finish();
                            }
                        });

            }
            else if (data.isLock()) {
                this.lockedItemPos = position;
                this.lockedItemCount++;
                // A new rewarded ad is requested only when none is loaded and rewarded ads are
                // enabled. The dialog is told whether an ad is ready right now.
                if(rewardedAd==null||!rewardedAd.isLoaded()) if(AppInfo.rewardedAdsEnabled&&!BaseApplication.adsRemoved)this.loadRewardedAd();
                UnlockDialog dialog = new UnlockDialog(this,rewardedAd!=null&&rewardedAd.isLoaded() );
                dialog.bitmap = ImageUtil.loadThumb(this, selectedNode.getLog());
                dialog.setOnClickListener(new UnlockOptionListener());
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            else {
                this.imageItemCount++;
                this.handleNodeAction(false, data, position, currentPageIndex);
            }
        } else if (type == 2) {
            this.colorItemCount++;
            int  viewPagerPosition = currentPageIndex;
            if (position == 0) {
                ColorPickDialog dialog = new ColorPickDialog(this);
                dialog.listener = this;
                dialog.currentColors = this.getCurrentSenceColors();
                dialog.senceNodes = this.getSenceNodes();
                dialog.setOnDismissListener(new ColorPickDismissListener(this));
                dialog.show();
            }else if(data.getLog().endsWith("/clear.png")){
                this.applyColors(null,null,null, data.getSenceNode(),0,viewPagerPosition);
            }
            else if(press){
                this.applyColors(null,null,null, data.getSenceNode(),0,viewPagerPosition);
                // After a second tap the item is also unselected in the page's adapter.
                RecycleAdapter adapterReset=((ImageViewFragment) this.pageAdapter.getItem(viewPagerPosition)).getAdapter();
                adapterReset.setSelect(-1);
                adapterReset.notifyDataSetChanged();
            }else{
                this.applyColors(data.getColorNode(), data.getColorNodes(), data.getLog(), data.getSenceNode(), 0,viewPagerPosition);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ViewPager页面切换
     */
    @Override
    public void onPageSelected(final int position) {
        String str=position + " s," + "s " +skipPageChange;
        switchTabCount++;
        currentPageIndex = position;
        if(skipPageChange){
            skipPageChange = false;
        }else {
            //手动滑动，让Tab区跟随滚动
            int dis;
            View itemView = findViewById(position + 3000);
            itemView.measure(0, 0);
            dis = itemView.getMeasuredWidth();
            if (tabContainer!=null&&tabItems!=null&&tabItems.size()>0) {
                // The tab width is the container width divided by the tab count. With a 1200 px
                // container and 10 tabs, page 4 scrolls the strip to 480 px.
                dis = tabContainer.getWidth()/tabItems.size();
            }

            Integer pos = position % 100;

            int tabPos1 = dis * pos;
            tabScroll.smoothScrollBy(tabPos1 - tabScroll.getScrollX(), 0);
        }

        ImageView imageView1 = (ImageView) findViewById(position + 3000);
        View viewWanted = (View) imageView1.getParent();
        Bitmap bitmap1=ImageUtil.loadPreview(this, this.tabItems.get(selectedTabIndex).getLog());
        selectedTabIcon.setImageBitmap(bitmap1);
        selectedTabIcon.setBackground(null);
        selectedTabIcon = imageView1;
        selectedTabIndex =position;
        Bitmap bitmap2=ImageUtil.loadPreview(this, this.tabItems.get(position).getLog().replace(".png", "_p.png"));
        selectedTabIcon.setImageBitmap(bitmap2);

        syncCurrentPage(position);
    }

    //资源进入后台时，执行的操作
    @Override
    public void onPause() {
        super.onPause();
        if(rewardedAd!=null)rewardedAd.pause(this);
        bgMusic.pause();
    }

    /**
     * 恢复缓存的图片信息
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.getClass().toString();
        ArrayList<TabConfig> layers = new ArrayList<TabConfig>();
        ArrayList<ImageInfo> imgInfo = new ArrayList<ImageInfo>();
        ArrayList<String> imgInfoKey = new ArrayList<String>();

        try {
            imgInfo = (ArrayList<ImageInfo>) ObjectCache.getInstance().read("imgInfo");
            imgInfoKey = (ArrayList<String>) ObjectCache.getInstance().read("imgInfoKey");
            layers = (ArrayList<TabConfig>) ObjectCache.getInstance().read("layer");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (AdsConfig.imageCache.size() == 0) {

            SimpleArrayMap params = AdsConfig.imageCache;
            // Keys and values are paired by index, matching the order in which onSaveInstanceState
            // wrote them.
            for(int z=0;z<imgInfo.size();z++){
                params.put(imgInfoKey.get(z), imgInfo.get(z));
            }

        }
        canvasLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabViews[0].performClick();
                syncCurrentPage(0);
                loadSaved(MengActivity2.this, "temp");
                hasSavedState=false;
                savedKey=null;

            }
        }, 500);
        canvasLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabViews[viewPager.getCurrentItem()].performClick();
                syncCurrentPage(viewPager.getCurrentItem());
            }
        }, 700);

        // The cache is still empty here only when the stored list was empty. In that case the
        // stored tabs are added to tabItems; otherwise they are not.
        if (AdsConfig.imageCache.size() == 0) {
            tabItems.addAll(layers);
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        fragmentList.clear();
    }

    @Override
    public void onResume() {
        this.getClass().toString();
        if (bgMusicEnabled) {
            bgMusic.start();
        }

        float preClickTime = this.prefs.getFloat("preClickTime", 0);
        if((System.currentTimeMillis() - preClickTime)/1000.0f > 300.0f){
            this.lotteryIcon.setImageResource(2131624032);
        }else{
            this.lotteryIcon.setImageResource(2131624033);
        }

        super.onResume();
        // The adapter is set only inside this block, so the block runs once per instance.
        if(viewPager.getAdapter()==null){
            Intent intent=getIntent();
            boolean formPhotoType=intent.getBooleanExtra("fromPhoto", false);
            this.openedFromMain=intent.getBooleanExtra("fromMain", false);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // "fromMain" loads the saved scene named by "Key". Otherwise "key" = "random"
                    // draws a random scene, and anything else draws the defaults.
                    if (!openedFromMain) {
                        if ("random".equals(intent.getStringExtra("key"))) {
                            randomBtn(null);
                        } else {
                            resetBtn(null);
                        }
                    } else {
                        String path5 = intent.getExtras().getString("Key");
                        //加载本地图片
                        loadSaved(MengActivity2.this, path5);
                    }
                    viewPager.setAdapter(pageAdapter);
                }
            }, 80);
        }
        if (rewardedAd != null) rewardedAd.resume(this);

        loadRewardedAd();
        if (adsEnabledInterstitial && !BaseApplication.adsRemoved&&AppInfo.interstitialAdsEnabled && System.currentTimeMillis() - AppInfo.lastInterstitialTime > 180000L) {
            AppInfo.switchIntAdsCount = 0;
            loadInterstitialAd(MengActivity2.this);
        }

        EventLogger.log(this,MengActivity2.class.getSimpleName(), "onResume()");
    }

    @Override
    public void onRewarded(RewardItem item) {
        rewardPending = true;
        rewardedRewardedAt = System.currentTimeMillis();
        rewardTime = System.currentTimeMillis();
        saveUnlock();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (rewardPending) {
            applyRewardedItem();
            showUnlockDialog();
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
        AdsDataSupport data = this.interstitialAdsData;
        if (data != null) {
            data.setmAdClickedTime(clickedTime);
            data.setmAdCloseTime(adCloseTime);
            data.setmAdFirstClickedTime(rewardedFirstClickedTime);
            data.setmAdClickedNum(rewardedClickedNum);
            data.setmAdClickedIntervalStr(rewardedClickedIntervals);
            data.setmAdInvalidFlag(0);
            data.setmAdActNameStr(logTag);
            data.setmAdOPNamelStr(adOpName);
            data.save();
        }
        HashMap<String, String> map = new HashMap<String, String>();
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
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (AppInfo.rewardedLoadFailCount++ < 1 && AppInfo.rewardedAdsEnabled && !BaseApplication.adsRemoved) {
            loadRewardedAd();
        }
        System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        AdsRecordClicked record = this.rewardedAdsRecordClicked;
        if (record != null) {
            record.setmAdClickedNum(record.getmAdClickedNum() + 1);
            record.setmAdLeftNum(record.getmAdLeftNum() + 1);
            record.save();
        }
        AppInfo.rewardedLeaveCount++;
        rewardedLeftAt = System.currentTimeMillis();
        logBundleEvent(3, "rewarded_leftapplication", null);
        long currentTimeMillis = System.currentTimeMillis();
        lastAdClickTime = currentTimeMillis;
        clickedTime = currentTimeMillis;
        rewardedClickedNum++;
        // 记录每次点击之间的间隔
        if (rewardedFirstClickedTime <= 0L) {
            rewardedFirstClickedTime = currentTimeMillis;
        } else {
            rewardedClickedIntervals = rewardedClickedIntervals + (lastAdClickTime - adPrevClickedTime) + ",";
        }
        adPrevClickedTime = lastAdClickTime;
    }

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
        logBundleEvent(3, "rewarded_opened", null);
        rewardedAdsRecordClicked = new AdsRecordClicked();
        rewardedAdsRecordClicked.setmAdClickedNum(0);
        rewardedAdsRecordClicked.setmAdLeftNum(0);
        rewardedAdsRecordClicked.setmAdLoadFlag(1);
        rewardedAdsRecordClicked.setmAdLoadTime(rewardedLoadedAt);
        rewardedAdsRecordClicked.setmAdtype(3);
        rewardedAdsRecordClicked.setmAdInvalidFlag(0);
        rewardedAdsRecordClicked.save();
        AppInfo.rewardedLeaveCount = 0;
        shownTime = System.currentTimeMillis();
        rewardedClickedNum = 0;
        adPrevClickedTime = 0L;
        rewardedFirstClickedTime = 0L;
        rewardedClickedIntervals = "";
        PrefsUtil.putValue(appContext, "preShowIntAdsTime", shownTime);
        interstitialAdsData = new AdsDataSupport();
        interstitialAdsData.setmAdtype(3);
        interstitialAdsData.setmAdLoadTime(adLoadTime);
        interstitialAdsData.setmAdLoadFlag(1);
        interstitialAdsData.setmAdShowTime(shownTime);
        interstitialAdsData.setmAdClickedTime(0L);
        interstitialAdsData.setmAdCloseTime(0L);
        interstitialAdsData.setmAdFirstClickedTime(0L);
        interstitialAdsData.setmAdClickedNum(0);
        interstitialAdsData.setmAdClickedIntervalStr("");
        interstitialAdsData.setmAdInvalidFlag(0);
        interstitialAdsData.setmAdActNameStr(logTag);
        interstitialAdsData.setmAdOPNamelStr(adOpName);
        interstitialAdsData.save();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Only stores completion times and logs the event. The reward itself arrives through
        // onRewarded.
        rewardedCompletedAt = System.currentTimeMillis();
        logBundleEvent(3, "rewarded_completed", null);
        rewardedCompletedTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onRewardedVideoStarted() {
        rewardedStartedAt = System.currentTimeMillis();
        rewardedShowTime = System.currentTimeMillis();
    }

    /**
     * 存储关键值
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.getClass().toString();

        ArrayList<ImageInfo> imgInfo = new ArrayList<ImageInfo>();
        ArrayList<String> imgInfoKey = new ArrayList<String>();

        for (String key : AdsConfig.imageCache.keySet()) {
            imgInfo.add(AdsConfig.imageCache.get(key));
            imgInfoKey.add(key);
        }

        try {
            ObjectCache.getInstance().write("imgInfo", imgInfo);
            ObjectCache.getInstance().write("imgInfoKey", imgInfoKey);
            ObjectCache.getInstance().write("layer", tabItems);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        this.getClass().toString();
        if (bgMusicEnabled&&bgMusic.isPlaying()) {
            bgMusic.pause();
        }
        try {
            // The current scene, with the parts' moves, is saved under "temp" each time the screen
            // stops. onRestoreInstanceState loads it from there.
            faceView.getMoveInfo(senceList);
            ObjectCache.getInstance(getApplicationContext()).write("temp", senceList);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int curPosition;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                curPosition = DisplayUtil.dpToPx(getApplication(), 80) * selectedTabIndex;
                tabScroll.smoothScrollTo(curPosition, 0);
                return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 记录探测视图在窗口中的区域
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = measureProbeView.getMeasuredWidth();
        int length = measureProbeView.getMeasuredHeight();
        int[] location = new int[2];
        measureProbeView.getLocationInWindow(location);
        windowBounds.set(location[0], location[1], location[0] + width, location[1] + length);
        measureProbeView.setVisibility(View.GONE);
    }

    /**
     * 随机图片
     */
    public void randomBtn(View v){
        this.randomBtnCount++;
        this.needsRedraw = true;
        snapshotHistory.clear();
        undoHistory.clear();
        this.hasSavedState=false;
        faceView.clear();
        senceList.clear();
        long currentTimeMillis = System.currentTimeMillis();
        for(int j=0;j<this.nodeGroups.size();j++){
            ArrayList<DataNode> list = this.nodeGroups.get(j);
            int tabPos=this.groupTabIndices.get(j);
            int index = random.nextInt(list.size());
            // 第一项是“添加背景”按钮时跳过
            if(index==0&&list.get(0).getTips()==0) index = 1;
            DataNode data = list.get(index);
            this.addSence(data.getIcon(), data.getColorNode(), data.getTips(), tabPos, currentTimeMillis);
            ArrayList<DataNode> subNodeArray = data.getDataNode();
            if(subNodeArray!=null&&subNodeArray.size()>0){
                for (int m = 0; m < subNodeArray.size(); m++){
                    DataNode subDataNode=subNodeArray.get(m);
                    this.addSence(subDataNode.getIcon(), subDataNode.getColorNode(), subDataNode.getTips(), tabPos, currentTimeMillis);
                    subDataNode.toString();
                }

            }
        }

        this.pageAdapter.setSelecteds(senceList);
    }

    /**
     * 重置
     */
    public void resetBtn(View v){
        this.snapshotHistory.clear();
        this.undoHistory.clear();
        this.hasSavedState=false;
        senceList.clear();
        faceView.clear();
        ConfigTabFromData.ItemsBean.DefBean defData ;
        ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean> defItemNode ;

        long currentTimeMillis = System.currentTimeMillis();
        for (int index = 0; index < this.defTabs.size(); index++) {
            defData = this.defTabs.get(index);
            Integer tab = Integer.parseInt(defData.getTab());
            this.addSence(defData.getIcon(), defData.getColor(), defData.getTips(), tab, currentTimeMillis);
            defItemNode = (ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean>) defData.getItem();
            if (defItemNode != null && defItemNode.size() > 0) {
                for (int m = 0; m < defItemNode.size(); m++) {
                    ConfigTabFromData.ItemsBean.DefBean.ItemBean itemBean = defItemNode.get(m);
                    this.addSence(itemBean.getIcon(), itemBean.getColor(), itemBean.getTips(), tab, currentTimeMillis);
                }
            }
        }

        faceView.draw();
        this.pageAdapter.setSelecteds(senceList);
    }

    /**
     * 保存
     */
    public void saveBtn(View v) {
        PermissionHelper.requestPermissions(this,1,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (!MengActivity2.this.hasSavedState) {
                    ChoiceDialog dialog = new ChoiceDialog(MengActivity2.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnClickListener(new SaveDialogClickListener(MengActivity2.this));
                    dialog.setOnDismissListener(new SaveDialogDismissListener(MengActivity2.this));
                    dialog.show();
                } else {
                    SaveDialog dialog = new SaveDialog(MengActivity2.this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnClickListener(new SaveAlbumClickListener(MengActivity2.this));
                    dialog.setOnDismissListener(new SaveAlbumDismissListener(MengActivity2.this));
                    dialog.show();
                }
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * 分享
     */
    public void shareBtn(View v){
        String filename= myFaceDir + "image.jpg";
        StorageUtil.saveBitmap(faceView.getBitmap(), filename);
        StorageUtil.sharePhoto(filename, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    // Handles the unlock dialog's two buttons. The coin button needs at least one coin: 2.5 coins
    // become 1.5 and are written synchronously with commit, then the item is unlocked, drawn and
    // shown. With fewer than one coin nothing happens. The ad button shows a loaded rewarded video
    // if ads are allowed; otherwise it requests one and shows a toast.
    public class UnlockOptionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
            switch (v.getId()) {
                case R.id.use_with_coins:
                    coins = prefs.getFloat("Coins", 0.0f);
                    if (coins >= 1){
                        coins -= 1;
                        prefs.edit().putFloat("Coins", coins).commit();
                        saveUnlock();
                        applyRewardedItem();
                        showUnlockDialog();
                        incrementCoinsC();
                    }
                    break;
                case R.id.use_with_ad:
                    if (shouldShowBannerAd()&&rewardedAd!=null&&rewardedAd.isLoaded()) {
                        if (rewardedAd.isLoaded()&&shouldShowBannerAd()) {
                            adOpName = "m2ShowRewAd";
                            rewardedAd.show();
                        }
                    }else {
                        loadRewardedAd();
                        Toast.makeText(getApplicationContext(), getString(2131820548),Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }
}
