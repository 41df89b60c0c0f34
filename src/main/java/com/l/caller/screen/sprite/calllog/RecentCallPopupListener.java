package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Long-press on a call-log row. It opens a full-screen popup for that entry with the name, number,
 * photo, six app shortcuts and a call button. It returns true so that no click follows.
 */
class RecentCallPopupListener
  implements View.OnLongClickListener
{
  final CallLogFragment.CallLogAdapter adapter;
  final Cursor cursor;
  final CallLogFragment.ViewHolder holder;

  RecentCallPopupListener(CallLogFragment.CallLogAdapter paramCallLogAdapter, Cursor paramCursor, CallLogFragment.ViewHolder paramViewHolder)
  {
    this.adapter = paramCallLogAdapter;
    this.cursor = paramCursor;
    this.holder = paramViewHolder;
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    paramView.setFocusable(false);
    paramView.setFocusableInTouchMode(false);
    CallLogFragment fragment = this.adapter.fragment;
    Cursor localCursor1 = this.cursor;
    // The row's cursor position is kept as an Integer tag on aboutLayout. This moves the cursor
    // that the adapter also uses.
    localCursor1.moveToPosition((Integer) this.holder.aboutLayout.getTag());
    String str1 = localCursor1.getString(localCursor1.getColumnIndex("number"));
    String str2 = localCursor1.getString(localCursor1.getColumnIndex("name"));
    // The name falls back from the call-log entry, to a contacts lookup, to "Unknown", so it is
    // never null after this point.
    if (str2 == null)
    {
      str2 = fragment.lookupContactName(fragment.getActivity(), localCursor1.getString(localCursor1.getColumnIndex("number")));
    }
    if (str2 == null) {
      str2 = "Unknown";
    }
    Context localContext = fragment.getActivity().getBaseContext();
    fragment.getActivity();
    View popupView = ((LayoutInflater) localContext.getSystemService("layout_inflater"))
        .inflate(R.layout.recent_popup_apps_second, null);
    // The popup fills the screen (-1 is MATCH_PARENT both ways) and takes focus. It is stored on
    // the fragment so the click listeners below can dismiss it.
    fragment.popupWindow = new PopupWindow(popupView, -1, -1, true);
    fragment.popupWindow.setTouchable(true);
    fragment.popupWindow.setFocusable(true);
    fragment.popupWindow.setOutsideTouchable(true);
    // A PopupWindow needs a background before outside touches and Back will dismiss it on older
    // platform releases.
    fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
    ImageView localImageView1 = (ImageView) popupView.findViewById(R.id.calllogcontactimg);
    TextView localTextView1 = (TextView) popupView.findViewById(R.id.nametext);
    localTextView1.setText(str2);
    localTextView1.setTextColor(fragment.themeManager.getColor("name_number_popup_color", fragment.resources));
    TextView localTextView2 = (TextView) popupView.findViewById(R.id.numbertext);
    localTextView2.setText(str1);
    localTextView2.setTextColor(fragment.themeManager.getColor("name_number_popup_color", fragment.resources));
    // These views are fields of the fragment, and each long-press overwrites them. The slot
    // listeners read their tags from here when clicked.
    fragment.avatarView = (ImageView) popupView.findViewById(R.id.app1);
    fragment.sideIconView = (ImageView) popupView.findViewById(R.id.app2);
    fragment.badgeView = (ImageView) popupView.findViewById(R.id.app3);
    fragment.thumbnailView = (ImageView) popupView.findViewById(R.id.app4);
    fragment.headerImage = (ImageView) popupView.findViewById(R.id.app5);
    fragment.middleImage = (ImageView) popupView.findViewById(R.id.app6);
    fragment.footerImage = (ImageView) popupView.findViewById(R.id.calltolog);
    fragment.speedDialLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);
    fragment.footerImage.setImageDrawable(fragment.themeManager.getDrawable("d_call", fragment.resources));
    // The themed background is a drawable (true), a colour (false) or not themed at all (null).
    Boolean localBoolean = fragment.themeManager.isDrawable("app_shortcut_background", fragment.resources);
    if (localBoolean != null)
    {
      if (localBoolean)
      {
        fragment.defaultIcon = fragment.themeManager.getDrawable("app_shortcut_background", fragment.resources);
      }
      else
      {
        fragment.defaultCount = fragment.themeManager.getColor("app_shortcut_background", fragment.resources);
      }
    }
    else
    {
      // -999 means "no themed colour". The chain below then falls back to the app's own colour
      // resource.
      fragment.defaultCount = -999;
      fragment.defaultIcon = null;
    }
    if (fragment.defaultIcon != null)
    {
      fragment.speedDialLayout.setBackground(fragment.defaultIcon);
    }
    else if (fragment.defaultCount != -999)
    {
      fragment.speedDialLayout.setBackgroundColor(fragment.defaultCount);
    }
    else
    {
      fragment.speedDialLayout.setBackgroundColor(fragment.getResources().getColor(R.color.app_shortcut_background));
    }
    // With no "app_pos" entry, the six default apps are shown. Otherwise slot n reads its app name
    // from "app_pos0" through "app_pos5".
    if (fragment.settings.getString("app_pos", "null").equals("null"))
    {
      fragment.avatarView.setImageDrawable(fragment.themeManager.getDrawable("whatsapp_speeddial", fragment.resources));
      fragment.sideIconView.setImageDrawable(fragment.themeManager.getDrawable("hike_speeddial", fragment.resources));
      fragment.badgeView.setImageDrawable(fragment.themeManager.getDrawable("viber_icon_png", fragment.resources));
      fragment.thumbnailView.setImageDrawable(fragment.themeManager.getDrawable("skype_icon_png", fragment.resources));
      fragment.headerImage.setImageDrawable(fragment.themeManager.getDrawable("whatsapp_call_icon", fragment.resources));
      fragment.middleImage.setImageDrawable(fragment.themeManager.getDrawable("msg_speeddial", fragment.resources));
      // The tag is the app name that is later passed to openSpeedDialApp.
      fragment.avatarView.setTag("Whatsapp");
      fragment.sideIconView.setTag("Hike");
      fragment.badgeView.setTag("Viber");
      fragment.thumbnailView.setTag("Skype");
      fragment.headerImage.setTag("Whatsapp Call");
      fragment.middleImage.setTag("SMS");
    }
    else
    {
      fragment.avatarView.setTag(fragment.settings.getString("app_pos0", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos0", "null"), fragment.avatarView);
      fragment.sideIconView.setTag(fragment.settings.getString("app_pos1", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos1", "null"), fragment.sideIconView);
      fragment.badgeView.setTag(fragment.settings.getString("app_pos2", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos2", "null"), fragment.badgeView);
      fragment.thumbnailView.setTag(fragment.settings.getString("app_pos3", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos3", "null"), fragment.thumbnailView);
      fragment.headerImage.setTag(fragment.settings.getString("app_pos4", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos4", "null"), fragment.headerImage);
      fragment.middleImage.setTag(fragment.settings.getString("app_pos5", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos5", "null"), fragment.middleImage);
    }
    try
    {
      // Any failure here, such as no contact id for the number or no photo, drops to the letter
      // avatar below.
      Bitmap localBitmap = fragment.loadContactPhoto(Long.parseLong(fragment.lookupContactId(str1)));
      localImageView1.setImageBitmap(new BitmapCropper().crop(localBitmap));
    }
    catch (Exception localException)
    {
      // No contact photo: show the first letter of the name instead ("X" for an empty name).
      String str35 = str2 != null && !str2.isEmpty() ? str2.substring(0, 1) : "X";
      localImageView1.setImageDrawable(TextDrawable.builder().beginConfig()
          .textColor(fragment.themeManager.getColor("text_drawable_text", fragment.resources)).toUpperCase().endConfig()
          .buildRound(str35, fragment.themeManager.getColor("text_drawable_background", fragment.resources)));
    }
    fragment.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    // Each slot listener captures this number and reads its slot's tag when clicked.
    fragment.avatarView.setOnClickListener(new ShortcutSlot1ClickListener(this, str1));
    fragment.sideIconView.setOnClickListener(new ShortcutSlot2ClickListener(this, str1));
    fragment.badgeView.setOnClickListener(new ShortcutSlot3ClickListener(this, str1));
    fragment.thumbnailView.setOnClickListener(new ShortcutSlot4ClickListener(this, str1));
    fragment.headerImage.setOnClickListener(new ShortcutSlot5ClickListener(this, str1));
    fragment.middleImage.setOnClickListener(new ShortcutSlot6ClickListener(this, str1));
    fragment.footerImage.setOnClickListener(new CallLogCallClickListener(this, str1));
    // Tapping the shortcut strip itself only closes the popup.
    fragment.speedDialLayout.setOnClickListener(new PopupDismissClickListener(this));
    return true;
  }
}
