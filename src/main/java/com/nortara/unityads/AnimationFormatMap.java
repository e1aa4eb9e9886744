/*
 * Makes the 500 ms alpha fades used for the ad banner; each call builds a new AlphaAnimation, so
 * callers never share one animation's timing state.
 */
package com.nortara.unityads;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class AnimationFormatMap
{
	static final long FADE_DURATION = 500;

	/**
	 * Returns a new fade for an animation type that Unity passes: 1 fades out, 0 and any other type fade in.
	 */
	static Animation getAnimationFade(int type)
	{
		Animation fade = (type == 1) ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f);
		fade.setDuration(FADE_DURATION);
		return fade;
	}
}
