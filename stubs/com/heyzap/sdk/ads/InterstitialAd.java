// Stand-in for the Heyzap ads SDK's InterstitialAd (com.heyzap.sdk.ads): no ad is ever shown.
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class InterstitialAd {
    private InterstitialAd() {
    }

    public static void display(Activity activity) {
    }
}
