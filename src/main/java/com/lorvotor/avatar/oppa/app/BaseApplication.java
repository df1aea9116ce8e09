package com.lorvotor.avatar.oppa.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.litepal.LitePal;

import app.avatar.face.core.model.TabConfig;
import app.avatar.face.core.util.AdsConfig;
import app.avatar.face.core.util.ObjectCache;

import com.lorvotor.avatar.oppa.gson.ConfigImageFromData;
import com.lorvotor.avatar.oppa.gson.DataNode;

/**
 * The application: app-wide state (context, start time, ads switch) and, as {@link #dataManager},
 * the builder and in-memory cache of the editors' tab item lists.
 */
public class BaseApplication extends Application {

    /** Prefs file of the app's settings (toggle style, ad dialog status...). */
    private static final String UTIL_PREFS = "ANDROID_UTIL_CODE";

    public static Context appContext;
    /** This start of the app (ms). */
    public static long mInitadstime;
    public static boolean adsRemoved;
    /** The application object itself, reached by the activities for style and tab nodes. */
    public static BaseApplication dataManager;

    /** Item lists of the tabs, keyed by the item file (nexturl or nextBurl) they were read from. */
    private final Map<String, List<DataNode>> nodeCache = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        dataManager = this;
        // LitePal has to be initialised before any record is saved, such as in
        // checkAndRecordAdLoad.
        LitePal.initialize(this);
        mInitadstime = System.currentTimeMillis();
        // Creates the ObjectCache singleton, so that from here on the no-argument getInstance()
        // returns it.
        ObjectCache.getInstance(this);
    }

    /** True when the editors use the second ("b") style of icons and item files. */
    public boolean isToggleStyle() {
        // Read on every call, so a style change applies to the next item-file lookup and cache
        // key.
        return getSharedPreferences(UTIL_PREFS, MODE_PRIVATE).getBoolean("toggle_style", false);
    }

    public boolean isCached(TabConfig tab) {
        String url = itemUrl(tab);
        // The null check matters because ConcurrentHashMap throws on a null key.
        return url != null && nodeCache.containsKey(url);
    }

    public List<DataNode> loadCached(TabConfig tab) {
        // Callers must check isCached first: a tab without an item file gives a null key, and
        // ConcurrentHashMap throws on it.
        return nodeCache.get(itemUrl(tab));
    }

    /**
     * Reads the tab's item file, makes one node per item (with its parts as sub-nodes) and keeps
     * the list in memory. As in MengActivity2's buildTabNodes every item node is of type 1. A file
     * that cannot be read or parsed gives the nodes built so far and is not kept.
     */
    public List<DataNode> getDefaultNodes(TabConfig tab) {
        // The key follows the current style, so each style's list is cached on its own.
        String url = itemUrl(tab);
        ArrayList<DataNode> nodes = new ArrayList<>();
        try {
            String content = AdsConfig.readContent(this, url);
            List<ConfigImageFromData.ItemsBean> items = ConfigImageFromData.objectFromData(content).getItems();
            for (ConfigImageFromData.ItemsBean data : items) {
                DataNode node = createNode(tab);
                ArrayList<Integer> colors = new ArrayList<>(data.getColor());
                node.setLog(data.getLog());
                node.setIcon(data.getIcon());
                node.setTips(data.getTips());
                // Compared as text: a missing value ("null") counts as unlocked.
                node.setLock("true".equals("" + data.getIslock()));
                node.setColorNode(colors);
                node.setType(1);
                List<ConfigImageFromData.ItemsBean.ItemBean> parts = data.getItem();
                // Items without parts get no sub-node list.
                if (parts != null && parts.size() > 0) {
                    ArrayList<DataNode> subNodes = new ArrayList<>();
                    for (ConfigImageFromData.ItemsBean.ItemBean part : parts) {
                        DataNode subNode = createNode(tab);
                        // The part's tips and edit flag replace the tab values that createNode
                        // set.
                        subNode.setIcon(part.getIcon());
                        subNode.setTips(part.getTips());
                        subNode.setColorNode(new ArrayList<>(part.getColor()));
                        subNode.setEdit(part.isEdit());
                        subNode.setType(1);
                        subNodes.add(subNode);
                    }
                    node.setDataNode(subNodes);
                }
                nodes.add(node);
            }
            // Reached only after every item is built, so a partly built list is returned but never
            // cached.
            nodeCache.put(url, nodes);
        } catch (IOException readError) {
            readError.printStackTrace();
        } catch (Exception parseError) {
            parseError.printStackTrace();
        }
        return nodes;
    }

    /** The item file the tab shows in the current style: nextBurl in the b style when it has one. */
    private String itemUrl(TabConfig tab) {
        // In the b style, a tab without nextBurl falls back to nextUrl.
        if (isToggleStyle() && !TextUtils.isEmpty(tab.getNextBUrl())) {
            return tab.getNextBUrl();
        }
        return tab.getNextUrl();
    }

    /** A node carrying the tab's settings (its type is set by the caller). */
    private DataNode createNode(TabConfig tab) {
        DataNode node = new DataNode();
        // Nodes always carry the tab's nextUrl, even in the b style.
        node.setNextUrl(tab.getNextUrl());
        node.setEdit(tab.getEdit());
        node.setTips(tab.getTips());
        node.setDelete(tab.getDelete());
        return node;
    }
}
