// Stand-in for the Google Mobile Ads SDK: an ad's failure to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
