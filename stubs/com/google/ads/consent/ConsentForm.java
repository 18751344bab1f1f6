// Stand-in for Google's Consent SDK: the consent form, a plain dialog with the options that the
// builder asked for. It loads when the device has a network connection and a privacy policy URL is
// given. A chosen option is held by ConsentInformation and reported to the listener on close;
// a form closed without a choice reports the status held before.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
    }

    public void load() {
        final boolean online = MobileAds.isOnline(context);
        MobileAds.post(() -> {
            if (!online) {
                listener.onConsentFormError("No network connection");
            } else if (privacyUrl == null) {
                listener.onConsentFormError("No privacy policy URL");
            } else {
                listener.onConsentFormLoaded();
            }
        });
    }

    /**
     * Shows a plain AlertDialog with at most two buttons, whereas Google's Consent SDK shows its
     * form as a web page in a dialog and can also offer an ad-free choice, which this builder has
     * no option for.
     */
    public void show() {
        final ConsentInformation information = ConsentInformation.getInstance(context);
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("How may ads be chosen for you? Privacy policy: " + privacyUrl)
                .setOnCancelListener(d -> listener.onConsentFormClosed(
                        information.getConsentStatus(), false));
        if (personalizedAdsOption) {
            dialog.setPositiveButton("Personalised", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalised",
                    (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus consentStatus) {
        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
        // The second argument is always false here; the Consent SDK passes true when the user
        // picks the ad-free option.
        listener.onConsentFormClosed(consentStatus, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
