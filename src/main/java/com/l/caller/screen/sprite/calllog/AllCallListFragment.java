/*
 * Shows a themed list of missed calls from the call log in a list fragment. The toolbar buttons it
 * wires up are found in the host activity's layout, and the cursor is queried only when
 * READ_CALL_LOG is granted. Each row is built by the inner CursorAdapter, which either shows
 * normal rows or the delete strip. It attaches click, copy, long-click and delete listeners that
 * call back into this fragment for names, calls, details and shortcut apps. Interstitial ads are
 * shown on detail and clear actions, and a new one is loaded after each try.
 */
package com.l.caller.screen.sprite.calllog;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The Missed tab of the recent-calls page: lists the missed calls (type 3) newest first. Its
 * listeners re-query the call log themselves and swap in a new adapter or cursor.
 */
public class AllCallListFragment extends ListFragment {

    // true shows normal rows, false the delete strip
    boolean showNormalRows = true;

    boolean alternateFirstRow = true;

    /**
     * Stays null when the permission is missing, and the adapter then counts zero rows.
     */
    Cursor callLogCursor;

    CallLogAdapter callLogAdapter;

    TextView editToggleText;

    View clearButton, editDoneButton;

    View dialogView;

    ThemeResolver themeResolver;

    Resources themeResources;

    SharedPreferences preferences;

    PopupWindow popupWindow;

    /**
     * Icons for the speed-dial shortcut apps in the row options, set through setAppIcon.
     */
    ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6, callIcon;

    LinearLayout callLogOptionLayout;

    Drawable shortcutBackgroundDrawable;
    int shortcutBackgroundColor;

    Drawable endCallIcon, incomingCallIcon, outgoingCallIcon, contactDetailIcon;

    int inOutTextColor, missCallTextColor, dateTextColor, dividerColor, deleteButtonColor;

