/*
 * Hosts the recent-calls tab: a header with all and missed tabs above a viewfragmiss container
 * that starts with a CallLogFragment. onCreateView themes the header through ThemeResolver and
 * sends two commands to the notification listener broadcast. It also attaches the two tab
 * listeners, which restyle the tabs and swap the child fragment through the package fields
 * themeHelper, resources, allTab, missedTab, editText and cancelText. onResume shows a prompt for
 * notification access when the app is not an enabled listener. applyTheme styles views owned by
 * the hosting activity and relies on themeHelper having been set by onCreateView.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MissedCallFragment extends Fragment {
    /**
     * Set in onCreateView; every theme lookup is keyed by name against these resources, including
     * those made by the tab listeners.
     */
    ThemeResolver themeHelper;
    Resources resources;

    CallLogFragment callLogFragment;
    ImageButton dialButton;
    ImageButton recentButton;
    ImageButton favoritesButton;
    ImageButton settingsButton;
    ImageButton contactsButton;
    LinearLayout mainContainer;
    /**
     * Written only by applyTheme, where -999 marks that the theme gave no colour.
     */
    int backgroundColor;
    Drawable backgroundDrawable;
    LinearLayout checkAccessLayout;
    ImageView swipeTutorialImage;
    RelativeLayout recentIntroLayout;
    SharedPreferences preferences;
    FrameLayout introFrame;
    ImageView introImage;
    TextView introText;
    View dividerView;
    LinearLayout borderAllLayout;
    Button allTab;
    Button missedTab;
    TextView cancelText;
    TextView editText;
    TextView askPermissionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflating with a null parent ignores the XML root's layout parameters; the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.misscall_container, null);
        FragmentManager fragmentManager = getActivity()
                .getSupportFragmentManager();
        // The transaction goes through the activity's fragment manager, and commit is
        // asynchronous, so the replace runs after this view has been returned.
        callLogFragment = new CallLogFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.viewfragmiss, callLogFragment);
        ft.commit();

        // Two separate broadcasts on the same action, each with only a command extra: first
        // read_notification, then remove_own_notification.
        Intent read_now = new Intent("com.l.caller.screen.sprite.coc.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        read_now.putExtra("command", "read_notification");
        getActivity().sendBroadcast(read_now);

        Intent remove_own_now = new Intent("com.l.caller.screen.sprite.coc.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        remove_own_now.putExtra("command", "remove_own_notification");
        getActivity().sendBroadcast(remove_own_now);

        // This has to come before every themed view below, because each one reads from themeHelper
        // and resources.
        themeHelper = new ThemeResolver(getActivity());
        resources = themeHelper.getThemeResources();

        recentIntroLayout = (RelativeLayout) view.findViewById(R.id.intro_for_recent);
        introFrame = (FrameLayout) view.findViewById(R.id.frame_for_intro);

        introImage = (ImageView) view.findViewById(R.id.introimg);
        introImage.setImageDrawable(themeHelper.getDrawable("finger_to_swipe", resources));

        introText = (TextView) view.findViewById(R.id.introimg_txt);
        introText.setTextColor(themeHelper.getColor("intro_color", resources));

        dividerView = view.findViewById(R.id.view1);
        dividerView.setBackgroundColor(themeHelper.getColor("divider_color", resources));

        borderAllLayout = (LinearLayout) view.findViewById(R.id.border_for_all_miss);
        borderAllLayout.setBackground(themeHelper.getDrawable("button_all_misscall_border", resources));

        //for notification access
        checkAccessLayout = (LinearLayout) view.findViewById(R.id.checkaccess);
        askPermissionText = (TextView) view.findViewById(R.id.ask_permission);
        askPermissionText.setText(themeHelper.getString("ask_persmission", resources));

        cancelText = (TextView) view.findViewById(R.id.calllog_btn_Cancel);

        editText = (TextView) view.findViewById(R.id.btn_edit);
        editText.setText(themeHelper.getString("edit_text", resources));
        editText.setTextColor(themeHelper.getColor("call_log_edit_btn_clr", resources));

        // Cancel starts hidden, and both tab listeners hide it again on every switch.
        cancelText.setVisibility(View.INVISIBLE);

        allTab = (Button) view.findViewById(R.id.allapps);
        allTab.setTextColor(themeHelper.getColor("all_color", resources));
        allTab.setBackground(themeHelper.getDrawable("button_all", resources));       //Background for the all calls button

        allTab.setText(themeHelper.getString("all_text", resources));

        // AllTabClickListener and MissedTabClickListener write back into this fragment's fields,
        // so those fields must be assigned before the first click.
        allTab.setOnClickListener(new AllTabClickListener(this));

        missedTab = (Button) view.findViewById(R.id.misscall);

        missedTab.setBackground(themeHelper.getDrawable("button_misscall", resources));
        missedTab.setTextColor(themeHelper.getColor("missed_call_color", resources));

        missedTab.setText(themeHelper.getString("missed_call_text", resources));

        missedTab.setOnClickListener(new MissedTabClickListener(this));
        //Keep the button text case as it is
        allTab.setTransformationMethod(null);
        // Passing null removes the button's transformation, so text such as all_text shows exactly
        // as stored.
        missedTab.setTransformationMethod(null);

        return view;
    }

    /**
     * Makes the recent-calls intro visible the first time it runs; later calls leave its
     * visibility unchanged.
     */
    private void hideRecentIntro() {

        preferences = getActivity().getApplicationContext().getSharedPreferences(
                "loadintro", Context.MODE_PRIVATE); // 0 - for private mode

        // The default true means a device with no saved value shows the intro. The flag is then
        // written as false with apply, which saves asynchronously.
        if (preferences.getBoolean("recent_intro", true)) {
            this.recentIntroLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("recent_intro", false);
            editor.apply();
        }//run this intro only one time for user
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    public void onResume() {
        super.onResume();

        // The prompt is hidden first so a grant made in system settings takes effect when the user
        // returns. It is shown only when the setting exists and lacks the package name.
        checkAccessLayout.setVisibility(View.GONE);

        // A null setting leaves the prompt hidden.
        if (Settings.Secure.getString(getActivity().getApplication().getContentResolver(),
                "enabled_notification_listeners") != null) {

            // The check is a plain substring test for the package name within the stored listener
            // list.
            if (!Settings.Secure.getString(getActivity().getApplication().getContentResolver(), "enabled_notification_listeners").contains(getActivity().getApplication().getPackageName())) {


                checkAccessLayout.setVisibility(View.VISIBLE);

                // A new listener is attached on each resume while the prompt shows; tapping it
                // opens the notification listener settings.
                checkAccessLayout.setOnClickListener(new NotificationSettingsListener(this));
            }
        }
    }


    public void onStart() {
        super.onStart();
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up views through getActivity().findViewById, so the fragment must be attached and the
     * activity layout must contain those ids.
     */
    void applyTheme() {

        hideRecentIntro();

        swipeTutorialImage = (ImageView) getActivity().findViewById(R.id.swipe_tutorial_img);

        // Clearing the animation before hiding stops any running swipe hint. The activity's own
        // swipeTutorialImage field is hidden as well.
        swipeTutorialImage.setAnimation(null);
        swipeTutorialImage.setVisibility(View.GONE);

        ((Starting_Activity) getActivity()).swipeTutorialImage.setVisibility(View.GONE);

        // Notification listeners exist from API 18, so below that the read step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            // Uses the same null and substring test as onResume; notifications are read only when
            // the package is found.
            boolean ifGranted = false;
            if (Settings.Secure.getString(getActivity().getApplication().getContentResolver(),
                    "enabled_notification_listeners") != null) {

                if (Settings.Secure.getString(getActivity().getApplication().getContentResolver(),
                        "enabled_notification_listeners").contains(getActivity().getApplication().getPackageName())) {
                    ifGranted = true;
                }
            }

            if (ifGranted) {
                ((Starting_Activity) getActivity()).notificationHelper.readNotifications();
            }
        }

        // Global flags record that the recent tab is current and the dial tab is not.
        AdConfig.recentTabShown = true;
        AdConfig.dialTabShown = false;

        View lineTopMainMenu = getActivity().findViewById(R.id.dividerview);
        lineTopMainMenu.setVisibility(View.VISIBLE);


        //Sets background of the main container
        mainContainer = (LinearLayout) getActivity().findViewById(R.id.maincontainer);

        // isDrawable returns a three-way Boolean: true takes the theme drawable, false the theme
        // colour. Null sets the -999 marker and clears the drawable, so the last branch below
        // paints R.color.appbackground.
        Boolean backgroundType = themeHelper.isDrawable("appbackground", resources);
        if (backgroundType != null) {
            if (backgroundType) {
                backgroundDrawable = themeHelper.getDrawable("appbackground", resources);
            } else {
                backgroundColor = themeHelper.getColor("appbackground", resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }

        // A drawable is used first, then a real theme colour, then the app's own colour.
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else if (backgroundColor != -999) {
            mainContainer.setBackgroundColor(backgroundColor);
        } else {
            mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }

        dialButton = (ImageButton) getActivity().findViewById(R.id.dial);
        recentButton = (ImageButton) getActivity().findViewById(R.id.recent);
        favoritesButton = (ImageButton) getActivity().findViewById(R.id.fav);
        settingsButton = (ImageButton) getActivity().findViewById(R.id.setting);
        contactsButton = (ImageButton) getActivity().findViewById(R.id.contects);

        // set background of buttons
        dialButton.setBackground(themeHelper.getDrawable("keypad", resources));
        // Recent gets its hover drawable because it is the current tab; the other buttons get
        // their normal drawables.
        recentButton.setBackground(themeHelper.getDrawable("recentscallshover", resources));
        favoritesButton.setBackground(themeHelper.getDrawable("favorites", resources));
        contactsButton.setBackground(themeHelper.getDrawable("contacts", resources));
        settingsButton.setBackground(themeHelper.getDrawable("voicemailsettings", resources));

    }

}
