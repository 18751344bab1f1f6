/*
 * Shows one image from the assets with a timed two-pass progress run, serves banner and
 * interstitial ads, and then hands over to LoadingActivity. The personalization flag is read from
 * the preferences that ConsentActivity writes, and both kinds of ad request add the
 * non-personalized extra when it is false. onResume loads an interstitial if none is held, and the
 * banner is requested after that attempt succeeds or fails. The start button runs the progress on
 * a worker thread that posts UI updates through a Handler. The continue button stores the next
 * Intent and goes through showInterstitial, and proceed() opens that Intent or finishes once the
 * ad is gone. The options menu reopens the consent form or opens one of two links.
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

public class SplashActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    /**
     * Fixed part of the asset path, joined with imageName from the launching Intent to pick the
     * image file.
     */
    String imageSet = "2";
    String imageName;

    private static final String PERSONALIZED_KEY = "Q9xfmbfnwvidi0t";
    public static final String PREFS_NAME = "Ph9g1vr3r";
    /**
     * In-memory copy of the stored flag: read in onCreate, updated by the consent form and used by
     * every later ad request.
     */
    private boolean personalizedAds;

    private ConsentForm consentForm;

    @Override
    public void onResume(){
        super.onResume();
        // The field is nulled when an ad is shown or fails to show, so coming back to this screen
        // requests a fresh interstitial.
        if(interstitialAd == null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial(){
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            // In AdMob, the "npa" extra set to "1" asks for non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        InterstitialAd.load(this, getString(R.string.xpsscxu), adRequest ,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // showInterstitial and finish() check this field to decide whether to show
                        // the ad or go straight on.
                        interstitialAd = ad;
                        // Both dismissal and a failure to show call proceed(), so the flow
                        // continues whether or not the user saw the ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceed();
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                proceed();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field here also lets the next onResume, which runs
                                // after the full-screen ad closes, load a new one.
                                interstitialAd = null;
                            }
                        });
                        // The banner request follows the interstitial result on both the success
                        // and the failure branch.
                        loadBanner();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBanner();
                    }
                });
    }

    private void loadBanner(){
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // The listener sets the banner's visibility: GONE on failure, so an empty banner takes no
        // space in the layout.
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerAd.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.t1rjx2c2oamyglvc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri url;
        try {

            // The two link items take their addresses from string resources and open them in
            // whatever app handles ACTION_VIEW.
            switch (item.getItemId()) {
                case R.id.vsjvdizxbgpn2kv:
                    showConsentForm();
                    break;
                case R.id.Q709goxrt4mq:
                    url = Uri.parse(getString(R.string.im2lf9s0o45tzfljj));
                    startActivity(new Intent(Intent.ACTION_VIEW, url));
                    break;
                case R.id.yqpq4ep:
                    url = Uri.parse(getString(R.string.bgdclegh6y1m161u8));
                    startActivity(new Intent(Intent.ACTION_VIEW, url));
                    break;
            }
        } catch (Exception ignored) {}
        return true;
    }

    private Button startButton, continueButton;
    private ProgressBar progressBar;
    /**
     * Created on the main thread, so runnables posted from the progress worker run on the UI
     * thread, where views may be changed.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the worker thread and the posted UI runnables; each runnable reads the value when
     * it runs, not when it was posted.
     */
    private int progress = 0;
    private TextView progressText;

    private void showInterstitial(){
        // Hides the banner first so it is not left showing behind or after the full-screen ad.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(SplashActivity.this);
        } else {
            // With no ad loaded, continuing goes straight to proceed(), which opens the next
            // screen.
            proceed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l8hlbq5vk41);
        bannerAd = findViewById(R.id.bannerAdView);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to personalized when no choice has been stored yet.
        personalizedAds = prefs.getBoolean(PERSONALIZED_KEY, true);

        ImageView imageView = findViewById(R.id.un4bblglo);

        // Also passed on unchanged to LoadingActivity when the user continues.
        imageName = getIntent().getStringExtra("zrqc53zyotf");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // loadAssetBitmap returns null when the file cannot be opened or decoded, which leaves the
        // view empty.
        imageView.setImageBitmap(loadAssetBitmap(this, "Vszef9wb9vd/dnlk8ds" + imageSet + imageName + ".jpg"));

        progressBar = findViewById(R.id.Iyzlkkyor);
        progressText = findViewById(R.id.u1nwunedhuaq);
        startButton = findViewById(R.id.Wqhundecjvbjifn);
        continueButton = findViewById(R.id.tqxrqebz5a4i);
        // Stays hidden until a full progress run has finished.
        continueButton.setVisibility(View.INVISIBLE);
        final Runnable progressTask = new Runnable() {
            @Override
            public void run() {

                // Runs on the worker thread, so these sleeps block only the worker and not the UI.
                SystemClock.sleep(971);

                // First pass: nextInt(340) gives 0 to 339, plus 8 makes each step 8 to 347 ms, so
                // 100 steps take about 0.8 to 34.7 s.
                while(progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(340) + 8);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.w1amnwhtwpchjsphu));
                        }
                    });
                }

                // Shows the text between the two passes. The worker resets the counter itself
                // after the pause, so the second pass always starts from 0.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.Svsrywbct0q));
                    }
                });

                SystemClock.sleep(1233);
                progress = 0;

                // Second pass is faster: each step sleeps 5 to 211 ms, so 100 steps take about 0.5
                // to 21.1 s.
                while(progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(207) + 5);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(progress + getString(R.string.hyecgnx));
                        }
                    });
                }

                // After both passes the continue button appears and the final text replaces the
                // percentage; the start button stays disabled until continue is pressed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                        progressText.setText(getString(R.string.Ttvtz8oq3));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling the button stops a second worker from starting while one is running.
                startButton.setEnabled(false);
                new Thread(progressTask).start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // nextIntent and openNextOnClose are set before the ad is shown because proceed(),
                // called from the ad callbacks, reads them.
                nextIntent = new Intent(SplashActivity.this, LoadingActivity.class);
                openNextOnClose = true;
                nextIntent.putExtra("zrqc53zyotf", imageName);
                showInterstitial();
            }

        });
    }

    // Loads a bitmap from the app's assets
    public static Bitmap loadAssetBitmap(Context context, String path) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;
        // If the asset cannot be opened, the error is only logged and null is returned;
        // decodeStream also returns null for data it cannot decode.
        try {
            InputStream inputStream = am.open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private Intent nextIntent;
    private boolean openNextOnClose;
    /**
     * Common exit after an interstitial: opens nextIntent when continuing, otherwise goes through
     * the overridden finish().
     */
    private void proceed(){
        if (openNextOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }
    /**
     * Overridden so that leaving this screen first shows a loaded interstitial. openNextOnClose is
     * cleared so the dismiss callback's call to proceed() lands back here. The second pass then
     * reaches super.finish() because onAdShowedFullScreenContent, or a failure to show, has nulled
     * interstitialAd.
     */
    @Override
    public void  finish(){
        bannerAd.setVisibility(View.GONE);
        openNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(SplashActivity.this);
        } else {
            super.finish();
        }
    }

    /**
     * Lets the user change the choice from the menu. Unlike in ConsentActivity, closing the form
     * here neither starts the ads SDK nor leaves the screen.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.im2lf9s0o45tzfljj));
        } catch (MalformedURLException ignored) {}
        consentForm = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Shown only after loading completes, because load() at the end of this
                        // method is asynchronous.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    // Only the two explicit choices are stored. Any other status leaves the saved
                    // value unchanged. The new value is also kept in personalizedAds for the next
                    // requests.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            personalizedAds = false;
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                                    .putBoolean(PERSONALIZED_KEY, false)
                                    .commit();
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            personalizedAds = true;
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                                    .putBoolean(PERSONALIZED_KEY, true)
                                    .commit();
                        }
                    }

                    // An error changes nothing here: both the stored flag and personalizedAds keep
                    // their values.
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
