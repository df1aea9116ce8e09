/*
 * Runs the home screen: on creation it checks ad consent, chooses personalized or non-personalized
 * ads and starts MobileAds, binds the create, song and questions buttons, and asks for storage and
 * camera permissions. It also may show an ad dialog once and prunes old ad display records. The
 * "bgIsSong" preference is shared by onCreate, onClick and onResume, which keep the song icon in
 * step with it. Each onResume reads the stored "Coins" value again and draws it as one image per
 * digit.
 */
package com.lorvotor.avatar.oppa.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.helper.stats.tracking.log.EventLogger;
import shared.app.core.lib.permission.PermissionHelper;
import shared.app.core.lib.ui.listener.AdsInitListener;
import shared.app.core.lib.ui.listener.ConsentFormCallback;
import shared.app.core.lib.ui.listener.PermissionRequestCallback;
import shared.app.core.lib.ui.dialog.AdDialog;
import app.avatar.face.core.util.AppInfo;
import app.avatar.face.core.util.PrefsUtil;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.app.BaseApplication;
import com.lorvotor.avatar.oppa.base.BaseActivity;
import com.lorvotor.avatar.oppa.bean.AdsDataSupport;

import java.net.MalformedURLException;
import java.net.URL;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity implements PermissionHelper.PermissionCallbacks, View.OnClickListener
{
	/**
	 * Mirrors the "bgIsSong" preference: the song button toggles it and onResume reloads it; true
	 * shows faf and false shows fag.
	 */
	public Boolean mySetSong1=false;
	public ImageView mySongAction;
	public LinearLayout myLayCoin1;
	public LayoutInflater myLayoutInfl1;


	public ConsentForm consentForm;


	public ConsentInformation consentInformation;

	public static final int DEFAULT_STATE = 0;

	/**
	 * Reset to DEFAULT_STATE in onCreate and raised to 1 by the first initMobileAds call.
	 */
	public int mInitState = DEFAULT_STATE;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{

		super.onStop();
	}


	/**
	 * The counter only moves from 0 to 1, so repeated calls leave it at 1, but
	 * MobileAds.initialize runs on every call.
	 */
	public static void initMobileAds(final MainActivity activity) {
		if (activity.mInitState == DEFAULT_STATE) {
			activity.mInitState++;
		}
		MobileAds.initialize(activity, new AdsInitListener(activity));
	}

	@Override
	public void onClick(View view)
	{
		Intent intent3 = new Intent(this, MengActivity1.class);
		switch (view.getId())
		{
			case R.id.id_action_create:
				// Sends the screen's creation time and the click time as a comma-separated pair.
				reportOpEvent(0, "gotoActmeng1", "" + createTime + "," + System.currentTimeMillis());
				intent3.putExtra("key", "create");
				this.startActivity(intent3);

				break;

			case R.id.id_action_song:
				// commit() writes the new value synchronously, before the icon changes, so
				// onResume reads the same value back.
				mySetSong1 = !mySetSong1;
				SharedPreferences.Editor myeditor=prefs.edit();
				myeditor.putBoolean("bgIsSong",mySetSong1);
				myeditor.commit();
				int a=mySetSong1 ? R.drawable.faf:R.drawable.fag;
				mySongAction.setImageResource(a);


				break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppInfo.mainActivityCreated = true;

		initGlobalInfo();
		createTime = System.currentTimeMillis();

		logTag = this.getLocalClassName();

		mInitState = DEFAULT_STATE;
		// Every outcome calls initMobileAds except an UNKNOWN status in the EEA, which loads a
		// consent form instead.
		consentInformation = ConsentInformation.getInstance(MainActivity.this);
		String[] publisherIds = {"ca-app-pub-0000000000000000"};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
				@Override
				public void onConsentInfoUpdated(ConsentStatus consentStatus) {
					// Outside the EEA the status is ignored: nonPersonalizedAds keeps its value
					// and EventLogger is not told.
					if (consentInformation.isRequestLocationInEeaOrUnknown()) {
						if (consentStatus == ConsentStatus.PERSONALIZED) {
							AppInfo.nonPersonalizedAds = false;
							initMobileAds(MainActivity.this);
						} else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
							AppInfo.nonPersonalizedAds = true;
							initMobileAds(MainActivity.this);
						} else if (consentStatus == ConsentStatus.UNKNOWN) {
							// Until the user answers the form, an unknown status is treated as
							// non-personalized.
							AppInfo.nonPersonalizedAds = true;
							URL privacyUrl = null;
							try {
								privacyUrl = new URL("https://policies.google.com/privacy");
							} catch (MalformedURLException e) {
								e.printStackTrace();
							}
							consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
								.withListener(new ConsentFormCallback(MainActivity.this))
								.withPersonalizedAdsOption()
								.withNonPersonalizedAdsOption()
								.build();
							consentForm.load();
						} else {
							initMobileAds(MainActivity.this);
						}
						EventLogger.setNonPersonalizedAds(AppInfo.nonPersonalizedAds);
					} else {
						initMobileAds(MainActivity.this);
					}
				}

				@Override
				public void onFailedToUpdateConsentInfo(String errorDescription) {
					// On failure, an EEA or unknown location means non-personalized ads. Any
					// exception here is swallowed, so initMobileAds below still runs.
					try {
						if (consentInformation.isRequestLocationInEeaOrUnknown()) {
							AppInfo.nonPersonalizedAds = true;
						} else {
							AppInfo.nonPersonalizedAds = false;
						}
						EventLogger.setNonPersonalizedAds(AppInfo.nonPersonalizedAds);
					} catch (Exception e) {
					}
					initMobileAds(MainActivity.this);
				}

			});

		findAndBindView(R.id.id_action_create, true);
		mySongAction = (ImageView) findAndBindView(R.id.id_action_song, true);
		findAndBindView(R.id.id_action_questions, true);
		myLayCoin1 = (LinearLayout) findViewById(R.id.main_coin_info);

		myLayoutInfl1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// When the key is absent the song setting defaults to on.
		mySetSong1 = prefs.getBoolean("bgIsSong",true);

		int a=mySetSong1 ? 2131624041 : 2131624042;
		mySongAction.setImageResource(a);

		initCommonViews();

		int PERMISSIONS_REQUEST_CODE = 1;
		String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		String CAMERA_PERMISSION = Manifest.permission.CAMERA;
		// Both permissions share request code 1, and the results come back through this activity's
		// PermissionCallbacks.
		PermissionHelper.requestPermissions(this, PERMISSIONS_REQUEST_CODE, new String[]{ WRITE_STORAGE_PERMISSION, CAMERA_PERMISSION }, new PermissionRequestCallback(this));

		SharedPreferences sp = BaseApplication.appContext.getSharedPreferences("ANDROID_UTIL_CODE", MODE_PRIVATE);
		int adsInvaildClickedStatus = sp.getInt("adsInvaildClickedStatus", -1);
		int adsNeedShowDiaStatus = sp.getInt("adsNeedShowDiaStatus", 1);
		// The dialog needs a recorded invalid-click status (the default of -1 means none) and a
		// show flag above 0 (default 1). For example, status 0 with no flag stored passes. The
		// flag is then written as 0 through PrefsUtil before the dialog appears.
		if (adsInvaildClickedStatus >= 0 && adsNeedShowDiaStatus > 0) {
			PrefsUtil.putInt(BaseApplication.appContext, "adsNeedShowDiaStatus", 0);
			AdDialog adDialog = new AdDialog(this);
			adDialog.setOnClickListener(new InvalidAdClickListener());
			adDialog.setCanceledOnTouchOutside(false);
			adDialog.show();
		}
		{
			// drop ad display records older than 30 days
			if (BaseApplication.mInitadstime + 1000L * 60 * 60 * 24 * 30 > System.currentTimeMillis()) {
				// Locks on the activity so that this bulk delete does not overlap other code that
				// synchronizes on the same instance.
				synchronized(MainActivity.this) {
					long deletetime = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30;
					LitePal.deleteAll(AdsDataSupport.class, "mAdShowTime < ? ", String.valueOf(deletetime));
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Pending ad records are resent while the activity is still intact, before
		// super.onDestroy.
		resendPendingAdRecords();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reads the preference again so the icon also reflects changes made while this screen was
		// in the background.
		mySetSong1=prefs.getBoolean("bgIsSong",true);
		int a=mySetSong1 ? R.drawable.faf:R.drawable.fag;
		mySongAction.setImageResource(a);
		float myGetCoinNum=prefs.getFloat("Coins",0);
		// A whole value drops its ".0": 12.0f gives "12.0", which equals (int) 12, so the text
		// becomes "12". 12.5f stays "12.5".
		String myCoinText= myGetCoinNum+"";
		int myCoinNum=(int)myGetCoinNum;
		if (myGetCoinNum==myCoinNum) {
			myCoinText=myCoinNum+"";
		}
		// Clearing first keeps each onResume from adding a second copy of the digits.
		myLayCoin1.removeAllViews();
		// one image per digit, a separate view for the decimal point
		for (int i=0;i < myCoinText.length();i++) {
			int myCoin1=i + 1;
			if (myCoinText.substring(i, myCoin1).equals(".")) {
				View myView1=myLayoutInfl1.inflate(R.layout.main_coin_dot, null);
				myLayCoin1.addView(myView1);
			}else{
				ImageView mainCoin1 = (ImageView)myLayoutInfl1.inflate(R.layout.main_coin_img, null);
				// Digit drawables must have consecutive ids starting at fab. The digit "7"
				// resolves to fab + 7.
				mainCoin1.setImageResource(R.drawable.fab+(Integer.parseInt(myCoinText.substring(i,myCoin1))));
				myLayCoin1.addView(mainCoin1);
			}
		}

		EventLogger.log(this, MainActivity.class.getSimpleName(), "onResume()");
	}
}
