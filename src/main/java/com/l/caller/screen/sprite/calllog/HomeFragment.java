/*
 * Home screen fragment that hosts the favorites list, drives interstitial ads through the hosting
 * activity, and applies theme colors and drawables. onCreateView inflates the container, places a
 * new FavoritesFragment in it, and themes its heading and divider. setupViews themes views looked
 * up in the activity's layout instead of this fragment's. It reads themeHelper and resources set
 * in onCreateView, so it must run after that. Every ad call casts the activity to
 * Starting_Activity.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.InterstitialAd;

public class HomeFragment extends Fragment
{

    /**
     * Activity-level container whose background follows the theme's appbackground entry.
     */
    LinearLayout mainContainer;
    Drawable backgroundDrawable;
    /**
     * Used only when backgroundDrawable is null; -999 marks that the theme defined no color.
     */
    int backgroundColor;


    ImageButton dialButton, recentButton, favButton, settingButton, contactsButton;
    TextView favoritesText;
    View dividerView;


    /**
     * Created in onCreateView and null before it.
     */
    ThemeResolver themeHelper;
    Resources resources;
    ImageView swipeTutorialImage;

    /**
     * Builds a request that marks the emulator and the configured device id as test devices, and
     * starts loading the activity's interstitial early so one may be ready when showInterstitialAd
     * runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((Starting_Activity)getActivity()).adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.deviceid))
                .build();
        ((Starting_Activity)getActivity()).interstitialAd.loadAd(((Starting_Activity)getActivity()).adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fav_listfrag_container, null);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment favoritesFragment = new FavoritesFragment();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in favorite_list, so a recreated view does not
        // stack lists; commit runs asynchronously, after this method returns.
        ft.replace(R.id.favorite_list, favoritesFragment);
        ft.commit();

        themeHelper = new ThemeResolver(getActivity());
        resources = themeHelper.getThemeResources();
        favoritesText = (TextView) v.findViewById(R.id.favorites_text);
        dividerView = v.findViewById(R.id.view1);

        favoritesText.setTextColor(themeHelper.getColor("favourite_text",resources));
        favoritesText.setText(themeHelper.getString("favorites_text",resources));
        dividerView.setBackgroundColor(themeHelper.getColor("divider_color",resources));
        return v;
    }

    /**
     * Looks views up through getActivity(), so this fragment must be attached and the activity
     * layout must hold these ids. It hides the swipe tutorial, may show an interstitial, and
     * themes the background and the five navigation buttons.
     */
    void setupViews() {
        swipeTutorialImage= (ImageView) getActivity().findViewById(R.id.swipe_tutorial_img);
        swipeTutorialImage.setAnimation(null);
        swipeTutorialImage.setVisibility(View.GONE);

        if (AdConfig.showInterstitial) {
            showInterstitialAd();
        }

        mainContainer = (LinearLayout) getActivity().findViewById(R.id.maincontainer);

        // Same three-state check as elsewhere: true means drawable, false means color, null means
        // neither.
        Boolean bgType = themeHelper.isDrawable("appbackground", resources);

        if (bgType != null) {
            if (bgType)
                backgroundDrawable = themeHelper.getDrawable("appbackground", resources);
            else
                backgroundColor = themeHelper.getColor("appbackground", resources);
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }

        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else if (backgroundColor != -999 ) {
            mainContainer.setBackgroundColor(backgroundColor);
        } else
            mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));

        dialButton = (ImageButton) getActivity().findViewById(R.id.dial);
        recentButton = (ImageButton) getActivity().findViewById(R.id.recent);
        favButton = (ImageButton) getActivity().findViewById(R.id.fav);
        settingButton = (ImageButton) getActivity().findViewById(R.id.setting);
        contactsButton = (ImageButton) getActivity().findViewById(R.id.contects);

        dialButton.setBackground(themeHelper.getDrawable("keypad", resources));
        recentButton.setBackground(themeHelper.getDrawable("recentcalls", resources));
        favButton.setBackground(themeHelper.getDrawable("favorites_s", resources));
        contactsButton.setBackground(themeHelper.getDrawable("contacts", resources));
        settingButton.setBackground(themeHelper.getDrawable("voicemailsettings", resources));
    }

    /**
     * Shows the Heyzap interstitial, then the activity's own interstitial if it has finished
     * loading, then starts a fresh load so a later call has an ad ready.
     */
    void showInterstitialAd() {
        InterstitialAd.display(getActivity());
        // A shown interstitial must be loaded again before it can be shown a second time, hence
        // the guard here and the reload below.
        if (((Starting_Activity)getActivity()).interstitialAd.isLoaded()) {
            ((Starting_Activity)getActivity()).interstitialAd.show();
        }
        ((Starting_Activity)getActivity()).adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.deviceid))
                .build();
        ((Starting_Activity)getActivity()).interstitialAd.loadAd(((Starting_Activity)getActivity()).adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