    /**
     * Created and loaded in onCreateView, so showInterstitialAd must not run before the view
     * exists.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like CallLogFragment, these views belong to the host's recent-calls layout.
        editDoneButton = getActivity().findViewById(R.id.button_edit_done);
        editToggleText = (TextView) getActivity().findViewById(R.id.btn_edit);
        clearButton = getActivity().findViewById(R.id.calllog_btn_Cancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new ad starts loading each time the view is created, so one can be ready by the first
        // detail tap.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_favorite_id));
        interstitialAd.loadAd(newAdRequest());

        themeResolver = new ThemeResolver(getActivity());
        themeResources = themeResolver.getThemeResources();
        endCallIcon = themeResolver.getDrawable("callend", themeResources);
        incomingCallIcon = themeResolver.getDrawable("callincomingicon", themeResources);
        outgoingCallIcon = themeResolver.getDrawable("callicon", themeResources);
        contactDetailIcon = themeResolver.getDrawable("contactdetailicon", themeResources);
        inOutTextColor = themeResolver.getColor("in_out_text_list", themeResources);
        missCallTextColor = themeResolver.getColor("miss_call_text_list", themeResources);
        dateTextColor = themeResolver.getColor("date_time_text", themeResources);
        dividerColor = themeResolver.getColor("divider_color", themeResources);
        deleteButtonColor = themeResolver.getColor("delete_btn_color", themeResources);

        // The shortcut order (app_pos*) and the SIM settings live in "settings".
        preferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without the permission no adapter is set, and the list stays empty rather than failing.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            // Type 3 selects missed calls, and "date DESC" puts the newest first.
            callLogCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                    "type = 3 and date", null, "date DESC");
            // The adapter is kept in a field so listeners can reach it and swap its cursor later.
            setListAdapter(callLogAdapter = new CallLogAdapter(getActivity(), showNormalRows, callLogCursor, alternateFirstRow));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The rows draw their own divider view, so the list's divider is turned off.
        getListView().setDivider(null);
        getListView().setItemsCanFocus(false);
        // These listeners are attached in onStart because the host views were found in onCreate.
        editDoneButton.setOnClickListener(new EditModeToggleClickListener(this));
        clearButton.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A shortcut popup left showing would outlive the paused screen, so it is closed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private AdRequest newAdRequest() {
        // Emulator and the configured test device are registered, so those devices get test ads.
        return new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getResources().getString(R.string.deviceid)).build();
    }

    // Shows the interstitial (when one has loaded) and loads the next one.
    void showInterstitialAd() {
        // The Heyzap interstitial is shown on every call, and the AdMob one only once it has
        // finished loading.
        com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // Reloads after every try, shown or not, so the next call has a fresh ad.
        interstitialAd.loadAd(newAdRequest());
    }

    // The contact's name for the number, or null (CallLogLongClickListener then shows "Unknown").
    String getContactName(Context context, String phoneNum) {
        // An empty name is turned into null so that bindView's name check treats both the same.
        String name = ContactLookup.getContactName(context, phoneNum);
        return name.equals("") ? null : name;
    }

    // With no matching contact 0 (no contact's id) is returned, as in CallLogFragment.
    String getContactId(String number) {
        String id = "0";
        Cursor c = getActivity().getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        // Every match is walked, so when a number belongs to several contacts the last row's id is
        // returned.
        while (c.moveToNext()) {
            id = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID)) + "";
        }
        c.close();
        return id;
    }

    Bitmap getContactPhoto(long contactId) throws IOException {
        // Builds the contact's full-size display-photo URI. Any IOException from reading it is
        // passed on to the caller.
        Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
    }

    void setAppIcon(String appName, ImageView icon) {
        // App names not in the table leave the icon as it was.
        String drawable = appDrawableName(appName);
        if (drawable != null) {
            icon.setImageDrawable(themeResolver.getDrawable(drawable, themeResources));
        }
    }

    private static String appDrawableName(String appName) {
        switch (appName) {
            case "Whatsapp":
                return "whatsapp_speeddial";
            case "Hike":
                return "hike_speeddial";
            case "SMS":
                return "msg_speeddial";
            case "Whatsapp Call":
                return "whatsapp_call_icon";
            case "Viber":
                return "viber_icon_png";
            case "Skype":
                return "skype_icon_png";
            default:
                return null;
        }
    }

    void openAppWithNumber(String appName, String number) {
        AppLauncher launcher = new AppLauncher(getActivity());
        // Uses the same app names as appDrawableName; any other name does nothing.
        switch (appName) {
            case "Whatsapp":
                launcher.openWhatsapp(number);
                break;
            case "Hike":
                launcher.openHike(number);
                break;
            case "SMS":
                launcher.openSms(number);
                break;
            case "Whatsapp Call":
                launcher.callWhatsapp(number);
                break;
            case "Viber":
                launcher.openViber(number);
                break;
            case "Skype":
                launcher.openSkype(number);
                break;
            default:
                break;
        }
    }

    // Same as CallLogFragment.placeCall; the "always ask" dialog uses MissedCallSimSlotSelectListener.
    void callNumber(String number) {
        // An empty number, such as from a hidden caller, shows a notice and places no call.
        if (number.equals("")) {
            Toast.makeText(getActivity(), "Number is not available !", Toast.LENGTH_SHORT).show();
            return;
        }
        // Saved synchronously with commit, so the number is stored before the call starts.
        preferences.edit().putString("lastdialednumber", number).commit();
        Intent call = new Intent("android.intent.action.CALL");
        // Uri.encode keeps characters such as # and * from being read as URI syntax.
        call.setData(Uri.parse("tel:" + Uri.encode(number)));
        new SimHelper().placeCall(getActivity(), call, preferences, new MissedCallSimSlotSelectListener(this, call));
        getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    // Same as CallLogFragment.openCallDetail: a contact opens ContactDetailActivity, any other
    // number CalllogDetailActivity.
    void showCallDetails(String number, String name, String callType, String rowId,
                         String time, String date, String callDuration) {
        String lookupKey = ContactLookup.getLookupKey(getContext(), String.valueOf(number));
        // The call log stores duration in seconds, so a non-numeric value would throw here.
        int seconds = Integer.parseInt(callDuration);
        // For example, 3725 seconds gives 1 h, 2 min and 5 s, shown as "01:02:05", while 65
        // seconds gives "01:05" because hours are left out when zero.
        int hours = seconds / 3600, mins = seconds % 3600 / 60, secs = seconds % 60;
        String duration = hours == 0 ? String.format("%02d:%02d", mins, secs)
                : String.format("%02d:%02d:%02d", hours, mins, secs);
        String typeLabel = "";
        // Missed calls have no talk time, so the duration is cleared.
        if (callType.equals("3")) {
            typeLabel = "Missed";
            duration = "";
        } else if (callType.equals("1") || callType.equals("2")) {
            // An incoming or outgoing call with zero seconds is labelled Canceled; any other type
            // keeps an empty label.
            typeLabel = seconds == 0 ? "Canceled" : callType.equals("1") ? "Incoming Call" : "Outgoing Call";
        }
        Intent detailIntent;
        // An empty lookup key means no contact matches, so the call-log detail screen is opened
        // with the row id instead.
        if ("".equals(lookupKey)) {
            detailIntent = new Intent(getContext(), CalllogDetailActivity.class);
            detailIntent.putExtra("name", name + "");
            detailIntent.putExtra("con_id", rowId + "");
        } else {
            detailIntent = new Intent(getContext(), ContactDetailActivity.class);
            detailIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey));
            detailIntent.putExtra("backlabel", "Recents");
        }
        detailIntent.putExtra("number", number + "");
        detailIntent.putExtra("call_dur", duration);
        detailIntent.putExtra("calltype", typeLabel);
        detailIntent.putExtra("conConnectTime", time);
        detailIntent.putExtra("conConnectDate", date);
        startActivity(detailIntent);
        // The ad is shown after the detail screen is started, so it comes up over the new screen.
        showInterstitialAd();
        getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }

    // Same as CallLogFragment.showPopupDialog, with this list's dialog listeners.
    void showClearDialog() {
        showInterstitialAd();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);
        Window window = dialog.getWindow();
        // The dialog fills the screen on a transparent, undimmed background, so only the animated
        // panel is visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogView = dialog.findViewById(R.id.pop_lin);
        dialogView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.up));
        dialog.show();
        // Tapping outside the panel and pressing Cancel both close it with the animation, while
        // the gallery button clears the log.
        dialog.findViewById(R.id.rela_popup).setOnClickListener(new DismissAnimatedPopupClickListener(this, dialog));
        dialog.findViewById(R.id.btnGallary).setOnClickListener(new ClearCallLogClickListener(this, dialog));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissAnimatedClickListener(this, dialog));
    }

    class ViewHolder {
        TextView nameView, numberView, dateView;
        ImageView callTypeView, infoImageView;
        // positionView ("about") carries the row position; deleteLayout is the delete strip
        View positionView, deleteLayout, aboutDetailLayout, logViewLayout, callLogView;
    }

    /**
     * showNormal true gives normal rows, false the delete strip (the fragment's showNormalRows).
     */
    class CallLogAdapter extends android.support.v4.widget.CursorAdapter {
        /**
         * Lets the row listeners reach the fragment through the adapter they receive.
         */
        final AllCallListFragment fragment = AllCallListFragment.this;
        boolean animateRows = true;
        private final boolean showNormal;
        private final LayoutInflater inflater;

