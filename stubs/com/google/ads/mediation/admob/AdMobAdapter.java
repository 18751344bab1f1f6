// Stand-in for the AdMob mediation adapter: only the key under which a request's extras are filed.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
    private AdMobAdapter() {
    }
}
