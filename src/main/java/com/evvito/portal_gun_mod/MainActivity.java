/*
 * Shows six numbered entries, each with an image button and a plain button that open
 * ImageSplashActivity with that number, and puts an interstitial ad in front of the detail screen
 * when one is loaded. onCreate reads the stored ad-personalization choice and wires the buttons.
 * onResume requests an interstitial whenever none is held, hiding the content behind a loading
 * layout until that request ends either way, and a banner request follows. A click stores its
 * target in detailIntent and calls showInterstitial, whose ad callbacks later start that stored
 * intent. The options menu opens two links and a consent form, whose result updates both the
 * preference and the personalizedAds field that each ad request reads.
 */
package com.evvito.portal_gun_mod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file that holds the personalization choice; it is public, so
     * other code can open the same file.
     */
    public static final String PREFS_NAME = "Ph9g1vr3r";
    /**
     * Key of the boolean choice; a missing key reads as true in onCreate, so ads stay personalized
     * until the consent form records NON_PERSONALIZED.
     */
    private static final String ADS_PREF_KEY = "Q9xfmbfnwvidi0t";
    private AdView bannerAd;
    /**
     * The ready interstitial, or null when none is loaded; null makes onResume request another and
     * makes showInterstitial go straight to the detail screen.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    /**
     * Copy of the stored choice; when false, both ad loaders add the non-personalized extra to
     * their requests.
     */
    private boolean personalizedAds;
    /**
     * Target chosen by the last click; the full-screen callbacks start it only after the ad, so it
     * must be assigned before showInterstitial runs.
     */
    private Intent detailIntent;
    /**
     * Shown and hidden as a pair with loadingLayout, so exactly one of the two is visible at a
     * time.
     */
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;

    @Override
    public void onResume() {
        // Runs on first start and again on every return; after the user backs out of the detail
        // screen the shown ad has been set to null, so a fresh one is requested here.
        super.onResume();
        // A null interstitial means none is ready (first start, failed load, or one already
        // shown or failed to show), so a new one is requested while the content is hidden.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitial();

        }
    }

    /**
     * Builds a request that follows personalizedAds, then loads asynchronously; both outcomes
     * restore the content, so the loading screen never stays up, and the banner is requested only
     * after this request finishes.
     */
    private void loadInterstitial() {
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
        // The ad unit id comes from a string resource; the callback fires later, so onResume
        // returns while the loading layout is still showing.
        InterstitialAd.load(this, getString(R.string.xpsscxu), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // Keeping this null lets the next onResume try again and makes clicks navigate
                // without an ad.
                interstitialAd = null;
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                interstitialAd = ad;
                // The callback is attached before the ad can be shown and decides navigation: the
                // detail screen opens when the ad closes or fails, not at click time.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Called when fullscreen content is dismissed.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        launchDetailActivity();
                    }

                    //  Called when fullscreen content is shown.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Be sure to set the ad to null so you don't show it a second time.
                        interstitialAd = null;
                    }

                    // Called when fullscreen content failed to show.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Clearing the ad and navigating anyway means a failed show still takes
                        // the user to the chosen entry.
                        interstitialAd = null;
                        launchDetailActivity();

                    }
                });
                loadBannerAd();
            }
        });
    }

    /**
     * Requests a banner with the same personalization rule; the listener shows the view on success
     * and hides it on failure.
     */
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
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.t1rjx2c2oamyglvc, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * Every branch returns true, including ids not listed, so each selection counts as handled
     * here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.Q709goxrt4mq:
                // Opens the same link string that showConsentForm uses as the privacy URL.
                Uri uri1 = Uri.parse(getString(R.string.im2lf9s0o45tzfljj));
                try {
                    // Any exception, such as no app able to view the link, is swallowed and the
                    // menu item simply does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                } catch (Exception ex) {
                }
                return true;
            case R.id.yqpq4ep:
                // Opens a second link string in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(getString(R.string.bgdclegh6y1m161u8));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception ex) {
                }
                return true;
            case R.id.vsjvdizxbgpn2kv:
                try {
                    // Errors while building or loading the form are swallowed, so the menu item
                    // can silently do nothing.
                    showConsentForm();
                } catch (Exception e) {
                }
                return true;
            default:
                return true;
        }
    }



    /**
     * The banner is hidden here and comes back only when a later banner load succeeds.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise go straight to the detail screen.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            launchDetailActivity();
        }
    }

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.Qwbed5o8s0s08);
        setContentView(R.layout.activity_main);
        bannerAd = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        personalizedAds = prefs.getBoolean(ADS_PREF_KEY, true);
        contentLayout = findViewById(R.id.Cg9pzlobvfiwd);
        loadingLayout = findViewById(R.id.Huakx2szi7);
        final ImageButton ib = findViewById(R.id.Rotkhlqnzwkd5yaw);
        final TextView imageText = findViewById(R.id.hbs21jujd);
        // Each label is the same string followed by its number, for example "<text> # 1".
        imageText.setText(getString(R.string.va1o8nfqhrx) + " # 1");
        // Each entry's image button and plain button build the same intent with the number 1 to 6
        // as a string extra under "zrqc53zyotf"; a new intent replaces the previous one on each
        // click.
        ib.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "1");
                showInterstitial();
            }
        });
        final Button bt = findViewById(R.id.lg7mbares4ygl);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "1");
                showInterstitial();
            }
        });
        final ImageButton ib2 = findViewById(R.id.woy7er4);
        final TextView imageText2 = findViewById(R.id.Uug5mvmidhpig10os);
        imageText2.setText(getString(R.string.va1o8nfqhrx) + " # 2");
        ib2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "2");
                showInterstitial();
            }
        });
        final Button bt2 = findViewById(R.id.zydxnozryd9u4tc9);
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "2");
                showInterstitial();
            }
        });
        final ImageButton ib3 = findViewById(R.id.Q6p2drv0ztw9e1r);
        final TextView imageText3 = findViewById(R.id.kmb0qbrqterb);
        imageText3.setText(getString(R.string.va1o8nfqhrx) + " # 3");
        ib3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "3");
                showInterstitial();
            }
        });
        final Button bt3 = findViewById(R.id.Ku4cgoxzydilbp5r);
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "3");
                showInterstitial();
            }
        });
        final ImageButton ib4 = findViewById(R.id.sxgu6ze5sjqiuo);
        final TextView imageText4 = findViewById(R.id.Yswtz3xed);
        imageText4.setText(getString(R.string.va1o8nfqhrx) + " # 4");
        ib4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "4");
                showInterstitial();
            }
        });
        final Button bt4 = findViewById(R.id.Avclvodnl6ug);
        bt4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "4");
                showInterstitial();
            }
        });
        final ImageButton ib5 = findViewById(R.id.Jafmzsmbb);
        final TextView imageText5 = findViewById(R.id.Mdtbux2figegzisdx);
        imageText5.setText(getString(R.string.va1o8nfqhrx) + " # 5");
        ib5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "5");
                showInterstitial();
            }
        });
        final Button bt5 = findViewById(R.id.zvibrtt);
        bt5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "5");
                showInterstitial();
            }
        });
        final ImageButton ib6 = findViewById(R.id.q40rzac);
        final TextView imageText6 = findViewById(R.id.n9tmtppgl);
        imageText6.setText(getString(R.string.va1o8nfqhrx) + " # 6");
        ib6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "6");
                showInterstitial();
            }
        });
        final Button bt6 = findViewById(R.id.Caq00cqo);
        bt6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                detailIntent = new Intent(MainActivity.this, ImageSplashActivity.class);
                detailIntent.putExtra("zrqc53zyotf", "6");
                showInterstitial();
            }
        });
    }


    /**
     * The single place navigation happens; it is reached from the ad callbacks or directly when no
     * ad is ready.
     */
    private void launchDetailActivity() {
        startActivity(detailIntent);
    }

    /**
     * Builds the consent form and loads it asynchronously; it is displayed from
     * onConsentFormLoaded, after loading has finished.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If the string is not a valid URL, privacyUrl stays null and is passed to the builder
            // as is.
            privacyUrl = new URL(getString(R.string.im2lf9s0o45tzfljj));
        } catch (MalformedURLException e) {

        }
        // The form offers both the personalized and the non-personalized option, so the user can
        // switch in either direction.
        consentForm = new ConsentForm.Builder(this, privacyUrl).withPersonalizedAdsOption().withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {

            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Only these two statuses change anything; any other status leaves the field and
                // the preference as they were. commit writes synchronously, and ads already loaded
                // are not requested again.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    // The new value is kept in personalizedAds too, so the next ad requests follow
                    // it.
                    personalizedAds = false;
                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(ADS_PREF_KEY, false).commit();
                }
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    personalizedAds = true;
                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(ADS_PREF_KEY, true).commit();
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {

            }
        }).withNonPersonalizedAdsOption().build();
        // Starts loading; the listener then shows the form, and closing it reports the chosen
        // status.
        consentForm.load();
    }
}
