/*
 * Long-pressing a favorites row builds and shows a full-screen popup for that contact. It reads
 * the row's number and name from the shared cursor, themes the popup, and fills six shortcut icons
 * and a call icon. It then shows a contact photo or a letter avatar and wires the click listeners.
 * The popup window and its icon views are stored on the adapter's fragment rather than in locals,
 * so the Popup*ClickListener objects created here read them back through owner.owner.fragment when
 * tapped. Each long press reassigns those fragment fields, and the listeners are attached only
 * after showAtLocation.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

class AppPopupLongClickListener implements View.OnLongClickListener {

    /**
     * Adapter whose fragment holds the popup, theme and settings state; it is package-visible so
     * the popup's click listeners can reach the fragment through it.
     */
    final FavoritesFragment.FavoritesAdapter owner;
    /**
     * Cursor shared with the adapter; each long press repositions it, so afterwards it points at
     * the pressed row.
     */
    private final Cursor cursor;
    /**
     * Row holder; its about button's tag carries the row's cursor position.
     */
    private final FavoritesFragment.ViewHolder holder;

    AppPopupLongClickListener(FavoritesFragment.FavoritesAdapter favoritesAdapter, Cursor cursor,
            FavoritesFragment.ViewHolder holder) {
        owner = favoritesAdapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @SuppressWarnings("deprecation")
    public boolean onLongClick(View view) {

        // The position comes from the about button's tag, not from the pressed view, so that tag
        // must hold an Integer or the cast throws.
        int position = (Integer) holder.aboutButton.getTag();
        cursor.moveToPosition(position);

        // getColumnIndex returns -1 when the cursor lacks the column, and getString then throws,
        // so the adapter's cursor must project Phone.NUMBER and DISPLAY_NAME.
        String number = cursor.getString(cursor
                .getColumnIndex(Phone.NUMBER));
        String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
        // Fallback chain: the cursor's display name, then a lookup by number, then the literal
        // "Unknown"; e.g. a row with no name and no matching contact shows "Unknown".
        if (name == null)
            name = owner.fragment.lookupContactName(owner.fragment.getActivity(), number);
        if (name == null)
            name = "Unknown";

        // Inflated with a null parent, so the layout root's own params are ignored and the
        // PopupWindow size below governs.
        LayoutInflater inflater = (LayoutInflater) owner.fragment.getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.recent_popup_apps_second,
                null);
        // FILL_PARENT on both axes plus focusable true makes the popup cover the window and take
        // key and touch focus.
        owner.fragment.popupWindow = new PopupWindow(layout,
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);

        owner.fragment.popupWindow.setTouchable(true);
        owner.fragment.popupWindow.setFocusable(true);
        owner.fragment.popupWindow.setOutsideTouchable(true);
        // On older platform versions PopupWindow handles outside touches and back-press dismissal
        // only when a background is set; an empty BitmapDrawable supplies one without drawing
        // anything.
        owner.fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        owner.fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

        ImageView icon = (ImageView) layout
                .findViewById(R.id.calllogcontactimg);
        TextView nameText = (TextView) layout.findViewById(R.id.nametext);
        nameText.setText(name);
        nameText.setTextColor(owner.fragment.themeResolver.getColor("name_number_popup_color", owner.fragment.themeResources));
        TextView numberText = (TextView) layout
                .findViewById(R.id.numbertext);
        numberText.setText(number);
        numberText.setTextColor(owner.fragment.themeResolver.getColor("name_number_popup_color", owner.fragment.themeResources));
        // The six shortcut icons and the call icon are published on the fragment so the listeners
        // attached at the end can read their tags.
        owner.fragment.speedDialIcon1 = (ImageView) layout.findViewById(R.id.app1);
        owner.fragment.speedDialIcon2 = (ImageView) layout.findViewById(R.id.app2);
        owner.fragment.speedDialIcon3 = (ImageView) layout.findViewById(R.id.app3);
        owner.fragment.speedDialIcon4 = (ImageView) layout.findViewById(R.id.app4);
        owner.fragment.speedDialIcon5 = (ImageView) layout.findViewById(R.id.app5);
        owner.fragment.speedDialIcon6 = (ImageView) layout.findViewById(R.id.app6);
        owner.fragment.callIcon = (ImageView) layout.findViewById(R.id.calltolog);

        owner.fragment.callIcon.setImageDrawable(owner.fragment.themeResolver.getDrawable("d_call", owner.fragment.themeResources));

        owner.fragment.contentLayout = (LinearLayout) layout.findViewById(R.id.calllogoption);

        // isDrawable gives three states: true for a themed drawable, false for a themed color,
        // null when the theme defines neither; -999 then marks "no themed color".
        Boolean bgType = owner.fragment.themeResolver.isDrawable("app_shortcut_background", owner.fragment.themeResources);

        if (bgType != null) {
            if (bgType)
                owner.fragment.shortcutBackground = owner.fragment.themeResolver.getDrawable("app_shortcut_background", owner.fragment.themeResources);
            else
                owner.fragment.shortcutBackgroundColor = owner.fragment.themeResolver.getColor("app_shortcut_background", owner.fragment.themeResources);
        } else {
            owner.fragment.shortcutBackgroundColor = -999;
            owner.fragment.shortcutBackground = null;
        }

        // Precedence: themed drawable, then themed color, then the app's own
        // app_shortcut_background color resource.
        if (owner.fragment.shortcutBackground != null)
            owner.fragment.contentLayout.setBackground(owner.fragment.shortcutBackground);
        else if (owner.fragment.shortcutBackgroundColor != -999)
            owner.fragment.contentLayout.setBackgroundColor(owner.fragment.shortcutBackgroundColor);
        else
            owner.fragment.contentLayout.setBackgroundColor(owner.fragment.getResources().getColor(R.color.app_shortcut_background));

        // An absent "app_pos" setting, read back as the string "null", selects the built-in six
        // shortcuts; otherwise slot i takes its app name from "app_pos0" through "app_pos5".
        if (owner.fragment.settings.getString("app_pos", "null").equals("null")) {

            owner.fragment.speedDialIcon1.setImageDrawable(owner.fragment.themeResolver.getDrawable("whatsapp_speeddial", owner.fragment.themeResources));
            owner.fragment.speedDialIcon2.setImageDrawable(owner.fragment.themeResolver.getDrawable("hike_speeddial", owner.fragment.themeResources));
            owner.fragment.speedDialIcon3.setImageDrawable(owner.fragment.themeResolver.getDrawable("viber_icon_png", owner.fragment.themeResources));
            owner.fragment.speedDialIcon4.setImageDrawable(owner.fragment.themeResolver.getDrawable("skype_icon_png", owner.fragment.themeResources));
            owner.fragment.speedDialIcon5.setImageDrawable(owner.fragment.themeResolver.getDrawable("whatsapp_call_icon", owner.fragment.themeResources));
            owner.fragment.speedDialIcon6.setImageDrawable(owner.fragment.themeResolver.getDrawable("msg_speeddial", owner.fragment.themeResources));

            // Each tag is the app name that the slot's click listener later passes to sendToApp.
            owner.fragment.speedDialIcon1.setTag("Whatsapp");
            owner.fragment.speedDialIcon2.setTag("Hike");
            owner.fragment.speedDialIcon3.setTag("Viber");
            owner.fragment.speedDialIcon4.setTag("Skype");
            owner.fragment.speedDialIcon5.setTag("Whatsapp Call");
            owner.fragment.speedDialIcon6.setTag("SMS");
        } else {
            // The tag and the icon come from the same key, so a slot's picture and the app it
            // opens stay in step; an unset key gives the string "null" to both.
            owner.fragment.speedDialIcon1.setTag(owner.fragment.settings.getString("app_pos0", "null"));
            owner.fragment.setSpeedDialIcon(owner.fragment.settings.getString(
                    "app_pos0", "null"), owner.fragment.speedDialIcon1);
            owner.fragment.speedDialIcon2.setTag(owner.fragment.settings.getString("app_pos1", "null"));
            owner.fragment.setSpeedDialIcon(owner.fragment.settings.getString(
                    "app_pos1", "null"), owner.fragment.speedDialIcon2);
            owner.fragment.speedDialIcon3.setTag(owner.fragment.settings.getString("app_pos2", "null"));
            owner.fragment.setSpeedDialIcon(owner.fragment.settings.getString(
                    "app_pos2", "null"), owner.fragment.speedDialIcon3);
            owner.fragment.speedDialIcon4.setTag(owner.fragment.settings.getString("app_pos3", "null"));
            owner.fragment.setSpeedDialIcon(owner.fragment.settings.getString(
                    "app_pos3", "null"), owner.fragment.speedDialIcon4);
            owner.fragment.speedDialIcon5.setTag(owner.fragment.settings.getString("app_pos4", "null"));
            owner.fragment.setSpeedDialIcon(owner.fragment.settings.getString(
                    "app_pos4", "null"), owner.fragment.speedDialIcon5);
            owner.fragment.speedDialIcon6.setTag(owner.fragment.settings.getString("app_pos5", "null"));
            owner.fragment.setSpeedDialIcon(owner.fragment.settings.getString(
                    "app_pos5", "null"), owner.fragment.speedDialIcon6);
        }

        // Any failure in the id lookup, parsing, photo load or crop falls through to the letter
        // avatar; e.g. a null id from lookupContactId makes Long.parseLong throw
        // NumberFormatException.
        try {
            long contactId = Long.parseLong(
                    owner.fragment.lookupContactId(number));
            Bitmap original = owner.fragment.loadContactPhoto(contactId);
            icon.setImageBitmap(new BitmapCropper().crop(original));
        } catch (Exception e) {
            // name is never null at this point, so the avatar shows its first letter, upper-cased
            // by the builder, or "X" for an empty name.
            String letter = "X";
            if (name != null && !name.isEmpty()) {
                letter = name.substring(0, 1);
            }

            // Example: the name "anna" gives letter "a", drawn as "A" on a round badge in the
            // theme's text_drawable colors.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(owner.fragment.themeResolver.getColor("text_drawable_text", owner.fragment.themeResources))
                    .toUpperCase()
                    .endConfig()
                    .buildRound(letter, owner.fragment.themeResolver.getColor("text_drawable_background", owner.fragment.themeResources));
            icon.setImageDrawable(drawable);
        }

        owner.fragment.popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        // Each listener captures this press's number, while the app name is read from the icon's
        // tag only when it is clicked.
        owner.fragment.speedDialIcon1.setOnClickListener(new PopupApp1ClickListener(this, number));
        owner.fragment.speedDialIcon2.setOnClickListener(new PopupApp2ClickListener(this, number));
        owner.fragment.speedDialIcon3.setOnClickListener(new PopupApp3ClickListener(this, number));
        owner.fragment.speedDialIcon4.setOnClickListener(new PopupApp4ClickListener(this, number));
        owner.fragment.speedDialIcon5.setOnClickListener(new PopupApp5ClickListener(this, number));
        owner.fragment.speedDialIcon6.setOnClickListener(new PopupApp6ClickListener(this, number));
        owner.fragment.callIcon.setOnClickListener(new PopupCallClickListener(this, number));
        // Taps on the themed content area go to FavoritePopupDismissClickListener, which receives
        // this listener as its owner.
        owner.fragment.contentLayout.setOnClickListener(new FavoritePopupDismissClickListener(this));
        return true;
    }
}
