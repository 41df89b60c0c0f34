/*
 * Builds a themed dial-pad screen. onCreateView writes first-run default settings, loads theme
 * resources through ThemeResolver and binds the keys. It then attaches one listener object per
 * key, registers with the ContactSearch singleton, reads the launching intent and configures the
 * rating prompt. The listener classes call back into this fragment's package-visible fields and
 * methods, such as setupSpeedDial, resetDialPad, loadContactPhoto and playKeySound. While a
 * contact match is shown, setupSpeedDial turns keys 4–9 into app shortcuts whose view tags carry
 * the same app names that launchApp switches on. onDestroy releases the media player, detaches
 * from ContactSearch and cancels the pending number search.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.l.caller.screen.sprite.coc.model.ContactMatch;
import com.l.caller.screen.sprite.coc.search.ContactSearch;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Implements ContactSearch.Listener so that initContacts can register this fragment with the
 * search singleton; both callbacks take no action.
 */
public class DialerFragment extends Fragment implements ContactSearch.Listener {

    int textState = 0;
    boolean keypadSoundEnabled = true;
    /**
     * Index of the next match CallNextListener will display; it wraps back to 0 after the last
     * match.
     */
    int contactIndex = 0;
    /**
     * Index of the match CallNextListener displayed most recently; it starts at 0.
     */
    int pendingIndex = 0;
    private ImageView callButton;
    private ImageView clearButton;
    ImageView addButton;
    private ImageView hashButton;
    TextView numberTextView, nameTextView;
    private LinearLayout numberContainer;
    private LinearLayout singleSimContainer;
    /**
     * Digit keys indexed by the digit they show, so dialButtons[7] is the 7 key; keys 4–9 double
     * as app shortcuts while a match is displayed.
     */
    ImageView[] dialButtons;
    private ImageView starButton;
    String enteredNumber;
    ContactMatch currentContact;
    private Bitmap contactPhoto;
    MediaPlayer mediaPlayer;
    ContactSearch contactSearch;
    SharedPreferences settingsPrefs;
    SharedPreferences speedDialPrefs;
    int tapCount = 0;
    /**
     * Ensures checkRating configures the rating prompt at most once per fragment instance.
     */
    boolean firstRun = true;
    boolean splashShown = true;
    boolean introShown = true;
    boolean popupShown = false;
    boolean resumed = false;
    boolean dualSimEnabled, alwaysAsk, sim1Enabled, sim2Enabled;
    int selectedPosition = 0;
    Animation fadeInAnimation, fadeOutAnimation;
    Drawable backgroundDrawable = null;
    /**
     * True until the speed-dial icons have faded in once; resetDialPad sets it back so the next
     * speed-dial display animates again.
     */
    boolean firstAnimation = true;
    String selectedApp = null;
    ThemeResolver resourceHelper;
    Resources resources;
    /**
     * The value -999 marks that the theme gave no "bg" resource, so setupTabs leaves the container
     * background unchanged.
     */
    int backgroundColor;
    Activity hostActivity;
    ImageView touchT9Image;
    TextView touchT9Text;
    PopupWindow popupWindow;
    ImageView swipeTutorialImage;
    Handler handler;
    Runnable delayedRunnable;
    SharedPreferences preferencesPrefs;
    RatingController rateDialog;
    View dividerView;

