/*
 * Decides whether ads may be personalized, stores that choice and then hands over to MainActivity.
 * onCreate asks the consent SDK for the user's status. Outside the EEA, or with a stored
 * personalized choice, it goes on with personalized ads. A stored non-personalized choice or a
 * failed lookup goes on with non-personalized ads. Inside the EEA, an unknown status first loads
 * and shows the consent form, whose close or error callbacks then call initAds, which starts the
 * Mobile Ads SDK, writes the flag to shared preferences and replaces this screen with
 * MainActivity.
 */
package com.evvito.portal_gun_mod;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {
    /**
     * The key and file name are the same ones SplashActivity reads, so the choice saved here
     * decides its ad requests.
     */
    private static final String PERSONALIZED_KEY = "Q9xfmbfnwvidi0t";
    public static final String PREFS_NAME = "Ph9g1vr3r";
    private ConsentForm consentForm;

    private void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The listener is called asynchronously, so nothing after this call can assume the consent
        // status is known yet.
        consentInformation.requestConsentInfoUpdate(
                new String[]{getString(R.string.rago407nijn0e00)},
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // A failed lookup falls back to non-personalized ads, so the app still
                        // moves on.
                        initAds(false);
                    }
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // Only requests from the EEA or an unknown location depend on the stored
                        // status; everywhere else gets personalized ads directly.
                        if(ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()){
                            switch (consentStatus){
                                case UNKNOWN:
                                    // No choice has been recorded yet, so initAds runs later from
                                    // the form's listener instead of here.
                                    ConsentActivity.this.showConsentForm();
                                    break;
                                case NON_PERSONALIZED:
                                    initAds(false);
                                    break;
                                case PERSONALIZED:
                                    initAds(true);
                                    break;
                            }
                        } else {
                            initAds(true);
                        }
                    }
                });
    }

    private void initAds(final boolean personalizedAds) {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The flag is written only after the SDK reports it is ready, and commit() writes
                // synchronously, so the value is saved before the next screen starts.
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                        .putBoolean(PERSONALIZED_KEY, personalizedAds)
                        .commit();
                startActivity(new Intent(ConsentActivity.this, MainActivity.class));

                // Finishing removes this screen from the back stack, so going back from
                // MainActivity does not return to it.
                ConsentActivity.this.finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urpnp9zj2egy4av);
        requestConsentInfo();
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        // A malformed URL is ignored and leaves privacyUrl null, which is passed to the builder
        // unchanged.
        try {
            privacyUrl = new URL(getString(R.string.im2lf9s0o45tzfljj));
        } catch (MalformedURLException ignored) {}
        consentForm = new ConsentForm.Builder(ConsentActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form can only be shown once loading is done, and load() at the end
                        // of this method starts that loading.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status but an explicit personalized choice, such as a form closed
                        // without a choice, continues with non-personalized ads.
                        initAds(consentStatus.equals(ConsentStatus.PERSONALIZED));
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error falls back to non-personalized ads, so the flow still
                        // reaches MainActivity.
                        initAds(false);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
