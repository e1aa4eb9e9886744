/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which a game brings. It fetches no ad: a request for a
 * non-empty ad unit id counts as loaded, and show() logs the unit it shows and uses the ad up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request)
	{
		// Loaded at once here, unlike the SDK, which loads asynchronously.
		loaded = adUnitId != null && !adUnitId.isEmpty();
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		Log.i("InterstitialAd", "Showing interstitial " + adUnitId);
		loaded = false;
	}
}
