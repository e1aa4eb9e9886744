/*
 * Shows one banner ad and an optional interstitial through static state that all the methods
 * share, and posts its view work to the stored activity's UI thread. Instantiate must run first,
 * because it stores the activity, the publisher IDs, the gravity, the size and the animations, and
 * it preloads the interstitial. EnableAds lays a full-screen LinearLayout over the content and
 * puts an AdView in it, and the first successful load plays the start animation. HideAds plays the
 * end animation, whose listener collapses the layout. ShowAds reveals the layout again, and
 * DisableAds tears everything down. The remaining methods delegate to an AdController created per
 * call, open the store page or map size codes.
 */
package com.nortara.unityads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wzvgwjxpelmtj.AdController;

import java.util.Random;

public final class AdsActivity
{	
	/* Adv Publisher IDs */
	public static String ADV_PUB_ID1 = "";
	public static String ADV_PUB_ID2 = "";
	
	/**
	 * Set by Instantiate. Every other public method except parseAdSize and getAdToShow
	 * dereferences it, so calling one of them before Instantiate throws NullPointerException.
	 */
	public static Activity mActivity;
	/**
	 * True from a successful EnableAds until DisableAds, and it stops EnableAds from stacking a
	 * second layout.
	 */
	static boolean isAdEnable = false;
	
	/**
	 * Records the requested state and changes at once, while the layout only becomes GONE after
	 * the end animation finishes.
	 */
	static boolean isAdVisible = false;
	
	static LinearLayout layout = null;
	
	static AdSize currAdSize;
	
	static String APP_TAG = "ADMOB"; 
	
	static InterstitialAd mInterstitial; 
	
	static int advOrientation = -1;
	
	/**
	 * The two values are OR-ed into the layout gravity, so Gravity.BOTTOM (80) with
	 * Gravity.CENTER_HORIZONTAL (1) gives 81, a bottom-centred banner.
	 */
	static int position_1 = -1;
	static int position_2 = -1;
	
	static int levelOfDebugLocal;
	
	static boolean isTesting = true;
	/**
	 * Makes the start animation play only on the first onAdLoaded after each enable, not on later
	 * loads.
	 */
	static boolean hasGotAdv = false;
	
	static AdView adView = null;	

	static Animation currAnimation_StartAd;
	static Animation currAnimation_EndAd;
	
