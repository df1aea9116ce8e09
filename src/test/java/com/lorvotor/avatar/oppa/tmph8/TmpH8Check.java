package com.lorvotor.avatar.oppa.tmph8;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.avatar.oppa.gson.DataNode;
import com.lorvotor.avatar.oppa.ui.activity.MainActivity;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity1;
import com.lorvotor.avatar.oppa.ui.activity.MengActivity2;
import com.lorvotor.avatar.oppa.ui.adapter.RecycleAdapter;
import com.lorvotor.avatar.oppa.ui.adapter.ViewPageAdapter;
import com.lorvotor.avatar.oppa.ui.fragment.ImageViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.avatar.face.core.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpH8Check {

    static void dump(String name, ViewPageAdapter a) {
        for (int i = 0; i < a.getCount(); i++) {
            RecycleAdapter r = ((ImageViewFragment) a.getItem(i)).getAdapter();
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < r.getItemCount(); k++) {
                DataNode n = (DataNode) r.getItem(k);
                sb.append(n.getLog()).append(n.isLock() ? "[L]" : "").append(n.isPs ? "[PS]" : "").append(' ');
            }
            System.out.println(name + " page " + i + " type=" + r.getType() + " color=" + a.getIsColor(i)
                    + " sel=" + r.getSelect() + " sence=" + ((ImageViewFragment) a.getItem(i)).getCurrentSencePos() + " : " + sb);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void shot(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void check() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MengActivity1.class);
        ActivityController<MengActivity1> c1 = Robolectric.buildActivity(MengActivity1.class, intent).setup();
        idle(500);
        MengActivity1 m1 = c1.get();
        System.out.println("M1 adapter set: " + (m1.viewPager.getAdapter() != null) + " toggle=" + m1.pageAdapter.getIsToggle());
        dump("M1", m1.pageAdapter);
        RecyclerView rv = ((ImageViewFragment) m1.pageAdapter.getItem(0)).getView().findViewById(
                com.lorvotor.avatar.oppa.R.id.grid_recycler);
        System.out.println("M1 page0 children " + rv.getChildCount());
        m1.viewPager.setCurrentItem(1);
        idle(1000);
        RecyclerView rv1 = ((ImageViewFragment) m1.pageAdapter.getItem(1)).getView().findViewById(
                com.lorvotor.avatar.oppa.R.id.grid_recycler);
        System.out.println("M1 page1 children " + rv1.getChildCount());
        rv1.getChildAt(2).performClick();
        idle(100);
        rv1.getChildAt(2).performClick();
        idle(100);
        System.out.println("after double tap items=" + m1.currentItems.size());
        dump("M1b", m1.pageAdapter);
        shot(m1.getWindow().getDecorView(), "target/h8_m1.png");
        m1.findViewById(1005).performClick();
        idle(2000);
        System.out.println("toggled=" + m1.pageAdapter.getIsToggle());
        dump("M1t", m1.pageAdapter);

        File faces = new File(StorageUtil.getStorageRoot(m1) + "/myFace");
        faces.mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        StorageUtil.saveBitmap(b, faces + "/111.png");
        c1.pause().stop().destroy();

        Intent intent2 = new Intent(RuntimeEnvironment.getApplication(), MengActivity2.class);
        ActivityController<MengActivity2> c2 = Robolectric.buildActivity(MengActivity2.class, intent2).setup();
        idle(500);
        MengActivity2 m2 = c2.get();
        dump("M2", m2.pageAdapter);
        StorageUtil.saveBitmap(b, faces + "/222.png");
        m2.pageAdapter.flushPs();
        dump("M2f", m2.pageAdapter);
        m2.viewPager.setCurrentItem(4);
        idle(1000);
        shot(m2.getWindow().getDecorView(), "target/h8_m2.png");
        c2.recreate();
        idle(1500);
        MengActivity2 m2b = c2.get();
        System.out.println("recreated, fragments in FM: " + m2b.getSupportFragmentManager().getFragments().size());
        dump("M2r", m2b.pageAdapter);
    }
}
