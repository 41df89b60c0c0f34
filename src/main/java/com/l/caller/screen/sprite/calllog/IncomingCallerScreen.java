/*
 * Shows the incoming call screen as a full-screen view added straight to WindowManager, not
 * through setContentView. The screen is filled from intent extras: the number, the "wasScreenOn"
 * flag and two hide flags. onCreate themes the view, looks up the caller's contact name and photo,
 * picks between normal buttons and the unlock bar, and adds the view. It then registers
 * CallStateListener, which removes the view and finishes when the call goes idle; onDestroy also
 * removes the view and unregisters the listener. onResume registers the SMS sent and delivered
 * receivers, and onPause unregisters them, so the two calls always come in pairs.
 */
package com.l.caller.screen.sprite.calllog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.telephony.internal.aidl.ITelephony;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * This activity sets up the overlay window that appears on screen
 * when there is an incoming call. It contains options to respond
 * to the call, ignore it, or reply with a customized text message.
 */
public class IncomingCallerScreen extends Activity implements View.OnClickListener {

    /** The telephony manager. */
    private TelephonyManager telephonyManager;

    /** The message that will be sent to the caller. */
    public static String replyMessage;  
    
    /** Preferences used by this screen. */
	SharedPreferences callPrefs,prefs,settingsPrefs,lastStatePrefs;
    
    /** Whether the slide bar replaces the buttons: the phone was locked or the caller is hidden. */
    boolean showSlideBar;
    
    /** ThemeResolver instance.**/
    ThemeResolver themeHelper;
    Resources resources;
    
    /** background variables.**/
    Drawable backgroundDrawable;
    int backgroundColor;
    
    /** Whether all caller ids are hidden. */
    boolean hideAllIdService;
    
    /** Whether this caller id is hidden. */
    boolean hideCallerId;
    
    /** The caller name. */
    String callerName;
    
    /** The contact id. */
    String contactId;
    
    /** The phone number. */
    String phoneNumber ="";
    
    /** The call state listener instance. */
    CallStateListener callStateListener; 
    
    /** The caller photo. */
    public Bitmap callerPhoto =null;
    
    /** The package manager. */
    PackageManager packageManager;
  
    /** Caller name and number views. */
    TextView nameText;
    public TextView numberText;
    
    /** The server name view. */
    ImageView serverNameImage;
    
    /** The window manager instance. */
    WindowManager windowManager = null;
    
    /** The screen view. */
    View screenView = null;
    
   /** The image views for contact photo and buttons. */
    ImageView userPhoto,acceptButton,declineButton,messageButton;
    
    /** Zoom-out animation. */
    Animation zoomAnimation;
    
    int flags =0;
    
    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Nearly all setup sits inside this try, so any failure is only logged. Registration of
    	// the call state listener after the try still runs, unless the EXIT branch has already
    	// returned.
    	try{
        super.onCreate(savedInstanceState);    
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view fills the screen and uses a system-level window type, so it is drawn above
        // other windows. This type needs the overlay permission.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, // width
        		WindowManager.LayoutParams.MATCH_PARENT, // height
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, // type 
        		WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, // flags
        		PixelFormat.TRANSPARENT); // format 
				
        
        		params.gravity =Gravity.TOP;
         
        	windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    
        	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// Inflated with no parent and kept apart from the activity's own content. That is why
        	// every view below is found through screenView.
        	screenView = inflater.inflate(R.layout.incomingcallerscreen, null);
        	
        	imageRounder =new BitmapCropper();
        	
