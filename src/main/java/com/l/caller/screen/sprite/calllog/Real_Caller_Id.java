/*
 * Builds a themed settings screen: onCreate reads the "real_id_service" and "offonincoming" flags
 * from the private "settings" preferences, then pulls each text, colour and image from
 * ThemeResolver's theme resources by key. The page background takes the theme's drawable, else its
 * colour, else the app's own appbackground colour. The toggle image is chosen from the stored
 * flag, and taps on the service row and the back text go to listener objects that receive this
 * activity. onBackPressed adds a slide-out exit animation and onDestroy clears the toggle image.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Real_Caller_Id extends Activity
{
    SharedPreferences settings;
    Boolean realIdEnabled;
    Boolean offOnIncoming;
    TextView realCallerIdText;
    TextView noteText;
    TextView titleText;
    TextView cancelText;
    ImageView realIdButton;
    ImageView exampleScreen;
    LinearLayout realIdService;
    LinearLayout mainBackground;
    View divider1;
    View divider2;
    View divider3;
    Drawable backgroundDrawable;
    int backgroundColor;
    ThemeResolver themeHelper;
    Resources resources;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_caller_id);

        titleText = (TextView) findViewById(R.id.title_text);
        cancelText = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
        realCallerIdText=(TextView)findViewById(R.id.real_caller_id_text);
        noteText=(TextView)findViewById(R.id.note_text);
        realIdService=(LinearLayout)findViewById(R.id.real_id_service);
        realIdButton=(ImageView)findViewById(R.id.real_id_btn);
        exampleScreen=(ImageView)findViewById(R.id.example_screen_real_id);

        // The same private "settings" file is opened by name in ReminderReceiver and
        // Reminder_popup too.
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        realIdEnabled=settings.getBoolean("real_id_service",false);
        offOnIncoming = settings.getBoolean("offonincoming", true);

        themeHelper=new ThemeResolver(this);
        // Fetched once and passed to every theme lookup below, so all keys resolve against the
        // same theme resources.
        resources=themeHelper.getThemeResources();

        titleText.setTextColor(themeHelper.getColor("common_text_title", resources));
        titleText.setText(themeHelper.getString("real_caller_id_text",resources));

        cancelText.setTextColor(themeHelper.getColor("common_text_title",resources));
        cancelText.setText(themeHelper.getString("back_text",resources));

        cancelText.setOnClickListener(new SyncBackClickListener(this));

        realCallerIdText.setText(themeHelper.getString("real_caller_id_text",resources));
        realCallerIdText.setTextColor(themeHelper.getColor("common_text_color",resources));

        noteText.setText(themeHelper.getString("real_id_note",resources));
        noteText.setTextColor(themeHelper.getColor("common_text_color",resources));

        exampleScreen.setImageDrawable(themeHelper.getDrawable("real_id_example",resources));

        mainBackground=(LinearLayout)findViewById(R.id.mainbackground);
        //applying theme values for background of main background
        Boolean bgResourceType=themeHelper.isDrawable("appbackground",resources);
        // isDrawable is three-way: true means the theme has a drawable, false means a
        // colour, null means it has neither.
        if(bgResourceType!=null)
        {
            if(bgResourceType){
                backgroundDrawable=themeHelper.getDrawable("appbackground", resources);
            } else {
                backgroundColor=themeHelper.getColor("appbackground",resources);
            }
        }else{
            backgroundDrawable=null;
            // -999 is the "no theme colour" marker that the chain below tests for.
            backgroundColor=-999;
        }
        // Priority order: theme drawable, then theme colour, then the app's R.color.appbackground.
        if(backgroundDrawable!=null){
            mainBackground.setBackground(backgroundDrawable);
        }else if(backgroundColor!=-999){
            mainBackground.setBackgroundColor(backgroundColor);
        }else{
            mainBackground.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }

        // The Boolean comes from getBoolean with default false, so unboxing never meets a null
        // here; a missing key means off, so a first visit shows button_off.
        if(realIdEnabled==true){
            realIdButton.setImageDrawable(themeHelper.getDrawable("button_on",resources));
            realIdEnabled=true;
        }else{
            realIdButton.setImageDrawable(themeHelper.getDrawable("button_off",resources));
            realIdEnabled=false;
        }

        // All three dividers get the same theme divider_color.
        setDividerColor(divider1, R.id.view1);
        setDividerColor(divider2, R.id.view2);
        setDividerColor(divider3, R.id.view3);

        // Registered last, after the toggle image already reflects the stored flag.
        realIdService.setOnClickListener(new RealIdClickListener(this));
    }

    /**
     * Looks up the view by viewId and paints it with the theme divider colour. The View argument
     * is overwritten by the lookup, so the field passed in is not assigned by this call.
     */
    public void setDividerColor(View aView, int viewId){

        aView = findViewById(viewId);
        aView.setBackgroundColor(themeHelper.getColor("divider_color",resources));
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity, so this exit uses the
        // hold and slide-out-right pair instead of the default transition.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the toggle's reference to the theme drawable as the activity is destroyed.
        realIdButton.setImageDrawable(null);
    }
}
