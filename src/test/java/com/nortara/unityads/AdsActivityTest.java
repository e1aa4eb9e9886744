/*
 * Robolectric tests drive AdsActivity's static entry points as a Unity game would, with a plain
 * Activity standing in for the game and the stub ad SDKs behind it. They check the resulting
 * views, animations, intents and log lines. Each test calls instantiate first and usually
 * EnableAds next, since the layout, banner and animations are checked only after it. The stubs
 * report through android.util.Log, so logged reads their messages back from ShadowLog by tag.
 */
package com.nortara.unityads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest
{
	/**
	 * A fresh Activity per test; its content view is where EnableAds is expected to add the
	 * banner's layout.
	 */
	Activity game;

	@Before
	public void setUp()
	{
		// AdsActivity's state is static and outlives each test.
		AdsActivity.isAdEnable = false;
		AdsActivity.isAdVisible = false;
		AdsActivity.hasGotAdv = false;
		AdsActivity.layout = null;
		AdsActivity.adView = null;
		AdsActivity.mInterstitial = null;
		AdsActivity.adController = null;
		// setup() takes the activity through creation to resumed, so its content view exists for
		// content() to find.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void instantiate(String pubId1, String pubId2)
	{
		// Size 3 gives LEADERBOARD, and the orientation and the two gravities become the layout's,
		// as the first test checks.
		AdsActivity.Instantiate(game, pubId1, pubId2, 3, LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM, true, 0, 1, 2);
	}

	ViewGroup content()
	{
		return (ViewGroup) game.findViewById(android.R.id.content);
	}

	/**
	 * Keeps messages in logged order, so tests can check both their text and how many times a call
	 * happened.
	 */
	static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void enableAdsLaysTheBannerOverTheGameOnce()
	{
		// The stub AdView loads at once for a non-empty unit id, so the load callback has already
		// run when EnableAds returns.
		instantiate("banner", "");
		AdsActivity.EnableAds();

		LinearLayout layout = AdsActivity.layout;
		assertEquals(1, content().getChildCount());
		assertSame(layout, content().getChildAt(0));
		assertSame(AdsActivity.adView, layout.getChildAt(0));
		assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, layout.getGravity());
		assertSame(AdSize.LEADERBOARD, AdsActivity.currAdSize);
		assertSame(AdsActivity.currAnimation_StartAd, layout.getAnimation());
		assertNull("no interstitial without PUB_ID2", AdsActivity.mInterstitial);

		// A second EnableAds must neither add another layout nor replace the first; it only logs.
		AdsActivity.EnableAds();
		assertEquals(1, content().getChildCount());
		assertSame(layout, AdsActivity.layout);
		assertTrue(logged("ADMOB").contains("Already Enabled"));
	}

	@Test
	public void failedLoadLogsItsReasonAndPlaysNoAnimation()
	{
		// An empty unit id makes the stub banner fail with ERROR_CODE_INVALID_REQUEST, which shows
		// up as "Invalid request" in the log.
		instantiate("", "");
		AdsActivity.EnableAds();

		assertTrue(logged("ADMOB").contains("Failed to load : Invalid request"));
		// The start animation is set only when a load succeeds.
		assertNull(AdsActivity.layout.getAnimation());
	}

	@Test
	public void disableAdsDropsTheBannerAndTheNextEnableStartsAfresh()
	{
		instantiate("banner", "");
		AdsActivity.EnableAds();
		LinearLayout first = AdsActivity.layout;
		// HideAds starts the 500 ms fade-out, which DisableAds then interrupts.
		AdsActivity.HideAds();
		AdsActivity.DisableAds();

		assertNull(AdsActivity.adView);
		assertNull(AdsActivity.layout);
		// The old layout is emptied, so the old banner view is no longer attached to it.
		assertEquals(0, first.getChildCount());

		AdsActivity.EnableAds();
		assertNotSame(first, AdsActivity.layout);
		assertSame(AdsActivity.currAnimation_StartAd, AdsActivity.layout.getAnimation());
		// The out animation that DisableAds cut short neither crashes nor hides the new banner.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, AdsActivity.layout.getVisibility());
	}

	@Test
	public void hideAdsHidesTheBannerAndShowAdsBringsItBack()
	{
		instantiate("banner", "");
		AdsActivity.EnableAds();
		AdsActivity.HideAds();
		// Idling past the 500 ms fade lets its end take effect, which leaves the banner GONE.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		assertEquals(View.GONE, AdsActivity.layout.getVisibility());

		AdsActivity.ShowAds();
		assertEquals(View.VISIBLE, AdsActivity.layout.getVisibility());
		// A second ShowAds on a shown banner leaves it VISIBLE.
		AdsActivity.ShowAds();
		assertEquals(View.VISIBLE, AdsActivity.layout.getVisibility());

		// ShowAds during the out animation keeps the banner shown.
		AdsActivity.HideAds();
		AdsActivity.ShowAds();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, AdsActivity.layout.getVisibility());
	}

	@Test
	public void repositionAdsMovesTheBanner()
	{
		instantiate("banner", "");
		AdsActivity.EnableAds();
		// The horizontal and vertical gravities are ORed into the layout's single gravity.
		AdsActivity.RepositionAds(Gravity.LEFT, Gravity.TOP);

		assertEquals(Gravity.LEFT | Gravity.TOP, AdsActivity.layout.getGravity());
	}

	@Test
	public void rateOpensTheStorePage()
	{
		instantiate("banner", "");
		AdsActivity.Rate();

		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + game.getPackageName(), intent.getDataString());
	}

	@Test
	public void showInterstitialAdsShowsThePreloadedAd()
	{
		instantiate("banner", "interstitial");
		AdsActivity.EnableAds();
		AdsActivity.ShowInterstitialAds();
		// The stub logs on every show(), so two lines mean both calls reached it, each with the
		// PUB_ID2 unit id.
		AdsActivity.ShowInterstitialAds();

		assertEquals(Arrays.asList("Showing interstitial interstitial", "Showing interstitial interstitial"), logged("InterstitialAd"));
	}

	@Test
	public void adControllerCallsReachTheLatestController()
	{
		instantiate("banner", "");
		AdsActivity.loadAd("a");
		AdsActivity.loadAudioAd("b");
		AdsActivity.loadAudioTrack("c", 42);
		AdsActivity.loadReEngagement("d");
		AdsActivity.loadStartAd("e", "f", "g");
		AdsActivity.destroyAd();

		// destroyAd logs under "e", the id given to the last call, loadStartAd, whose other two
		// arguments appear in its request.
		assertEquals(Arrays.asList("a: loadAd", "b: loadAudioAd", "c: loadAudioTrack 42", "d: loadReEngagement", "e: loadStartAd f g", "e: destroyAd"), logged("AdController"));
	}

	@Test
	public void getAdToShowPicksEachOfFourAds()
	{
		Set<Integer> seen = new HashSet<Integer>();
		// If the four values are equally likely, the chance that one is missing after 200 draws is
		// about 4 × 0.75^200, near 1e-25.
		for (int i = 0; i < 200; i++)
			seen.add(AdsActivity.getAdToShow());

		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2, 3)), seen);
	}

	@Test
	public void parseAdSizeFallsBackToSmartBanner()
	{
		// Only 1 to 3 map to a named size; 0, negatives and anything above 3 give SMART_BANNER.
		assertSame(AdSize.SMART_BANNER, AdsActivity.parseAdSize(0));
		assertSame(AdSize.MEDIUM_RECTANGLE, AdsActivity.parseAdSize(1));
		assertSame(AdSize.FULL_BANNER, AdsActivity.parseAdSize(2));
		assertSame(AdSize.LEADERBOARD, AdsActivity.parseAdSize(3));
		assertSame(AdSize.SMART_BANNER, AdsActivity.parseAdSize(4));
		assertSame(AdSize.SMART_BANNER, AdsActivity.parseAdSize(5));
		assertSame(AdSize.SMART_BANNER, AdsActivity.parseAdSize(-1));
	}

	/**
	 * Pinning the start time to 0 makes times 0 and FADE_DURATION the fade's first and last
	 * frames; returns their alphas in that order.
	 */
	static float[] alphas(Animation fade)
	{
		Transformation step = new Transformation();
		fade.setStartTime(0);
		fade.getTransformation(0, step);
		float start = step.getAlpha();
		fade.getTransformation(AnimationFormatMap.FADE_DURATION, step);
		return new float[] { start, step.getAlpha() };
	}

	@Test
	public void fadesGoInForTypeZeroAndOthersAndOutForTypeOne()
	{
		// EnableAds first: the end of the out animation hides the banner.
		instantiate("banner", "");
		AdsActivity.EnableAds();

		// Comparing Arrays.toString output checks the whole array in one assertion and prints both
		// arrays on failure.
		assertEquals(Arrays.toString(new float[] { 0f, 1f }), Arrays.toString(alphas(AdsActivity.currAnimation_StartAd)));
		assertEquals(Arrays.toString(new float[] { 1f, 0f }), Arrays.toString(alphas(AdsActivity.currAnimation_EndAd)));
		// An unknown type such as 7 fades in, like type 0.
		assertEquals(Arrays.toString(new float[] { 0f, 1f }), Arrays.toString(alphas(AnimationFormatMap.getAnimationFade(7))));
	}
}
