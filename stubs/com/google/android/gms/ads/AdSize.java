/* Stand-in for the Google Mobile Ads SDK's AdSize, which a game brings: the banner sizes AdsActivity picks from. */
package com.google.android.gms.ads;

public final class AdSize
{
	/**
	 * Unlike the SDK's sizes, these hold no width or height.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();

	private AdSize()
	{
	}
}
