package com.lorvotor.avatar.oppa.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.avatar.face.core.model.SenceRecord;
import app.avatar.face.core.model.TabConfig;
import app.avatar.face.core.util.StorageUtil;
import app.common.helper.image.io.ImageUtil;

import com.lorvotor.avatar.oppa.app.BaseApplication;
import com.lorvotor.avatar.oppa.gson.DataNode;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;
import com.lorvotor.avatar.oppa.ui.fragment.ImageViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's pager: one {@link ImageViewFragment} per tab, in tab order (a colour tab comes
 * right after the image tab it recolours). The item lists are built by the editor activity
 * ({@code MengActivity1.buildNodes} / {@code MengActivity2.buildTabNodes}); the picture editor's
 * faces tab (nexturl {@value #FACES_URL}) lists the faces saved in {@code <root>/myFace}.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

    /** The nexturl that marks the tab of saved faces. */
    public static final String FACES_URL = "myFace";
    /** Thumbnail of the faces tab's first entry, which opens the face editor. */
    private static final String FACE_EDITOR_LOG = "icon/f_add_dir.png";

    private final Context context;
    private final RecycleAdapter.OnItemClickListener listener;
    private final ArrayList<TabConfig> tabs;
    private final ArrayList<ImageViewFragment> fragments = new ArrayList<>();
    private final ArrayList<String> listUnLock = new ArrayList<>();
    private List<SenceRecord> selecteds;
    private Boolean isToggle;

    public ViewPageAdapter(FragmentManager fm, Context context,
                           RecycleAdapter.OnItemClickListener listener, ArrayList<TabConfig> tabs) {
        // Only the visible page is resumed; the other pages are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.listener = listener;
        this.tabs = tabs;
        // Pages left over from a recreated activity hold no items; the pages are rebuilt below.
        FragmentTransaction transaction = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ImageViewFragment) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                transaction.remove(fragment);
            }
        }
        if (transaction != null) {
            // Runs at once, so the old pages are gone before the new ones are added. State loss is
            // allowed because this may run after the state was saved.
            transaction.commitNowAllowingStateLoss();
        }
        // Read once here; only toggleFragments reads it again.
        isToggle = BaseApplication.dataManager.isToggleStyle();
        for (int i = 0; i < tabs.size(); i++) {
            TabConfig tab = tabs.get(i);
            // Page i gets tab i's position, so the fragment order, the tab order and the records'
            // tabPos stay aligned.
            RecycleAdapter adapter = new RecycleAdapter(context, buildNodes(context, tab),
                    getIsColor(i) ? 2 : 1, i, tab.getDelete(), listener);
            fragments.add(ImageViewFragment.newInstance(adapter, tab.getTips()));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** Whether the page at position is a colour page (its tab's tips is negative). */
    public boolean getIsColor(int position) {
        // Example: tips -2 gives a colour page. Tips 0 gives an image page, and addBgData treats
        // it as the background tab.
        return tabs.get(position).getTips() < 0;
    }

    /** Whether the pages show the second ("b") style. */
    public Boolean getIsToggle() {
        return isToggle;
    }

    /** The images unlocked so far (".jpeg" names); their items show as unlocked. */
    public void setListUnLock(ArrayList<String> names) {
        listUnLock.clear();
        listUnLock.addAll(names);
        // Every page re-checks the whole list. Locks are only ever cleared here, never set again.
        for (ImageViewFragment fragment : fragments) {
            fragment.getAdapter().unlock(listUnLock);
        }
    }

    /** Adds one unlocked image (its ".png" log name) and unlocks its items. */
    public void addUnLock(String name) {
        // Stored in the ".jpeg" form that RecycleAdapter.unlock compares against.
        listUnLock.add(name.replace(".png", ".jpeg"));
        for (ImageViewFragment fragment : fragments) {
            fragment.getAdapter().unlock(listUnLock);
        }
    }

    /** Lists a background picture just copied to path in the background tab, after the add entry. */
    public void addBgData(String path) {
        for (int i = 0; i < tabs.size(); i++) {
            TabConfig tab = tabs.get(i);
            // Tips 0 marks the background tab.
            if (tab.getTips() == 0) {
                RecycleAdapter adapter = fragments.get(i).getAdapter();
                // Inserted at index 1, after the add entry at index 0. This throws
                // IndexOutOfBoundsException if that page is empty.
                adapter.getNodes().add(1, fileNode(tab, path, "addBg"));
                mark(adapter);
            }
        }
    }

    /** Marks in every page the items that records (the parts on the face) came from. */
    public void setSelecteds(ArrayList<SenceRecord> records) {
        // Kept so that pages rebuilt later are marked against the same records.
        selecteds = records;
        for (ImageViewFragment fragment : fragments) {
            mark(fragment.getAdapter());
        }
    }

    /**
     * Rebuilds the pages of the tabs that have a second-style items file, in the style now stored
     * (the caller writes the style first).
     */
    public void toggleFragments(Activity activity) {
        isToggle = BaseApplication.dataManager.isToggleStyle();
        for (int i = 0; i < tabs.size(); i++) {
            TabConfig tab = tabs.get(i);
            // Tabs with no second-style file keep their pages and their selection.
            if (!TextUtils.isEmpty(tab.getNextBUrl())) {
                RecycleAdapter adapter = fragments.get(i).getAdapter();
                // setNodes clears the selection; mark then restores it from the records.
                adapter.setNodes(buildNodes(activity, tab));
                mark(adapter);
            }
        }
    }

    /** Re-reads the saved faces into the faces tab. */
    public void flushPs() {
        for (int i = 0; i < tabs.size(); i++) {
            TabConfig tab = tabs.get(i);
            if (FACES_URL.equals(tab.getNextUrl())) {
                RecycleAdapter adapter = fragments.get(i).getAdapter();
                adapter.setNodes(buildNodes(context, tab));
                mark(adapter);
            }
        }
    }

    private void mark(RecycleAdapter adapter) {
        // Until records arrive, the page is only redrawn.
        if (selecteds != null) {
            adapter.markSelected(selecteds);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** The items of tab, built by the editor activity, with the unlocked ones unlocked. */
    private ArrayList<DataNode> buildNodes(Context activity, TabConfig tab) {
        ArrayList<DataNode> nodes;
        // The faces tab is tested first, because it is built from files, not by the activity.
        if (FACES_URL.equals(tab.getNextUrl())) {
            nodes = buildFaceNodes(tab);
        } else if (activity instanceof MengActivity1) {
            nodes = ((MengActivity1) activity).buildNodes(tab);
        } else {
            nodes = ((MengActivity2) activity).buildTabNodes(tab);
        }
        for (DataNode node : nodes) {
            // Rebuilt nodes carry no earlier unlocks, so the stored list is applied again.
            if (node.getLog() != null && listUnLock.contains(node.getLog().replace(".png", ".jpeg"))) {
                node.setLock(false);
            }
        }
        return nodes;
    }

    /** The faces tab: an entry that opens the face editor, then each saved face. */
    private ArrayList<DataNode> buildFaceNodes(TabConfig tab) {
        ArrayList<DataNode> nodes = new ArrayList<>();
        // Entry 0 has no file, so its icon stays null. Only its log shows a thumbnail.
        DataNode editor = fileNode(tab, null, tab.getNextUrl());
        editor.setLog(FACE_EDITOR_LOG);
        editor.isPs = true;
        nodes.add(editor);
        String dir = StorageUtil.getStorageRoot(context) + "/myFace";
        // Saved faces follow in the order listImagePaths returns them.
        for (String path : ImageUtil.listImagePaths(dir)) {
            nodes.add(fileNode(tab, path, tab.getNextUrl()));
        }
        return nodes;
    }

    /** An image item of tab showing the picture file at path. */
    private static DataNode fileNode(TabConfig tab, String path, String nextUrl) {
        DataNode node = new DataNode();
        node.setNextUrl(nextUrl);
        node.setEdit(tab.getEdit());
        node.setTips(tab.getTips());
        node.setDelete(tab.getDelete());
        // log and icon hold the same path. Its leading "/" makes RecycleAdapter decode it from
        // file.
        node.setLog(path);
        node.setIcon(path);
        // Always an image item, even on a colour tab.
        node.setType(1);
        return node;
    }
}
