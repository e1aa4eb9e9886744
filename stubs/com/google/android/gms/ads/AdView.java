/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView, which a game brings. It fetches no ad: a request for an
 * empty ad unit id fails as an invalid request, any other loads at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	// The stand-in draws no ad, so it keeps no size.
	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		// The listener hears here at once, while the SDK calls back only after an asynchronous
		// network load.
		if (adUnitId == null || adUnitId.isEmpty())
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		else
			adListener.onAdLoaded();
	}

	public void destroy()
	{
		// A destroyed banner reports no more loads.
		adListener = new AdListener() {};
	}
}
