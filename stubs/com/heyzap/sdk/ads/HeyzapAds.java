// Stand-in for the Heyzap ads SDK's HeyzapAds (com.heyzap.sdk.ads): starting it does nothing.
package com.heyzap.sdk.ads;

import android.app.Activity;

public final class HeyzapAds {
    private HeyzapAds() {
    }

    public static void start(String publisherId, Activity activity) {
    }
}
