/*
 * Shows a picture from the app's assets, runs a two-phase fake progress bar, and then opens
 * SplashActivity with the same image name. onResume loads an interstitial when none is held, and
 * that load's callback, on success or on failure, then loads the banner. The next button fills
 * nextIntent and sets nextScreenPending, and showInterstitialAd either shows the ad or calls
 * proceedAfterAd directly; closing the ad or failing to show it also reaches proceedAfterAd, which
 * starts the next screen or finishes. The finish override shows a held interstitial first and
 * clears nextScreenPending, so closing that ad ends the activity. The personalized-ads choice is
 * stored in SharedPreferences, read in onCreate and changed by the consent form opened from the
 * menu.
 */
package com.evvito.portal_gun_mod;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

public class ImageSplashActivity extends AppCompatActivity {
    /**
     * Preferences file that holds only the personalized-ads flag under PERSONALIZED_KEY.
     */
    public static final String PREFS_NAME = "Ph9g1vr3r";
    /**
     * Separate preferences file holding only the flag that records whether the rating dialog was
     * shown.
     */
    public static final String RATING_PREFS_NAME = "Lkkfu4fhanur02";
    /**
     * Fixed to "1" and placed between the folder prefix and imageName when building the asset path
     * in onCreate.
     */
    String imageSet = "1";
    /**
     * Read from the launching intent and passed on under the same extra key to SplashActivity.
     */
    String imageName;
    private static final String PERSONALIZED_KEY = "Q9xfmbfnwvidi0t";
    private static final String RATING_SHOWN_KEY = "gzmblfqzue7";
    /**
     * Seconds since the epoch at onCreate, compared with a threshold kept in a string resource.
     */
    long startTime;
    private ConsentForm consentForm;
    private boolean personalizedAds;
    /**
     * Null means no ad is ready. It is cleared when the ad shows or fails to show, so
     * showInterstitialAd and finish never show the same ad twice.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private ProgressBar progressBar;
    private TextView statusText;
    private Button startButton;
    private Button nextButton;
    /**
     * Created during construction on the main thread, so every runnable posted from the worker
     * thread runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Written by the worker thread and read by the posted UI runnables when they run, not when
     * they were posted, so a displayed value can be ahead of the step that posted it.
     */
    private int progress = 0;
    private Intent nextIntent;
    /**
     * Tells proceedAfterAd to start SplashActivity when true and to finish when false; the next
     * button sets it and finish clears it.
     */
    private boolean nextScreenPending;

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ad is requested only after the previous one was cleared by showing or failing;
        // an ad that is loaded but not yet shown is kept.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        // When the user chose non-personalized ads, the "npa"="1" extra asks AdMob to serve only
        // non-personalized ads. The preference is read in onCreate and set again by the consent
        // form, so a consent change applies to the next request.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        // The ad unit id comes from a string resource.
        InterstitialAd.load(this, getString(R.string.xpsscxu), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is attached before any show call, so closing the ad or
                        // failing to show it carries on through proceedAfterAd.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // interstitialAd needs no clearing here because
                                // onAdShowedFullScreenContent already set it to null.
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                            }
                        });
                        // The banner is requested only after the interstitial load settles either
                        // way, so the two requests run one after the other.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void loadBannerAd() {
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
        bannerAd.loadAd(adRequest);
        // The listener only switches visibility, so the banner area takes no space after a failed
        // load.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                bannerAd.setVisibility(View.GONE);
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
        int id = item.getItemId();
        // Opens the same URL resource that showConsentForm uses for the consent form.
        if (id == R.id.Q709goxrt4mq) {
            Uri uri = Uri.parse(getString(R.string.im2lf9s0o45tzfljj));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
            }
            return true;
        }
        if (id == R.id.vsjvdizxbgpn2kv) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
            return true;
        }
        if (id == R.id.yqpq4ep) {
            Uri uri = Uri.parse(getString(R.string.bgdclegh6y1m161u8));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
            }
            return true;
        }
        // Every id, known or not, returns true, so no item is passed on to the superclass.
        return true;
    }

    private void showInterstitialAd() {
        // The banner is hidden before the ad or the next screen and becomes visible again only
        // after a later banner load succeeds.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pqxqmwky54b1pgqw);
        bannerAd = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true, so ads stay personalized until the consent form records
        // non-personalized.
        personalizedAds = prefs.getBoolean(PERSONALIZED_KEY, true);
        ImageView imageView = findViewById(R.id.un4bblglo);
        imageName = getIntent().getStringExtra("zrqc53zyotf");
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With imageName "cat" the path ends in "1cat.jpg"; a missing extra gives "1null.jpg" by
        // string concatenation, and an asset that cannot be opened yields a null bitmap.
        imageView.setImageBitmap(loadAssetBitmap(ImageSplashActivity.this,
                "Vszef9wb9vd/dnlk8ds" + imageSet + imageName + ".jpg"));
        startTime = System.currentTimeMillis() / 1000L;
        progressBar = findViewById(R.id.Iyzlkkyor);
        statusText = findViewById(R.id.u1nwunedhuaq);
        startButton = findViewById(R.id.Wqhundecjvbjifn);
        nextButton = findViewById(R.id.tqxrqebz5a4i);
        // Stays hidden until the worker's final post reveals it.
        nextButton.setVisibility(View.INVISIBLE);
        // Past the threshold the dialog is only considered; showRatingDialog still skips it once
        // its shown flag is set.
        if (startTime > Long.parseLong(getString(R.string.Rj2tv9km))) {
            showRatingDialog();
        }
        // Runs two simulated progress phases on a worker thread, posting UI updates to the handler
        final Runnable progressRunnable = new Runnable() {
            public void run() {
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    // Each step sleeps 8 to 352 ms, about 180 ms on average, so the first phase
                    // takes roughly 18 s for its 100 steps.
                    SystemClock.sleep(random.nextInt(345) + 8);
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            statusText.setText(progress + getString(R.string.vjwg9plyofwqe));
                        }
                    });
                }
                // The worker resets progress itself after the pause, so the second loop always
                // starts from 0, however late the UI thread runs the posted text.
                handler.post(new Runnable() {
                    public void run() {
                        statusText.setText(getString(R.string.Pbqfgabm));
                    }
                });
                SystemClock.sleep(1233);
                progress = 0;
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    // Steps here sleep 5 to 202 ms, about 103 ms on average, so the second phase
                    // runs roughly 10 s.
                    SystemClock.sleep(random.nextInt(198) + 5);
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            statusText.setText(progress + getString(R.string.hviuzlbnle2x));
                        }
                    });
                }
                handler.post(new Runnable() {
                    public void run() {
                        nextButton.setVisibility(View.VISIBLE);
                        // Resetting on the UI thread as well leaves progress at 0 for the next run
                        // after the last posted update.
                        progress = 0;
                        statusText.setText(getString(R.string.G7llcay4dx8));
                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabled so that only one worker thread runs at a time; the next button enables
                // it again.
                startButton.setEnabled(false);
                // A new Thread is needed on each click because a Thread object can be started only
                // once.
                new Thread(progressRunnable).start();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startButton.setEnabled(true);
                // Zeroed here so that a fresh start begins from 0.
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                statusText.setText("");
                nextIntent = new Intent(ImageSplashActivity.this, SplashActivity.class);
                // Set before showInterstitialAd so that whichever path reaches proceedAfterAd
                // opens SplashActivity instead of finishing.
                nextScreenPending = true;
                nextIntent.putExtra("zrqc53zyotf", imageName);
                showInterstitialAd();
            }
        });
    }

    private void showRatingDialog() {
        SharedPreferences prefs = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE);
        // A missing key reads as false, so on first use the dialog is built.
        boolean ratingShown = prefs.getBoolean(RATING_SHOWN_KEY, false);
        if (!ratingShown) {
            try {
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View ratingView = inflater.inflate(R.layout.f2zgukxgz8vopp9t, null);
                final RatingBar ratingBar = ratingView.findViewById(R.id.dazl4aw);
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.hllh0nba959imuije),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                float rating = ratingBar.getRating();
                                // Ratings up to 3.0 only show a toast; 3.5 stars or more opens the
                                // store page for this package.
                                if (rating <= 3.0f) {
                                    Toast.makeText(ImageSplashActivity.this,
                                            getString(R.string.Fcknkrepghrt), Toast.LENGTH_LONG).show();
                                } else {
                                    try {
                                        // The market: scheme is tried first, and an
                                        // ActivityNotFoundException falls back to the web store
                                        // URL.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                    }
                                }
                            }
                        });
                builder.setView(ratingView);
                builder.setTitle(getString(R.string.xocjmxv));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Written after the try block, so the flag is stored even when building the dialog
            // threw, and the dialog is attempted at most once while the preference exists.
            getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(RATING_SHOWN_KEY, true).commit();
        }
    }

    /**
     * Returns null when the asset cannot be opened, and also when BitmapFactory cannot decode its
     * bytes.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * When no next screen is pending, this calls finish. With the interstitial already cleared on
     * showing or on a failure to show, finish reaches super.finish instead of showing the ad again.
     */
    private void proceedAfterAd() {
        if (nextScreenPending) {
            // Only starts SplashActivity; this activity is not finished on this path.
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    // Shows a loaded interstitial before actually closing the activity
    @Override
    public void finish() {
        bannerAd.setVisibility(View.GONE);
        // With the flag cleared, the ad's dismissal callback calls proceedAfterAd, which calls
        // finish again.
        nextScreenPending = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        URL url = null;
        try {
            // A malformed resource leaves url null, and that null is passed to the builder.
            url = new URL(getString(R.string.im2lf9s0o45tzfljj));
        } catch (MalformedURLException ignored) {
        }
        consentForm = new ConsentForm.Builder(this, url)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    public void onConsentFormLoaded() {
                        // The form is shown only after the load started by consentForm.load()
                        // completes.
                        consentForm.show();
                    }

                    public void onConsentFormOpened() {
                    }

                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the two explicit statuses change the stored flag; any other status
                        // leaves the current choice as it is.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            // The new value applies to the next loadInterstitialAd or loadBannerAd
                            // request; ads already loaded are not affected.
                            personalizedAds = false;
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            personalizedAds = true;
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
                        }
                    }

                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
