/*
 * Shows the user's starred contacts that have phone numbers as a themed list, from which they can
 * be called or messaged. onCreate resolves theme colours and drawables and finds the activity's
 * header views. onCreateView queries starred contacts into a FavoritesAdapter, and onStart wires
 * the header and list listeners, so this lifecycle order matters. Each bound row owns a phone
 * cursor that its click listeners read. callNumber stores the dialled number and routes the call
 * through the configured SIM, and refreshAd reloads an interstitial after each display.
 */
package com.l.caller.screen.sprite.calllog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesFragment extends ListFragment {
    private static String defaultLabel = null;
    ImageView speedDialIcon1;
    ImageView speedDialIcon2;
    ImageView speedDialIcon3;
    ImageView speedDialIcon4;
    ImageView speedDialIcon5;
    ImageView speedDialIcon6;
    ImageView callIcon;

    /**
     * Created on every onStart and dismissed in onPause if it is still showing.
     */
    PopupWindow popupWindow;
    ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
    /**
     * Null until an adapter is built in onCreateView with READ_CONTACTS granted;
     * EditToggleClickListener replaces it on every mode change.
     */
    FavoritesAdapter adapter;
    Resources themeResources;
    ThemeResolver themeResolver;
    /**
     * The starred-contacts cursor currently held by the adapter; changeCursor in onDestroyView
     * closes it.
     */
    Cursor favoriteCursor;
    /**
     * Set in onCreateView only when contacts may be read, and again on every callNumber.
     */
    SharedPreferences settings;
    /**
     * Loaded by each FavoritesAdapter constructor, so it stays null until an adapter exists; it
     * holds the per-contact default numbers.
     */
    SharedPreferences favoritePrefs;
    String lastName = null;
    String lastNumber = null;
    String lastId = null;
    /**
     * True shows normal rows; false is edit mode, where rows show their delete layout. Only
     * adapters built after a change pick it up.
     */
    Boolean browsing = true;
    LinearLayout deleteLayout;
    LinearLayout addFavoriteLayout;
    ImageView addFavoriteImage;
    TextView editOrDoneText;
    int nameTextColor;
    int dividerColor;
    int deleteButtonColor;
    Drawable contactDetailIcon;
    LinearLayout contentLayout;
    private InterstitialAd interstitialAd;

    /**
     * Mirrors the remember checkbox under the number picker.
     */
    boolean rememberChoice;
    /**
     * Starting value for each new adapter's rowToggle.
     */
    boolean toggleFlag = true;

    /**
     * This and the SIM flags below are overwritten from the settings preferences on every
     * callNumber, so these initial values matter only before the first call.
     */
    boolean dualSimEnabled = true;

    boolean alwaysAsk = true;

    boolean sim1Enabled = false;

    boolean sim2Enabled = false;


    Drawable shortcutBackground = null;
    int shortcutBackgroundColor = 0;


    /**
     * Without READ_CONTACTS no query runs, and adapter, favoriteCursor and settings stay null, so
     * the list gets no adapter.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String[] FAVORITE_PROJECTION = {
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.PHOTO_ID
        };
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // STARRED = 1 limits the rows to starred contacts; bindView later reads _ID,
            // HAS_PHONE_NUMBER and DISPLAY_NAME from each row.
            favoriteCursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, FAVORITE_PROJECTION, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
            // The adapter constructor reads themeResolver, which onCreate sets, so this step
            // relies on onCreate having run first.
            adapter = new FavoritesFragment.FavoritesAdapter(getActivity(), browsing, favoriteCursor, toggleFlag);
            setListAdapter(adapter);
            settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            return super.onCreateView(inflater, container, savedInstanceState);

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Shows the Heyzap interstitial, then the AdMob one if it has loaded, and at once requests the
     * next AdMob ad so a later call has one ready. interstitialAd is created in onCreate, so this
     * must not run before it.
     */
    final void refreshAd() {
        com.heyzap.sdk.ads.InterstitialAd.display(getActivity());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

        // The emulator and the id in R.string.deviceid are registered as test devices, so they
        // receive test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getResources().getString(R.string.deviceid)).build();

        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeResolver = new ThemeResolver(getActivity());
        themeResources = themeResolver.getThemeResources();

        // These views belong to the activity's layout, not the fragment's, so the activity must
        // have inflated them before this fragment is created.
        deleteLayout = (LinearLayout) getActivity().findViewById(R.id.fordelete);
        editOrDoneText = (TextView) getActivity().findViewById(R.id.btn_edit_or_done);
        editOrDoneText.setTextColor(themeResolver.getColor("fav_btn_edit_or_done", themeResources));
        editOrDoneText.setText(themeResolver.getString("edit_text", themeResources));

        // The first ad is requested here so that refreshAd can find one already loaded.
        interstitialAd = new InterstitialAd(getActivity());

        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_favorite_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(getResources().getString(R.string.deviceid)).build();

        interstitialAd.loadAd(adRequest);

        addFavoriteLayout = (LinearLayout) getActivity().findViewById(R.id.addFavoriteContact);
        addFavoriteImage = (ImageView) getActivity().findViewById(R.id.addFavoriteContactImageView);

        // Resolved once here and reused by every row that bindView fills later.
        contactDetailIcon = themeResolver.getDrawable("contactdetailicon", themeResources);
        nameTextColor = themeResolver.getColor("fav_name_text_color", themeResources);
        dividerColor = themeResolver.getColor("divider_color", themeResources);
        deleteButtonColor = themeResolver.getColor("delete_btn_color", themeResources);

        addFavoriteImage.setImageDrawable(themeResolver.getDrawable("addcontact", themeResources));
    }

    public void onDestroyView() {
        super.onDestroyView();
        // changeCursor(null) closes the favorites cursor, and getCount then reports zero.
        if (adapter != null)
            adapter.changeCursor(null);
    }

    public void onPause() {
        super.onPause();
        // Dismissing here keeps the popup from outliving the paused fragment.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();

            }
        }
    }

    public void onStart() {
        super.onStart();
        // The divider is removed because each row paints its own background with dividerColor in
        // bindView.
        getListView().setDivider(null);
        getListView().setDrawSelectorOnTop(true);

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.recent_popup_apps_second, null);
        // The popup fills the screen and is focusable, so it takes touches and key presses while
        // shown.
        popupWindow = new PopupWindow(
                popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        // Attached here rather than in onCreate because getListView needs the view returned by
        // onCreateView.
        getListView().setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
        addFavoriteLayout.setOnClickListener(new AddFavoriteClickListener(this));
        // The header's delete area also serves as the edit toggle.
        deleteLayout.setOnClickListener(new EditToggleClickListener(this));
    }

    /**
     * Maps an app label to its themed speed-dial drawable; the label null and any unknown label
     * leave the icon unchanged.
     */
    void setSpeedDialIcon(String app, ImageView whichIcon) {
        switch (app) {
            case "Whatsapp":
                whichIcon.setImageDrawable(themeResolver.getDrawable("whatsapp_speeddial", themeResources));

                break;
            case "Hike":
                whichIcon.setImageDrawable(themeResolver.getDrawable("hike_speeddial", themeResources));

                break;
            case "SMS":
                whichIcon.setImageDrawable(themeResolver.getDrawable("msg_speeddial", themeResources));

                break;
            case "Whatsapp Call":
                whichIcon.setImageDrawable(themeResolver.getDrawable("whatsapp_call_icon", themeResources));

                break;
            case "Viber":
                whichIcon.setImageDrawable(themeResolver.getDrawable("viber_icon_png", themeResources));

                break;
            case "Skype":
                whichIcon.setImageDrawable(themeResolver.getDrawable("skype_icon_png", themeResources));

                break;
            case "null":

                break;
        }
    }

    /**
     * Passes the number to the AppLauncher method for the given app label; the label null and
     * unknown labels do nothing.
     */
    void sendToApp(String app, String number) {
        switch (app) {
            case "Whatsapp":
                new AppLauncher(getActivity()).openWhatsapp(number);
                break;
            case "Hike":
                new AppLauncher(getActivity()).openHike(number);
                break;
            case "SMS":
                new AppLauncher(getActivity()).openSms(number);
                break;
            case "Whatsapp Call":
                new AppLauncher(getActivity()).callWhatsapp(number);
                break;
            case "Viber":
                new AppLauncher(getActivity()).openViber(number);
                break;
            case "Skype":
                new AppLauncher(getActivity()).openSkype(number);
                break;
            case "null":
                break;
        }


    }

    /**
     * Resolves a number to a contact id through PhoneLookup and returns it as a string.
     */
    String lookupContactId(String number) {
        Cursor cur;
        ContentResolver cr = getActivity().getContentResolver();
        // 0 is no contact's id, so a number with no contact gets no contact's photo
        int id = 0;
        cur = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        // When several contacts share the number, each row overwrites id, so the last match wins.
        while (cur.moveToNext()) {
            id = cur.getInt(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        cur.close();
        return "" + id;
    }

    /**
     * Opens the contact's full-size display photo; any IOException from reading it goes to the
     * caller.
     */
    Bitmap loadContactPhoto(Long contactId) throws IOException {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        return MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), photoUri);
    }


    /**
     * Builds the remember checkbox shown under the number picker; its checked state reaches
     * rememberChoice through RememberCheckListener.
     */
    public View createRememberCheckBox() {
        LinearLayout ll = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(params);
        // setPadding takes pixels, so the 30-pixel indent looks narrower on denser screens.
        ll.setPadding(30, 2, 2, 2);
        CheckBox cb = new CheckBox(getActivity());
        cb.setLayoutParams(params);
        cb.setText("Remember this choice");

        cb.setOnCheckedChangeListener(new RememberCheckListener(this));
        ll.addView(cb);
        return ll;
    }

    /**
     * Places the call with ACTION_CALL after saving the number as lastdialednumber; an empty
     * number only shows a toast.
     */
    final void callNumber(String number) {
        if (!number.equals("")) {
            settings = getActivity().getSharedPreferences("settings",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = settings.edit();

            editor.putString("lastdialednumber",
                    number);

            // commit writes synchronously, so the last dialled number is stored before the call
            // screen opens.
            editor.commit();
            final Intent intent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes characters such as # so they survive inside the tel: URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));
            // Read fresh on every call so that changes in settings take effect at once.
            dualSimEnabled = settings.getBoolean("offondualsimservice", false);

            alwaysAsk = settings.getBoolean("offonalwaysask", false);
            sim1Enabled = settings.getBoolean("offonsim1", false);
            sim2Enabled = settings.getBoolean("offonsim2", false);

            // With dual SIM off, slot 0 is dialled. With it on, always ask shows a picker, and
            // otherwise offonsim1 picks slot 0 and anything else slot 1. For example, dual SIM on,
            // always ask off and sim 1 off give slot 1, even when offonsim2 is also off.
            if (dualSimEnabled) {
                if (alwaysAsk) {
                    final CharSequence[] choiceList = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                            getActivity(), android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    // FragmentSimChoiceListener receives the prepared intent and handles the
                    // chosen SIM.
                    builder.setItems(choiceList, new FragmentSimChoiceListener(this, intent));
                    builder.show();
                } else if (sim1Enabled) {
                    new SimHelper().applySimSlot(intent, 0);
                    intent.putExtra("com.android.phone.extra.slot", 0);
                    intent.putExtra("simSlot", 0);
                    startActivity(intent);
                } else {
                    new SimHelper().applySimSlot(intent, 1);
                    intent.putExtra("com.android.phone.extra.slot", 1);
                    intent.putExtra("simSlot", 1);
                    startActivity(intent);
                }

            } else {
                intent.putExtra("com.android.phone.extra.slot", 0);
                intent.putExtra("simSlot", 0);
                startActivity(intent);
            }

            // Runs for every non-empty number, including when only the SIM picker has been shown.
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


        } else {
            Toast.makeText(getActivity(), "Number is not available !", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Binds one starred contact per row and queries that contact's phone numbers at bind time;
     * browsing is fixed when the adapter is built.
     */
    class FavoritesAdapter extends CursorAdapter {

        // Outer fragment, used by the row listeners.
        final FavoritesFragment owner = FavoritesFragment.this;
        final FavoritesFragment fragment = FavoritesFragment.this;
        private final LayoutInflater inflater;
        /**
         * name, number, typeCode, contactId and photoContactId are scratch values rewritten by
         * every bindView, so they describe only the row bound last.
         */
        String name;
        String number;
        int typeCode;
        private BufferedInputStream photoStream;
        /**
         * When true, binding in edit mode slides the delete layout in.
         */
        boolean animateNext = true;
        boolean browsing;
        Drawable unknownPhoto;
        String contactId;
        String photoContactId;
        /**
         * Flipped on every bind of a row whose phone query returns a row.
         */
        boolean rowToggle;
        Cursor cursor;

        public FavoritesAdapter(Context context, boolean browsing, Cursor favoriteCursor, boolean rowToggle) {
            // Flags 0 register no content observer and no auto-requery, so contact changes appear
            // only when a new adapter and cursor are installed.
            super(context, favoriteCursor, 0);
            inflater = LayoutInflater.from(context);
            this.browsing = browsing;
            cursor = favoriteCursor;
            this.rowToggle = rowToggle;
            unknownPhoto = themeResolver.getDrawable("unknownnumber", themeResources);

            // Loaded here so favoritePrefs exists once any adapter does; FavoriteCallClickListener
            // reads default numbers from it.
            favoritePrefs = getActivity().getSharedPreferences("set_default_fav", Context.MODE_PRIVATE);
        }

        @Override
        public int getCount() {
            // Reports zero instead of asking super once the cursor has been cleared, as after
            // onDestroyView.
            return getCursor() == null ? 0 : super.getCount();
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The ViewHolder caches child views as the row's tag, so recycled rows skip
            // findViewById in bindView.
            View inflatedView = inflater.inflate(R.layout.fav_con_list, parent, false);
            FavoritesFragment.ViewHolder viewHolder = new FavoritesFragment.ViewHolder();
            viewHolder.nameText = (TextView) inflatedView.findViewById(R.id.name);
            viewHolder.typeText = (TextView) inflatedView.findViewById(R.id.type);
            viewHolder.picView = (ImageView) inflatedView.findViewById(R.id.con_pic);
            viewHolder.infoIcon = (ImageView) inflatedView.findViewById(R.id.info_for_fav);
            viewHolder.aboutButton = (LinearLayout) inflatedView.findViewById(R.id.about);
            viewHolder.deleteLayout = (LinearLayout) inflatedView.findViewById(R.id.delete_layout);
            viewHolder.aboutLayout = (LinearLayout) inflatedView.findViewById(R.id.about_layout);
            viewHolder.deleteImageLayout = (LinearLayout) inflatedView.findViewById(R.id.del_img_lay);
            viewHolder.singleFavLayout = (LinearLayout) inflatedView.findViewById(R.id.single_fav_layout);
            viewHolder.rowView = inflatedView.findViewById(R.id.favourite_cont_view);
            inflatedView.setTag(viewHolder);
            return inflatedView;

        }

        @Override
        public void bindView(final View inflatedView, final Context context, final Cursor favorites) {

            final FavoritesFragment.ViewHolder viewHolder = (FavoritesFragment.ViewHolder) inflatedView.getTag();

            contactId = favorites.getString(favorites.getColumnIndex(ContactsContract.Contacts._ID));

            String hasphone = favorites.getString(favorites.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // HAS_PHONE_NUMBER arrives as a string: 1 fills the row, 0 hides it, and any other
            // value leaves the row as it was.
            if (hasphone.equalsIgnoreCase("1")) {

                // Reset to visible because a recycled row may have been hidden for a contact
                // without numbers.
                viewHolder.singleFavLayout.setVisibility(View.VISIBLE);
                name = favorites.getString(favorites.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                viewHolder.nameText.setText(name);
                viewHolder.nameText.setTextColor(nameTextColor);
                viewHolder.infoIcon.setImageDrawable(contactDetailIcon);
                viewHolder.rowView.setBackgroundColor(dividerColor);

                // Keeps this row's position in the favorites cursor.
                viewHolder.nameText.setTag(favorites.getPosition());

                // One phone query runs per bind, and only its first row is shown.
                Cursor phoneCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                // the row's listeners read this cursor until the row is bound again
                if (viewHolder.phoneCursor != null)
                    viewHolder.phoneCursor.close();
                viewHolder.phoneCursor = phoneCursor;

                // A contact whose phone query comes back empty keeps its name, but none of the
                // listeners below are attached in this bind.
                if (phoneCursor.moveToNext()) {

                    number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                    // The photo comes from the contact PhoneLookup returns first, by display name,
                    // for the first number, which can differ from the row's contact when a number
                    // is shared.
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

                    final String[] projection = new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME
                    };

                    ContentResolver resolver = getActivity().getContentResolver();

                    if (null != resolver) {
                        Cursor contactLookup = resolver.query(lookupUri, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

                        if (null != contactLookup && contactLookup.moveToNext()) {
                            photoContactId = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Contacts._ID));

                            Uri contactPhotoUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(photoContactId));

                            InputStream photoInputStream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), contactPhotoUri);

                            // A contact without a photo stream gets the themed unknownnumber
                            // drawable.
                            if (photoInputStream != null) {
                                photoStream = new BufferedInputStream(photoInputStream);
                                Bitmap photoBitmap = BitmapFactory.decodeStream(photoStream);
                                // A failed close is ignored because the bitmap has already been
                                // decoded.
                                try {
                                    photoStream.close();
                                } catch (IOException e) {
                                }
                                viewHolder.picView.setImageBitmap(new BitmapCropper().crop(photoBitmap));
                            } else {
                                viewHolder.picView.setImageDrawable(unknownPhoto);
                            }

                        } else {
                            viewHolder.picView.setImageDrawable(unknownPhoto);
                        }
                        if (null != contactLookup)
                            contactLookup.close();
                    }


                    viewHolder.typeText.setTextColor(themeResolver.getColor("date_time_text",themeResources));
                    typeCode = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    // Only home, mobile and work have labels; any other type, for example
                    // TYPE_OTHER, shows the mobile label.
                    if (typeCode == ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                        viewHolder.typeText.setText(themeResolver.getString("home_text", themeResources));
                    else if (typeCode == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        viewHolder.typeText.setText(themeResolver.getString("mobile_text", themeResources));
                    else if (typeCode == ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        viewHolder.typeText.setText(themeResolver.getString("work_text", themeResources));
                    else
                        viewHolder.typeText.setText(themeResolver.getString("mobile_text", themeResources));


                    if (rowToggle)
                        rowToggle = false;
                    else
                        rowToggle = true;

                    // The tag is the phone cursor position, 0 after the first moveToNext; the row
                    // listeners move phoneCursor back to it before reading.
                    viewHolder.aboutButton.setTag(phoneCursor.getPosition());
                    viewHolder.deleteLayout.setBackgroundColor(deleteButtonColor);

                    // Browsing-mode defaults, overridden just below according to the browsing
                    // flag.
                    viewHolder.deleteLayout.setVisibility(View.GONE);
                    viewHolder.aboutLayout.setVisibility(View.VISIBLE);

                    // In edit mode the delete layout replaces the about layout.
                    if (!browsing) {
                        if (animateNext) {
                            Animation animation = AnimationUtils.loadAnimation(context,
                                    R.anim.pull_in_from_right);
                            animation.setRepeatCount(0);
                            viewHolder.deleteLayout.startAnimation(animation);
                        }

                        viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                        viewHolder.aboutLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.deleteLayout.setVisibility(View.GONE);
                        viewHolder.aboutLayout.setVisibility(View.VISIBLE);
                    }

                    // New listeners are created on each bind, each holding this bind's
                    // phoneCursor, which stays open until the row is bound again.
                    viewHolder.aboutButton.setOnClickListener(new FavoriteContactClickListener(this, phoneCursor, viewHolder));


                    viewHolder.singleFavLayout.setOnClickListener(new FavoriteCallClickListener(this, phoneCursor, viewHolder, context));
                    viewHolder.singleFavLayout.setOnLongClickListener(new AppPopupLongClickListener(this, phoneCursor, viewHolder));

                    // The remove listener also gets the favorites cursor, which points at this row
                    // only while binding.
                    viewHolder.deleteLayout.setOnClickListener(new FavoriteRemoveClickListener(this, favorites, phoneCursor, viewHolder, context));


                }

            } else if (hasphone.equals("0")) {

                // Rows for contacts without phone numbers collapse their content layout.
                LinearLayout filler = (LinearLayout) inflatedView.findViewById(R.id.single_fav_layout);
                filler.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Per-row cache of child views plus the phone cursor that the row's listeners read.
     */
    class ViewHolder {
        TextView nameText;
        TextView typeText;
        ImageView picView;
        ImageView infoIcon;
        LinearLayout aboutLayout;
        LinearLayout deleteLayout;
        LinearLayout deleteImageLayout;
        LinearLayout aboutButton;
        LinearLayout singleFavLayout;
        View rowView;
        /**
         * Owned by the row: bindView closes the previous cursor before storing a new one.
         */
        Cursor phoneCursor;
    }


    /**
     * Returns the display name of the first contact matching phoneNumber, or null when none
     * matches.
     */
    String lookupContactName(Context context, String phoneNumber) {

        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER};
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor c = context.getContentResolver().query(contactUri, projection, null, null, null);

        if (c.moveToFirst())
            return c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

        return null;
    }
}
