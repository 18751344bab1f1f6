/*
 * Shows a full-screen picture from the app's assets, fills a single-stage simulated progress bar
 * as soon as the activity is created, and then offers a Next button that opens MainActivity,
 * possibly after an interstitial ad. The picture's asset path is built from imageNumber and the
 * image code that LoadingActivity passes in. A worker thread runs processor and posts each step to
 * the UI through uiHandler. Ad loading, the options menu, the consent form and the overridden
 * finish all work as in LoadingActivity, and both screens share the same preferences file and key.
 */
package com.evvito.portal_gun_mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class StartupLoadingActivity extends AppCompatActivity {

    /**
     * Hidden while an interstitial is shown or after a banner load fails.
     */
    private AdView mBannerAdView;
    /**
     * Null until an ad loads, and null again once the ad has shown or a load or show has failed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Image code received in the "zrqc53zyotf" extra from LoadingActivity's Continue intent.
     */
    String imageCode;
    /**
     * Fixed part of the asset name; LoadingActivity uses "3" in this position.
     */
    String imageNumber = "1";
    /**
     * Set only by the Next click, so dismissing an ad in any other case finishes the activity
     * instead of opening MainActivity.
     */
    private boolean mOpenNextAfterAd;
    private Intent nextIntent;
    private boolean hasPersonalizedAds;
    /**
     * Same preferences name and key as LoadingActivity, so both screens share the consent choice.
     */
    public static final String PREFS_NAME = "Ph9g1vr3r";
    private static final String PERSONALIZED_ADS_KEY = "Q9xfmbfnwvidi0t";
    private ConsentForm consentForm;

    @Override
    public void onResume()
    {
        super.onResume();
        // An ad that is loaded but not yet shown is kept; a new one is requested only after the
        // field has been cleared.
        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * Whether the interstitial loads or fails, its callback then requests the banner.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest;

        if (!hasPersonalizedAds) {
            // Non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            // Fully personalized ads
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(this, getString(R.string.xpsscxu), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // With no ad held, the Next button opens MainActivity directly.
                        mInterstitialAd = null;
                        loadBannerAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared when the ad appears, so the finish call that follows its
                                // dismissal closes the activity.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                proceedAfterAd();
                            }
                        });
                        loadBannerAd();
                    }
                });
    }

    /**
     * Requests a banner with the same personalization choice as the interstitial, and lets the
     * listener show or hide it.
     */
    private void loadBannerAd() {
        AdRequest adRequest;

        if (!hasPersonalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        mBannerAdView.loadAd(adRequest);

        mBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mBannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                mBannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.t1rjx2c2oamyglvc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Errors while opening links or the consent form are swallowed, and every item id returns
        // true.
        int id = item.getItemId();
        if(id == R.id.Q709goxrt4mq) {
            Uri webpage = Uri.parse(getString(R.string.im2lf9s0o45tzfljj));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            } catch (Exception e) {
            }
        }
        if(id == R.id.yqpq4ep) {
            Uri webpage = Uri.parse(getString(R.string.bgdclegh6y1m161u8));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            } catch (Exception e) {
            }
        }
        if(id == R.id.vsjvdizxbgpn2kv) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Without a held ad, it continues immediately through proceedAfterAd.
     */
    private void showInterstitialAd() {
        mBannerAdView.setVisibility(View.GONE);
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmp3wd1caxmn);

        mBannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to personalized until an explicit choice has been saved.
        hasPersonalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);
        final ImageView imageView = findViewById(R.id.un4bblglo);
        imageCode = getIntent().getStringExtra("zrqc53zyotf");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // For example, an image code of "7" loads "Vszef9wb9vd/dnlk8ds17.jpg".
        imageView.setImageBitmap(
                loadAssetBitmap(this, "Vszef9wb9vd/dnlk8ds" + imageNumber + imageCode + ".jpg")

        );

        // Bound to the main thread, so the runnables posted from the worker can update views.
        final Handler uiHandler = new Handler();

        final ProgressBar progressBar = findViewById(R.id.Iyzlkkyor);
        final TextView progressText = findViewById(R.id.u1nwunedhuaq);
        final TextView completeText = findViewById(R.id.c97qfu5go2y);
        final Button nextButton = findViewById(R.id.Tbrgij4q9);
        nextButton.setVisibility(View.INVISIBLE);

        final Runnable processor = new Runnable() {

            // Unlike LoadingActivity, the counter belongs to this runnable, and its final reset to
            // 0 happens in a UI runnable.
            public int progress = 0;

            @Override
            public void run() {

                SystemClock.sleep(971);
                while (progress < 100) {

                    final Random rand = new Random(); // Random number generator

                    progress++;
                    // Each of the 100 steps waits 8 to 332 ms, about 0.8 to 33 seconds in total,
                    // after an initial 971 ms pause.
                    SystemClock.sleep(rand.nextInt(325) + 8);

                    // progress is read when this runnable runs, so the bar shows the latest count
                    // rather than the count at posting time.
                    uiHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.I4b0bismfe));

                        }

                    });
                }

                // Posted after the last step update, so the completion text and the Next button
                // appear only after the bar has reached 100.
                uiHandler.post(new Runnable() {
                    public void run() {
                        completeText.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.a9vm3ynt5yd));
                    }
                });

            }
        };

        progressBar.setVisibility(View.VISIBLE);
        // The worker starts without user input, once for each time onCreate runs.
        new Thread(processor).start(); // Start whole thread sequencing

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Unlike LoadingActivity, no image code extra is added to this intent.
                nextIntent = new Intent(StartupLoadingActivity.this, MainActivity.class);
                mOpenNextAfterAd = true;
                showInterstitialAd();

            }
        });
    }

    /**
     * Returns null when the asset is missing or cannot be decoded as an image.
     */
    public static Bitmap loadAssetBitmap(Context context, String filename) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filename);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Opens MainActivity while keeping this activity on the back stack, or finishes when the flag
     * is false.
     */
    private void proceedAfterAd() {
        if (mOpenNextAfterAd) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Shows a pending interstitial before closing; its dismissal or failure to show leads back
     * here with no ad held, and the activity then really finishes.
     */
    @Override
    public void finish() {
        mBannerAdView.setVisibility(View.GONE);
        mOpenNextAfterAd = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * The form loads asynchronously and is shown from onConsentFormLoaded; if the URL is
     * malformed, it is built with a null privacy URL.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.im2lf9s0o45tzfljj));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only explicit choices are stored, and kept for the next ad requests.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            hasPersonalizedAds = false;
                            // commit saves synchronously, so LoadingActivity sees the new value
                            // the next time it reads the preferences.
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            hasPersonalizedAds = true;
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
