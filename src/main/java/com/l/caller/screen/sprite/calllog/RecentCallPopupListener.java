/*
 * On a long press of a call-log row, builds a full-screen popup for that call with the contact's
 * name, number, photo or letter avatar, a call button and six app shortcuts. The row is found by
 * moving the adapter's shared cursor to the position stored in the holder's aboutLayout tag. The
 * popup and its views are stored on the fragment. The click listeners created here reach them
 * there to dismiss the popup and to read each shortcut's tag at click time. The strip's background
 * and the icons come from the fragment's theme manager and settings.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class RecentCallPopupListener
  implements View.OnLongClickListener
{
  final CallLogFragment.CallLogAdapter adapter;
  final Cursor cursor;
  final CallLogFragment.ViewHolder holder;

  RecentCallPopupListener(CallLogFragment.CallLogAdapter adapter, Cursor cursor, CallLogFragment.ViewHolder holder)
  {
    this.adapter = adapter;
    this.cursor = cursor;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View v)
  {
    v.setFocusable(false);
    v.setFocusableInTouchMode(false);
    CallLogFragment fragment = this.adapter.fragment;
    Cursor cursor = this.cursor;
    // The cursor is shared with the adapter, so it is positioned here before the number and name
    // are read from that row.
    cursor.moveToPosition((Integer) this.holder.aboutLayout.getTag());
    String number = cursor.getString(cursor.getColumnIndex("number"));
    String name = cursor.getString(cursor.getColumnIndex("name"));
    // A missing cached name falls back to a contact lookup by number. If that also yields null the
    // popup shows "Unknown", so name is never null below.
    if (name == null)
    {
      name = fragment.lookupContactName(fragment.getActivity(), cursor.getString(cursor.getColumnIndex("number")));
    }
    if (name == null) {
      name = "Unknown";
    }
    // Inflated with no parent, so the window size comes from the PopupWindow arguments rather than
    // the layout root.
    View popupView = ((LayoutInflater) fragment.getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.recent_popup_apps_second, null);
    // The popup fills the screen (MATCH_PARENT both ways) and takes focus. It is stored on
    // the fragment so the click listeners below can dismiss it.
    fragment.popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
    fragment.popupWindow.setTouchable(true);
    fragment.popupWindow.setFocusable(true);
    fragment.popupWindow.setOutsideTouchable(true);
    fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);
    ImageView contactImage = (ImageView) popupView.findViewById(R.id.calllogcontactimg);
    TextView nameText = (TextView) popupView.findViewById(R.id.nametext);
    nameText.setText(name);
    nameText.setTextColor(fragment.themeManager.getColor("name_number_popup_color", fragment.resources));
    TextView numberText = (TextView) popupView.findViewById(R.id.numbertext);
    numberText.setText(number);
    numberText.setTextColor(fragment.themeManager.getColor("name_number_popup_color", fragment.resources));
    // Kept in fragment fields so the shortcut listeners can read the icons' tags after this method
    // returns.
    fragment.appIcon1 = (ImageView) popupView.findViewById(R.id.app1);
    fragment.appIcon2 = (ImageView) popupView.findViewById(R.id.app2);
    fragment.appIcon3 = (ImageView) popupView.findViewById(R.id.app3);
    fragment.appIcon4 = (ImageView) popupView.findViewById(R.id.app4);
    fragment.appIcon5 = (ImageView) popupView.findViewById(R.id.app5);
    fragment.appIcon6 = (ImageView) popupView.findViewById(R.id.app6);
    fragment.callIcon = (ImageView) popupView.findViewById(R.id.calltolog);
    fragment.speedDialLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);
    fragment.callIcon.setImageDrawable(fragment.themeManager.getDrawable("d_call", fragment.resources));
    // The themed background is a drawable (true), a colour (false) or not themed at all (null).
    Boolean backgroundIsDrawable = fragment.themeManager.isDrawable("app_shortcut_background", fragment.resources);
    // When isDrawable returns null, the colour is set to -999 and the drawable to null, so the
    // strip falls through to R.color.app_shortcut_background.
    if (backgroundIsDrawable != null)
    {
      if (backgroundIsDrawable)
      {
        fragment.shortcutBackgroundDrawable = fragment.themeManager.getDrawable("app_shortcut_background", fragment.resources);
      }
      else
      {
        fragment.shortcutBackgroundColor = fragment.themeManager.getColor("app_shortcut_background", fragment.resources);
      }
    }
    else
    {
      fragment.shortcutBackgroundColor = -999;
      fragment.shortcutBackgroundDrawable = null;
    }
    // A drawable wins over a colour. These fragment fields keep their values from earlier long
    // presses, so a stored drawable stays in use even when the theme reports a colour.
    if (fragment.shortcutBackgroundDrawable != null)
    {
      fragment.speedDialLayout.setBackground(fragment.shortcutBackgroundDrawable);
    }
    else if (fragment.shortcutBackgroundColor != -999)
    {
      fragment.speedDialLayout.setBackgroundColor(fragment.shortcutBackgroundColor);
    }
    else
    {
      fragment.speedDialLayout.setBackgroundColor(fragment.getResources().getColor(R.color.app_shortcut_background));
    }
    // With no app_pos setting, the six slots get the built-in icons and app names as tags.
    // Otherwise each slot takes its name from app_pos0 to app_pos5, and setSpeedDialIcon picks its
    // icon.
    if (fragment.settings.getString("app_pos", "null").equals("null"))
    {
      fragment.appIcon1.setImageDrawable(fragment.themeManager.getDrawable("whatsapp_speeddial", fragment.resources));
      fragment.appIcon2.setImageDrawable(fragment.themeManager.getDrawable("hike_speeddial", fragment.resources));
      fragment.appIcon3.setImageDrawable(fragment.themeManager.getDrawable("viber_icon_png", fragment.resources));
      fragment.appIcon4.setImageDrawable(fragment.themeManager.getDrawable("skype_icon_png", fragment.resources));
      fragment.appIcon5.setImageDrawable(fragment.themeManager.getDrawable("whatsapp_call_icon", fragment.resources));
      fragment.appIcon6.setImageDrawable(fragment.themeManager.getDrawable("msg_speeddial", fragment.resources));
      fragment.appIcon1.setTag("Whatsapp");
      fragment.appIcon2.setTag("Hike");
      fragment.appIcon3.setTag("Viber");
      fragment.appIcon4.setTag("Skype");
      fragment.appIcon5.setTag("Whatsapp Call");
      fragment.appIcon6.setTag("SMS");
    }
    else
    {
      // A missing app_posN key gives the tag "null", which the slot's listener passes on when
      // tapped.
      fragment.appIcon1.setTag(fragment.settings.getString("app_pos0", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos0", "null"), fragment.appIcon1);
      fragment.appIcon2.setTag(fragment.settings.getString("app_pos1", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos1", "null"), fragment.appIcon2);
      fragment.appIcon3.setTag(fragment.settings.getString("app_pos2", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos2", "null"), fragment.appIcon3);
      fragment.appIcon4.setTag(fragment.settings.getString("app_pos3", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos3", "null"), fragment.appIcon4);
      fragment.appIcon5.setTag(fragment.settings.getString("app_pos4", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos4", "null"), fragment.appIcon5);
      fragment.appIcon6.setTag(fragment.settings.getString("app_pos5", "null"));
      fragment.setSpeedDialIcon(fragment.settings.getString("app_pos5", "null"), fragment.appIcon6);
    }
    try
    {
      // Any exception from the id lookup, the number parse, the photo load or the crop falls
      // through to the letter avatar.
      Bitmap photo = fragment.loadContactPhoto(Long.parseLong(fragment.lookupContactId(number)));
      contactImage.setImageBitmap(new BitmapCropper().crop(photo));
    }
    catch (Exception e)
    {
      // No contact photo: show the first letter of the name instead ("X" for an empty name).
      String initial = name != null && !name.isEmpty() ? name.substring(0, 1) : "X";
      // The TextDrawable config does the upper-casing, so "alice" shows as "A" on the themed round
      // background.
      contactImage.setImageDrawable(TextDrawable.builder().beginConfig()
          .textColor(fragment.themeManager.getColor("text_drawable_text", fragment.resources)).toUpperCase().endConfig()
          .buildRound(initial, fragment.themeManager.getColor("text_drawable_background", fragment.resources)));
    }
    fragment.popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    // Each slot listener gets this listener and the number. It reads its icon's tag only when
    // tapped, so the tag set above names the app it opens.
    fragment.appIcon1.setOnClickListener(new ShortcutSlot1ClickListener(this, number));
    fragment.appIcon2.setOnClickListener(new ShortcutSlot2ClickListener(this, number));
    fragment.appIcon3.setOnClickListener(new ShortcutSlot3ClickListener(this, number));
    fragment.appIcon4.setOnClickListener(new ShortcutSlot4ClickListener(this, number));
    fragment.appIcon5.setOnClickListener(new ShortcutSlot5ClickListener(this, number));
    fragment.appIcon6.setOnClickListener(new ShortcutSlot6ClickListener(this, number));
    fragment.callIcon.setOnClickListener(new CallLogCallClickListener(this, number));
    // Tapping the strip itself, outside its icons, only closes the popup.
    fragment.speedDialLayout.setOnClickListener(new PopupDismissClickListener(this));
    // Returning true consumes the long press, so the row's ordinary click does not also fire.
    return true;
  }
}
