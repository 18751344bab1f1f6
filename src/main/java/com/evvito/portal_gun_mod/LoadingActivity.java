/*
 * Shows a full-screen picture from the app's assets, runs a two-stage simulated progress bar, and
 * then opens StartupLoadingActivity, with ads around these steps. The picture's asset path is
 * built from imageNumber and the string extra the activity was started with. Tapping Start runs
 * processor on a worker thread, which posts each step to the UI through uiHandler. When both
 * stages finish, the Continue button appears; tapping it builds nextIntent and, if an interstitial
 * is held, shows that ad first. onCreate reads the personalization choice from shared preferences
 * before onResume requests ads, and the options menu can change that choice through the consent
 * form.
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

public class LoadingActivity extends AppCompatActivity {

    /**
     * Banner view from the layout; it is hidden while an interstitial is shown or when a banner
     * load fails, and shown once a banner loads.
     */
    private AdView mBannerAdView;
    /**
     * Holds a loaded interstitial that has not yet been shown. It is null before loading, after a
     * failed load, and once the ad has shown or failed to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Value of the incoming "zrqc53zyotf" extra. If the extra is absent, string concatenation puts
     * the text null into the asset path, the open fails, and the image stays empty.
     */
    String imageCode;
    /**
     * Fixed part of the asset file name; StartupLoadingActivity uses "1" in the same position.
     */
    String imageNumber = "3";
    /**
     * True only after Continue is pressed; proceedAfterAd starts nextIntent when true, otherwise
     * the activity finishes.
     */
    private boolean mOpenNextAfterAd;
    /**
     * Built by the Continue click and started by proceedAfterAd, either straight away or after the
     * interstitial is dismissed or fails to show.
     */
    private Intent nextIntent;
    /**
     * Chooses between personalized and non-personalized ad requests; set in onCreate and updated
     * by the consent form.
     */
    private boolean hasPersonalizedAds;
    /**
     * Step counter for both progress stages, from 1 to 100; the worker thread writes it and posted
     * UI runnables read it.
     */
    private int progress = 0;
    /**
     * Same file name and key as StartupLoadingActivity, so a consent choice saved on either screen
     * applies to both.
     */
    public static final String PREFS_NAME = "Ph9g1vr3r";
    private static final String PERSONALIZED_ADS_KEY = "Q9xfmbfnwvidi0t";
    private ConsentForm consentForm;

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads only when no ad is held, so coming back after an ad was shown (which cleared the
        // field) fetches a fresh one, while a still-unshown ad is kept.
        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * The banner request is chained from both load callbacks, so the banner is requested only
     * after the interstitial load has either succeeded or failed.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest;

        if (!hasPersonalizedAds) {
            // Non-personalized ads
            Bundle extras = new Bundle();
            // This extra marks the request as non-personalized for the ads SDK.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            // Fully personalized ads
            adRequest = new AdRequest.Builder().build();
        }

        // The ad unit id comes from a string resource, and the load result arrives asynchronously
        // in the callback below.
        InterstitialAd.load(this, getString(R.string.xpsscxu), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // With no ad held, showInterstitialAd and finish go straight on without an
                        // ad.
                        mInterstitialAd = null;
                        loadBannerAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The callback is attached before the ad is stored anywhere it could be
                        // shown, so every dismissal or show failure reaches proceedAfterAd.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Depending on mOpenNextAfterAd, either the next screen opens or
                                // the activity finishes.
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the ad here makes the later finish call close the
                                // activity instead of trying to show the same ad again.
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
     * Uses the same personalization rule as the interstitial request; the listener switches the
     * banner's visibility to match each load result.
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

    /**
     * Any failure to open the browser, such as no app being able to handle the link, is caught and
     * ignored. The method returns true for every item, including ids not matched below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.Q709goxrt4mq) {
            // The same string resource is passed to the consent form as its privacy policy URL.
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
     * Hides the banner before showing the ad. With no ad held, it goes directly to proceedAfterAd.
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
        setContentView(R.layout.lxpgzymehysfeok);

        mBannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to personalized until the consent form saves an explicit choice.
        hasPersonalizedAds = prefs.getBoolean(PERSONALIZED_ADS_KEY, true);
        ImageView imageView = findViewById(R.id.un4bblglo);
        // The same extra key is written back into nextIntent, so the next screen receives the same
        // image code.
        imageCode = getIntent().getStringExtra("zrqc53zyotf");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // For example, an extra of "7" gives the asset "Vszef9wb9vd/dnlk8ds37.jpg".
        imageView.setImageBitmap(
                loadAssetBitmap(this, "Vszef9wb9vd/dnlk8ds" + imageNumber + imageCode + ".jpg")

        );

        // Created on the main thread, so the posted runnables update views on the UI thread rather
        // than on the worker.
        final Handler uiHandler = new Handler();

        final ProgressBar progressBar = findViewById(R.id.Iyzlkkyor);
        final TextView progressText = findViewById(R.id.u1nwunedhuaq);
        final Button startButton = findViewById(R.id.Wqhundecjvbjifn);
        final Button continueButton = findViewById(R.id.tqxrqebz5a4i);
        continueButton.setVisibility(View.INVISIBLE);

        // Runs on a background thread because it sleeps throughout, which would block the UI
        // thread.
        final Runnable processor = new Runnable() {

            @Override
            public void run() {

                // Waits 971 ms before the first step.
                SystemClock.sleep(971);
                while (progress < 100) {

                    final Random rand = new Random(); // Random number generator

                    progress++;
                    // nextInt(356) returns 0 to 355, so each step waits 8 to 363 ms, and the first
                    // stage takes about 0.8 to 36 seconds in total.
                    SystemClock.sleep(rand.nextInt(356) + 8);

                    // The posted runnable reads progress when it runs, not when it was posted, so
                    // the bar can skip or repeat a value.
                    uiHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.J1fbvukw8xrhndsxl));

                        }

                    });
                }

                // The worker resets progress itself after the pause, so the second loop always
                // starts from 0, however late the UI thread runs the posted text.
                uiHandler.post(new Runnable() {
                    public void run() {
                        progressText.setText(getString(R.string.Styl67wc3bqqsm));
                    }
                });

                // Waits 1233 ms before resetting the counter for the second stage.
                SystemClock.sleep(1233);
                progress = 0;

                while (progress < 100) {

                    final Random rand = new Random(); // Random number generator

                    progress++;
                    // Each step waits 5 to 232 ms, so the second stage takes about 0.5 to 23
                    // seconds.
                    SystemClock.sleep(rand.nextInt(228) + 5);

                    uiHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.J7ecuy22gjptbgs));

                        }

                    });
                }

                // Runs after the last step update has been posted, so Continue appears only after
                // the bar has reached 100.
                uiHandler.post(new Runnable() {
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.huzrplzmvfbm));

                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling Start keeps a second worker thread from running at the same time; only
                // Continue enables it again.
                startButton.setEnabled(false);

                new Thread(processor).start(); // Start whole thread sequencing

            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Start is enabled again so the whole sequence can be run once more after
                // returning to this screen.
                startButton.setEnabled(true);

                // Reset progress
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                nextIntent = new Intent(LoadingActivity.this, StartupLoadingActivity.class);
                // Set before showInterstitialAd so that the ad's dismissal callback opens the next
                // screen instead of finishing.
                mOpenNextAfterAd = true;
                nextIntent.putExtra("zrqc53zyotf", imageCode);
                showInterstitialAd();

            }
        });
    }

    /**
     * Returns null when the asset cannot be opened. BitmapFactory also returns null when the data
     * is not a decodable image, so callers may pass null to setImageBitmap.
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
     * Starting the next screen does not finish this one, so pressing Back from it returns here.
     */
    private void proceedAfterAd() {
        if (mOpenNextAfterAd) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Back or finish first shows a pending interstitial; with mOpenNextAfterAd cleared,
     * its dismissal or failure to show calls proceedAfterAd, which calls finish again, and by then
     * the ad has been cleared so the activity really closes.
     */
    @Override
    public void finish() {
        mBannerAdView.setVisibility(View.GONE);
        // Clearing the flag means a shown ad's dismissal leads back to finish instead of opening
        // nextIntent.
        mOpenNextAfterAd = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * If the resource is not a valid URL, the form is built with a null privacy URL. The form
     * loads asynchronously and offers both personalized and non-personalized choices.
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
                        // Shown only after the load completes, because showing an unloaded form
                        // would display nothing.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only explicit PERSONALIZED or NON_PERSONALIZED results are saved;
                        // UNKNOWN keeps the stored value. The new choice also goes into
                        // hasPersonalizedAds, so it applies to the next ad requests.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            hasPersonalizedAds = false;
                            // commit writes the choice synchronously, so it is already saved when
                            // another screen reads the preferences.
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
