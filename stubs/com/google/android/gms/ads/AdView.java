// Stand-in for the Google Mobile Ads SDK: a banner view that layouts inflate. A loaded banner
// shows a plain "Ad" label; the listener is the one set when the request ends.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
    }

    /**
     * Loads without an ad unit or ad size set, where the SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        adRequest = request;
        final boolean online = MobileAds.isOnline(getContext());
        MobileAds.post(() -> {
            if (adListener == null) {
                return;
            }
            if (online) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** The request last loaded, so that a test can read what the app asked for. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
