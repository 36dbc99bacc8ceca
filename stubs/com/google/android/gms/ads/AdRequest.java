// Stand-in for Google Mobile Ads' AdRequest: no ad service is reached, so a request carries
// nothing that changes what the stand-in ads do.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
