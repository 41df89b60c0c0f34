/*
 * Shows the in-call screen for an answered incoming call: every view is themed by name through
 * ThemeResolver, and the number, name and contact photo come from the launching intent and the
 * contacts provider. The buttons are wired to listener classes that each receive this activity. A
 * CallStateListener registered at the end of onCreate drives the timer, restarting it at OFFHOOK
 * and stopping it and closing the screen at IDLE. onDestroy unregisters that listener and clears
 * images and child views, and rejectCall ends the call through getITelephony, reached by
 * reflection.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telephony.internal.aidl.ITelephony;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class CallReceivedScreen extends Activity{

	public TextView numberText;
	private ITelephony telephonyStub;
    public Chronometer callTimer ;
	private Window window;
	private TelephonyManager telephonyManager;
	TextView nameText;
    CallStateListener callStateListener ;
    /**
     * Holds the theme's "user2" bitmap once no contact photo could be loaded.
     */
    Bitmap contactPhoto = null;
    String incomingNumber;
    String	contactName;
    ImageView  contactImage, speakerImage, muteButton, keypadImage,  contactsImage,addCallImage, facetimeImage;
    Button endCallButton;
    SharedPreferences prefs, defaultPrefs;
    PackageManager packageManager;
	Animation zoomAnimation;
	LinearLayout container; 
	 /**
	  * backgroundColor is -999 when the theme has no "callscreenbg" entry; the checks below read
	  * that value as "no theme colour".
	  */
	 Drawable background; int backgroundColor;
	 ThemeResolver themeHelper;
	 Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// TYPE_PHONE puts the window above ordinary app windows, so the screen can appear over
		// other apps during the call.
		getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
		setContentView(R.layout.callreceivedscreen);
		new Thread(new CallScreenStartTask(this)).start();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		themeHelper = new  ThemeResolver(this);
		resources =  themeHelper.getThemeResources();
		numberText =  (TextView) findViewById(R.id.Number_txt);
		numberText.setTextColor(themeHelper.getColor("in_out_screen_text", resources));
		callTimer = (Chronometer) findViewById(R.id.timer_txt);
		callTimer.setTextColor(themeHelper.getColor("in_out_screen_text", resources));
		muteButton = (ImageView) findViewById(R.id.mute);
		muteButton.setImageDrawable(themeHelper.getDrawable("mutebutton", resources));
		keypadImage = (ImageView) findViewById(R.id.keypad_dil);
		keypadImage.setImageDrawable(themeHelper.getDrawable("keypad_ani", resources));
		speakerImage = (ImageView) findViewById(R.id.speaker);
		speakerImage.setImageDrawable(themeHelper.getDrawable("speaker", resources));
		endCallButton = (Button) findViewById(R.id.callend_btn);
		endCallButton.setBackground(themeHelper.getDrawable("endcall", resources));
		contactsImage = (ImageView) findViewById(R.id.cantact);
		contactsImage.setImageDrawable(themeHelper.getDrawable("contacts_call_ani", resources));
		contactImage = (ImageView) findViewById(R.id.cont_img);
		contactImage.setImageDrawable(themeHelper.getDrawable("user2", resources));
		nameText = (TextView) findViewById(R.id.name_txt);
		nameText.setTextColor(themeHelper.getColor("in_out_screen_text", resources));
		addCallImage = (ImageView) findViewById(R.id.addcall);
		addCallImage.setImageDrawable(themeHelper.getDrawable("addcall_ani", resources));
		facetimeImage = (ImageView) findViewById(R.id.facetime);
		facetimeImage.setImageDrawable(themeHelper.getDrawable("facetime_ani", resources));
		zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.myzoomout);
		zoomAnimation.setFillAfter(true);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/spirit.ttf");
		nameText.setTypeface(custom_font);
		numberText.setTypeface(custom_font);
		callTimer.setTypeface(custom_font);
        // finish() only marks the activity to close; onCreate still runs to the end, so the intent
        // extras read below must be present even on an EXIT launch.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
            finish();
        }
        container =  (LinearLayout) findViewById(R.id.maincontainer);
        // isDrawable answers in three ways: true means a drawable, false a colour, null no entry
        // at all.
        Boolean bgType = themeHelper.isDrawable("callscreenbg", resources);
		if(bgType!=null){
			if (bgType) {
				background = themeHelper.getDrawable("callscreenbg", resources);
			}else{
				backgroundColor = themeHelper.getColor("callscreenbg", resources);
			}
		}else{
			backgroundColor = -999;
			background = null;
		}
		// Precedence is theme drawable, then theme colour, then the app's common_text_color.
		if(background!=null){
			container.setBackground(background);
		}else 
		if(background==null&&backgroundColor!=-999)
		{
			container.setBackgroundColor(backgroundColor);
		}else{
			container.setBackgroundColor(getResources().getColor(R.color.common_text_color));
		}
		final Bundle extras = getIntent().getExtras();
        incomingNumber = extras.getString("incoming_phone_number");
		contactName = extras.getString("contactName");
		packageManager = getPackageManager();
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		prefs = getApplicationContext().getSharedPreferences("prefname", Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		numberText.setText("" + incomingNumber);
		nameText.setText(contactName);
		Bitmap photo = null;

		LinearLayout trans = (LinearLayout) findViewById(R.id.trans);
		try {
			// The key is the number with separators stripped, matching the key the receiver reads
			// from the same file.
			defaultPrefs = getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
			Boolean hiddenCaller = defaultPrefs.getBoolean(PhoneNumberUtils.stripSeparators(incomingNumber), false);
			// A hidden caller skips the photo lookup, so photo stays null and the fallback below
			// shows the theme image.
			if (hiddenCaller) {
				nameText.setText("Private Number");
				numberText.setText("");
			}else {
				// An unknown number yields id "0" from lookupContactId, and a contact with no
				// display photo makes getBitmap throw FileNotFoundException; either way photo
				// stays null through the empty catches.
				photo = loadContactPhoto(Long.parseLong(lookupContactId(incomingNumber)));
				contactImage.setImageBitmap(photo);
				// The cropped copy replaces the full photo set on the line above.
				BitmapCropper bitmapCropper = new BitmapCropper();
				Bitmap scaledPhoto = bitmapCropper.crop(photo);
				contactImage.setImageBitmap(scaledPhoto);
                AddNewContactActivity.notifyContactResolved(this);
			}

		} catch (NumberFormatException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		if (photo == null) {
            contactName = "Unknown Caller";
            // Assumes the theme's "user2" drawable is a BitmapDrawable; any other drawable type
            // makes this cast throw.
            contactPhoto = ((BitmapDrawable) themeHelper.getDrawable("user2", resources)).getBitmap();
            contactImage.setImageBitmap(contactPhoto);
		}

		// Each listener gets the activity so it can reach its views and methods such as rejectCall
		// and goHome.
		muteButton.setOnClickListener(new MuteClickListener(this));
		keypadImage.setOnClickListener(new KeypadClickListener(this));
		speakerImage.setOnClickListener(new SpeakerToggleListener(this));
		contactsImage.setOnClickListener(new OpenTabListener(this));
		endCallButton.setOnClickListener(new EndCallClickListener(this));
		addCallImage.setOnClickListener(new DialClickListener(this));
		callStateListener = new CallStateListener(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Registering for call state also delivers the current state at once, so an already ended
		// call closes the screen right away and an active one starts the timer.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is an inner class holding this activity, so it is unregistered to stop
        // callbacks reaching a destroyed screen.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);

        muteButton.setImageBitmap(null);
        keypadImage.setImageBitmap(null);
        speakerImage.setImageBitmap(null);
        addCallImage.setImageBitmap(null);
         contactsImage.setImageBitmap(null);
         contactImage.setImageBitmap(null);

        // Walks the whole tree from the root container, releasing the views not cleared one by one
        // above.
        releaseViews(findViewById(R.id.maincontainer));
    }

	/**
	 * Any failure along the reflection path is only logged, and the timer then keeps running.
	 */
	final void rejectCall() {
		try {
			Log.v("CallReceivedScreen", "Get getTeleService...");
			// getDeclaredMethod searches only the runtime class itself, not its superclasses, so
			// the method must be declared directly on that class.
			Class c = Class.forName(telephonyManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			telephonyStub = (ITelephony) m.invoke(telephonyManager);
			telephonyStub.endCall();
			callTimer.stop();
		} catch (Exception e) {
			Log.e("reject call error", e + "");
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		window = getWindow();
		// Set again on every resume so the screen shows over the lock screen and wakes the display
		// each time it returns.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	
	
	/**
	 * Back opens the home screen instead of closing this activity, so the screen stays alive until
	 * the call goes idle.
	 */
	public void goHome() {
		  Intent intent = new Intent(Intent.ACTION_MAIN);
		  intent.addCategory(Intent.CATEGORY_HOME);
		  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  startActivity(intent);
		}
	
	@Override
	public void onBackPressed() {
	  goHome();
	}

	 @Override
		protected void onRestart() {
			super.onRestart();
		}
		
		@Override
		protected void onStart() {
			super.onStart();
		}
	    
	    public class CallStateListener extends PhoneStateListener {
		        Context context;

		        public CallStateListener(Context context) {
		                this.context = context;
		        }

		        @Override
		        public void onCallStateChanged(int state, String phoneNumber) {
		          
		            switch (state) {
		            // The listener is removed before finish so no later state change reaches the
		            // closing activity.
		            case TelephonyManager.CALL_STATE_IDLE:
		                    callTimer.stop();
				            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
							finish();
		                    break;
		                    
		            case TelephonyManager.CALL_STATE_OFFHOOK:
		                    // Resetting the base to now makes the timer start from zero; a second
		                    // OFFHOOK restarts it from zero again.
		                    callTimer.setBase(android.os.SystemClock.elapsedRealtime());
		                    callTimer.start();
		                    break;
		            
		            default:
		            		break;         
		            }
		        }
		};
		
    /**
     * Builds the contact's display_photo URI, the full-size photo, and decodes it with the content
     * resolver.
     */
    private Bitmap loadContactPhoto(Long contactId) throws IOException {
	    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
	    uri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
	    return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
	}
	

	 /**
	  * Looks the number up through PhoneLookup and returns the contact _id as text; when several
	  * contacts match, the loop keeps the id of the last row.
	  */
	 String lookupContactId(String number) {

	    String contactId = "";
	    String nameColumn = "display_name";
	    String idColumn = "_id";

	    // Encoding keeps characters such as '#' or '+' from being read as URI syntax in the path
	    // segment.
	    String encodedNum = Uri.encode(number);
	    // 0 is no contact's id, so an unknown number gets no contact's photo
	    contactId = "0";
	    Cursor c = getContentResolver().query(
	            Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNum),
	            new String[] { nameColumn, idColumn }, null, null, null);

	    while (c.moveToNext()) {
	        // get id
	        contactId = (c.getInt(c.getColumnIndexOrThrow(idColumn))) + "";
	    }
	    c.close();
	    return contactId;
	}

	 /**
	  * Detaches background callbacks, clears ImageView bitmaps and recursively empties groups;
	  * AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
	  */
	 private void releaseViews(View view) {
	        if (view.getBackground() != null) {
	            view.getBackground().setCallback(null);
	        }

	        if (view instanceof ImageView) {
	            ((ImageView) view).setImageBitmap(null);
	        } else if (view instanceof ViewGroup) {
	            ViewGroup viewGroup = (ViewGroup) view;

	            for (int i = 0; i < viewGroup.getChildCount(); i++) {
	                releaseViews(viewGroup.getChildAt(i));
	            }

	            if (!(view instanceof AdapterView<?>))
	                viewGroup.removeAllViews();
	        }
	    }
	 
}
