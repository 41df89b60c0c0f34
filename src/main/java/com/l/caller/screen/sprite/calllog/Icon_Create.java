/*
 * Builds a themed screen of home screen shortcut options: recent, contacts, favourite, and a theme
 * row that appears only under some conditions. Every icon, label, colour and background is looked
 * up by name through ThemeResolver, using the single Resources object it returns. onCreate applies
 * these values and then gives each add button its own listener object built with this activity.
 * addShortcut builds a launcher install broadcast whose inner intent reopens Starting_Activity
 * with a "GoTo" extra, and then shows a toast.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class Icon_Create extends Activity {

	LinearLayout recentLayout,contactLayout,favLayout,themeLayout;
	
	Button contactButton,recentButton,favButton,themeButton;
	ImageView contactIcon,favIcon,recentIcon,themeIcon,defaultIcon;
	TextView backButton;
	
	LinearLayout mainContainer;
	
	View divider1,divider2,divider3,divider4,divider5,secondDivider;
	
	String recentLabel = "Recent";
	String contactsLabel ="Contacts";
	String favouriteLabel ="Favourite";
	String dialerLabel ="Dialer";
	
	TextView defaultLabel,contactLabel,favLabel,callLogLabel,titleText,themeLabel;
	
	public SharedPreferences themePrefs;
	/**
	 * Default for the stored "theme_package" value. When the stored value equals this name, or
	 * nothing is stored, the theme row stays as the layout defines it.
	 */
	public String packageName = "com.l.caller.screen.sprite.coc";
	
	ThemeResolver themeHelper;
	Resources resources;
	Drawable backgroundDrawable;
	int backgroundColor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.icon_creater);
		
		themeHelper =new ThemeResolver(Icon_Create.this);
		// Fetched once; every themeHelper lookup below takes this object as its second argument.
		resources =themeHelper.getThemeResources();
		
		recentLayout =(LinearLayout)findViewById(R.id.recent_shortcut_layout);
		contactLayout =(LinearLayout)findViewById(R.id.contact_shortcut_layout);
		favLayout =(LinearLayout)findViewById(R.id.fav_shortcut_layout);
		themeLayout =(LinearLayout)findViewById(R.id.theme_main);
		
		contactButton =(Button)findViewById(R.id.contact_shortcut);
		recentButton =(Button)findViewById(R.id.recent_shortcut);
		favButton =(Button)findViewById(R.id.fav_shortcut);
		themeButton =(Button)findViewById(R.id.theme_shortcut);
		
		contactIcon =(ImageView)findViewById(R.id.con_icon);
		favIcon =(ImageView)findViewById(R.id.fav_icon);
		defaultIcon =(ImageView)findViewById(R.id.def_icon);
		recentIcon =(ImageView)findViewById(R.id.res_icon);
		themeIcon =(ImageView)findViewById(R.id.theme_icon);
		
		
		// The theme row's icon is not set here; it is set further down only when a theme drawable
		// exists.
		contactIcon.setImageDrawable(themeHelper.getDrawable("contacts_shortcut", resources));
		favIcon.setImageDrawable(themeHelper.getDrawable("fav_shortcut", resources));
		recentIcon.setImageDrawable(themeHelper.getDrawable("recents_shortcut", resources));
		
		contactButton.setBackground(themeHelper.getDrawable("icon_creater_add_button", resources));
		recentButton.setBackground(themeHelper.getDrawable("icon_creater_add_button", resources));
		favButton.setBackground(themeHelper.getDrawable("icon_creater_add_button", resources));
		themeButton.setBackground(themeHelper.getDrawable("icon_creater_add_button", resources));
		
		defaultLabel =(TextView)findViewById(R.id.def_shortcut_text);
		contactLabel =(TextView)findViewById(R.id.con_shortcut_text);
		favLabel =(TextView)findViewById(R.id.fav_shortcut_text);
		callLogLabel =(TextView)findViewById(R.id.res_shortcut_text);
		themeLabel =(TextView)findViewById(R.id.theme_shortcut_text);
		
		
		defaultLabel.setText(themeHelper.getString("default_app_icon_text", resources));
		contactLabel.setText(themeHelper.getString("contact_shortcut_icon_text", resources));
		favLabel.setText(themeHelper.getString("fav_shortcut_icon_text", resources));
		callLogLabel.setText(themeHelper.getString("call_log_shortcut_icon_text", resources));
		themeLabel.setText(themeHelper.getString("theme_shortcut_text", resources));
		
		defaultLabel.setTextColor(themeHelper.getColor("common_text_color",resources));
		contactLabel.setTextColor(themeHelper.getColor("common_text_color",resources));
		favLabel.setTextColor(themeHelper.getColor("common_text_color",resources));
		callLogLabel.setTextColor(themeHelper.getColor("common_text_color",resources));
		themeLabel.setTextColor(themeHelper.getColor("common_text_color",resources));
		
		
		titleText =(TextView) findViewById(R.id.title_text);
		titleText.setTextColor(themeHelper.getColor("common_text_title",resources));
		titleText.setText(themeHelper.getString("shortcut_homescreen", resources));
		
		mainContainer =(LinearLayout)findViewById(R.id.maincontainer);
		
		// The method looks each view up by id itself, so only the id argument decides which
		// divider gets coloured.
		setDividerBackground(divider1, R.id.view1);
		setDividerBackground(divider2, R.id.view2);
		setDividerBackground(divider3, R.id.view3);
		setDividerBackground(divider4, R.id.view4);
		setDividerBackground(divider5, R.id.view5);
		
		secondDivider =findViewById(R.id.view2_a);
		secondDivider.setBackgroundColor(themeHelper.getColor("divider_color",resources));
		
		themePrefs =getSharedPreferences("theme", MODE_PRIVATE);
		
		
		
		// Both conditions must hold. The selected theme package must differ from the default, and
		// that theme must supply a "theme_icon_shortcut" drawable. With no stored value, getString
		// returns packageName, the comparison is equal, and the row is not shown.
		if (!themePrefs.getString("theme_package", packageName).equals(packageName)) {
			if (themeHelper.getDrawable("theme_icon_shortcut", resources)!=null) {
				secondDivider.setVisibility(View.VISIBLE);
				themeLayout.setVisibility(View.VISIBLE);
				themeIcon.setBackground(themeHelper.getDrawable("theme_icon_shortcut", resources));
			}
			
		}
		
		
		
		// isDrawable gives three outcomes: true means read a drawable, false means read a colour,
		// and null means the theme has no "appbackground" entry. The null case sets -999, which
		// marks "no colour".
		Boolean bgResourceType =themeHelper.isDrawable("appbackground",resources);
		if (bgResourceType!=null) {
			if (bgResourceType) {
				backgroundDrawable =themeHelper.getDrawable("appbackground",resources);
			}else {
				backgroundColor =themeHelper.getColor("appbackground",resources);
			}
		}else {
			backgroundColor =-999;
			backgroundDrawable =null;
		}
		
		// A drawable takes priority. Otherwise the themed colour is used, and the app's own
		// R.color.appbackground is used only when the colour is still -999. If isDrawable was true
		// but getDrawable returned null, backgroundColor keeps its field default of 0, so the
		// colour branch applies 0.
		if (backgroundDrawable!=null) {
			mainContainer.setBackground(backgroundDrawable);
		}else {
			if (backgroundColor!=-999) {
				mainContainer.setBackgroundColor(backgroundColor);
			}else {
				mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
			}
			
		}
		
		
		backButton = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
		backButton.setTextColor(themeHelper.getColor("common_text_title",resources));
		backButton.setText(themeHelper.getString("back_text", resources));
		backButton.setOnClickListener(new SyncBackClickListener(Icon_Create.this));
		
		// Each listener holds this activity, so it can reach the activity's members when its
		// button is tapped.
		RecentClickListener recentClickListener =new RecentClickListener(Icon_Create.this);
		ContactsShortcutClickListener contactClickListener =new ContactsShortcutClickListener(Icon_Create.this);
		FavouriteClickListener favouriteClickListener =new FavouriteClickListener(Icon_Create.this);
		ThemeClickListener themeClickListener =new ThemeClickListener(Icon_Create.this);
		
		recentButton.setOnClickListener(recentClickListener);
		contactButton.setOnClickListener(contactClickListener);
		favButton.setOnClickListener(favouriteClickListener);
		themeButton.setOnClickListener(themeClickListener);
		
		
	}
	
	@Override
	public void onBackPressed() {
		// The slide-out transition is set after super.onBackPressed, so it replaces the default
		// exit animation for this finish.
		super.onBackPressed();
		
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		finish();
	}
	
	/**
	 * Colours a divider with the theme's "divider_color". The View argument is overwritten by the
	 * lookup, so the value passed in is never used.
	 */
	public void setDividerBackground(View v,int viewId) {
		v =findViewById(viewId);
		v.setBackgroundColor(themeHelper.getColor("divider_color",resources));
	}

	/**
	 * Chooses the shortcut icon from the bitmap's size. A null bitmap adds no icon extra at all.
	 * If the bitmap is wider or taller than 256, it is scaled to exactly 256x256 and sent as a
	 * bitmap; for example, 300x200 becomes 256x256 and the aspect ratio is not kept. Otherwise
	 * iconResource is sent as the icon and the bitmap is ignored; for example, a 128x128 bitmap
	 * leads to the resource icon.
	 */
	final void addShortcut(String shortcutName,int iconResource,Bitmap iconBitmap){
			
			// Home screen shortcut that opens Starting_Activity
			Intent shortcutIntent = new Intent(getApplicationContext(),
					Starting_Activity.class);
	
			// The extra value is the name prefixed with "GoTo"; for example, "Recent" gives
			// "GoToRecent".
			shortcutIntent.putExtra("GoTo","GoTo" + shortcutName);
			shortcutIntent.setAction("android.intent.action.MAIN");
			
			Intent addIntent = new Intent();
			addIntent
					.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
			
			if (iconBitmap!=null) {
				if (iconBitmap.getWidth()>256 || iconBitmap.getHeight()>256) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					iconBitmap = Bitmap.createScaledBitmap(iconBitmap,256,256,true);
					iconBitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,iconBitmap);
				}else {
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(),iconResource));
				}
				
			}
	
			// The launcher's install shortcut action. The broadcast is sent from the application
			// context, not the activity.
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	
			getApplicationContext().sendBroadcast(addIntent);
			// The shortcut name is shown in quotes; this toast appears after the broadcast is
			// sent, whether or not the launcher accepts it.
			Toast.makeText(Icon_Create.this, "\"" + shortcutName + "\" Shortcut is added to home screen."	, Toast.LENGTH_SHORT).show();
			
		}
	
}