        CallLogAdapter(Context context, boolean showNormal, Cursor cursor, boolean alternateRow) {
            super(context, cursor, 0);
            this.showNormal = showNormal;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Guards a null cursor, which is the case when the call-log permission was denied.
            return getCursor() == null ? 0 : super.getCount();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = inflater.inflate(R.layout.recent_fragment, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.numberView = (TextView) view.findViewById(R.id.number);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.callTypeView = (ImageView) view.findViewById(R.id.calltype);
            holder.infoImageView = (ImageView) view.findViewById(R.id.info_image);
            holder.positionView = view.findViewById(R.id.about);
            holder.deleteLayout = view.findViewById(R.id.delete_layout);
            holder.aboutDetailLayout = view.findViewById(R.id.about_layout);
            holder.logViewLayout = view.findViewById(R.id.logview);
            holder.callLogView = view.findViewById(R.id.call_log_view);
            // The holder is stored on the view, so recycled rows skip the findViewById lookups.
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) view.getTag();
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
            // The cached name is null for numbers the call log did not match, so a live contact
            // lookup is done, and "Unknown" is shown if that also finds nothing.
            if (name == null) {
                name = getContactName(context, number);
            }
            holder.nameView.setText(name == null ? "Unknown" : name);
            holder.numberView.setText(number);
            holder.infoImageView.setBackground(contactDetailIcon);
            holder.callLogView.setBackgroundColor(dividerColor);

            // Type 1 shows the incoming icon and type 2 the outgoing one; every other type,
            // including missed, shows the end-call icon.
            holder.callTypeView.setImageDrawable(type.equals("1") ? incomingCallIcon
                    : type.equals("2") ? outgoingCallIcon : endCallIcon);
            int textColor = type.equals("3") ? missCallTextColor : inOutTextColor;
            holder.nameView.setTextColor(textColor);
            holder.numberView.setTextColor(textColor);

            // Today's calls show their time, older ones their date.
            Date when = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))));
            SimpleDateFormat day = new SimpleDateFormat("dd-MMM-yyyy");
            holder.dateView.setTextColor(dateTextColor);
            // A call from today shows its time, such as "09:15 PM", and an older one its date,
            // such as "03-Mar-2021".
            holder.dateView.setText(day.format(Calendar.getInstance().getTime()).equals(day.format(when))
                    ? new SimpleDateFormat("hh:mm a").format(when) : day.format(when));

            // The row's cursor position travels on this view's tag for the item listener.
            holder.positionView.setTag(cursor.getPosition());
            holder.deleteLayout.setBackgroundColor(deleteButtonColor);
            // In delete mode the strip slides in from the right when animateRows is set, and it
            // replaces the detail button.
            if (!showNormal) {
                if (animateRows) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.pull_in_from_right);
                    anim.setRepeatCount(0);
                    holder.deleteLayout.startAnimation(anim);
                }
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.aboutDetailLayout.setVisibility(View.GONE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
                holder.aboutDetailLayout.setVisibility(View.VISIBLE);
            }

            // New listeners are made on every bind, because recycled views must point at the row's
            // current cursor position.
            holder.positionView.setOnClickListener(new CallLogItemClickListener(this, cursor, holder));
            holder.logViewLayout.setOnClickListener(new CallLogCopyClickListener(this, cursor, holder));
            holder.logViewLayout.setOnLongClickListener(new CallLogLongClickListener(this, cursor, holder));
            holder.deleteLayout.setOnClickListener(new MissedCallDeleteClickListener(this, cursor, holder, context));
        }
    }
}
