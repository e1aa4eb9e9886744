/* Stand-in for the Google Mobile Ads SDK's AdRequest, which a game brings: the error codes and the builder AdsActivity uses. */
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static final class Builder
	{
		// The stand-in serves no ads, so it keeps no list of test devices.
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			// Unlike the SDK's, this request holds none of the builder's settings.
			return new AdRequest();
		}
	}
}
