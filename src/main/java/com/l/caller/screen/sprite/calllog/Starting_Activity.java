/*
 * Hosts the app's main screen: five tab fragments in a ViewPager, a row of themed tab buttons, a
 * missed-call badge and an interstitial ad. onCreate themes the buttons, builds the fragment list
 * whose order fixes the page positions (0 home, 1 missed calls, 2 contacts, 3 dialer, 4 settings),
 * then lets handleIntentExtras pick startTab and the matching button images and background before
 * the pager is moved there. onNewIntent repeats that choice for later intents, and onResume
 * refreshes the first-run flags, the transition setting and the badge. The transform methods give
 * the page-change effects, and onBackPressed walks back to the dialer page before the activity can
 * finish.
 */
package com.l.caller.screen.sprite.calllog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.badge.view.BadgeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.l.caller.screen.sprite.coc.application.CallerScreenDialer;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Starting_Activity extends FragmentActivity {

	/**
	 * handleIntentExtras may overwrite this with 0, 1 or 2 before onCreate moves the pager, and
	 * onNewIntent sets it back to 3 first.
	 */
	Integer startTab = 3; //number 3 is position of dialer fragment
	ThemeResolver themeHelper;
	Resources themeResources;
	ImageButton dialButton, recentButton, favoritesButton, settingsButton, contactsButton;
	InterstitialAd interstitialAd;
	AdRequest adRequest;
	/**
	 * Filled in onResume from the "number_missed_call" key of the "missedcall_counter" preferences
	 * and shown as the badge text.
	 */
	int missedCallCount = 0;
	SharedPreferences missedCallPrefs;
	BadgeView missedBadge;
	/**
	 * Static, so it is shared by every instance of the activity; onDestroy sets it back to null.
	 */
	static ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	List<Fragment> fragments;
	Intent intent;
	LinearLayout mainContainer;
	HomeFragment homeFragment;
	MissedCallFragment missedCallFragment;
	DialerFragment dialerFragment;
	ContactsTabFragment contactsFragment;
	SettingsFragment settingsFragment;
	SharedPreferences settingsPrefs,introPrefs;
	CallerScreenDialer app;
	Drawable backgroundDrawable;
	SharedPreferences prefs;
	/**
	 * Preferences file holding the "first_screen" flag written by markFirstScreen.
	 */
	String prefsName = "preferences";
	public ImageView swipeTutorialImage;
	/**
	 * Holds -999 when the theme gives no colour, which the background methods treat as "leave or
	 * fall back".
	 */
	int backgroundColor;
	View recentAnchor;

	/**
	 * Read from the "transition_effect" key of the "settings" preferences, default 0, and read
	 * again in onResume so a change made on the settings page applies on return.
	 */
	int transitionEffect = 0;
	boolean tutorialShown = false;
	View dividerView;
	NotificationHelper notificationHelper;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.main_activity);
		// Every drawable and colour lookup below passes themeResources, so the resolver must be
		// built before the buttons are themed.
		themeHelper = new ThemeResolver(Starting_Activity.this);
		themeResources = themeHelper.getThemeResources();
		HeyzapAds.start(getString(R.string.heyzap_ad_publisher_id), Starting_Activity.this);
		dialButton = (ImageButton) findViewById(R.id.dial);
		recentButton = (ImageButton) findViewById(R.id.recent);
		favoritesButton = (ImageButton) findViewById(R.id.fav);
		settingsButton = (ImageButton) findViewById(R.id.setting);
		contactsButton = (ImageButton) findViewById(R.id.contects);
		swipeTutorialImage = (ImageView) findViewById(R.id.swipe_tutorial_img);
		
		// The dial button gets the selected "keypad_s" image because the dialer is the default
		// page; handleIntentExtras swaps it to "keypad" when another tab is chosen.
		dialButton.setBackground(themeHelper.getDrawable("keypad_s",
				themeResources));
		recentButton.setBackground(themeHelper.getDrawable("recentcalls",
				themeResources));
		favoritesButton.setBackground(themeHelper.getDrawable("favorites",
				themeResources));
		contactsButton.setBackground(themeHelper.getDrawable("contacts",
				themeResources));
		settingsButton.setBackground(themeHelper.getDrawable(
				"voicemailsettings", themeResources));
		swipeTutorialImage.setImageDrawable(themeHelper.getDrawable(
				"finger_to_swipe", themeResources));
			

		interstitialAd = new InterstitialAd(Starting_Activity.this);
		interstitialAd
				.setAdUnitId(getResources().getString(R.string.ad_unit_id));

		// The emulator and a device id from resources are registered as test devices for this
		// request.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(getResources().getString(R.string.deviceid))
				.build();

		interstitialAd.loadAd(adRequest);

		notificationHelper = new NotificationHelper(Starting_Activity.this);
		settingsPrefs = getApplicationContext().getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		
		transitionEffect = settingsPrefs.getInt("transition_effect",0);
		recentAnchor = findViewById(R.id.recent);
		// The badge is anchored on the recent-calls button, the same view as recentButton.
		missedBadge = new BadgeView(Starting_Activity.this, recentAnchor);

		if (app == null) {
			app = (CallerScreenDialer) getApplication();
		}

		app.onCreate();

		mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
		// Sets the dialer's "bg" background first; handleIntentExtras may replace it with the app
		// background when it picks another tab.
		applyBackground();
		
		// The order of these adds fixes the page positions that startTab, onBackPressed and the
		// ":2" and ":3" fragment tags rely on.
		fragments = new ArrayList<Fragment>();

		fragments.add(Fragment.instantiate(getBaseContext(),
				HomeFragment.class.getName()));

		fragments.add(Fragment.instantiate(getBaseContext(),
				MissedCallFragment.class.getName()));
		fragments.add(Fragment.instantiate(getBaseContext(),
						ContactsTabFragment.class.getName()));

		fragments.add(Fragment.instantiate(getBaseContext(),
				DialerFragment.class.getName()));

		fragments.add(Fragment.instantiate(getBaseContext(),
				SettingsFragment.class.getName()));
	
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		dividerView = findViewById(R.id.dividerview);
		dividerView.setBackgroundColor(themeHelper.getColor("divider_color",themeResources));
		// Hidden for the dialer page; handleIntentExtras shows it again when another tab is
		// chosen.
		dividerView.setVisibility(View.GONE);
	
		// Must run after the buttons are found, since it changes their images, and before
		// setCurrentItem, since it sets startTab.
		handleIntentExtras();
		viewPager.setCurrentItem(startTab);
		
		AdConfig.showAd = false;
		viewPager.setPageTransformer(true,new StartingPageTransformer(this));
		viewPager.addOnPageChangeListener(new StartingPageChangeListener(this));
		
		dialButton.setOnClickListener(new StartingTabThreeClick(this));
	
		recentButton.setOnClickListener(new StartingTabOneClick(this));
		
		favoritesButton.setOnClickListener(new StartingTabZeroClick(this));
		
		contactsButton.setOnClickListener(new StartingTabTwoClick(this)
				);

		settingsButton.setOnClickListener(new StartingTabFourClick(this));
		
	}

	/**
	 * Records that the first screen has been shown, so the swipe tutorial
	 * may be shown afterwards
	 */
	void markFirstScreen() {
		// Assigns the prefs field that showSwipeTutorial reads, so this must run first, as
		// onResume does.
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		// Written only while the flag is still true, so the synchronous commit happens at most
		// once per install.
		if (prefs.getBoolean("first_screen", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_screen", false);
			editor.commit();
		}
	}

	/**
	 * Replaces the Current background of the app with the one received
	 * from the theme, used for the dial fragment
	 */
	void applyBackground() {
		// Three-way result: null when the theme has no "bg" entry, true for a drawable, false for
		// a colour.
		Boolean isDrawable = themeHelper.isDrawable(
				"bg", themeResources);
		
		if (isDrawable != null) {

			if (isDrawable == true) {
				backgroundDrawable = themeHelper.getDrawable(
						"bg", themeResources);

			} else {
				backgroundColor = themeHelper.getColor("bg",
						themeResources);
				backgroundDrawable = null;

			}
		} else {
			// With no drawable and the -999 marker, neither branch below runs and the container
			// keeps its current background.
			backgroundColor = -999;
			backgroundDrawable = null;
		}
	
		// A drawable from the theme wins; a theme colour drops the drawable that another tab set.
		if (backgroundDrawable != null) {
			mainContainer.setBackground(backgroundDrawable);
		} else if (backgroundColor != -999) {
			mainContainer.setBackgroundColor(backgroundColor);
		}

	}

	/**
	 * Replaces the Current background of the app with the one received
	 * from the theme, used for the contacts,missed
	 */
	void applyAppBackground() {
		
		// Same lookup as applyBackground but for "appbackground", and when the theme has nothing
		// it falls back to the app's own appbackground colour, so the container always gets a new
		// background.
		Boolean isDrawable = themeHelper.isDrawable(
				"appbackground", themeResources);
		
		if (isDrawable != null) {

			if (isDrawable == true) {
				backgroundDrawable = themeHelper.getDrawable(
						"appbackground", themeResources);

			} else {
				backgroundColor = themeHelper.getColor(
						"appbackground",
						themeResources);
				backgroundDrawable = null;

			}
		} else {
			backgroundColor = -999;
			backgroundDrawable = null;
		}
		
		if (backgroundDrawable != null) {
			mainContainer.setBackground(backgroundDrawable);
		} else if (backgroundColor != -999) {
			mainContainer.setBackgroundColor(backgroundColor);
			
		} else {
			mainContainer.setBackgroundColor(getResources().getColor(
					R.color.appbackground));
			
		}

	}

	/**
	 * position is the page's offset from the centre in page widths. While swiping, translating by
	 * -width*position cancels the pager's own slide, so pages stay in place and cross-fade; at
	 * position 0.25 the page is shifted by -0.25 of its width and has alpha 0.75.
	 */
	void slideTransform(View view, float position) {

		if (position <= -1f || position >= 1f) {
			// The page is not visible. This is a good place to stop
			// any potential work / animations you may have running.
			view.setTranslationX(view.getWidth() * position);
			view.setAlpha(0f);

		} else if (position == 0f) {
			// The page is selected. This is a good time to reset Any
			// transformation you may have done.
			view.setTranslationX(view.getWidth() * position);
			view.setAlpha(1f);

		} else {

			// The page is currently being scrolled / swiped.
			// (abs(position) < 1). This is a good time to apply
			// transformations.

			view.setTranslationX(view.getWidth() * -position);
			view.setAlpha(1f - Math.abs(position));
		}
	}

	/**
	 * Pages to the left keep the plain slide; pages to the right stay in place, fade and shrink.
	 * At position 0.5: alpha 0.5, translation -0.5 width, scale 0.75 + 0.25 * 0.5 = 0.875.
	 */
	void zoomOutTransform(View view, float position) {

		// This method zooms the page out to a minimum scale while
		// fading it.

		int pageWidth = view.getWidth();

		// Modify the default slide transition to shrink the page as well
		if (position < -1) {
			// This page is way off-screen to the left.
			view.setAlpha(0f);
		} else if (position <= 0) {
			// Use the default slide transition when moving to the left
			// page
			view.setAlpha(1f);
			view.setTranslationX(0f);
			view.setScaleX(1f);
			view.setScaleY(1f);
		} else if (position <= 1) {
			// Fade the page out.
			view.setAlpha(1f - position);

			// Counteract the default slide transition
			view.setTranslationX(pageWidth * -position);

			// Scale the page down (between MIN_SCALE and 1)
			float scaleFactor = MIN_SCALE
					+ (1f - MIN_SCALE) * (1f - Math.abs(position));
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
		} else {
			// This page is way off-screen to the right.
			view.setAlpha(0f);
		}

	}

	/**
	 * Scale is max(MIN_SCALE_2, 1 - |position|). At position 0.1: scale 0.9, vertical margin 0.05
	 * of the height, horizontal margin 0.05 of the width, alpha 0.5 + (0.9 - 0.85) / 0.15 * 0.5,
	 * about 0.67. From |position| 0.15 up to 1 the scale stays at 0.85 and the alpha at 0.5.
	 */
	void cardTransform(View view, float position) {

		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0f);
		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page

			float scaleFactor = Math.max(MIN_SCALE_2, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				// Left pages shift right and right pages shift left by the horizontal margin minus
				// half the vertical one, pulling the shrunken page toward the centre.
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between MIN_SCALE_2 and 1)
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE_2)
					/ (1 - MIN_SCALE_2) * (1 - MIN_ALPHA));

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(0f);
		}
		
		
		
	}

	/**
	 * This restores alpha, translation, scale and rotation to their neutral values, so a page does
	 * not keep the look of a previously chosen effect.
	 */
	void resetTransform(View view, float position) {

		view.setAlpha(1f);
		view.setTranslationX(0f);
		view.setTranslationY(0f);
		view.setScaleX(1f);
		view.setScaleY(1f);
		view.setRotationY(0f);

	}

	/**
	 * Largest Y rotation, in degrees, reached by rotateTransform at position ±1.
	 */
	private static final float MAX_Y_ROT = 30f;

	/**
	 * Only rotationY is changed, so alpha, scale and translation keep whatever the last effect set
	 * unless resetTransform ran. Position 0.5 gives -15 degrees, and position -1 gives 30.
	 */
	void rotateTransform(View view, float position) {

		view.setRotationY(-position * MAX_Y_ROT);

	}
	/**
	 * Smallest page scale in zoomOutTransform.
	 */
	private static final float MIN_SCALE = 0.75f;
	/**
	 * Smallest page scale in cardTransform.
	 */
	private static final float MIN_SCALE_2 = 0.85f;
	/**
	 * Alpha that cardTransform gives a page at its smallest scale.
	 */
	private static final float MIN_ALPHA = 0.5f;

	/**
	 * on First App start, Shows a tutorial image telling how to Swipe
	 * through tabs
	 */
	private void showSwipeTutorial() {
		// onResume calls markFirstScreen just before this, so the flag is already false on the
		// first resume; the "firstStart" key in "loadintro" is what limits the tutorial to one
		// showing.
		if(!prefs.getBoolean("first_screen", true)) {
			introPrefs = getApplicationContext().getSharedPreferences(
					"loadintro", Context.MODE_PRIVATE);
			
				
				if (introPrefs.getBoolean("firstStart", true)) {
					swipeTutorialImage.setVisibility(View.VISIBLE);

					Animation animation = AnimationUtils.loadAnimation(Starting_Activity.this, R.anim.left_to_right);

					swipeTutorialImage.startAnimation(animation);
					SharedPreferences.Editor editor = introPrefs.edit();
					editor.putBoolean("firstStart", false);
					// Saved with apply, which writes in the background, unlike the commit in
					// markFirstScreen.
					editor.apply();
				}
		
			}
		
	}

	private void handleIntentExtras() {
		intent = getIntent();

		// if the call log was requested through an intent
		if (intent.getType() != null
				&& intent.getType().equals(CallLog.Calls.CONTENT_TYPE)) {
			startTab = 1;
			
			dialButton.setBackground(themeHelper.getDrawable("keypad",
					themeResources));
			recentButton.setBackground(themeHelper
					.getDrawable("recentscallshover", themeResources));
		
		}

		// "GoTo" maps GoToFavourite to 0, GoToRecent to 1, GoToContacts to 2 and GoToDialer to 3;
		// any other value leaves startTab unchanged.
		if (intent.getStringExtra("GoTo") != null) {
			String tofragment = intent.getStringExtra("GoTo");
			View divider = findViewById(R.id.dividerview);
			divider.setVisibility(View.VISIBLE);

			if (tofragment.equals("GoToContacts")) {
				startTab = 2;

				dialButton.setBackground(themeHelper.getDrawable("keypad",
						themeResources));
				contactsButton.setBackground(themeHelper.getDrawable(
						"contacts_s", themeResources));
			
				applyAppBackground();

			} else if (tofragment.equals("GoToRecent")) {
				startTab = 1;
				dialButton.setBackground(themeHelper.getDrawable("keypad",
						themeResources));
				recentButton.setBackground(themeHelper.getDrawable(
						"recentscallshover", themeResources));
			
				applyAppBackground();

			} else if (tofragment.equals("GoToFavourite")) {
				startTab = 0;
				dialButton.setBackground(themeHelper.getDrawable("keypad",
						themeResources));
				favoritesButton.setBackground(themeHelper.getDrawable(
						"favorites_s", themeResources));
			
				applyAppBackground();

			} else if (tofragment.equals("GoToDialer")) {
				// Only the dialer restores the "bg" background and hides the divider again; the
				// dial button image is left unchanged.
				startTab = 3;
			
				applyBackground();
				divider.setVisibility(View.GONE);


			}

		}
		// A "GotoCallLog" notification opens the recent-calls page like GoToRecent and also hides
		// the badge, if this package appears in the enabled notification listeners setting.
		if(intent.getStringExtra("OwnNotification")!=null&&intent.getStringExtra("OwnNotification").equals("GotoCallLog"))
		{
			findViewById(R.id.dividerview).setVisibility(View.VISIBLE);

			applyAppBackground();
			startTab = 1;
			dialButton.setBackground(themeHelper.getDrawable("keypad",
					themeResources));
			recentButton.setBackground(themeHelper.getDrawable(
					"recentscallshover", themeResources));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			
				if (Settings.Secure.getString(getApplication().getContentResolver(),
						"enabled_notification_listeners")!=null && Settings.Secure.getString(
						getApplication().getContentResolver(), "enabled_notification_listeners")
						.contains(getApplication().getPackageName())) {
					missedBadge.hide();
				}
			
			}
			
			}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onCreate does not run again for a new intent, so the launch's handling runs here: the
		// pages already built read the new intent now, the others when they are built.
		setIntent(intent);
		// Starts from the dialer page, so a new intent without matching extras lands there.
		startTab = 3;
		handleIntentExtras();
		dialerFragment = (DialerFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpage + ":3");
		// A fragment without a view yet reads the intent when it is built, so only built ones are
		// told now.
		if (dialerFragment != null && dialerFragment.getView() != null) {
			dialerFragment.handleIntent();
		}
		contactsFragment = (ContactsTabFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpage + ":2");
		if (contactsFragment != null && contactsFragment.getView() != null) {
			contactsFragment.openShortcutGroup();
		}
		viewPager.setCurrentItem(startTab);

	}

	@Override
	protected void onResume() {

		super.onResume();
		markFirstScreen();
		showSwipeTutorial();
		// Picks up a transition effect chosen on the settings page while the activity was paused.
		transitionEffect = settingsPrefs.getInt("transition_effect",0);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			

			// The badge is updated only while this package is listed as an enabled notification
			// listener; a count of 0 hides it, and 3 shows "3".
			if (Settings.Secure.getString(getApplication().getContentResolver(),
					"enabled_notification_listeners")!=null && Settings.Secure.getString(
					getApplication().getContentResolver(), "enabled_notification_listeners")
					.contains(getApplication().getPackageName())) {
				missedCallPrefs = getApplicationContext()
						.getSharedPreferences("missedcall_counter",
								Context.MODE_APPEND);
				missedCallCount = missedCallPrefs.getInt("number_missed_call", 0);
				missedBadge.setText("" + missedCallCount);

				if (missedCallCount > 0) {

					missedBadge.show();

				} else {

					missedBadge.hide();

				}
			}
		
			// Opening straight on recent calls hides the badge whatever the count.
			if (startTab == 1) {
				missedBadge.hide();

			}
		}

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	public void onBackPressed() {

		// On the dialer, back first resets the dial pad while introShown is false; otherwise it
		// clears the cache and search data, releases the application state and finishes.
		if(viewPager.getCurrentItem()==3)
		{
			// tag under which the pager adapter registered the fragment
			dialerFragment = (DialerFragment) getSupportFragmentManager()
					.findFragmentByTag("android:switcher:2131624402:3");

			if (!dialerFragment.introShown) {
				dialerFragment.resetDialPad();
			} else {

				clearCache(
						CallerScreenDialer.getAppContext());
				app = null;
				ContactSearch.getInstance().clear();
				CallerScreenDialer.release();
				finish();
				
			}
		}else if(viewPager.getCurrentItem()==2){
			
			contactsFragment = (ContactsTabFragment) getSupportFragmentManager()
		        .findFragmentByTag("android:switcher:2131624402:2");
			// While a contact search is in progress, back clicks the back-to-search view;
			// otherwise it moves to the dialer page.
			if(!contactsFragment.searchIdle){
			
			contactsFragment.backToSearchLayout.performClick();
			
			}else{
				viewPager.setCurrentItem(3,true);
			}
			
		}else{
			// From any other page back only moves to the dialer, so the activity can finish only
			// from the dialer page.
			viewPager.setCurrentItem(3,true);
			
		}
	
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Drops the pager's drawing cache and views and the button and container backgrounds
		// before the references are cleared.
		viewPager.destroyDrawingCache();
		viewPager.removeAllViewsInLayout();
		viewPager = null;
		dialButton.setBackground(null);
		recentButton.setBackground(null);
		favoritesButton.setBackground(null);
		settingsButton.setBackground(null);
		contactsButton.setBackground(null);
		mainContainer.setBackground(null);
		interstitialAd = null;
		fragments.clear();
		((ViewGroup) findViewById(R.id.maincontainer)).removeAllViews();
		clearView(findViewById(R.id.maincontainer));
		Runtime.getRuntime().gc();

	}

	/**
	 * Walks the view tree: removes each background's drawable callback, clears ImageView bitmaps,
	 * recurses into child groups and then empties them. AdapterView is skipped because its
	 * removeAllViews throws UnsupportedOperationException.
	 */
	private void clearView(View v) {
		if (v.getBackground() != null)
			v.getBackground().setCallback(null);

		if (v instanceof ImageView) {
			((ImageView) v).setImageBitmap(null);
		} else if (v instanceof ViewGroup) {

			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				clearView(((ViewGroup) v).getChildAt(i));

			if (!(v instanceof AdapterView))
				((ViewGroup) v).removeAllViews();
		}

	}

	/**
	 * Any exception from the delete is caught and dropped, and the boolean result of
	 * deleteRecursive is ignored.
	 */
	public void clearCache(Context context) {
		try {
			deleteRecursive(context.getCacheDir());
		} catch (Exception e) {
		}
	}

	/**
	 * Depth first: children are deleted before their directory, and the first failure stops the
	 * walk and returns false, leaving the rest in place. Null, or a path that is neither file nor
	 * directory, returns false.
	 */
	public boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory == null)
			return false;

		if (fileOrDirectory.isDirectory()) {
			for (String child : fileOrDirectory.list())
				if (!deleteRecursive(new File(fileOrDirectory, child)))
					return false;
			return fileOrDirectory.delete();
		}

		if (fileOrDirectory.isFile())
			return fileOrDirectory.delete();

		return false;
	}

}
