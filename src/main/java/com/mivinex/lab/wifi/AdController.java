/*
 * Drives the StartApp ads of one screen: SDK start, a splash, a slider, one native ad and an
 * interstitial placed in front of navigation. The constructor creates the native-ad loader and the
 * interstitial for its context. afterSetContentView starts an asynchronous native load, whose
 * result comes back through nativeAdListener; that listener stores the first ad in nativeAd and
 * reports an impression for it. nextActivityBtn ties the start of the next screen to the
 * interstitial's hide event, or starts it directly.
 */
package com.mivinex.lab.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shiof.wifienhance.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.ArrayList;

/**
 * Holds the StartApp ad objects created for the context given to the constructor.
 */
public class AdController{
	/**
	 * Written only by nativeAdListener; it stays null until a load returns at least one ad, and
	 * later empty loads do not clear it.
	 */
	public NativeAdDetails nativeAd;
	public StartAppNativeAd startAppNativeAd;
	public StartAppAd startAppAd;
	/**
	 * The constructor's context, used for the impression; the other methods use the context they
	 * are given.
	 */
	public Context context;

	public AdController(Context context) {
		this.context = context;
		nativeAd = null;
		startAppNativeAd = new StartAppNativeAd(context);
		startAppAd = new StartAppAd(context);
	}

	/**
	 * MainActivity calls this before setContentView and before any ad is loaded.
	 */
	public void initSA() {
//		参数	context.
//		String devId	the developer’s ID
//		String appId	the app’s ID
//		boolean trackInstall
		StartAppSDK.init(context, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
	}
	
	//--------------------send  impression-----------
	AdEventListener nativeAdListener = new AdEventListener() {
		@Override
		public void onReceiveAd(Ad arg0) {
			// Only the first ad is kept; on an empty list nativeAd keeps its previous value, which
			// may be null.
			ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
			if (nativeAdsList.size() > 0)
				nativeAd = nativeAdsList.get(0);
			if (nativeAd != null)
				nativeAd.sendImpression(context);
		}
		@Override
		public void onFailedToReceiveAd(Ad arg0) {}
	};

	public void beforeSetContentView(Context context, Activity activity, Bundle save){
		// Passes the activity's saved state to showSplash, with the sky theme, the app's logo
		// drawable and a fixed app name.
		StartAppAd.showSplash(activity, save, new SplashConfig()
				.setTheme(SplashConfig.Theme.SKY)
				.setLogo(R.drawable.bg_365flow_01)
				.setAppName("StartApp Example"));
	}

	//--------------------Display  Ad-----------------
	public void afterSetContentView(Context context, Activity activity) {
		StartAppAd.showSlider(activity);
		// Requests a single 150x150 ad with its image downloaded; nativeAdListener receives it.
		startAppNativeAd.loadAd(new 
				NativeAdPreferences()
				.setAdsNumber(1)
				.setAutoBitmapDownload(true)
				.setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150), 
				nativeAdListener);
	}

	/**
	 * The target activity starts once the ad is hidden, not when it is displayed or clicked, or at
	 * once when no ad could be shown.
	 */
	public void nextActivityBtn(final Context context, final Intent intent){
		// showAd returns whether an ad was displayed; when one was, only adHidden opens the next
		// screen.
		boolean shown = startAppAd.showAd(new AdDisplayListener(){
			@Override
			public void adDisplayed(Ad ad) {}
			@Override
			public void adHidden(Ad ad) {
				context.startActivity(intent);
			}
			@Override
			public void adClicked(Ad arg0) {}
		});
		if (!shown) {
			context.startActivity(intent);
		}
	}

}
