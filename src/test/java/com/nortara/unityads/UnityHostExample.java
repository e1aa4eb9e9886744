/*
 * Runs a game's usual calls once in order: set up, enable the banner, then show the interstitial.
 * It asserts nothing; it exists so the stubs' log lines can be read on the console.
 */
package com.nortara.unityads;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, which can't run here: a plain Activity stands for the game's, and the calls are those a game's
 * C# script makes through Unity's Java bridge. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run()
	{
		// Robolectric otherwise keeps Log output in memory; streaming it to standard output prints
		// the stubs' messages.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		
		// Size 0 gives SMART_BANNER, and both unit ids are non-empty, so the stub banner and
		// interstitial both count as loadable.
		AdsActivity.Instantiate(game, "banner-unit", "interstitial-unit", 0, LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, true, 0, 1, 2);
		AdsActivity.EnableAds();
		AdsActivity.ShowInterstitialAds();
	}
}
