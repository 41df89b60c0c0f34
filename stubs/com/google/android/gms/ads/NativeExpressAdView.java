// Stand-in for Google Mobile Ads' NativeExpressAdView (com.google.android.gms.ads): an empty View
// that layouts can inflate; loadAd never loads anything, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View, whereas the real ad view is a ViewGroup.
 */
public final class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
