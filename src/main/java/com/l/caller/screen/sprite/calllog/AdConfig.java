/*
 * Holds process-wide static flags that the screens set and read directly. Each flag lives only as
 * long as the process, and none of them is stored.
 */
package com.l.caller.screen.sprite.calllog;

/**
 * Flags shared between the screens: the one-shot "add the next tapped contact to favourites" flag
 * and the ad and tab state the screens record.
 */
public class AdConfig {
    /**
     * Set to make the next contact tap add that contact to favourites instead of opening it.
     */
    public static boolean addingFavorite;
    public static boolean showInterstitial;
    public static boolean showAd;
    public static boolean bannerShown;
    public static boolean interstitialShown;
    public static boolean recentTabShown;
    public static boolean dialTabShown;
    public static boolean shown;
    public static boolean loaded;
    public static boolean resumed;
    public static boolean tutorialShown;
}
