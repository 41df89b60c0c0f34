/*
 * Shows the device's titled contact groups in a themed list. onCreate applies the theme's title,
 * background, divider and back button values. It then reads every group's id and title from
 * ContactsContract, collects them in two lists kept index-aligned, and hands both lists to
 * GroupListAdapter for the list view.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Icon_Create_Group extends Activity {

	/**
	 * Parallel lists: the title at index i belongs to the group id at index i.
	 */
	ArrayList<String> groupTitles,groupIds;
	GroupListAdapter adapter;
	
	TextView titleText,backButton;
	LinearLayout mainContainer;
	View dividerView;
	
	ThemeResolver themeHelper;
	Resources resources;
	Drawable backgroundDrawable;
	int backgroundColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.icon_creater_group);
		themeHelper =new ThemeResolver(Icon_Create_Group.this);
		resources =themeHelper.getThemeResources();
		
		
		titleText =(TextView) findViewById(R.id.title_text);
		titleText.setTextColor(themeHelper.getColor("common_text_title",resources));
		titleText.setText(themeHelper.getString("create_group_shortcut_text", resources));
		
		mainContainer =(LinearLayout)findViewById(R.id.maincontainer);
	    
	    // isDrawable returning null means the theme has no "appbackground" entry, and -999 then
	    // marks "no colour". A drawable wins, then a themed colour, then the app's own
	    // R.color.appbackground.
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
		
		if (backgroundDrawable!=null) {
			mainContainer.setBackground(backgroundDrawable);
		}else {
			if (backgroundColor!=-999) {
				mainContainer.setBackgroundColor(backgroundColor);
			}else {
				mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
			}
			
		}
		
		
		dividerView =findViewById(R.id.view1);
		dividerView.setBackgroundColor(themeHelper.getColor("divider_color",resources));
		
		
		backButton = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
		backButton.setTextColor(themeHelper.getColor("common_text_title",resources));
		backButton.setText(themeHelper.getString("back_text", resources));
		backButton.setOnClickListener(new SyncBackClickListener(Icon_Create_Group.this));
		
		groupTitles =new ArrayList<String>();
		groupIds =new ArrayList<String>();
		
	    // There is no selection or sort order, so every group is returned in provider order.
	    // Column 0 is _ID and column 1 is TITLE.
	    Cursor groupCursor = getContentResolver().query(
	    		ContactsContract.Groups.CONTENT_URI,                               
	        new String[]{
	            ContactsContract.Groups._ID, 
	            ContactsContract.Groups.TITLE,
	        },
	        null, 
	        null, 
	        null);

	    // Groups with no title or an empty one are skipped
	    while(groupCursor.moveToNext())
	    {
	       if (groupCursor.getString(1) == null || groupCursor.getString(1).equals("")) {
		}else {
			
			// The title and id are appended together, which keeps the two lists the same length
			// and aligned.
			groupTitles.add(groupCursor.getString(1));
		    groupIds.add(groupCursor.getString(0));
		    
		}
	       
	    }
	    // The cursor is closed before the adapter is built, because the adapter receives copies of
	    // the values in lists, not the cursor.
	    groupCursor.close();
	    adapter =new GroupListAdapter(groupTitles, groupIds, getBaseContext());
	    ListView shortcutList =(ListView) findViewById(R.id.shortcut_group_list);
	    shortcutList.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Replaces the default exit animation with a slide-out to the right.
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		finish();
	}
	
	
	
}
