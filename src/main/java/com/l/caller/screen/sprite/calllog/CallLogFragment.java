/*
 * Shows the device call log as a themed list and handles the actions started from its rows.
 * onCreateView resolves theme drawables and colours and prepares an interstitial ad, and onCreate
 * takes header views from the host activity. onActivityCreated starts a CursorLoader over the call
 * log, and onStart wires listeners using all of those fields, so it relies on that earlier order.
 * Each finished load wraps a new CallLogAdapter in a MergeAdapter, and bindView fills each row and
 * attaches listeners that call back into the fragment. Those callbacks look up contacts, open
 * speed-dial apps, place calls on a SIM slot chosen from preferences and open detail screens.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Lists call log rows newest first through a CursorLoader. Each finished load builds a new
 * adapter, so the list mode set in showNormalRows takes effect only on the next load.
 */
public class CallLogFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The "settings" preferences file; placeCall fetches it again before it stores the last dialed
     * number and reads the SIM flags.
     */
    SharedPreferences settings;

    /**
     * A new adapter is built on every finished load, so per-adapter state such as animateIn and
     * the row toggle starts fresh each time.
     */
    CallLogAdapter adapter;

    /**
     * Set in onCreateLoader to the call date descending, so the newest call is the first row.
     */
    String sortOrder = null;

    TextView cancelButton, editButton;

    LinearLayout editDoneButton, speedDialLayout;

    /**
     * Every icon, colour and string is looked up by name through this resolver and the resources
     * it returns. Both are set in onCreateView, so onStart and bindView must run after it.
     */
    ThemeResolver themeManager;

    Resources resources;

    /**
     * Resolved once per view creation and shared by every bound row.
     */
    Drawable endCallIcon, incomingCallIcon, outgoingCallIcon, contactDetailIcon;

    /**
     * Row colours: missed calls use missCallTextColor, all other call types inOutTextColor, and
     * dividerColor fills each row's separator view.
     */
    int inOutTextColor, missCallTextColor, dateTextColor, dividerColor, deleteButtonColor;

    // false puts the list adapter in delete mode
    Boolean showNormalRows = true;

    /**
     * Passed to each new adapter as the starting value of its per-bind toggle.
     */
    boolean alternateFirstRow = true;

    /**
     * Created and first loaded in onCreateView; showInterstitialAd shows it when loaded and then
     * requests the next ad.
     */
    private InterstitialAd interstitialAd;

    /**
     * Built in onStart around the long-press popup layout and dismissed in onPause if it is
     * showing.
     */
    PopupWindow popupWindow;

    /**
     * Hidden by ScrollHideListener the first time the list's scroll state changes.
     */
    RelativeLayout introLayout;

    /**
     * Reassigned on each showPopupDialog call; animatePopupIn reads it, so it must be set before
     * that call.
     */
    LinearLayout popupLayout;

    ImageView appIcon1;

    ImageView appIcon5;
    ImageView appIcon6;
    ImageView callIcon;
    ImageView appIcon2;
    ImageView appIcon3;
    ImageView appIcon4;

    Drawable shortcutBackgroundDrawable = null;
    int shortcutBackgroundColor = 0;

    Cursor cursor;

    // Sim variable here
    boolean dualSimEnabled = true;
    /**
     * Defaults only; placeCall overwrites all four flags from preferences before it uses them.
     */
    boolean alwaysAskSim = true;
    boolean sim1Enabled = false;
    boolean sim2Enabled = false;

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        // Created here so that showInterstitialAd, reached from the popup and detail paths, finds
        // a non-null ad object.
        interstitialAd = new InterstitialAd(this.getActivity());
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(this.getResources().getString(
                R.string.ad_favorite_id));

        // Create ad request.
        AdRequest request = new AdRequest.Builder().addTestDevice(
                AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
                        this.getResources().getString(R.string.deviceid))
                .build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(request);

        // Get the resources of the active theme
        themeManager = new ThemeResolver(getActivity());
        // The fields below are filled from the active theme's resources by name, so a theme
        // lacking a name affects only that icon or colour.
        resources = themeManager.getThemeResources();
        endCallIcon = themeManager.getDrawable("callend", resources);
        incomingCallIcon = themeManager.getDrawable("callincomingicon",
                resources);
        outgoingCallIcon = themeManager.getDrawable("callicon", resources);
        contactDetailIcon = themeManager.getDrawable("contactdetailicon",
                resources);
        inOutTextColor = themeManager.getColor("in_out_text_list",
                resources);
        missCallTextColor = themeManager.getColor("miss_call_text_list",
                resources);
        dateTextColor = themeManager.getColor("date_time_text", resources);
        dividerColor = themeManager.getColor("divider_color", resources);
        deleteButtonColor = themeManager.getColor("delete_btn_color",
                resources);

        // which is used for sim operation and so many purpose
        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Returns ListFragment's own list layout; getListView in onStart depends on this view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Starts the loader; the adapter is assigned when loading finishes
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 with no arguments. An existing loader with this id is reused and its data
        // delivered again; otherwise onCreateLoader is called.
        getLoaderManager().initLoader(0, null, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views are looked up in the host activity's layout, not in this fragment's list
        // view.
        editDoneButton = (LinearLayout) getActivity().findViewById(
                R.id.button_edit_done);
        cancelButton = (TextView) getActivity().findViewById(
                R.id.calllog_btn_Cancel);

        editButton = (TextView) getActivity().findViewById(R.id.btn_edit);

        introLayout = (RelativeLayout) getActivity().findViewById(
                R.id.intro_for_recent);

    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so the popup window and all listeners
        // below are created again each time.
        cancelButton.setTextColor(themeManager.getColor(
                "call_log_edit_btn_clr", resources));

        cancelButton.setText(themeManager.getString("clear_text", resources));

        editButton.setText(themeManager.getString("edit_text", resources));

        // Setting the highlighting
        getListView().setDrawSelectorOnTop(true);

        // Ensure that the items' children can't take focus
        getListView().setItemsCanFocus(false);

        // Hides the intro banner once the user starts scrolling.
        getListView().setOnScrollListener(new ScrollHideListener(this));

        LayoutInflater inflater = (LayoutInflater) this.getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; its size comes from the PopupWindow's full-screen width and
        // height instead.
        final View popupView = inflater.inflate(
                R.layout.recent_popup_apps_second, null);
        // The last argument makes the popup focusable, so it takes touch and key input while it is
        // shown.
        popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);

        // No list divider: each row colours its own separator view with dividerColor in bindView.
        getListView().setDivider(null);
        getListView().setVerticalScrollBarEnabled(false);

        // The long-press listener receives the popup view so it can fill the popup for the pressed
        // row.
        getListView().setOnItemLongClickListener(new ItemLongClickListener(this, popupView));

        editDoneButton.setOnClickListener(new EditDoneClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    // Setting the speeddail icon, when long clicked on any recent call item
    void setSpeedDialIcon(String appName, ImageView imageSpeedDial) {
        // appName must be non-null, because a switch on a null String throws. Names not listed
        // here, and the literal text "null", leave the image unchanged.
        switch (appName) {
        case "Whatsapp":
            imageSpeedDial.setImageDrawable(themeManager.getDrawable(
                    "whatsapp_speeddial", resources));
            break;
        case "Hike":
            imageSpeedDial.setImageDrawable(themeManager.getDrawable(
                    "hike_speeddial", resources));
            break;
        case "SMS":
            imageSpeedDial.setImageDrawable(themeManager.getDrawable(
                    "msg_speeddial", resources));
            break;
        case "Whatsapp Call":
            imageSpeedDial.setImageDrawable(themeManager.getDrawable(
                    "whatsapp_call_icon", resources));
            break;
        case "Viber":
            imageSpeedDial.setImageDrawable(themeManager.getDrawable(
                    "viber_icon_png", resources));
            break;
        case "Skype":
            imageSpeedDial.setImageDrawable(themeManager.getDrawable(
                    "skype_icon_png", resources));
            break;
        case "null":
            break;
        }
    }

    // Opening the speeddial apps
    void openSpeedDialApp(String appName, String phoneNumber) {
        // Each case builds a new AppLauncher for the host activity and passes the number
        // unchanged; unmatched names do nothing, and a null name throws.
        switch (appName) {
        case "Whatsapp":
            new AppLauncher(getActivity()).openWhatsapp(phoneNumber);
            break;

        case "Hike":
            new AppLauncher(getActivity()).openHike(phoneNumber);
            break;

        case "SMS":
            new AppLauncher(getActivity()).openSms(phoneNumber);
            break;

        case "Whatsapp Call":
            new AppLauncher(getActivity()).callWhatsapp(phoneNumber);
            break;

        case "Viber":
            new AppLauncher(getActivity()).openViber(phoneNumber);
            break;

        case "Skype":
            new AppLauncher(getActivity()).openSkype(phoneNumber);
            break;

        case "null":
            break;
        }
    }

    /**
     * When several contacts match, the last row's id wins. With no match 0 is returned, which is
     * no contact's id.
     */
    String lookupContactId(String number) {
        // The number is percent-encoded so that characters such as '+' or '#' stay inside the
        // appended path segment of the lookup URI.
        String converted_phone_number = Uri.encode(number);
        String id = "0";
        String columns[] = {
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID
        };
        Cursor cursor;
        cursor = getActivity().getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                converted_phone_number), columns, null, null, null);
        while (cursor.moveToNext()) {
            // The int id is turned into text by concatenation. Each row overwrites it, so the last
            // matching row is the one returned.
            id = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID)) + "";
        }
        cursor.close();
        return id + "";
    }

    /**
     * Builds the contacts/<id>/display_photo URI and decodes the full-size photo from it; any
     * IOException from opening it passes to the caller.
     */
    Bitmap loadContactPhoto(Long contactId) throws IOException {
        Uri uri = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId);
        uri = Uri.withAppendedPath(uri,
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        return MediaStore.Images.Media.getBitmap(getActivity()
                .getContentResolver(), uri);
    }

    // Show the popup window
    final void showPopupDialog() {

        // The interstitial is shown, and a new one requested, before the dialog is built.
        showInterstitialAd();
        // custom dialog

        final Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView, otherwise the platform
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);

        // A full-screen window with a transparent background and no dimming, so the list stays
        // fully visible behind the sliding panel.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        RelativeLayout relaPopup = (RelativeLayout) dialog
                .findViewById(R.id.rela_popup);
        popupLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
        // popupLayout is assigned on the line above, which this animation relies on.
        animatePopupIn();

        // set values for custom dialog components - text, image and button
        Button btnGallary = (Button) dialog.findViewById(R.id.btnGallary);
        // The listeners below receive the dialog so that each of them can dismiss it.
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        dialog.show();

        relaPopup.setOnClickListener(new PopupLayoutClickListener(this, dialog));
        btnGallary.setOnClickListener(new GalleryClickListener(this, dialog));
        btnCancel.setOnClickListener(new PopupCancelClickListener(this, dialog));

    }

    private void animatePopupIn() {
        // Slides the panel in using R.anim.up, loaded again on each call.
        Animation slide_up = AnimationUtils.loadAnimation(getActivity(),
                R.anim.up);
        popupLayout.startAnimation(slide_up);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Shows the list at once instead of the progress indicator. The Mobile Ads SDK is
        // initialised again each time a loader is created.
        setListShown(true);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getActivity().getApplicationContext(),
                getString(R.string.ApplicationID));

        // This is the platform call log URI. A null projection returns all columns, which bindView
        // relies on for number, cached name, type, _id and date.
        Uri CONTENT_URI = Uri.parse("content://call_log/calls");
        sortOrder = android.provider.CallLog.Calls.DATE + " DESC";
        return new CursorLoader(getActivity(), CONTENT_URI, null,
                null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Replace the old cursor's data with the new cursor's data
        adapter = new CallLogAdapter(getActivity(), showNormalRows, cursor, alternateFirstRow);

        // The single call log adapter is wrapped in a MergeAdapter and set as the list adapter.
        MergeAdapter mgadapter = new MergeAdapter();

        mgadapter.addAdapter(adapter);

        setListAdapter(mgadapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is null until the first onStart, so onPause checks it before dismissing.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * Returns the first match's display name, or null when the number is empty or the query returns
     * null or finds no row.
     */
    String lookupContactName(Context context, String phoneNum) {
        if (android.text.TextUtils.isEmpty(phoneNum)) return null; // no number (withheld): no phone_lookup URI
        ContentResolver resolver = context.getContentResolver();

        String name = null;
        String[] projection = {
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER
        };

        Uri lookupUri = Uri
                .withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNum));

        Cursor c = resolver
                .query(lookupUri, projection, null, null, null);

        // Only the first matching row is read; when there is no row, name stays null.
        if ((c != null) && (c.moveToFirst())) {
            name = c.getString(c
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

        }
        if (c != null) {
            c.close();
        }

        return name;

    }

    /**
     * Built once for each inflated row in newView and stored as the row view's tag, so bindView
     * reuses the view lookups when the list recycles the row.
     */
    class ViewHolder {
        TextView nameView;
        TextView numberView;
        TextView dateView;

        ImageView callTypeView;
        LinearLayout aboutLayout;
        LinearLayout deleteLayout;
        LinearLayout aboutDetailLayout;
        LinearLayout delImageLayout;
        LinearLayout logViewLayout;

        ImageView infoImageView;

        View callLogView;
    }

    /**
     * showNormal true gives the normal row and false shows the delete layout, matching the
     * showNormalRows flag it is built from.
     */
    class CallLogAdapter extends android.support.v4.widget.CursorAdapter {

        private LayoutInflater inflater;
        final CallLogFragment fragment = CallLogFragment.this;
        /**
         * When true, delete-mode rows play the slide-in animation as they are bound.
         */
        boolean animateIn = true;
        boolean showNormal;
        /**
         * Starts from the value passed to the constructor and flips on every bindView, so it
         * follows the order in which rows are bound rather than their positions.
         */
        boolean alternateRow;

        public CallLogAdapter(Context context, boolean showNormal,
                Cursor cursor, boolean alternateRow) {
            super(context, cursor, 0);
            inflater = LayoutInflater.from(context);
            this.showNormal = showNormal;
            this.alternateRow = alternateRow;
        }

        @Override
        public int getCount() {
            // Reports 0 rows while no cursor is set, instead of asking the superclass.
            return getCursor() == null ? 0 : super.getCount();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated with the list as parent but not attached, so the row gets the list's layout
            // params.
            View view = inflater.inflate(R.layout.recent_fragment, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.numberView = (TextView) view.findViewById(R.id.number);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.callTypeView = (ImageView) view.findViewById(R.id.calltype);
            holder.aboutLayout = (LinearLayout) view.findViewById(R.id.about);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
            holder.aboutDetailLayout = (LinearLayout) view
                    .findViewById(R.id.about_layout);
            holder.delImageLayout = (LinearLayout) view
                    .findViewById(R.id.del_img_lay);
            holder.infoImageView = (ImageView) view.findViewById(R.id.info_image);
            holder.logViewLayout = (LinearLayout) view.findViewById(R.id.logview);

            holder.callLogView = view.findViewById(R.id.call_log_view);

            view.setTag(holder);

            return view;
        }

        @Override
        public void bindView(final View view, final Context context,
                final Cursor cursor) {

            // The tag set in newView; it is present for every view this adapter created.
            final ViewHolder holder = (ViewHolder) view.getTag();
            // Get the name, number and type
            contactNumber = cursor.getString(cursor
                    .getColumnIndex(android.provider.CallLog.Calls.NUMBER));
            // Number, name, type and id are kept in adapter fields, not locals, so after each bind
            // they hold the values of the row bound last.
            contactName = cursor.getString(cursor
                    .getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
            callType = cursor.getString(cursor
                    .getColumnIndex(android.provider.CallLog.Calls.TYPE));

            holder.dateView.setTextColor(dateTextColor);
            holder.callLogView.setBackgroundColor(dividerColor);

            // Setting contact id. While clicking on listview item.
            contactId = cursor.getString(cursor
                    .getColumnIndex(android.provider.BaseColumns._ID));

            // A failure while setting the number text is ignored, and binding continues.
            try {
                holder.numberView.setText(contactNumber);
            } catch (Exception e) {
                // do nothing
            }

            holder.infoImageView.setBackground(contactDetailIcon);

            // The call log's cached name is used first. Without one, each bind runs a contacts
            // query, and if that also finds nothing the row shows "Unknown".
            if (contactName != null) {
                holder.nameView.setText(contactName);
            } else {
                contactName = lookupContactName(context, cursor.getString(cursor
                        .getColumnIndex(android.provider.CallLog.Calls.NUMBER)));
                holder.nameView.setText(contactName);
            }

            if (contactName == null) {
                holder.nameView.setText("Unknown");
            }

            // The tag is reset on every bind so that a recycled row never keeps the missed-call
            // marker left by an earlier row.
            holder.callTypeView.setTag("null");

            // Call types 1, 2 and 3 are the platform's incoming, outgoing and missed codes. Missed
            // rows also get a marker tag, which the check below compares as text, so both places
            // must use the same string. Any other type gets the end-call icon.
            if (callType.equals("1")) {
                holder.callTypeView.setImageDrawable(incomingCallIcon);
            } else if (callType.equals("2")) {
                holder.callTypeView.setImageDrawable(outgoingCallIcon);
            } else if (callType.equals("3")) {
                holder.callTypeView.setImageDrawable(endCallIcon);

                // For distincting the missed call from others
                holder.callTypeView.setTag("2130837635");

            } else {
                holder.callTypeView.setImageDrawable(endCallIcon);
            }

            // The tag was set just above in every case, so one of the two colours is applied on
            // each bind.
            if (holder.callTypeView.getTag() != null) {
                if (holder.callTypeView.getTag().toString()
                        .equals("2130837635")) {
                    holder.numberView.setTextColor(missCallTextColor);
                    holder.nameView.setTextColor(missCallTextColor);
                } else {
                    holder.numberView.setTextColor(inOutTextColor);
                    holder.nameView.setTextColor(inOutTextColor);
                }
            }

            // to get the current date in string
            Calendar cal = Calendar.getInstance();
            // Today and the call date are formatted the same way in the default locale and time
            // zone and compared as text. A call from today shows only its time, for example "09:05
            // PM"; an older call shows its day, month and year.
            SimpleDateFormat sdfdate = new SimpleDateFormat("dd-MMM-yyyy");
            String currentDate = sdfdate.format(cal.getTime());

            // The date column holds epoch milliseconds as text; parseLong throws if it is not a
            // number.
            String date = cursor.getString(cursor.getColumnIndex("date"));

            String dateFinal = new SimpleDateFormat("dd-MMM-yyyy")
                    .format(new Date(Long.parseLong(date)));

            String datesmall = new SimpleDateFormat("hh:mm a").format(new Date(
                    Long.parseLong(date)));

            // see of date is today date and if it is today then show time else
            // date
            if (currentDate.equalsIgnoreCase(dateFinal)) {
                holder.dateView.setText(datesmall);
            } else {
                holder.dateView.setText(dateFinal);
            }

            if (alternateRow) {
                alternateRow = false;
            } else {
                alternateRow = true;
            }

            // The row's cursor position is stored on aboutLayout so that the click listener can
            // find the row.
            holder.aboutLayout.setTag(cursor.getPosition());
            // The row is reset to the normal layout first, then switched for delete mode, so a
            // recycled row never keeps the previous mode.
            holder.deleteLayout.setVisibility(View.GONE);
            holder.deleteLayout.setBackgroundColor(deleteButtonColor);
            holder.aboutDetailLayout.setVisibility(View.VISIBLE);

            if (!showNormal) {
                if (animateIn) {
                    Animation anim = AnimationUtils.loadAnimation(context,
                            R.anim.pull_in_from_right);
                    anim.setRepeatCount(0);
                    holder.deleteLayout.startAnimation(anim);
                }
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.aboutDetailLayout.setVisibility(View.GONE);
            } else {
                holder.deleteLayout.setVisibility(View.GONE);
                holder.aboutDetailLayout.setVisibility(View.VISIBLE);
            }

            // New listeners are made on every bind. Each one receives this adapter, the shared
            // cursor and this row's holder.
            holder.aboutLayout
                    .setOnClickListener(new RowClickListener(this, cursor, holder));

            holder.logViewLayout
                    .setOnClickListener(new CallButtonClickListener(this, cursor, holder));

            holder.logViewLayout.setOnLongClickListener(new RecentCallPopupListener(this, cursor, holder));

            holder.deleteLayout.setOnClickListener(new CallLogDeleteClickListener(this, cursor, holder, context));

        }

        /**
         * Overwritten by every bindView call and read through the adapter by its listeners.
         */
        String contactName;
        String contactNumber;
        String callType;
        String contactId;

    }

    /**
     * callDuration is a number of seconds as text. For example, 3725 gives hours 1, remainder 125,
     * mins 2 and secs 5, shown as "01:02:05"; 125 gives "02:05", because the hours part is left
     * out when it is zero.
     */
    final void openCallDetail(String contactNumber, String contactName,
            String callType, String contactId, String conConnectTime,
            String conConnectDate, String callDuration) {
        String contactLookup = ContactLookup.getLookupKey(getContext(),
                String.valueOf(contactNumber));
        Uri contactUri = Uri
                .withAppendedPath(
                        ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        contactLookup);
        String _calltype = "";
        int hours = Integer.parseInt(callDuration) / 3600;
        int remainder = Integer.parseInt(callDuration) % 3600;
        int mins = remainder / 60;
        int secs = Integer.parseInt(callDuration) % 60;

        String duration;
        if (hours == 0) {
            duration = String.format("%02d:%02d", mins, secs);
        } else {
            duration = String.format("%02d:%02d:%02d", hours, mins, secs);
        }
        // Missed calls clear the duration. Incoming and outgoing calls of zero length become
        // "Canceled", and any other type leaves the label empty.
        if (callType.equals("3")) {
            _calltype = "Missed";
            duration = "";
        } else if (callType.equals("2")) {
            _calltype = "Outgoing Call";
            if ((hours == 0) && (mins == 0) && (secs == 0)) {
                _calltype = "Canceled";
            }

        } else if (callType.equals("1")) {
            _calltype = "Incoming Call";
            if ((hours == 0) && (mins == 0) && (secs == 0)) {
                _calltype = "Canceled";
            }

        }
        // Both branches send the duration, label, time and date extras. Only the first also sends
        // name and id; only the second opens the contact by its lookup URI and sets the back
        // label.
        if (contactLookup == "") {
            Intent detailIntent = new Intent(getContext(),
                    CalllogDetailActivity.class);
            // Concatenating with "" turns a null value into the text "null".
            detailIntent.putExtra("name", contactName + "");
            detailIntent.putExtra("number", contactNumber + "");
            detailIntent.putExtra("con_id", contactId + "");
            detailIntent.putExtra("call_dur", duration + "");
            detailIntent.putExtra("calltype", _calltype + "");

            // to get time and date of conversation
            detailIntent.putExtra("conConnectTime", conConnectTime);
            detailIntent.putExtra("conConnectDate", conConnectDate);
            startActivity(detailIntent);
        } else {
            final Intent detailIntent = new Intent(getContext(),
                    ContactDetailActivity.class);
            detailIntent.setData(contactUri);
            detailIntent.putExtra("backlabel", "Recents");
            detailIntent.putExtra("number", contactNumber + "");
            detailIntent.putExtra("call_dur", duration + "");
            detailIntent.putExtra("calltype", _calltype + "");

            // to get time and date of conversation
            detailIntent.putExtra("conConnectTime", conConnectTime);
            detailIntent.putExtra("conConnectDate", conConnectDate);
            startActivity(detailIntent);

        }

        // Called after startActivity, so the interstitial and the slide transition apply to the
        // screen just started.
        showInterstitialAd();
        getActivity().overridePendingTransition(R.anim.myslideleft,
                R.anim.hold);

    }

    /**
     * number must be non-null. An empty number only shows a toast; any other number is saved as
     * the last dialed number before the call is made.
     */
    final void placeCall(final String number) {
        if (!number.equals("")) {
            // this is for sim1 or sim2 operation
            settings = this.getActivity().getSharedPreferences("settings",
                    Context.MODE_PRIVATE);

            // commit writes synchronously, so the number is stored before the call screen starts.
            SharedPreferences.Editor editor = settings.edit();

            // to save last dialed number
            editor.putString("lastdialednumber", number);
            editor.commit();
            Intent callIntent = new Intent("android.intent.action.CALL");
            callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));
            // All four flags default to false. For example, dual SIM on, always-ask off and SIM 1
            // off dials on slot 1, even when the SIM 2 flag is also off.
            dualSimEnabled = settings.getBoolean("offondualsimservice",
                    false);
            alwaysAskSim = settings.getBoolean("offonalwaysask", false);
            sim1Enabled = settings.getBoolean("offonsim1", false);
            sim2Enabled = settings.getBoolean("offonsim2", false);

            if (dualSimEnabled) {
                // With always-ask on, the call is not placed here; FragmentSimChoiceListener gets
                // the prepared intent and dials after the user picks a SIM.
                if (alwaysAskSim) {
                    final CharSequence[] selectSim = {
                            "SIM 1", "SIM 2"
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(getActivity(),
                                    android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    builder.setItems(selectSim, new FragmentSimChoiceListener(this, callIntent));
                    builder.show();

                } else {

                    if (sim1Enabled) {

                        // Sim 1
                        new SimHelper().applySimSlot(callIntent, 0);

                        // Two extra keys carry the same slot index in addition to the SimHelper
                        // call.
                        callIntent.putExtra("com.android.phone.extra.slot", 0);

                        callIntent.putExtra("simSlot", 0);
                        startActivity(callIntent);
                    } else {

                        // Sim 2
                        new SimHelper().applySimSlot(callIntent, 1);

                        callIntent.putExtra("com.android.phone.extra.slot", 1);

                        callIntent.putExtra("simSlot", 1);
                        startActivity(callIntent);
                    }
                }
            } else {

                // With dual SIM off, the slot 1 extras are still added before dialing.
                callIntent.putExtra("com.android.phone.extra.slot", 1);

                callIntent.putExtra("simSlot", 1);

                startActivity(callIntent);

            }

            // The transition is requested in every branch, including the one where only the SIM
            // dialog is shown.
            getActivity().overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);

        } else {
            Toast toast = Toast.makeText(getActivity(),
                    "Number is not available !", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Shows a third-party SDK interstitial first, then the AdMob one if it has finished loading.
     */
    final void showInterstitialAd() {
        com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
        // For Admob
        if (interstitialAd.isLoaded()) {
            // A new ad request is sent after every call, whether or not an ad was shown, so a
            // later call may find an ad loaded.
            interstitialAd.show();
        }

        // Create the next ad request.
        AdRequest adRequest_next = new AdRequest.Builder().addTestDevice(
                AdRequest.DEVICE_ID_EMULATOR).addTestDevice(
                        this.getResources().getString(R.string.deviceid))
                .build();

        // Load the next ad.
        interstitialAd.loadAd(adRequest_next);
    }

}
