/*
 * Shows the images stored in the myFace2 folder under the storage root as a grid. Tapping an image
 * plays a click sound, makes that image the selection and previews a scaled copy of it. The
 * toolbar buttons act on the selected index myPos: they return its path to the caller, set the
 * previewed bitmap as wallpaper, delete the file after a confirmation, or share it. The activity
 * is registered on EventBus from onCreate until onDestroy, and onDestroy also frees the sound pool
 * and the preview bitmap.
 */
package com.lorvotor.avatar.oppa.ui.activity;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.helper.image.io.ImageUtil;
import shared.app.core.lib.event.PhotoEvent;
import shared.app.core.lib.ui.listener.DeletePhotoListener;
import shared.app.core.lib.ui.dialog.ConfirmDialog;
import shared.app.core.lib.ui.dialog.PhotoPreviewDialog;
import shared.app.core.lib.ui.dialog.WallpaperDialog;
import app.avatar.face.core.util.StorageUtil;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.base.BaseActivity;
import com.lorvotor.avatar.oppa.ui.adapter.PhotoAdapter;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	public GridView gridView;
	public PhotoAdapter photoAdapter;
	/**
	 * -1 means nothing is selected; it becomes 0 when photos load and then follows item taps.
	 */
	public int myPos = -1;
	public SoundPool soundPool;
	public int clickSoundId;
	/**
	 * Loaded in onCreate from "clickIsSong" in the ANDROID_UTIL_CODE preferences, defaulting to
	 * true.
	 */
	public Boolean clickSoundEnabled = false;
	public PhotoPreviewDialog previewDialog;
	public Bitmap previewBitmap;

	/**
	 * Plays at full volume on both channels, with priority 0, no loop and normal rate.
	 */
	public void playClickSound(Boolean enable, int clickSoundId)
	{
		if (soundPool != null && enable)
		{
			soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
		}
	}


	/**
	 * The dialog is built once and then reused through setBitmap. previewBitmap stays set after
	 * the dialog closes because the wallpaper action uses it.
	 */
	public final void showPreview(int pos)
	{
		String filePath = (String) photoAdapter.getItem(pos);
		previewBitmap = ImageUtil.loadScaledBitmap(filePath, 600);

		if (previewDialog == null)
		{
			previewDialog = new PhotoPreviewDialog(this, previewBitmap);
			// Clicks inside the preview dialog are handled by this activity's onClick.
			previewDialog.onClickListener=this;
		}
		else
		{
			previewDialog.setBitmap(previewBitmap);
		}
		previewDialog.show();

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		// The sound plays for every click, including ids that no case handles.
		this.playClickSound(clickSoundEnabled, clickSoundId);
		switch (view.getId())
		{
			case R.id.photo_back:
				finish();
				break;

			case R.id.photo_set_pair:
				// Acts only with a selection, returning the selected path under "Key" with
				// fromPhoto set to the caller as an OK result.
				if (myPos > -1)
				{
					Intent intent2=new Intent(this, MengActivity2.class);
					intent2.putExtra("fromPhoto", true);
					intent2.putExtra("Key", (String) photoAdapter.getItem(myPos));
					setResult(RESULT_OK, intent2);
					finish();
				}
				break;
			case R.id.photo_set_wall:
				WallpaperDialog sWallpaperDialog = new WallpaperDialog(this);
				sWallpaperDialog.imageRes = R.style.Theme_PageString;
				sWallpaperDialog.setCanceledOnTouchOutside(false);
				sWallpaperDialog.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (view.getId() == R.id.set_wall) {
								// The wallpaper uses the last previewed bitmap, which is null if
								// no photo was opened, and that case ends in the
								// NullPointerException catch. A failure is told with a toast.
								WallpaperManager wallpaperManager = WallpaperManager.getInstance(PhotoActivity.this);
								try {
									wallpaperManager.setBitmap(previewBitmap);
									Toast.makeText(PhotoActivity.this, getResources().getString(R.string.string_good), Toast.LENGTH_SHORT).show();
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(PhotoActivity.this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
								} catch (NullPointerException e2) {
									e2.printStackTrace();
									Toast.makeText(PhotoActivity.this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
				sWallpaperDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Closing the wallpaper dialog plays the click sound as well.
							playClickSound(clickSoundEnabled, clickSoundId);
						}
					});

				sWallpaperDialog.show();

				break;
			case R.id.photo_delete:
				// The file is checked on disk first; the actual deletion is handled by
				// DeletePhotoListener when the user confirms.
				if (new File((String) photoAdapter.getItem(myPos)).exists())
				{
					String resource1 = (String) photoAdapter.getItem(myPos);
					ConfirmDialog dialog3 = new ConfirmDialog(this);
					dialog3.imageRes = R.drawable.bg_ad;
					dialog3.listener = new DeletePhotoListener(this, resource1);
					dialog3.show();
				}
				else
				{
					Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.photo_share:
				StorageUtil.sharePhoto((String) photoAdapter.getItem(myPos), this);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);

		// Allows up to 4 sounds at once; load returns the sound id immediately.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
		clickSoundId = soundPool.load(this, R.raw.b, 1);//播放的声音资源  优先级
		clickSoundEnabled = getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE).getBoolean("clickIsSong", true);

		setContentView(R.layout.activity_photo);
		findAndBindView(R.id.photo_back, true);

		gridView = (GridView) findViewById(R.id.photo_gridview);
		TextView noPhotoInfo = (TextView) findViewById(R.id.photo_info);
		String storageRoot = StorageUtil.getStorageRoot(getApplicationContext());
		String photoPath = storageRoot + "/myFace2";
		String[] photoPathList = ImageUtil.listImagePaths(photoPath);
		// With no images the grid is hidden, so only the info text remains and photoAdapter stays
		// null.
		if (photoPathList.length > 0)
		{
			noPhotoInfo.setVisibility(View.GONE);
			photoAdapter = new PhotoAdapter(this, photoPathList);
			gridView.setAdapter(photoAdapter);
			gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			gridView.setOnItemClickListener(this);
			if (photoAdapter.getCount() > -1)
			{
				myPos = 0;
			}
		}
		else
		{
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		// The pool is released after super.onDestroy, and the preview bitmap is recycled only if
		// it is not already recycled.
		soundPool.release();
		if (previewBitmap != null && !previewBitmap.isRecycled())
		{
			// 回收并且置为null
			previewBitmap.recycle();
			previewBitmap = null;
		}
		System.gc();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PhotoEvent event)
	{
		throw new NullPointerException();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.playClickSound(clickSoundEnabled, clickSoundId);
		// Selection is updated before the preview so the toolbar buttons act on the tapped image.
		// setSelect then marks that cell's pic_check view.
		myPos = position;
		this.showPreview(myPos);
		photoAdapter.setSelect(myPos, view.findViewById(R.id.pic_check));
	}


	@Override
	public void onResume()
	{
		super.onResume();
	}

}
