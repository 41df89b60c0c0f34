/*
 * Builds a themed settings screen. onCreateView inflates the layout, loads the "settings" shared
 * preferences and writes their defaults back. It then binds and colors the labels through
 * ThemeResolver, paints each on/off toggle from its preference and attaches a click listener to
 * each row. The preference booleans, the views and the ThemeResolver with its Resources live in
 * package-private fields, so listeners built with this fragment and later callbacks such as
 * onResume and onDestroy share that state. setupMainViews themes the host activity's container and
 * bottom buttons and then calls loadAds, whose ads showInterstitialAd reuses; both need the fields
 * that onCreateView sets.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SettingsFragment extends Fragment {

	/**
	 * Native ad view taken from the inflated layout in onCreateView; loadAds fills it with a plain
	 * request and onDestroy destroys it.
	 */
	NativeExpressAdView nativeAdView;
	ImageView pictureAds;
	/**
	 * Ad block that onCreateView hides when both of the packages it checks with isPackageInstalled
	 * are present on the device.
	 */
	LinearLayout bigAds;

	TextView settingText, buyProText, missedCallManageText, missedCallSubText,
			dualSimText, displayContactText, speedDialSetupText,
			speenDialAppText, homeShortcutText, groupShortcutText, effectText,
			keypadSoundText, blockIdText, blockIdSubText,
			hideCallerIdServiceText, hideCallerIdServiceSubText,
			hideCallerIdText, hideCallerIdSubText, childLockText,
			childLockSubText, betaFeatureText, betaFeatureOptionalText,
			outScreenBetaText, outScreenBetaSubText, incomingBetaText,
			incomingBetaSubText, realCallerIdText, realCallerIdSubText,
			themeText, aboutText, facebookSyncText, privacyText;

	LinearLayout notificationRow, sendSmsRow, readmeRow, rateUsRow,
			moreAppRow, facebookSyncRow;

	/**
	 * The "settings" preference file in private mode. It is opened in onCreateView and read again
	 * in onResume, so onResume depends on onCreateView having run first.
	 */
	SharedPreferences settingsPrefs;

	LinearLayout speedDialRow, appDialRow, shortcutIconRow, realCallerIdRow,
			themeRow, screenDelayRow, simManagementRow, shortcutGroupRow,
			childLockRow, effectRow, aboutRow;

	ImageButton dialButton, recentButton, contactsButton, favoritesButton,
			settingButton;

	LinearLayout mainContainer;

	/**
	 * Theme background found by setupMainViews: a drawable when the theme gives one, otherwise a
	 * color, where -999 means the theme gave neither.
	 */
	Drawable backgroundDrawable;
	int backgroundColor;
	ImageView swipeTutorialImage;
	/**
	 * Each flag starts true and is replaced in onCreateView by the stored preference of the same
	 * meaning, which also defaults to true when the key is missing. The matching toggle image is
	 * then chosen from it.
	 */
	boolean keypadSoundEnabled = true;
	boolean outgoingByPhoneEnabled = true, offOnEnabled = true,
			fullscreenidEnabled = true, hideIdEnabled = true,
			callEnabled = true, hideAllIdEnabled = true,
			blockCallerIdEnabled = true, displayByLastNameEnabled = true;
	String callerId = "";
	TextView generalText, callReceiveText, callReceiveSubText,
			screenDelayText, screenDelaySubText, fullScreenIdText,
			fullScreenIdSubText, autoReplyText, autoReplySubText,
			othersText, readmeText, rateUsText, moreAppText;
	ImageView fullScreenIdButton, outgoingToggle, offOnToggle,
			callReceivedToggle, displayContactsToggle, touchSoundToggle,
			hideAllIdToggle, hideIdBtn, blockIDbtn;

	/**
	 * Divider fields passed to tintDivider, which ignores that argument and looks each divider up
	 * by id. Apart from dividerView15, which onCreateView assigns, they keep their default null.
	 */
	View dividerView1, dividerView2, dividerView3, dividerView4,
			dividerView5, dividerView6, dividerView7, dividerView8,
			dividerView9, dividerView10, dividerView11, dividerView12,
			dividerView13, dividerView14, dividerView15, dividerView16,
			dividerView17, dividerView18, dividerView19, dividerView20,
			dividerView21, dividerView22, dividerView23, dividerView24,
			dividerView25, dividerView26, dividerView27, dividerView28,
			dividerView29, dividerView30, dividerView31, dividerView32,
			dividerView33, dividerView34, dividerView35, dividerView16Extra;

	/**
	 * The fragment's own interstitial, created in loadAds with the settings-button ad unit id and
	 * reloaded after each showInterstitialAd. onDestroy sets it to null.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * adRequest is the plain request for the native ad. interstitialAdRequest is rebuilt with the
	 * emulator and configured test devices before each load of the fragment's interstitial.
	 */
	AdRequest adRequest, interstitialAdRequest;
	/**
	 * Resolves drawables, colors and strings by name against themeResources. Both are created at
	 * the start of onCreateView, before any themed lookup in this class.
	 */
	ThemeResolver themeHelper;
	Resources themeResources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Themes views owned by the host activity, not this fragment's layout, so it needs the
	 * activity to be a Starting_Activity with those ids inflated. It also needs onCreateView to
	 * have set themeHelper, themeResources and nativeAdView, because loadAds runs at the end.
	 */
	void setupMainViews() {
		swipeTutorialImage = (ImageView) getActivity().findViewById(
				R.id.swipe_tutorial_img);
		// Clears any running animation before hiding the view. The activity's own field is hidden
		// as well, so both references end up GONE.
		swipeTutorialImage.setAnimation(null);
		swipeTutorialImage.setVisibility(View.GONE);
		((Starting_Activity) getActivity()).swipeTutorialImage
				.setVisibility(View.GONE);
		// Sets the shared static flags on AdConfig to shown true and loaded false before the ad
		// calls made in loadAds.
		AdConfig.shown = true;
		AdConfig.loaded = false;
		mainContainer = (LinearLayout) getActivity().findViewById(
				R.id.maincontainer);
		// Boxed Boolean with three outcomes: true means the theme's "appbackground" is a drawable,
		// false means it is a color, and null means neither.
		final Boolean isDrawableorColor = themeHelper.isDrawable("appbackground",
				themeResources);

		if (isDrawableorColor != null) {
			if (isDrawableorColor) {
				backgroundDrawable = themeHelper.getDrawable("appbackground",
						themeResources);
			} else {
				backgroundColor = themeHelper.getColor("appbackground",
						themeResources);
			}
		} else {
			// -999 marks "no theme color", so the fallback branch below uses the bundled
			// R.color.appbackground. For example, when isDrawable returns false and getColor
			// returns an opaque color, backgroundDrawable stays null and the container gets that
			// color.
			backgroundColor = -999;
			backgroundDrawable = null;
		}
		// A drawable wins over a color. The bundled resource color is used only when the theme
		// gave neither.
		if (backgroundDrawable != null) {
			mainContainer.setBackground(backgroundDrawable);
		} else if (backgroundColor != -999) {
			mainContainer.setBackgroundColor(backgroundColor);
		} else {
			mainContainer.setBackgroundColor(getResources().getColor(
					R.color.appbackground));
		}

		dialButton = (ImageButton) getActivity().findViewById(R.id.dial);
		recentButton = (ImageButton) getActivity().findViewById(R.id.recent);
		favoritesButton = (ImageButton) getActivity().findViewById(R.id.fav);
		settingButton = (ImageButton) getActivity()
				.findViewById(R.id.setting);
		contactsButton = (ImageButton) getActivity().findViewById(
				R.id.contects);

		// Each of the five bottom buttons gets its themed drawable by name. The settings button
		// uses "voicemail_s".
		Drawable mDial = themeHelper.getDrawable("keypad", themeResources);
		Drawable mRecent = themeHelper.getDrawable("recentcalls", themeResources);
		Drawable mFavourites = themeHelper.getDrawable("favorites", themeResources);
		Drawable mContacts = themeHelper.getDrawable("contacts", themeResources);
		Drawable mSettings = themeHelper.getDrawable("voicemail_s", themeResources);

		dialButton.setBackground(mDial);

		recentButton.setBackground(mRecent);

		favoritesButton.setBackground(mFavourites);

		contactsButton.setBackground(mContacts);

		settingButton.setBackground(mSettings);

		// Runs after the theming so that the ad calls come once the screen is set up.
		loadAds();
	}

	/**
	 * Reports whether a package is installed, because getPackageInfo throws NameNotFoundException
	 * for an unknown name. Any other failure is not caught here.
	 */
	boolean isPackageInstalled(String packagename) {
		PackageManager pm = getActivity().getPackageManager();
		boolean isInstalled = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	/**
	 * Shows a Heyzap interstitial, then the activity's AdMob interstitial if one is already
	 * loaded. It then starts fresh loads for the activity's interstitial, for this fragment's own
	 * interstitial and for the native ad. Shows happen before loads, so an ad requested here is
	 * only shown on a later call.
	 */
	void loadAds() {

		com.heyzap.sdk.ads.InterstitialAd.display(getActivity());

		// Only a loaded ad can be shown. Otherwise the show step is skipped, and the load below
		// prepares one for the next call.
		if (((Starting_Activity) getActivity()).interstitialAd.isLoaded()) {
			((Starting_Activity) getActivity()).interstitialAd.show();

		}

		((Starting_Activity) getActivity()).adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(getResources().getString(R.string.deviceid))
				.build();

		((Starting_Activity) getActivity()).interstitialAd
				.loadAd(((Starting_Activity) getActivity()).adRequest);

		// A new InterstitialAd replaces any earlier one each time this runs, so showInterstitialAd
		// always uses the one created last.
		interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_settings_button_id));
		interstitialAdRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(getResources().getString(R.string.deviceid))
				.build();

		interstitialAd.loadAd(interstitialAdRequest);
		// The native ad uses a request without test devices, stored in the fragment's adRequest
		// field, which is separate from the activity's field set above.
		adRequest = new AdRequest.Builder().build();
		nativeAdView.loadAd(adRequest);
	}

	/**
	 * Order matters here. themeHelper and themeResources must exist before bindLabels and toggle
	 * painting, and settingsPrefs must be loaded before the flags pick the on or off images.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the root's layout parameters are not resolved against
		// container.
		View rootView = inflater.inflate(R.layout.voicemail, null);
		nativeAdView = (NativeExpressAdView) rootView
				.findViewById(R.id.nativeAdView);
		themeHelper = new ThemeResolver(getActivity());
		themeResources = themeHelper.getThemeResources();

		// Each flag is read with a default of true, so on first launch every feature reads as
		// enabled.
		settingsPrefs = getActivity().getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		fullscreenidEnabled = settingsPrefs.getBoolean("offonfullscreenid",
				true);
		outgoingByPhoneEnabled = settingsPrefs
				.getBoolean("offonoutgoing", true);
		offOnEnabled = settingsPrefs.getBoolean("offonincoming", true);
		callEnabled = settingsPrefs.getBoolean("offoncallreceived", true);
		hideAllIdEnabled = settingsPrefs.getBoolean("hideallid", true);
		hideIdEnabled = settingsPrefs.getBoolean("hideid", true);
		blockCallerIdEnabled = settingsPrefs.getBoolean("blockid", true);
		keypadSoundEnabled = settingsPrefs.getBoolean("keypadsound", true);
		displayByLastNameEnabled = settingsPrefs.getBoolean(
				"display_by_lastname", true);

		// Writes the values just read back under the same keys, so defaults taken for missing keys
		// become stored values. "hideid" and "blockid" are only read, and "real_id_service" is
		// always set to false here. commit writes synchronously before the views are built.
		SharedPreferences.Editor editor = settingsPrefs.edit();
		editor.putBoolean("offonfullscreenid", fullscreenidEnabled);
		editor.putBoolean("offonoutgoing", outgoingByPhoneEnabled);
		editor.putBoolean("offonincoming", offOnEnabled);
		editor.putBoolean("offoncallreceived", callEnabled);
		editor.putBoolean("hideallid", hideAllIdEnabled);
		editor.putBoolean("keypadsound", keypadSoundEnabled);
		editor.putBoolean("display_by_lastname", displayByLastNameEnabled);
		editor.putBoolean("real_id_service", false);
		editor.commit();

		// Empty here, and public and not final, so an override runs at this point: after the
		// preferences are stored but before labels, toggles and listeners are bound.
		onViewsBound(rootView);

		pictureAds = (ImageView) rootView.findViewById(R.id.picture_ads);
		bigAds = (LinearLayout) rootView.findViewById(R.id.big_ads);
		bindLabels(rootView);
		// The ad block is hidden only when both packages are installed. If either is missing it
		// stays visible.
		if (isPackageInstalled("com.xsquads.superflat.hero")
				&& isPackageInstalled("com.xsquads.musical.chairs")) {
			bigAds.setVisibility(View.GONE);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		}

		rateUsRow = (LinearLayout) rootView.findViewById(R.id.rateus);
		// Each row listener is built with this fragment. Because the flags, views and preferences
		// are package-private, same-package listeners holding it can reach them.
		rateUsRow.setOnClickListener(new RateUsClickListener(this));

		moreAppRow = (LinearLayout) rootView.findViewById(R.id.moreapp);
		moreAppRow.setOnClickListener(new MoreAppClickListener(this));

		((LinearLayout) rootView.findViewById(R.id.buypro))
				.setOnClickListener(new BuyProClickListener(this));

		notificationRow = (LinearLayout) rootView
				.findViewById(R.id.notification);
		// Rows get a click listener only on API 18 (JELLY_BEAN_MR2) and above. On older devices
		// the row is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			notificationRow.setOnClickListener(new NotificationSettingsListener(
					this));
		} else {
			notificationRow.setVisibility(View.GONE);
		}

		sendSmsRow = (LinearLayout) rootView
				.findViewById(R.id.SetSMS_btn_sendSMS);
		sendSmsRow.setOnClickListener(new SendSmsClickListener(this));

		readmeRow = (LinearLayout) rootView.findViewById(R.id.readme);
		readmeRow.setOnClickListener(new ReadmeClickListener(this));

		fullScreenIdButton = (ImageView) rootView
				.findViewById(R.id.fullscreenidbtn);

		outgoingToggle = (ImageView) rootView
				.findViewById(R.id.cb_incoming_call);

		offOnToggle = (ImageView) rootView.findViewById(R.id.offonbtn);
		callReceivedToggle = (ImageView) rootView
				.findViewById(R.id.callreceivedbtn);
		hideAllIdToggle = (ImageView) rootView.findViewById(R.id.hideallidbtn);
		touchSoundToggle = (ImageView) rootView
				.findViewById(R.id.touchsoundbtn);
		displayContactsToggle = (ImageView) rootView
				.findViewById(R.id.display_contacts_by_btn);

		// Each toggle pattern works the same way: the stored flag picks the themed "button_on" or
		// "button_off" drawable, the flag is reassigned to the same value, and a listener is
		// attached. The image shown therefore matches the stored preference when the view is
		// built.
		if (fullscreenidEnabled) {
			fullScreenIdButton.setImageDrawable(themeHelper.getDrawable(
					"button_on", themeResources));
			fullscreenidEnabled = true;
		} else {
			fullScreenIdButton.setImageDrawable(themeHelper.getDrawable(
					"button_off", themeResources));
			fullscreenidEnabled = false;
		}
		fullScreenIdButton.setOnClickListener(new FullScreenIdClickListener(
				this));

		// the "last name" preference shows the off image when enabled
		if (displayByLastNameEnabled) {
			// Inverse mapping: true shows "button_off" and false shows "button_on".
			displayContactsToggle.setImageDrawable(themeHelper.getDrawable(
					"button_off", themeResources));
			displayByLastNameEnabled = true;
		} else {
			displayContactsToggle.setImageDrawable(themeHelper.getDrawable(
					"button_on", themeResources));
			displayByLastNameEnabled = false;
		}

		displayContactsToggle
				.setOnClickListener(new DisplayContactsClickListener(this));

		if (outgoingByPhoneEnabled) {

			outgoingToggle.setImageDrawable(themeHelper.getDrawable(
					"button_on", themeResources));
			outgoingByPhoneEnabled = true;
		} else {

			outgoingToggle.setImageDrawable(themeHelper.getDrawable(
					"button_off", themeResources));
			outgoingByPhoneEnabled = false;
		}
		outgoingToggle.setOnClickListener(new OutgoingClickListener(this));

		if (offOnEnabled) {
			offOnToggle.setImageDrawable(themeHelper.getDrawable("button_on",
					themeResources));

			offOnEnabled = true;
		} else {
			offOnToggle.setImageDrawable(themeHelper.getDrawable("button_off",
					themeResources));

			offOnEnabled = false;
		}

		// The incoming-screen toggle is the one image onResume repaints from preferences. It is
		// also the toggle whose off state there forces the call-received toggle to show off.
		offOnToggle.setOnClickListener(new IncomingClickListener(this));

		if (callEnabled) {
			callReceivedToggle.setImageDrawable(themeHelper.getDrawable(
					"button_on", themeResources));

			callEnabled = true;
		} else {
			callReceivedToggle.setImageDrawable(themeHelper.getDrawable(
					"button_off", themeResources));
			callEnabled = false;
		}
		callReceivedToggle.setOnClickListener(new CallReceivedClickListener(
				this));

		hideIdBtn = (ImageView) rootView.findViewById(R.id.hideidbutton);

		if (hideIdEnabled) {

			// The bundled resource is set first and then replaced by the themed drawable of the
			// same name. The final image comes from the theme.
			hideIdBtn.setImageResource(R.drawable.button_on);
			hideIdBtn.setImageDrawable(themeHelper.getDrawable("button_on",
					themeResources));
			hideIdEnabled = true;
		} else {
			hideIdBtn.setImageResource(R.drawable.button_off);

			hideIdBtn.setImageDrawable(themeHelper.getDrawable("button_off",
					themeResources));
			hideIdEnabled = false;
		}

		hideIdBtn.setOnClickListener(new HideIdClickListener(this));

		blockIDbtn = (ImageView) rootView.findViewById(R.id.blockidbutoon);

		// Painted from the "blockid" value read above, which the editor block does not write back.
		if (blockCallerIdEnabled) {

			blockIDbtn.setImageDrawable(themeHelper.getDrawable("button_on",
					themeResources));
			blockCallerIdEnabled = true;
		} else {

			blockIDbtn.setImageDrawable(themeHelper.getDrawable("button_off",
					themeResources));
			blockCallerIdEnabled = false;
		}

		blockIDbtn.setOnClickListener(new BlockIdClickListener(this));

		if (hideAllIdEnabled) {
			hideAllIdToggle.setImageDrawable(themeHelper.getDrawable(
					"button_on", themeResources));
			hideAllIdEnabled = true;
		} else {
			hideAllIdToggle.setImageDrawable(themeHelper.getDrawable(
					"button_off", themeResources));
			hideAllIdEnabled = false;
		}
		hideAllIdToggle.setOnClickListener(new HideAllIdClickListener(this));

		// The "keypadsound" preference controls the touch-sound toggle image.
		if (keypadSoundEnabled) {
			touchSoundToggle.setImageDrawable(themeHelper.getDrawable(
					"button_on", themeResources));
			keypadSoundEnabled = true;
		} else {
			touchSoundToggle.setImageDrawable(themeHelper.getDrawable(
					"button_off", themeResources));
			keypadSoundEnabled = false;
		}
		touchSoundToggle.setOnClickListener(new KeypadSoundClickListener(this));

		speedDialRow = (LinearLayout) rootView.findViewById(R.id.speedial);

		speedDialRow.setOnClickListener(new SpeedDialClickListener(this));

		screenDelayRow = (LinearLayout) rootView.findViewById(R.id.screendelay);

		screenDelayRow.setOnClickListener(new ScreenDelayClickListener(this));

		childLockRow = (LinearLayout) rootView.findViewById(R.id.childlock);

		childLockRow.setOnClickListener(new ChildLockClickListener(this));

		realCallerIdRow = (LinearLayout) rootView
				.findViewById(R.id.real_caller_id);
		realCallerIdRow.setOnClickListener(new RealCallerIdClickListener(this));

		themeRow = (LinearLayout) rootView.findViewById(R.id.theme);

		// The theme row and its divider are hidden. The divider lookup is null-checked, so a
		// layout without view15 does not throw here.
		themeRow.setVisibility(View.GONE);
		dividerView15 = rootView.findViewById(R.id.view15);
		if (dividerView15 != null) {
			dividerView15.setVisibility(View.GONE);
		}
		simManagementRow = (LinearLayout) rootView
				.findViewById(R.id.simmanagement);
		simManagementRow.setOnClickListener(new SimManagementClickListener(
				this));

		effectRow = (LinearLayout) rootView.findViewById(R.id.effect);
		effectRow.setOnClickListener(new EffectClickListener(this));

		appDialRow = (LinearLayout) rootView.findViewById(R.id.appdial);
		appDialRow.setOnClickListener(new AppDialClickListener(this));

		shortcutIconRow = (LinearLayout) rootView
				.findViewById(R.id.shortcut_icon);
		shortcutIconRow.setOnClickListener(new ShortcutIconClickListener(this));

		shortcutGroupRow = (LinearLayout) rootView
				.findViewById(R.id.shortcut_icon_group);
		shortcutGroupRow.setOnClickListener(new ShortcutGroupClickListener(
				this));

		aboutRow = (LinearLayout) rootView.findViewById(R.id.about_option);

		aboutRow.setOnClickListener(new AboutClickListener(this));

		facebookSyncRow = (LinearLayout) rootView
				.findViewById(R.id.facebook_sync);

		facebookSyncRow.setOnClickListener(new FacebookSyncClickListener(this));

		return rootView;
	}

	/**
	 * Extension hook called from onCreateView with the inflated root before any view field is
	 * bound; empty in this class.
	 */
	public void onViewsBound(View rootView) {

	}

	/**
	 * Binds the label TextViews and then themes them in groups. Section headings get the
	 * "option_heading" background and "option_color" text, titles get "field_text_color", and
	 * sub-texts get "hint_color_setting". The screen title gets "title_color". Every findViewById
	 * result is used without a null check, so each id must exist in the layout.
	 */
	private void bindLabels(View rootView) {
		buyProText = (TextView) rootView.findViewById(R.id.buy_pro_ad);

		missedCallManageText = (TextView) rootView
				.findViewById(R.id.missed_call_manage_text);

		missedCallSubText = (TextView) rootView
				.findViewById(R.id.missed_call_sub_text);
		dualSimText = (TextView) rootView.findViewById(R.id.dual_sim_text);
		displayContactText = (TextView) rootView
				.findViewById(R.id.display_contact_text);

		speedDialSetupText = (TextView) rootView
				.findViewById(R.id.speed_dial_setup_text);

		speenDialAppText = (TextView) rootView
				.findViewById(R.id.speen_dial_apps_text);

		homeShortcutText = (TextView) rootView
				.findViewById(R.id.home_shortcut_text);
		groupShortcutText = (TextView) rootView
				.findViewById(R.id.group_shortcut_text);
		effectText = (TextView) rootView.findViewById(R.id.effect_text);
		keypadSoundText = (TextView) rootView.findViewById(R.id.keypad_sound_text);

		blockIdText = (TextView) rootView.findViewById(R.id.block_id_text);

		hideCallerIdServiceText = (TextView) rootView
				.findViewById(R.id.hide_caller_id_service_text);

		hideCallerIdText = (TextView) rootView
				.findViewById(R.id.hide_caller_id_text);

		childLockText = (TextView) rootView.findViewById(R.id.child_lock_text);

		outScreenBetaText = (TextView) rootView
				.findViewById(R.id.out_screen_beta_text);
		incomingBetaText = (TextView) rootView
				.findViewById(R.id.incoming_beta_text);

		callReceiveText = (TextView) rootView
				.findViewById(R.id.call_receive_text);
		screenDelayText = (TextView) rootView
				.findViewById(R.id.screen_delay_text);
		fullScreenIdText = (TextView) rootView
				.findViewById(R.id.full_screen_id_text);
		autoReplyText = (TextView) rootView.findViewById(R.id.auto_reply_text);

		readmeText = (TextView) rootView.findViewById(R.id.readme_text);

		rateUsText = (TextView) rootView.findViewById(R.id.rateus_text);
		moreAppText = (TextView) rootView.findViewById(R.id.more_app_text);

		realCallerIdText = (TextView) rootView.findViewById(R.id.real_caller_id_text);

		aboutText = (TextView) rootView.findViewById(R.id.about_textview);

		facebookSyncText = (TextView) rootView.findViewById(R.id.facebook_sync_text);

		blockIdSubText = (TextView) rootView
				.findViewById(R.id.block_id_subtext);

		hideCallerIdServiceSubText = (TextView) rootView.findViewById(R.id.hide_caller_id_service_subtext);

		hideCallerIdSubText = (TextView) rootView
				.findViewById(R.id.hide_caller_id_subtext);

		childLockSubText = (TextView) rootView
				.findViewById(R.id.child_lock_subtext);

		outScreenBetaSubText = (TextView) rootView
				.findViewById(R.id.out_screen_beta_subtext);
		incomingBetaSubText = (TextView) rootView
				.findViewById(R.id.incoming_beta_subtext);

		callReceiveSubText = (TextView) rootView
				.findViewById(R.id.call_receive_subtext);
		screenDelaySubText = (TextView) rootView
				.findViewById(R.id.screen_delay_subtext);
		fullScreenIdSubText = (TextView) rootView
				.findViewById(R.id.full_screen_id_subtext);
		autoReplySubText = (TextView) rootView
				.findViewById(R.id.auto_reply_subtext);

		realCallerIdSubText = (TextView) rootView
				.findViewById(R.id.real_caller_id_subtext);

		themeText = (TextView) rootView.findViewById(R.id.theme_text);

		othersText = (TextView) rootView.findViewById(R.id.others_text);

		betaFeatureText = (TextView) rootView
				.findViewById(R.id.beta_feature_text);
		betaFeatureOptionalText = (TextView) rootView
				.findViewById(R.id.beta_feature_optional_text);

		privacyText = (TextView) rootView.findViewById(R.id.privacy_text);
		generalText = (TextView) rootView.findViewById(R.id.general_text);
		settingText = (TextView) rootView.findViewById(R.id.setting_text);

		// Five views get the heading background. betaFeatureOptionalText gets it too, but later
		// takes the field text color rather than the heading text color.
		othersText.setBackgroundColor(themeHelper.getColor("option_heading",
				themeResources));
		betaFeatureText.setBackgroundColor(themeHelper.getColor("option_heading",
				themeResources));
		betaFeatureOptionalText.setBackgroundColor(themeHelper.getColor(
				"option_heading", themeResources));
		privacyText.setBackgroundColor(themeHelper.getColor("option_heading",
				themeResources));
		generalText.setBackgroundColor(themeHelper.getColor("option_heading",
				themeResources));

		// Strings come from the theme by name, not from R.string, so the theme decides the text
		// for each label.
		buyProText.setText(themeHelper.getString("buypro", themeResources));

		missedCallManageText.setText(themeHelper.getString("notionoff", themeResources));

		missedCallSubText.setText(themeHelper.getString("noti_subtext", themeResources));

		dualSimText.setText(themeHelper
				.getString("simmanagement", themeResources));

		speedDialSetupText.setText(themeHelper
				.getString("speeddial", themeResources));

		effectText.setText(themeHelper.getString("effect_string",
				themeResources));

		keypadSoundText.setText(themeHelper.getString("touchsound",
				themeResources));

		blockIdText.setText(themeHelper.getString("onoffblockid",
				themeResources));

		blockIdSubText.setText(themeHelper.getString("block_subtext",
				themeResources));

		hideCallerIdServiceText
				.setText(themeHelper.getString("onoffhideid", themeResources));

		hideCallerIdServiceSubText.setText(themeHelper.getString("hide_service_subtext", themeResources));

		hideCallerIdText.setText(themeHelper.getString("onoffhideallid", themeResources));

		hideCallerIdSubText.setText(themeHelper.getString("hide_all_subtext", themeResources));

		childLockText.setText(themeHelper.getString("childlockonoff",
				themeResources));

		childLockSubText.setText(themeHelper.getString("outgoinglock",
				themeResources));

		outScreenBetaText.setText(themeHelper.getString("onoffoutgoing",
				themeResources));

		outScreenBetaSubText.setText(themeHelper.getString("outgoing_subtext_",
				themeResources));

		incomingBetaText.setText(themeHelper.getString("onoffincoming",
				themeResources));

		// The incoming and call-received sub-texts reuse the "outgoing_subtext_" string, so all
		// three rows show the same sub-text.
		incomingBetaSubText.setText(themeHelper.getString("outgoing_subtext_",
				themeResources));

		callReceiveText.setText(themeHelper.getString("onoffcallreceived",
				themeResources));

		callReceiveSubText.setText(themeHelper.getString("outgoing_subtext_",
				themeResources));

		screenDelayText.setText(themeHelper.getString("screendelay",
				themeResources));

		screenDelaySubText.setText(themeHelper.getString("delay_subtext",
				themeResources));

		fullScreenIdText.setText(themeHelper.getString("onofffullscreenid",
				themeResources));

		fullScreenIdSubText.setText(themeHelper.getString("full_screen_photo_id_subtext",
				themeResources));

		autoReplySubText.setText(themeHelper.getString("auto_reply_subtext",
				themeResources));

		readmeText.setText(themeHelper.getString("readme", themeResources));

		settingText.setText(themeHelper.getString("setting_text", themeResources));

		generalText.setText(themeHelper.getString("general_option_setting", themeResources));

		displayContactText.setText(themeHelper.getString("display_contact_by_text", themeResources));

		speenDialAppText.setText(themeHelper.getString("speed_dial_app_text", themeResources));

		homeShortcutText.setText(themeHelper.getString("homescreen_shortcut_text", themeResources));

		groupShortcutText.setText(themeHelper.getString("group_shortcut_text", themeResources));

		privacyText.setText(themeHelper.getString("privacy_option_setting", themeResources));

		betaFeatureText.setText(themeHelper.getString("beta_feature_text", themeResources));

		betaFeatureOptionalText.setText(themeHelper.getString("beta_feature_option_text", themeResources));

		autoReplyText.setText(themeHelper.getString("auto_reply_text", themeResources));

		othersText.setText(themeHelper.getString("others_option_text", themeResources));

		rateUsText.setText(themeHelper.getString("rate_us_text", themeResources));

		moreAppText.setText(themeHelper.getString("more_app_text", themeResources));

		realCallerIdText.setText(themeHelper.getString("real_caller_id_text", themeResources));

		realCallerIdSubText.setText(themeHelper.getString("real_caller_id_subtext", themeResources));

		themeText.setText(themeHelper.getString("theme_text", themeResources));

		aboutText.setText(themeHelper.getString("about_us", themeResources));

		facebookSyncText.setText(themeHelper.getString("fb_sync_login", themeResources));

		buyProText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		missedCallManageText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		missedCallSubText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		dualSimText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		displayContactText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		speedDialSetupText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		speenDialAppText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		homeShortcutText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		groupShortcutText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		effectText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		keypadSoundText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		blockIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		hideCallerIdServiceText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		hideCallerIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		childLockText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		betaFeatureOptionalText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		outScreenBetaText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		incomingBetaText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		callReceiveText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		screenDelayText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		fullScreenIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		autoReplyText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		readmeText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		rateUsText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		moreAppText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		realCallerIdText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		themeText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		aboutText.setTextColor(themeHelper.getColor("field_text_color", themeResources));
		facebookSyncText.setTextColor(themeHelper.getColor("field_text_color", themeResources));

		blockIdSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		hideCallerIdServiceSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		hideCallerIdSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		childLockSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		outScreenBetaSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		incomingBetaSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		callReceiveSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		screenDelaySubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		fullScreenIdSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));
		autoReplySubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		realCallerIdSubText.setTextColor(themeHelper.getColor("hint_color_setting", themeResources));

		othersText.setTextColor(themeHelper.getColor("option_color", themeResources));
		betaFeatureText.setTextColor(themeHelper.getColor("option_color", themeResources));
		privacyText.setTextColor(themeHelper.getColor("option_color", themeResources));
		generalText.setTextColor(themeHelper.getColor("option_color", themeResources));

		settingText.setTextColor(themeHelper.getColor("title_color", themeResources));

		// Tints 36 dividers, view1 to view35 plus view16_1. The field argument has no effect,
		// since tintDivider finds each one by id.
		tintDivider(rootView, dividerView1, R.id.view1);
		tintDivider(rootView, dividerView2, R.id.view2);
		tintDivider(rootView, dividerView3, R.id.view3);
		tintDivider(rootView, dividerView4, R.id.view4);
		tintDivider(rootView, dividerView5, R.id.view5);
		tintDivider(rootView, dividerView6, R.id.view6);
		tintDivider(rootView, dividerView7, R.id.view7);
		tintDivider(rootView, dividerView8, R.id.view8);
		tintDivider(rootView, dividerView9, R.id.view9);
		tintDivider(rootView, dividerView10, R.id.view10);
		tintDivider(rootView, dividerView11, R.id.view11);
		tintDivider(rootView, dividerView12, R.id.view12);
		tintDivider(rootView, dividerView13, R.id.view13);
		tintDivider(rootView, dividerView14, R.id.view14);
		tintDivider(rootView, dividerView15, R.id.view15);
		tintDivider(rootView, dividerView16, R.id.view16);
		tintDivider(rootView, dividerView17, R.id.view17);
		tintDivider(rootView, dividerView18, R.id.view18);
		tintDivider(rootView, dividerView19, R.id.view19);
		tintDivider(rootView, dividerView20, R.id.view20);
		tintDivider(rootView, dividerView21, R.id.view21);
		tintDivider(rootView, dividerView22, R.id.view22);
		tintDivider(rootView, dividerView23, R.id.view23);
		tintDivider(rootView, dividerView24, R.id.view24);
		tintDivider(rootView, dividerView25, R.id.view25);
		tintDivider(rootView, dividerView26, R.id.view26);
		tintDivider(rootView, dividerView27, R.id.view27);
		tintDivider(rootView, dividerView28, R.id.view28);
		tintDivider(rootView, dividerView29, R.id.view29);
		tintDivider(rootView, dividerView30, R.id.view30);
		tintDivider(rootView, dividerView31, R.id.view31);
		tintDivider(rootView, dividerView32, R.id.view32);
		tintDivider(rootView, dividerView33, R.id.view33);
		tintDivider(rootView, dividerView34, R.id.view34);
		tintDivider(rootView, dividerView35, R.id.view35);
		tintDivider(rootView, dividerView16Extra, R.id.view16_1);

	}

	/**
	 * @param hostView    : Main View which contains all other views including
	 *                    divider views
	 * @param dummyNull   : divider field, not used
	 * @param viewId      : View ID
	 */
	public void tintDivider(View hostView, View dummyNull, int viewId) {
		// Looks up the view by id and sets its background to the theme's "divider_color". The
		// second parameter is never read. A missing id makes findViewById return null, and the
		// call on it then throws NullPointerException.
		hostView.findViewById(viewId).setBackgroundColor(
				themeHelper.getColor("divider_color", themeResources));
	}

	/**
	 * show heyzap ad
	 */
	final void showHeyzapAd() {
		// Asks the Heyzap SDK to display an interstitial in the host activity. Nothing here checks
		// whether one is ready first.
		com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
	}

	/**
	 * show interstitial ad
	 */
	final void showInterstitialAd() {
		// Shows the fragment's own interstitial if loaded, otherwise the activity's if that one is
		// loaded, otherwise nothing. Only the fragment's ad is reloaded afterwards. interstitialAd
		// is created only in loadAds, so loadAds must run before this and onDestroy must not have
		// run yet.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else if (((Starting_Activity) getActivity()).interstitialAd
				.isLoaded()) {
			((Starting_Activity) getActivity()).interstitialAd.show();
		}
		// A fresh request marking the same test devices is built for every reload.
		interstitialAdRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(getResources().getString(R.string.deviceid))
				.build();
		interstitialAd.loadAd(interstitialAdRequest);
	}

	/**
	 * Returns true only when an active network exists and reports connected-or-connecting,
	 * available and connected. A null active network gives false. For example, a network that is
	 * still connecting passes the first check but fails the last, so the result is false.
	 */
	public boolean isNetworkConnected() {
		final ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
		if (activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting()
				&& connMgr.getActiveNetworkInfo().isAvailable()
				&& connMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only calls the superclass getContext.
	 */
	@Override
	public Context getContext() {
		return super.getContext();
	}

	/**
	 * Re-reads only "offonincoming", so a value written to that key while the fragment was paused
	 * is reflected when it returns. settingsPrefs and the toggles come from onCreateView, which
	 * runs before onResume in the fragment lifecycle.
	 */
	@Override
	public void onResume() {
		super.onResume();

		offOnEnabled = settingsPrefs.getBoolean("offonincoming", true);

		if (offOnEnabled) {

			offOnToggle.setImageDrawable(themeHelper.getDrawable("button_on",
					themeResources));
			offOnEnabled = true;
		} else {

			offOnToggle.setImageDrawable(themeHelper.getDrawable("button_off",
					themeResources));
			// When incoming is off, the call-received toggle is also painted off, but callEnabled
			// and its stored preference are left unchanged. When incoming is on, that toggle keeps
			// whatever image it had.
			callReceivedToggle.setImageDrawable(themeHelper.getDrawable("button_off",
					themeResources));
			offOnEnabled = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Clears the toggle images and destroys the native ad view, then drops the ad references.
		// Any later showInterstitialAd call would find interstitialAd null.
		super.onDestroy();

		outgoingToggle.setImageBitmap(null);
		offOnToggle.setImageBitmap(null);
		callReceivedToggle.setImageBitmap(null);
		touchSoundToggle.setImageBitmap(null);
		hideAllIdToggle.setImageBitmap(null);
		hideIdBtn.setImageBitmap(null);
		blockIDbtn.setImageBitmap(null);
		fullScreenIdButton.setImageBitmap(null);

		// The native ad view is destroyed, and the ad request fields are set to null along with
		// interstitialAd.
		nativeAdView.destroy();
		adRequest = null;
		interstitialAdRequest = null;
		interstitialAd = null;
	}
}