        	themeHelper =new ThemeResolver(IncomingCallerScreen.this);
    	    resources =themeHelper.getThemeResources();
        
        
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);        
        
        userPhoto =(ImageView)screenView.findViewById(R.id.imageView4);
        userPhoto.setImageDrawable(themeHelper.getDrawable("userdp", resources));
        nameText =(TextView)screenView.findViewById(R.id.cont_name);
        nameText.setTextColor(themeHelper.getColor("in_out_screen_text", resources));
        numberText =(TextView)screenView.findViewById(R.id.phon_num);
        numberText.setTextColor(themeHelper.getColor("in_out_screen_text", resources));
        messageButton =(ImageView)screenView.findViewById(R.id.imageView3);
        messageButton.setImageDrawable(themeHelper.getDrawable("messege2", resources));
        acceptButton =(ImageView)screenView.findViewById(R.id.imageView1);
        declineButton = (ImageView)screenView.findViewById(R.id.imageView2);
        declineButton.setImageDrawable(themeHelper.getDrawable("decline", resources));
        acceptButton.setImageDrawable(themeHelper.getDrawable("accept", resources));
        serverNameImage =(ImageView)screenView.findViewById(R.id.name_on_server);
        
        LinearLayout mainContainer =(LinearLayout)screenView.findViewById(R.id.maincontainer);
		
	    // Same three-way background choice as the other screens, keyed on "receivecallbg", with
	    // R.color.common_text_color as the last fallback.
	    Boolean bgResourceType =themeHelper.isDrawable("receivecallbg",resources);
		if (bgResourceType!=null) {
			if (bgResourceType) {
				backgroundDrawable =themeHelper.getDrawable("receivecallbg",resources);
			}else {
				backgroundColor =themeHelper.getColor("receivecallbg",resources);
			}
		}else {
			backgroundColor =-999;
			backgroundDrawable =null;
		}
		
		if (backgroundDrawable!=null) {
			mainContainer.setBackground(backgroundDrawable);
		}else {
			if (backgroundColor!=-999) {
				mainContainer.setBackgroundColor(backgroundColor);
			}else {
				mainContainer.setBackgroundColor(getResources().getColor(R.color.common_text_color));
			}
			
		}
        
        LinearLayout normalbuttons = (LinearLayout) screenView.findViewById(R.id.normalbuttons);
        ImageView slideRejectButton = (ImageView) screenView.findViewById(R.id.slidereject);
        slideRejectButton.setImageDrawable(themeHelper.getDrawable("slidereject", resources));
        
        /*
         * Incoming caller details.
         */
        Bundle bundle = this.getIntent().getExtras();
        // If the intent carries no extras, bundle is null. The resulting exception is caught by
        // the outer catch, and the view is never added.
        phoneNumber = bundle.getString ("incoming_phone_number");
       	showSlideBar = bundle.getBoolean("wasScreenOn");
       	hideAllIdService =bundle.getBoolean("hideallidservice");
       	hideCallerId =bundle.getBoolean("hidecallerid");
       	
       	/*
         * Zoom-out animation, cancelled when the call ends.
         */
        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.myzoomout);
        // Keeps the animation's last frame once it ends.
        zoomAnimation.setFillAfter(true);

        
        /*
         * The font style.
         */
        Typeface tf = Typeface.createFromAsset(this.getAssets(),"fonts/spirit.ttf");
        nameText.setTypeface(tf);
        numberText.setTypeface(tf);
      
       
        /*
         * The unlock bar, shown with showSlideBar.
         */
        messageButton.setOnClickListener(this);
        UnlockBar unlockBar =(UnlockBar)screenView.findViewById(R.id.unlock);
        // When neither hide flag is set, the unlock bar uses the plain unlock listener. If either
        // flag is set, the photo is hidden, the background is forced to black, and the bar becomes
        // a "slide to reveal" control with cancel and reveal listeners bound to mainContainer.
        if ((!hideAllIdService) && (!hideCallerId)){
        	unlockBar.setOnUnlockListener(new UnlockListener(IncomingCallerScreen.this));
        }
        else{
        	userPhoto.setVisibility(View.GONE);
        	
        	// This overrides the themed background chosen above.
        	mainContainer.setBackgroundResource(R.color.black);
        	unlockBar.setLabelText("slide to reveal");
            unlockBar.setOnUnlockListener(new UnlockCancelListener(IncomingCallerScreen.this));
            unlockBar.setOnRevealListener(new RevealListener(IncomingCallerScreen.this,mainContainer));
        }        
        
        ShimmerFrameLayout calling =(ShimmerFrameLayout)screenView.findViewById(R.id.shimmer_view_container);
        
        // The shimmer runs for 2000 ms with 200 ms between repeats, using a radial mask.
        calling.setDuration(2000);
        calling.setRepeatDelay(200);
        calling.setMaskShape(ShimmerFrameLayout.MaskShape.RADIAL);
        calling.startShimmerAnimation();
       
        
        acceptButton.setOnClickListener(new AcceptClickListener(IncomingCallerScreen.this));
        
        declineButton.setOnClickListener(new DeclineClickListener(IncomingCallerScreen.this));
        slideRejectButton.setOnClickListener(new MessageClickListener(IncomingCallerScreen.this));
        slideRejectButton.setOnLongClickListener(new MessageLongClickListener(IncomingCallerScreen.this));
       

        
        Intent intent = getIntent();
        /*
         * Finish when started with the EXIT extra: no overlay and no call state listener.
         */
        if(intent.getBooleanExtra("EXIT", false))
           
        {
            finish();
            
            finish();
            return;
        }
        
        // With showSlideBar, only the unlock bar and slide-reject are shown. Otherwise
        // only the normal buttons remain.
        if(showSlideBar)
        {
            normalbuttons.setVisibility(View.GONE);
        } 
        else
        {
            unlockBar.setVisibility(View.GONE);
            slideRejectButton.setVisibility(View.GONE);
        }

        packageManager = this.getPackageManager();
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        
        prefs =getApplicationContext().getSharedPreferences("prefname", MODE_PRIVATE);
        settingsPrefs =PreferenceManager.getDefaultSharedPreferences(this);
        
        // The literal string "null" leaves the number text as the layout defines it. A real null
        // number would throw here and end setup through the outer catch.
        if (phoneNumber.equals("null")) {
		}
        else{
        	numberText.setText(""+phoneNumber);
        }

    	try {
    		
    		// As a side effect, lookupContactName sets contactId when it finds a match. The photo
    		// is therefore loaded only for a matched contact; for "Unknown Caller", contactId is
    		// not set and no photo is loaded.
    		callerName = lookupContactName(phoneNumber);                    		
    		nameText.setText(callerName);
    		if (!(callerName.equals("Unknown Caller"))) {
    			
    			// A contactId that does not parse raises NumberFormatException, which is swallowed
    			// below and skips the rest of this block.
    			callerPhoto = loadContactPhoto(Long.parseLong(contactId));
			}
    	
    		// From here on, settingsPrefs refers to the "settings" file instead of the default
    		// preferences.
    		settingsPrefs =getSharedPreferences("settings", MODE_PRIVATE);
    		
    		// Either hide flag replaces the name with "Private Number" and clears the number.
    		// Without a hide flag, the cropped photo is shown when one exists, whether or not
    		// "offonfullscreenid" is on.
    		if ((settingsPrefs.getBoolean("offonfullscreenid", false)) || (hideCallerId) || (hideAllIdService)) {
    					if ((hideCallerId) || (hideAllIdService)) {
    						nameText.setText("Private Number");
    						numberText.setText("");
    					}else {
	    					if (callerPhoto != null) {
	    						userPhoto.setImageBitmap(imageRounder.crop(callerPhoto));
	    					}
	    					if (AddNewContactActivity.getDeviceScore(this) < 256){
	    					}
						}
    		}else if (callerPhoto != null) {
    		userPhoto.setImageBitmap(imageRounder.crop(callerPhoto));
			}
    		// Clears the field so the activity no longer keeps the full-size photo after the
    		// cropped copy is shown.
    		callerPhoto =null;
    	} catch (NumberFormatException e) {
    	} catch (FileNotFoundException e) {
    		// A missing display photo ends up here. Hidden callers still get "Private Number";
    		// others get the theme's "user2" placeholder image.
    		if ((hideCallerId) || (hideAllIdService)) {
				nameText.setText("Private Number");
				numberText.setText("");
			}else{
		    	userPhoto.setImageDrawable(themeHelper.getDrawable("user2", resources));
			}
    	}  catch (IOException e) {
    		Log.e("onCreate Exception", e.toString());
		} catch (Exception e) {
    		Log.e("onCreate Exception", e.toString());
		}
        // The view appears only if nothing above threw. Otherwise removeView in the idle and
        // destroy paths finds nothing to remove and its exception is ignored.
        windowManager.addView(screenView, params);
        if(callerName.equals("Unknown Caller"))
        {
        	if(isNetworkAvailable())
        	{
        	}
        	
        }
        
    }catch (Exception e){
    	Log.e("onCreate Exception", e.toString());
    	e.printStackTrace();
    }
    // Registered outside the try, so the screen still closes on idle even if part of the setup
    // failed.
    callStateListener = new CallStateListener(IncomingCallerScreen.this);
    telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        
    
}
    
    /**
     * Returns true only when an active network exists and reports being connected or connecting,
     * available and connected. The last two checks query the active network again.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
 
    /** Removes the overlay and finishes the activity once the call goes idle. */
    public class CallStateListener extends PhoneStateListener {

    	Context context;
    	
    	public CallStateListener(Context context) {
    		this.context =context;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only the idle state acts; ringing and off-hook leave the screen as it is.
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				
	            try {
					// This throws if the view was never added or was already removed, so the
					// exception is ignored.
					windowManager.removeView(screenView);
				} catch (Exception e) {
				}
	            // Unregisters first, so later state changes cannot run this teardown a second
	            // time.
	            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
	            finish();
	            // Dropping the image references lets their bitmaps be collected before the garbage
	            // collector is requested below.
	            acceptButton.setImageBitmap(null);
	            declineButton.setImageBitmap(null);
	            messageButton.setImageBitmap(null);
	            userPhoto.setImageBitmap(null);
	            
	            zoomAnimation.cancel();
	            System.gc();
				break;

			default:
				break;
			}
		}  
	 }

    @Override
    public void onClick(View v) 
    {
    	// Only messageButton uses this handler. The menu shows the saved reply first, or the
    	// built-in default if none is saved, followed by the items from R.menu.popup. The reply
    	// text is placed in the static replyMessage before the menu opens.
    	PopupMenu popup = new PopupMenu(this, v);
    	callPrefs =getSharedPreferences("call", MODE_PRIVATE);
        replyMessage =callPrefs.getString("dangerString", "Sorry, I am Busy. Call back Later!");
        popup.getMenu().add(replyMessage);
        popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new DangerMenuItemListener(IncomingCallerScreen.this));
        popup.show();
    }

    /** SENT BroadcastReceiver. */
    BroadcastReceiver sentReceiver;

    /** DELIVERED BroadcastReceiver. */
    BroadcastReceiver deliveredReceiver;
 
    @Override
    public void onResume() {
    	super.onResume();
    	overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	    // Records "MainActivity" as the last state. commit writes synchronously before the method
	    // continues.
	    lastStatePrefs =getSharedPreferences("laststate", MODE_PRIVATE);
		SharedPreferences.Editor lastState =lastStatePrefs.edit();
		lastState.putString("laststate", "MainActivity");
		lastState.commit();
		
        this.window =this.getWindow();
        // These flags apply to the activity's own window, not the overlay view. They let it appear
        // over the lock screen and wake the display.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Receiver for SMS Sending
        sentReceiver = new SentReceiver(IncomingCallerScreen.this);
        
     // Receiver for SMS Delivery
        deliveredReceiver = new DeliveredReceiver(IncomingCallerScreen.this);
          
     // Registers sms status receivers
        registerReceiver(sentReceiver, new IntentFilter("SMS_SENT"));   
        registerReceiver(deliveredReceiver, new IntentFilter("SMS_DELIVERED"));
        
        
        
    }

    @Override
    protected void onRestart() {
    	super.onRestart();
    
    	overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    @Override
    public void onPause() {
    	
    	super.onPause();
            
    	unregisterReceiver(sentReceiver);
    	unregisterReceiver(deliveredReceiver);  
    	
    }

	private ITelephony telephonyService;

	/**
	 * Connect to telephone service through reflection and end the call.
	 */
	private void connectToTelephonyService() {

		try {
			Log.i("connectToTelephonyServ", "Get getTeleService");
			// Looks up the non-public getITelephony method on the manager's runtime class, then
			// calls endCall on the returned interface. Any failure, such as a missing method or a
			// refused access, is logged, and this route then leaves the call running.
			Class<?> c = Class.forName(telephonyManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			telephonyService = (ITelephony) m.invoke(telephonyManager);

			telephonyService.endCall();
			Log.i("Press on End", "End call...");

		} catch (Exception e) {
			Log.e("ignoreCallAidl err", "" + e);
			e.printStackTrace();

		}

	} 

    /**
 	 * Ends the call after a short delay.
 	 */
    final void scheduleDelayedEnd (){
    	   // Runs DelayedEndCallTask after 100 ms, on the Looper of the thread that calls this
    	   // method.
    	   new Handler().postDelayed(new DelayedEndCallTask(IncomingCallerScreen.this), 100);
    }
    
    /**
     * Tries two ways to end the call in turn: the reflective endCall, then an ordered headset hook
     * key down broadcast that only receivers holding CALL_PRIVILEGED get. ContactLookup.reset runs
     * after both.
     */
    final void endCall() {
    	
    			connectToTelephonyService();                        
                  
		         Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
		         buttonDown.putExtra(Intent.EXTRA_KEY_EVENT,
		         		new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_HEADSETHOOK));
		         sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
		         
		         ContactLookup.reset();
		             
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
    }
    
    /**
     * Look up contact name.
     *
     * @param phoneNumber the phone number
     * @return the contact name, or "Unknown Caller"
     */
    private String lookupContactName(String phoneNumber)
    {
        // The number is URL-encoded into the filter URI. Results are sorted by display name, so
        // the first row is the alphabetically first match.
        Cursor c = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID},
                null, null, ContactsContract.PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        
        // Returned unchanged when the cursor is null or empty; in those cases contactId is left as
        // it was.
        String contactName = "Unknown Caller";
        
        if (c != null)
        {
            if(c.moveToFirst())
            {
                contactName = c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                contactId =c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            
            c.close();
        }
        
        return contactName;
    }

    /**
     * Load contact photo.
     *
     * @param id the id
     * @return the bitmap
     * @throws FileNotFoundException the file not found exception
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @SuppressLint("UseValueOf")
	private Bitmap loadContactPhoto(Long id) throws FileNotFoundException, IOException {
    	
    	Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
    	   
    	   // Points at the contact's full-size display photo. getBitmap throws
    	   // FileNotFoundException when the contact has no such photo, and onCreate relies on that
    	   // to show the placeholder.
    	   Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(contactUri, id),
    	                    ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
    	   Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
    	   ByteArrayOutputStream stream = new ByteArrayOutputStream();
    	   bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    	   return bitmap;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Destroyed before the call went idle: the overlay and the listener go with the activity.
    	if (callStateListener != null) {
    		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    	}
    	try {
    		windowManager.removeView(screenView);
    	} catch (Exception e) {
    	}
    	// The walk starts at the overlay's main container, because that tree is not part of the
    	// activity's content view.
    	recycleViews(screenView.findViewById(R.id.maincontainer));
      }	
    
/** Releases backgrounds and bitmaps of the view tree. */
private void recycleViews(View v) {
		
		 // Clears each background's callback so the drawable stops referring to its view.
		 // ImageViews lose their bitmap. ViewGroups are walked child by child and then emptied,
		 // except AdapterViews, whose removeAllViews throws UnsupportedOperationException.
		 if (v.getBackground() != null) {
		        v.getBackground().setCallback(null);
		    }
		    if (v instanceof ImageView) {
		        ((ImageView) v).setImageBitmap(null);
		    } else if (v instanceof ViewGroup) {
		        ViewGroup vg = (ViewGroup)v;
		        for (int i = 0; i < vg.getChildCount(); i++) {
		            recycleViews(vg.getChildAt(i));
		        }
			        if (!(v instanceof AdapterView)) {
			        	vg.removeAllViews();
			    }
		    }
		
	}

/**
 * Created at the start of onCreate; crop is applied to every contact photo before it is shown.
 */
BitmapCropper imageRounder;
}
