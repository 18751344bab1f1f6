// Stand-in for Google's Consent SDK, which no registry here serves. It holds the user's choice in
// the app's shared preferences (unknown until a choice is made) and, as it has no server to
// locate the device, takes the location from the mobile network's country: in the EEA, or
// unknown when there is none. A request needs a network connection; its answer comes later on
// the main looper, as from the real SDK.
package com.google.ads.consent;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
    private static final String PREFS_NAME = "consent_information";
    private static final String STATUS_KEY = "consent_status";
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU",
            "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on each call, unlike the SDK, which keeps one instance; callers share
     * state only through the preferences.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        final boolean online = MobileAds.isOnline(context);
        MobileAds.post(() -> {
            if (online) {
                listener.onConsentInfoUpdated(getConsentStatus());
            } else {
                listener.onFailedToUpdateConsentInfo("No network connection");
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        TelephonyManager telephony =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony.getNetworkCountryIso();
        return country == null || country.isEmpty()
                || EEA.contains(country.toUpperCase(Locale.ROOT));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(context.getSharedPreferences(PREFS_NAME, 0)
                .getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        context.getSharedPreferences(PREFS_NAME, 0).edit()
                .putString(STATUS_KEY, consentStatus.name()).commit();
    }
}