	/**
	 * The settings are applied inside the Runnable. runOnUiThread either runs it at once on the UI
	 * thread or queues it ahead of later posts, so an EnableAds call made afterwards sees them.
	 */
	public static void Instantiate(Activity currActivity, String PUB_ID1, String PUB_ID2, int advSize, int Orient, int pos_1, int pos_2, boolean isTest, int animationInType, int animationOutType, int levelOfDebug)
	{
		mActivity = currActivity;
		
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				levelOfDebugLocal = levelOfDebug;
				
				ADV_PUB_ID1 = PUB_ID1;
				ADV_PUB_ID2 = PUB_ID2;
				
				advOrientation = Orient;
				
				position_1 = pos_1;
				position_2 = pos_2;

				isTesting = isTest;
				
				currAdSize = parseAdSize(advSize);
				
				currAnimation_StartAd = AnimationFormatMap.getAnimationFade(animationInType);
				currAnimation_EndAd = AnimationFormatMap.getAnimationFade(animationOutType);
				
				// The listener goes on the end animation only, so finishing the hide animation
				// hides the banner.
				currAnimation_EndAd.setAnimationListener(collapseListener);
				
				try
				{
					// mInterstitial is created only here. When this branch is skipped it stays
					// null and ShowInterstitialAds does nothing.
					if( PUB_ID2 != "" )
					{
						mInterstitial = new InterstitialAd(mActivity);
						mInterstitial.setAdUnitId(PUB_ID2);
						
						// Preloading lets the first ShowInterstitialAds call show without waiting.
						mInterstitial.loadAd(new AdRequest.Builder().build());
					}
				}
				catch(Exception r)
				{
					r.printStackTrace();
				}
			}
		});
	}
	
	public static void InstantiatAirPush()
	{		
		
	}
	
	public static void EnableAds()
	{		
		mActivity.runOnUiThread(new Runnable()
		{
            public void run()
            {
            	if (levelOfDebugLocal > 0)
            		Log.i(APP_TAG, "Enabling");
            	
            	if (!isAdEnable)
            	{
					// Insert Linear Layout
					if (levelOfDebugLocal == 2)
						Log.i(APP_TAG, "Start Setup");
					
					layout = new LinearLayout(mActivity);
					layout.setOrientation(advOrientation);
					layout.setGravity(position_1 | position_2);
					
					if (levelOfDebugLocal == 2)
						Log.i(APP_TAG, "End Layout Setup");
            		
            		// addContentView overlays the layout on the existing content, and MATCH_PARENT
            		// lets gravity place the banner anywhere on screen.
            		mActivity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

					if (levelOfDebugLocal == 2)
						Log.i(APP_TAG, "Enabling ADMOB");
            		
            		adView = new AdView(mActivity);
	            	adView.setAdUnitId(ADV_PUB_ID1);
					adView.setAdSize(currAdSize);
					adView.setAdListener(new AdListener() 
					{
						public void onAdLoaded()
						{
							// layout is checked because DisableAds may have removed it before a
							// pending load finished.
							if ((layout != null) && !hasGotAdv)
							{								
								hasGotAdv = true;
							    layout.startAnimation(currAnimation_StartAd);
							}
						 }
						
						 public void onAdFailedToLoad(int errorCode) 
						 {
							 if (levelOfDebugLocal == 2)
							 {
								 String errorReason = "";
								 
								 // Codes not listed leave errorReason empty, so the log shows only
								 // the prefix.
								 switch(errorCode)
								 {
									case AdRequest.ERROR_CODE_INTERNAL_ERROR:
										errorReason = "Internal error";
										break;
									case AdRequest.ERROR_CODE_INVALID_REQUEST:
										errorReason = "Invalid request";
										break;
									case AdRequest.ERROR_CODE_NETWORK_ERROR:
										errorReason = "Network Error";
										break;
									case AdRequest.ERROR_CODE_NO_FILL:
										errorReason = "No fill";
										break;
								 }
								 
								 Log.i(APP_TAG, "Failed to load : " + errorReason);
							 }
						 }
					 }); 

					if (levelOfDebugLocal == 2)
						Log.i(APP_TAG, "Init complete Adview");
					
					layout.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					
					if (levelOfDebugLocal == 2)
						Log.i(APP_TAG, "Done AddView Layout");
					
		            // The emulator and the one listed device are registered as test devices, which
		            // receive test ads.
		            AdRequest adRequest = new AdRequest.Builder()
	            	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	      	        .addTestDevice("D3F8B2A9B3D5568938D1E269C4AC2F0A")
	      	        .build();
		              
		            adView.loadAd(adRequest);
					
					if (levelOfDebugLocal == 2)
						Log.i(APP_TAG, "Request Enable Adv");

					// The flags are set only after the view and the request exist, so a failure
					// above leaves the state disabled.
					isAdEnable = true;
					isAdVisible = true;
					
					if (levelOfDebugLocal > 0)
					{
						Log.i(APP_TAG, "Enabling Done");
					}
            	}
            	else
            	{
            		Log.i(APP_TAG, "Already Enabled");
            	}            	
            	
            	// Runs in both branches; in each case layout is non-null because the ads are
            	// enabled.
            	layout.invalidate();
            }
		});
	}
	
	/**
	 * Destroys the AdView first, then detaches the layout from the parent that addContentView gave
	 * it, and resets every flag so that EnableAds can rebuild from scratch.
	 */
	public static void DisableAds()
	{
		mActivity.runOnUiThread(new Runnable()
		{
            public void run()
            {
            	if (isAdEnable)
            	{
            		isAdEnable = false;
            		isAdVisible = false;
            		
            		if (layout != null)
            		{
            			hasGotAdv = false;
            			
            			if (adView != null)
            			{
            				adView.destroy();
            				adView = null;
            			}
            			
	            		// Ends a running out animation now, so its end cannot reach a later banner.
	            		layout.clearAnimation();
	            		layout.removeAllViews();
	            		((ViewGroup) layout.getParent()).removeView(layout);
	            		
	            		layout = null;
            		}
            		
            		hasGotAdv = false;
            		isAdEnable = false;
            		isAdVisible = false;
            	}
            }
		});
	}
	
	/**
	 * Does nothing unless the ads are enabled and visible. The layout goes GONE only when
	 * collapseListener sees the end animation finish.
	 */
	public static void HideAds()
	{
		mActivity.runOnUiThread(new Runnable()
		{
            public void run()
            {
            	if (isAdEnable && isAdVisible)
            	{
            		isAdVisible = false;
            		
            		if (layout != null)
            		{
            			AdsActivity.layout.startAnimation(currAnimation_EndAd);
            		}
            	}
            }
		});		
	}
	
	/**
	 * Unlike the first load, no start animation plays here; the layout is simply made visible
	 * again.
	 */
	public static void ShowAds()
	{
		mActivity.runOnUiThread(new Runnable()
		{
           public void run()
           {
           	if (isAdEnable && !isAdVisible)
           	{
           		isAdVisible = true;
           		
           		if (layout != null)
           		{
           			// Ends a running out animation first, so it does not hide the banner again.
           			layout.clearAnimation();
           			layout.setVisibility(View.VISIBLE);
           			layout.requestLayout();
           		}
           	}
           }
		});
	}
	
	/**
	 * Replaces the gravity set at enable time with a new OR-ed pair, in the same way as position_1
	 * and position_2.
	 */
	public static void RepositionAds(final int pos_1, final int pos_2)
	{		
		mActivity.runOnUiThread(new Runnable()
		{
            public void run()
            {
            	layout.setGravity(pos_1 | pos_2);
            	layout.invalidate();
            }
		});
	}
	
	/**
	 * Opens a market: URI for this app's package. Without an app that handles it, startActivity
	 * throws ActivityNotFoundException.
	 */
	public static void Rate()
	{
		mActivity.runOnUiThread(new Runnable()
		{
            public void run()
            {
            	Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            	rateIntent.setData(Uri.parse("market://details?id="+ mActivity.getPackageName()));
            	mActivity.startActivity(rateIntent); 
            }
		});
	}
	
	public static void ShowAirPushSmartWallAd()
	{		
	}
	
	public static void ShowAirPushInterstitialAds()
	{		
	}
	
	public static void ShowAirPushAppWallAds()
	{		
	}
	
	/**
	 * Checks the interstitial before posting. If no ad has loaded yet, the call shows nothing and
	 * starts no new load.
	 */
	public static void ShowInterstitialAds()
	{	
		if( mInterstitial != null ) 
		{   
			mActivity.runOnUiThread(new Runnable()
			{
				public void run()
	            {
					try 
					{
						if (mInterstitial.isLoaded()) 
						{ 
						   mInterstitial.show(); 
						   // An interstitial shows once, so the next one is loaded now.
						   mInterstitial.loadAd(new AdRequest.Builder().build());
						}
					} 
					catch (Exception e) 
					{
					      e.printStackTrace();
					}
					
					layout.invalidate();
	            }
			});			      
		} 
	}	
	
	protected static boolean show;
	/**
	 * Each load method replaces this with a new instance, so destroyAd acts only on the most
	 * recent one.
	 */
	protected static AdController adController;
	
	public static void loadAd(final String id) 
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adController = new AdController(mActivity, id);
				adController.loadAd();
			}
		});
	}

	/**
	 * adController is read again when the Runnable runs, so a load posted in between is the one
	 * destroyed.
	 */
	public static void destroyAd() 
	{
		if (adController != null) 
        {
			mActivity.runOnUiThread(new Runnable() 
			{
				public void run() 
				{
					adController.destroyAd();
				}
			});
        }
     }
	
	public static void loadAudioAd(final String id) 
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adController = new AdController(mActivity, id);
				adController.loadAudioAd();
			}
		});
	}
	
	public static void loadAudioTrack(final String id, final long paramLong ) 
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adController = new AdController(mActivity, id);
				adController.loadAudioTrack(paramLong);
			}
		});
	}
	
	public static void loadReEngagement(final String id) 
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adController = new AdController(mActivity, id);
				adController.loadReEngagement();
			}
		});
	}
	
	public static void loadStartAd(final String id, final String paramString2, final String paramString3) 
	{
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				adController = new AdController(mActivity, id);
				adController.loadStartAd(paramString2, paramString3);
			}
		});
	}

	/**
	 * Maps a size code to an AdSize, for example 2 to FULL_BANNER. Codes 0 and 4, and any value
	 * outside 0 to 4, fall back to SMART_BANNER.
	 */
	static AdSize parseAdSize(int adSize) 
	{
		switch (adSize) 
		{
		case 0: return AdSize.SMART_BANNER;
		case 1: return AdSize.MEDIUM_RECTANGLE;
		case 2: return AdSize.FULL_BANNER;
		case 3: return AdSize.LEADERBOARD;
		case 4: return AdSize.SMART_BANNER;
		}
		return AdSize.SMART_BANNER;
	}

	/**
	 * nextInt(max - min + 1) is nextInt(4), giving 0 to 3 inclusive, and adding min (0) leaves
	 * that range unchanged.
	 */
	public static int getAdToShow() 
	{
		Random rand = new Random();
		int min = 0;
		int max = 3;
		return rand.nextInt(max - min + 1) + min;
	}
	
	/**
	 * Attached only to the end animation, so only hiding collapses the layout.
	 */
	static Animation.AnimationListener collapseListener = new Animation.AnimationListener() 
	{
		public void onAnimationStart(Animation animation) 
		{
			if (levelOfDebugLocal == 2)
				Log.i(APP_TAG, "Animation Start");
					 
		}
						 
		public void onAnimationRepeat(Animation animation) 
		{
		 
		}

		public void onAnimationEnd(Animation animation)
		{
			
			if (levelOfDebugLocal == 2)
				Log.i(APP_TAG, "Animation End");
					  
			// Reads the static layout when the animation ends. DisableAds clears the animation
			// before nulling layout, and ShowAds clears it before revealing the layout.
			AdsActivity.layout.setVisibility(View.GONE);
				   
		}
	};		
}
