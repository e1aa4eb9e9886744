/* Stand-in for the second ad SDK's AdController, which a game brings: it fetches no ad and logs each request with its id and arguments. */
package com.wzvgwjxpelmtj;

import android.app.Activity;
import android.util.Log;

public class AdController
{
	private final String id;

	public AdController(Activity activity, String id)
	{
		this.id = id;
	}

	private void log(String request)
	{
		Log.i("AdController", id + ": " + request);
	}

	public void loadAd()
	{
		log("loadAd");
	}

	public void destroyAd()
	{
		log("destroyAd");
	}

	public void loadAudioAd()
	{
		log("loadAudioAd");
	}

	public void loadAudioTrack(long length)
	{
		log("loadAudioTrack " + length);
	}

	public void loadReEngagement()
	{
		log("loadReEngagement");
	}

	public void loadStartAd(String first, String second)
	{
		log("loadStartAd " + first + " " + second);
	}
}
