// Stand-in for the ad service's AdRequest: an ad service is not rebuilt here and its library is not
// served, so this request carries nothing and loads no ad.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