    LinearLayout mainContainer, dialPadContainer;
    ImageButton dialTab, recentTab, favoritesTab, contactsTab, settingsTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialpade, null);
        settingsPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The "test" flag records that the defaults below were written; while it is false the
        // block runs and sets it, so defaults are written only once.
        boolean settingsLoaded = settingsPrefs.getBoolean("test", false);
        handler = new Handler();
        touchT9Image = rootView.findViewById(R.id.touch_for_t9);
        touchT9Text = rootView.findViewById(R.id.touch_for_t9_text);
        // Taken from the application context in its own "loadintro" file; showTapIntro and
        // hideTapIntro keep their one-time flags here.
        introPrefs = getActivity().getApplicationContext().getSharedPreferences("loadintro", Context.MODE_PRIVATE);
        tapCount = 0;
        if (!settingsLoaded) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putBoolean("offonfullscreenid", true);
            editor.putBoolean("offonoutgoing", true);
            editor.putBoolean("offonincoming", true);
            editor.putBoolean("offoncallreceived", true);
            editor.putBoolean("test", true);
            editor.putBoolean("keypadsound", true);
            editor.putBoolean("hideallid", false);
            editor.putBoolean("hideid", true);
            editor.putBoolean("blockid", true);

            // On Android N and later these three switches are put again as false. Within one
            // editor the later put for a key wins, so they end up false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                editor.putBoolean("offonoutgoing", false);
                editor.putBoolean("offonincoming", false);
                editor.putBoolean("offoncallreceived", false);
            }

            // Incoming delay is 500 ms, or 200 ms on Android M and later; outgoing delay is 600 ms
            // on every version.
            int delay = 500;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                delay = 200;
            }

            editor.putInt("outgoingdelay", 600);
            editor.putInt("incomingdelay", delay);
            // commit applies the defaults before returning, so every later read of settingsPrefs
            // in this method sees them.
            editor.commit();
        }

        // Order matters here. bindViews loads drawables and colours through resourceHelper and
        // resources, so these must exist first. setupListeners and hideAddButtons use the views
        // that bindViews assigns.
        resourceHelper = new ThemeResolver(getActivity());
        resources = resourceHelper.getThemeResources();

        // Bind all views
        bindViews(rootView);

        // Set up listeners
        setupListeners();

        // Hide add buttons initially
        hideAddButtons();

        // Registers with ContactSearch before handleIntent may post its delayed number search.
        initContacts();

        // Parse intent data
        handleIntent();

        // Check if rating should be shown
        checkRating();

        return rootView;
    }

    protected void hideAddButtons() {
        addButton.setVisibility(ImageView.INVISIBLE);
        clearButton.setVisibility(ImageView.INVISIBLE);
    }

    public void attachContext(Context context) {

    }

    /**
     * Fetches the ContactSearch singleton, keeps it for onDestroy to unregister from, and sets
     * this fragment as its listener.
     */
    protected void initContacts() {
        attachContext(getActivity());
        contactSearch = ContactSearch.getInstance();
        contactSearch.setListener(this);
        if (true == ContactSearch.getInstance().hasResults()) {

        }
    }

    /**
     * Besides the bound views, this uses the callNextListener and copyNumberLongClickListener
     * fields. Their initializers run when the fragment is constructed, so both exist before
     * onCreateView.
     */
    private void setupListeners() {
        // Clear button setup
        setStateImage(clearButton, resourceHelper.getDrawable("d_clear_s", resources), resourceHelper.getDrawable("d_clear", resources));

        // Call button setup
        setStateImage(callButton, resourceHelper.getDrawable("d_call_s", resources), resourceHelper.getDrawable("d_call", resources));

        // Add button setup
        addButton.setImageDrawable(resourceHelper.getDrawable("d_add", resources));

        // Number text watcher
        numberTextView.addTextChangedListener(new DialerTextWatcher(this));

        // Initialize media player
        if (mediaPlayer == null) {
            // One player is reused for every key sound; playKeySound resets it before loading each
            // clip, and onDestroy releases it.
            mediaPlayer = new MediaPlayer();
        }

        numberTextView.requestFocus();

        // Dial button click listeners
        for (int i = 0; i < 10; i++) {
            String buttonNum = String.valueOf(i);
            // Each digit key gets its own listener that carries the digit both as an int and as a
            // string.
            dialButtons[i].setOnClickListener(new DigitKeyClickListener(this, i, buttonNum));
        }

        // Speed dial long press
        for (int i = 0; i < 10; i++) {
            String buttonNum = String.valueOf(i);
            dialButtons[i].setOnLongClickListener(new SpeedDialLoadLongClickListener(this, buttonNum));
        }

        // Cycle through matched contacts
        numberContainer.setOnClickListener(callNextListener);
        // The number row and the name share one CallNextListener, so tapping either advances the
        // same contactIndex.
        nameTextView.setOnClickListener(callNextListener);

        // Copy number on long press
        numberContainer.setOnLongClickListener(copyNumberLongClickListener);
        nameTextView.setOnLongClickListener(copyNumberLongClickListener);

        // Plus key long click
        dialButtons[0].setLongClickable(true);
        // A view holds a single OnLongClickListener, so this replaces the speed-dial long-click
        // listener the loop above gave key 0.
        dialButtons[0].setOnLongClickListener(new PlusKeyLongClickListener(this));

        // Clear button listeners
        clearButton.setOnClickListener(new BackspaceClickListener(this));
        clearButton.setOnLongClickListener(new ClearLongClickListener(this));

        // Call button listener
        callButton.setOnClickListener(new DialButtonClickListener(this));

        // Star key
        starButton.setTag("*");
        // The tag holds the character this key stands for. Digit-key tags instead hold "empty" or
        // an app name.
        starButton.setOnClickListener(new StarKeyClickListener(this));

        // Hash key
        hashButton.setTag("#");
        hashButton.setOnClickListener(new HashKeyClickListener(this));
        hashButton.setOnLongClickListener(new SpeedDialLongClickListener(this));

        // Star key long press
        starButton.setOnLongClickListener(new AppsDialLongClickListener(this));

        // Add contact
        addButton.setOnClickListener(new DialerAddContactClickListener(this));
    }

    SharedPreferences introPrefs;

    // Show up-down animation
    final void showTapIntro() {
        // Don't show intro again if already shown
        if (introPrefs.getBoolean("tapintro", true)) {
            // The "tapintro" flag defaults to true, so the animated hint appears only until its
            // first display; the flag is cleared at once.
            touchT9Image.setVisibility(View.VISIBLE);
            touchT9Text.setVisibility(View.VISIBLE);
            Animation upDown = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.up_down_for_into);
            touchT9Image.startAnimation(upDown);
            // disable after tap
            SharedPreferences.Editor editor = introPrefs.edit();
            editor.putBoolean("tapintro", false);
            editor.commit();
        }
    }

    /**
     * Runs on every match tap and hides the hint each time. The popup needs "tapintro" already
     * cleared and "popupintro" still set. For example, the first call after showTapIntro sees
     * tapintro false and popupintro true, shows the popup and clears popupintro. Later calls only
     * hide the hint.
     */
    final void hideTapIntro() {
        touchT9Image.setVisibility(View.GONE);
        touchT9Text.setVisibility(View.GONE);
        touchT9Image.setAnimation(null);

        // Show popup if not shown before
        if (introPrefs.getBoolean("popupintro", true) &&
                !introPrefs.getBoolean("tapintro", true)) {
            showAppIconsPopup();
            SharedPreferences.Editor editor = introPrefs.edit();
            editor.putBoolean("popupintro", false);
            editor.commit();
        }
    }

    // Show app icons popup on first use
    void showAppIconsPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.intro_layout_app_icons, null);
        // Full-screen and focusable, so it takes touches and keys until it is dismissed.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Create a transparent drawable for closing on outside touch
        BitmapDrawable transparentBackground = new BitmapDrawable(null, "");
        popupWindow.setBackgroundDrawable(transparentBackground);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Close on click
        LinearLayout popupContainer = popupView.findViewById(R.id.window_popup);
        popupContainer.setOnClickListener(new DismissDialogClickListener(this));
    }

    // Launch specific app
    final void launchApp(String appName) {
        // Restores the plain keypad first, then passes the displayed number to the AppLauncher
        // method for the app named by appName. "null", which marks an unset shortcut, and any
        // unknown name launch nothing.
        resetDialPad();
        switch (appName) {
            case "Whatsapp":
                new AppLauncher(getActivity()).openWhatsapp(numberTextView.getText().toString());
                break;
            case "Hike":
                new AppLauncher(getActivity()).openHike(numberTextView.getText().toString());
                break;
            case "SMS":
                new AppLauncher(getActivity()).openSms(numberTextView.getText().toString());
                break;
            case "Whatsapp Call":
                new AppLauncher(getActivity()).callWhatsapp(numberTextView.getText().toString());
                break;
            case "Viber":
                new AppLauncher(getActivity()).openViber(numberTextView.getText().toString());
                break;
            case "Skype":
                new AppLauncher(getActivity()).openSkype(numberTextView.getText().toString());
                break;
            case "null":
                break;
        }
    }

    // Animate up slide
    protected void animateUp() {
        Animation up = AnimationUtils.loadAnimation(getActivity(), R.anim.up);
        dialPadContainer.startAnimation(up);
    }

    // Helper for setting button state images
    private void setStateImage(ImageView button, Drawable pressedImage, Drawable normalImage) {
        // A StateListDrawable uses the first entry whose state set matches, and the empty set
        // matches every state. The pressed entry therefore has to be added first, or it would
        // never show.
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed}, pressedImage);
        stateList.addState(new int[]{}, normalImage);
        button.setImageDrawable(stateList);
    }

    // Show add and clear buttons
    final void showAddButtons() {
        // The fade-in is loaded only if no instance exists yet; setFillAfter keeps the buttons at
        // the animation's end state once it finishes.
        addButton.setVisibility(ImageView.VISIBLE);
        clearButton.setVisibility(ImageView.VISIBLE);
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.myfadein);
        }
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeInAnimation);
        clearButton.startAnimation(fadeInAnimation);
    }

    // Hide add and clear buttons with animation
    protected void hideAddButtonsAnimated() {
        // A fresh fade-out is loaded on each call. Fill-after is not set, so the INVISIBLE state
        // set here is what keeps the buttons hidden once the fade ends.
        addButton.setVisibility(ImageView.INVISIBLE);
        clearButton.setVisibility(ImageView.INVISIBLE);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.myfadeout);
        fadeOutAnimation.setRepeatCount(0);
        addButton.startAnimation(fadeOutAnimation);
        clearButton.startAnimation(fadeOutAnimation);
    }

    // Reset call button to default icon
    final void resetCallIcon() {
        // Puts back the single themed call image, replacing either a contact photo or the
        // pressed/normal state list set in setupListeners.
        Drawable defaultCallIcon = resourceHelper.getDrawable("d_call", resources);
        callButton.setImageDrawable(defaultCallIcon);
    }

    // Load contact photo for call button
    final void loadContactPhoto(String number) {
        // Resolves the number to a contact id, loads that contact's cropped display photo onto the
        // call button and fades it in. A FileNotFoundException from the load restores the default
        // call icon. Other IO errors leave the button as it was.
        try {
            Long contactId = Long.parseLong(lookupContactId(number));
            contactPhoto = loadContactBitmap(contactId);
            callButton.setImageBitmap(contactPhoto);
            fadeInCallButton();
            // Cleared right after display so the fragment keeps no reference of its own to the
            // bitmap.
            contactPhoto = null;
        } catch (FileNotFoundException e) {
            resetCallIcon();
        } catch (IOException e) {

        }
    }

    // Lookup contact ID from phone number
    String lookupContactId(String number) {
        // Encoding keeps characters such as '#' or '/' from breaking the lookup URI's path
        // segment.
        String encodedNumber = Uri.encode(number);
        // 0 is no contact's id, so an unknown number gets no photo
        int contactId = 0;
        ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor cursor = contentResolver.query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        // If several contacts share the number, the loop ends holding the id from the last row.
        while (cursor.moveToNext()) {
            contactId = cursor.getInt(cursor
                    .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        cursor.close();
        return contactId + "";
    }

    // Load contact bitmap from contact ID
    private Bitmap loadContactBitmap(Long contactId) throws IOException {
        // Appends the contact id and then the display-photo path, giving the full-size photo of
        // that contact. An IOException from getBitmap propagates to loadContactPhoto before any
        // cropping.
        Uri contactUri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri displayPhotoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        Bitmap contactBitmap = MediaStore.Images.Media.getBitmap(
                getActivity().getContentResolver(), displayPhotoUri);
        return new BitmapCropper().crop(contactBitmap);
    }

    // Fade in call button
    final void fadeInCallButton() {
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);
        callButton.startAnimation(fadeInAnimation);
    }

    // Play keypad sound
    void playKeySound(String key, MediaPlayer player) {
        // "keypadsound" is re-read on every press, so a settings change takes effect on the next
        // key. Any clip still playing is stopped first, so rapid presses cut the previous tone.
        // The clip is sounds/<key>.wav from the theme's assets, or from the app's own assets if
        // the theme cannot open it. IO and state errors are only logged.
        keypadSoundEnabled = settingsPrefs.getBoolean("keypadsound", false);
        if (player.isPlaying()) {
            player.stop();
        }
        try {
            if (keypadSoundEnabled) {
                player.reset();
                AssetFileDescriptor afd;
                AssetManager assets = resourceHelper.getThemeAssets();
                // Try to load sound from theme, fallback to default
                try {
                    afd = assets.openFd("sounds/" + key + ".wav");
                } catch (Exception e) {
                    afd = getActivity().getAssets().openFd("sounds/" + key + ".wav");
                }
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.prepare();
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Handle incoming intent data
    void handleIntent() {
        // The number can come from the intent's data URI or from the "callbackno" extra; the extra
        // is read second, so it wins when both are present. Either way the number is then
        // displayed and NumberSearchRunnable is posted 500 ms later. onDestroy removes it if it is
        // still pending.
        Intent intent = getActivity().getIntent();
        if (intent.getData() != null
                || intent.getStringExtra("callbackno") != null) {
            String numberToDial = "";
            if (intent.getData() != null) {
                // The decoded part after the scheme, so "tel:%2B5551234" becomes "+5551234".
                numberToDial = intent.getData().getSchemeSpecificPart();
            }
            if (intent.getStringExtra("callbackno") != null) {
                numberToDial = intent.getStringExtra("callbackno").trim();
                numberTextView.setText(numberToDial);
                // performClick runs the call button's listener synchronously, so setupListeners
                // must already have run, as it does earlier in onCreateView.
                callButton.performClick();
                // Removing the extra stops a later call on the same intent from dialling it again.
                intent.removeExtra("callbackno");
            }
            numberTextView.setText(numberToDial);
            // Delayed search for contact info
            delayedRunnable = new NumberSearchRunnable(this);
            handler.postDelayed(delayedRunnable, 500);
        }
    }

    // Bind all view references
    private void bindViews(View rootView) {
        // Every digit key's tag starts as "empty", meaning no app shortcut. setupSpeedDial
        // overwrites the tags of keys 4–9 with app names, and resetDialPad puts "empty" back.
        numberTextView = rootView.findViewById(R.id.numberTextView);
        callButton = rootView.findViewById(R.id.buttonCall);
        clearButton = rootView.findViewById(R.id.buttonC);
        starButton = rootView.findViewById(R.id.buttonStar);
        hashButton = rootView.findViewById(R.id.buttonHash);
        addButton = rootView.findViewById(R.id.buttonAdd);
        nameTextView = rootView.findViewById(R.id.nameTextView);
        numberContainer = rootView.findViewById(R.id.numberTextContainer);
        singleSimContainer = rootView.findViewById(R.id.singleSimDial);

        // Initialize dial buttons
        dialButtons = new ImageView[10];
        dialButtons[0] = rootView.findViewById(R.id.button0);
        dialButtons[1] = rootView.findViewById(R.id.button1);
        dialButtons[2] = rootView.findViewById(R.id.button2);
        dialButtons[3] = rootView.findViewById(R.id.button3);
        dialButtons[4] = rootView.findViewById(R.id.button4);
        dialButtons[5] = rootView.findViewById(R.id.button5);
        dialButtons[6] = rootView.findViewById(R.id.button6);
        dialButtons[7] = rootView.findViewById(R.id.button7);
        dialButtons[8] = rootView.findViewById(R.id.button8);
        dialButtons[9] = rootView.findViewById(R.id.button9);

        // Initialize tags
        dialButtons[0].setTag("empty");
        dialButtons[1].setTag("empty");
        dialButtons[2].setTag("empty");
        dialButtons[3].setTag("empty");
        dialButtons[4].setTag("empty");
        dialButtons[5].setTag("empty");
        dialButtons[6].setTag("empty");
        dialButtons[7].setTag("empty");
        dialButtons[8].setTag("empty");
        dialButtons[9].setTag("empty");

        // Load button backgrounds from theme
        dialButtons[0].setImageDrawable(resourceHelper.getDrawable("btn0_selector", resources));
        dialButtons[1].setImageDrawable(resourceHelper.getDrawable("btn1_selector", resources));
        dialButtons[2].setImageDrawable(resourceHelper.getDrawable("btn2_selector", resources));
        dialButtons[3].setImageDrawable(resourceHelper.getDrawable("btn3_selector", resources));
        dialButtons[4].setImageDrawable(resourceHelper.getDrawable("btn4_selector", resources));
        dialButtons[5].setImageDrawable(resourceHelper.getDrawable("btn5_selector", resources));
        dialButtons[6].setImageDrawable(resourceHelper.getDrawable("btn6_selector", resources));
        dialButtons[7].setImageDrawable(resourceHelper.getDrawable("btn7_selector", resources));
        dialButtons[8].setImageDrawable(resourceHelper.getDrawable("btn8_selector", resources));
        dialButtons[9].setImageDrawable(resourceHelper.getDrawable("btn9_selector", resources));
        starButton.setImageDrawable(resourceHelper.getDrawable("btn_star_selector", resources));
        hashButton.setImageDrawable(resourceHelper.getDrawable("btn_h_selector", resources));

        // Set text colors from theme
        numberTextView.setTextColor(resourceHelper.getColor("common_text_color", resources));
        nameTextView.setTextColor(resourceHelper.getColor("common_text_color", resources));
    }

    /**
     * Required by ContactSearch.Listener; nothing happens when contacts load or change.
     */
    @Override
    public void onContactsLoaded() {
    }

    @Override
    public void onContactsChanged() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Cycle-through-contacts listener
    private View.OnClickListener callNextListener = new CallNextListener(this);

    // Redial long press listener
    private View.OnLongClickListener redialLongClickListener = new RedialLongClickListener(this);

    // Copy number long press listener
    private View.OnLongClickListener copyNumberLongClickListener = new CopyNumberLongClickListener(this);

    // Show rating dialog
    private void checkRating() {
        // The prompt is configured only when "first_screen" in "preferences" is false and firstRun
        // is still set. It gets a launch count of 3 and a day count of 2, and setCancelable(false)
        // is passed along.
        preferencesPrefs = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        boolean hasShownFirstScreen = preferencesPrefs.getBoolean("first_screen", true);
        if (!hasShownFirstScreen && firstRun) {
            firstRun = false;
            if (rateDialog == null) {
                rateDialog = new RatingController(getActivity(), "support@dialer.example");
            }
            rateDialog.setMessage(getResources().getString(R.string.rate_message))
                    .setTitle(getResources().getString(R.string.rate_title))
                    .setCancelable(false)
                    .setLaunchCount(3)
                    .setDays(2);
        }
    }

    // Reset dial pad after speed dial
    void resetDialPad() {
        // Undoes setupSpeedDial: it shows keys 0–3, * and # again, and restores the digit images
        // and "empty" tags on keys 4–9. It also re-arms firstAnimation, so the next speed-dial
        // display fades in.
        firstAnimation = true;
        dialButtons[0].setVisibility(View.VISIBLE);
        dialButtons[1].setVisibility(View.VISIBLE);
        dialButtons[2].setVisibility(View.VISIBLE);
        dialButtons[3].setVisibility(View.VISIBLE);
        starButton.setVisibility(View.VISIBLE);
        hashButton.setVisibility(View.VISIBLE);
        dialButtons[4].setImageDrawable(resourceHelper.getDrawable("btn4_selector", resources));
        dialButtons[5].setImageDrawable(resourceHelper.getDrawable("btn5_selector", resources));
        dialButtons[6].setImageDrawable(resourceHelper.getDrawable("btn6_selector", resources));
        dialButtons[7].setImageDrawable(resourceHelper.getDrawable("btn7_selector", resources));
        dialButtons[8].setImageDrawable(resourceHelper.getDrawable("btn8_selector", resources));
        dialButtons[9].setImageDrawable(resourceHelper.getDrawable("btn9_selector", resources));
        dialButtons[4].setTag("empty");
        dialButtons[5].setTag("empty");
        dialButtons[6].setTag("empty");
        dialButtons[7].setTag("empty");
        dialButtons[8].setTag("empty");
        dialButtons[9].setTag("empty");
    }

    // Setup speed dial display
    void setupSpeedDial() {
        // Hides keys 0–3, * and # and turns keys 4–9 into six app shortcuts, setting each key's
        // tag to the app name that launchApp expects.
        dialButtons[0].setVisibility(View.INVISIBLE);
        dialButtons[1].setVisibility(View.INVISIBLE);
        dialButtons[2].setVisibility(View.INVISIBLE);
        dialButtons[3].setVisibility(View.INVISIBLE);
        starButton.setVisibility(View.INVISIBLE);
        hashButton.setVisibility(View.INVISIBLE);
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.myfadein);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setRepeatCount(0);

        // With no "app_pos" setting, a fixed set of six apps is used on keys 4–9 in this order.
        if (settingsPrefs.getString("app_pos", "null").equals("null")) {
            // Default speed dial setup
            dialButtons[4].setImageDrawable(resourceHelper.getDrawable("whatsapp_speeddial", resources));
            dialButtons[5].setImageDrawable(resourceHelper.getDrawable("hike_speeddial", resources));
            dialButtons[6].setImageDrawable(resourceHelper.getDrawable("viber_icon_png", resources));
            dialButtons[7].setImageDrawable(resourceHelper.getDrawable("skype_icon_png", resources));
            dialButtons[8].setImageDrawable(resourceHelper.getDrawable("whatsapp_call_icon", resources));
            dialButtons[9].setImageDrawable(resourceHelper.getDrawable("msg_speeddial", resources));
            // The fade runs only on the first display after creation or resetDialPad, so stepping
            // through matches swaps the icons without flashing them.
            if (firstAnimation) {
                dialButtons[4].startAnimation(fadeInAnimation);
                dialButtons[5].startAnimation(fadeInAnimation);
                dialButtons[6].startAnimation(fadeInAnimation);
                dialButtons[7].startAnimation(fadeInAnimation);
                dialButtons[8].startAnimation(fadeInAnimation);
                dialButtons[9].startAnimation(fadeInAnimation);
                firstAnimation = false;
            }
            dialButtons[4].setTag("Whatsapp");
            dialButtons[5].setTag("Hike");
            dialButtons[6].setTag("Viber");
            dialButtons[7].setTag("Skype");
            dialButtons[8].setTag("Whatsapp Call");
            dialButtons[9].setTag("SMS");
        } else {
            // Custom speed dial setup
            int imageIndex = 4;
            // imageIndex runs from 4 to 9 while i runs from 0 to 5, so the key is i + 4; for
            // example, "app_pos2" fills key 6. A slot stored as "null", or missing, gets the tag
            // "null" and keeps whatever image the key already had.
            for (int i = 0; i < 6; i++) {
                String appName = settingsPrefs.getString("app_pos" + i, "null");
                dialButtons[imageIndex].setTag(appName);
                setSpeedDialIcon(appName, dialButtons[imageIndex]);
                if (firstAnimation) {
                    dialButtons[imageIndex].startAnimation(fadeInAnimation);
                }
                imageIndex++;
            }
            firstAnimation = false;
        }
    }

    // Set speed dial icon based on app name
    void setSpeedDialIcon(String appName, ImageView imageView) {
        // "null" and any name outside the six listed leave the image unchanged.
        switch (appName) {
            case "Whatsapp":
                imageView.setImageDrawable(resourceHelper.getDrawable("whatsapp_speeddial", resources));
                break;
            case "Hike":
                imageView.setImageDrawable(resourceHelper.getDrawable("hike_speeddial", resources));
                break;
            case "SMS":
                imageView.setImageDrawable(resourceHelper.getDrawable("msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                imageView.setImageDrawable(resourceHelper.getDrawable("whatsapp_call_icon", resources));
                break;
            case "Viber":
                imageView.setImageDrawable(resourceHelper.getDrawable("viber_icon_png", resources));
                break;
            case "Skype":
                imageView.setImageDrawable(resourceHelper.getDrawable("skype_icon_png", resources));
                break;
            case "null":
                break;
        }
    }

    // Setup tab bar
    void setupTabs() {
        // Looks up its views in the host activity, not in the fragment's own layout, and casts the
        // activity to Starting_Activity. It relies on onStart having run, because dividerView and
        // the background values are set there. It clears both AdConfig flags and puts themed icons
        // on the five tab buttons.
        swipeTutorialImage = getActivity().findViewById(R.id.swipe_tutorial_img);
        swipeTutorialImage.setAnimation(null);
        swipeTutorialImage.setVisibility(View.GONE);
        ((Starting_Activity) getActivity()).swipeTutorialImage.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        AdConfig.bannerShown = false;
        AdConfig.interstitialShown = false;
        mainContainer = (LinearLayout) getActivity().findViewById(R.id.maincontainer);
        // The theme's drawable takes priority over its colour, and the -999 marker means neither
        // is applied.
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);
        } else if (backgroundColor != -999) {
            mainContainer.setBackgroundColor(backgroundColor);
        }
        dialTab = (ImageButton) getActivity().findViewById(R.id.dial);
        recentTab = (ImageButton) getActivity().findViewById(R.id.recent);
        favoritesTab = (ImageButton) getActivity().findViewById(R.id.fav);
        settingsTab = (ImageButton) getActivity().findViewById(R.id.setting);
        contactsTab = (ImageButton) getActivity().findViewById(R.id.contects);
        dialTab.setBackground(resourceHelper.getDrawable("keypad_s", resources));
        recentTab.setBackground(resourceHelper.getDrawable("recentcalls", resources));
        favoritesTab.setBackground(resourceHelper.getDrawable("favorites", resources));
        contactsTab.setBackground(resourceHelper.getDrawable("contacts", resources));
        settingsTab.setBackground(resourceHelper.getDrawable("voicemailsettings", resources));
    }

    @Override
    public void onStart() {
        super.onStart();
        dividerView = getActivity().findViewById(R.id.dividerview);
        // A null from isDrawable sets the -999 marker and clears the drawable. true loads a
        // drawable and false loads a colour, leaving the other field as it was.
        Boolean useDrawable = resourceHelper.isDrawable("bg", resources);
        if (useDrawable != null) {
            if (useDrawable) {
                backgroundDrawable = resourceHelper.getDrawable("bg", resources);
            } else {
                backgroundColor = resourceHelper.getColor("bg", resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Relies on onCreateView having run, since it dereferences the views, the player and
     * contactSearch directly. Unregistering from the singleton stops it holding a reference to
     * this fragment. Removing delayedRunnable stops a pending number search from running after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < 10; i++) {
            dialButtons[i].setImageBitmap(null);
        }
        contactPhoto = null;
        callButton.setImageBitmap(null);
        clearButton.setImageBitmap(null);
        addButton.setImageBitmap(null);
        hashButton.setImageBitmap(null);
        currentContact = null;
        starButton.setImageBitmap(null);
        fadeInAnimation = null;
        fadeOutAnimation = null;
        mediaPlayer.release();
        contactSearch.setListener(null);
        contactSearch = null;
        handler.removeCallbacks(delayedRunnable);
        System.gc();
    }
}
