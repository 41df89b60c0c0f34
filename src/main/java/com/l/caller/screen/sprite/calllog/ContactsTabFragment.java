/*
 * Builds the contacts tab. onCreateView first decides which list fills R.id.listcontact from the
 * stored "group_by" value, then lets a "ShortcutGroup" launch extra override that choice. It then
 * themes the header and search views, hands this fragment to one listener per control, and fills
 * the group popup from the contacts provider. Those listeners read and change this fragment's
 * fields directly, so the search flags, list references and prefsEditor are state shared with
 * them. onPause and onStop reset the search and hide the keyboard when the tab is left, and
 * applyAppearance themes views that belong to the host activity.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Contacts tab container that shows either the all-contacts list or one group's list in
 * R.id.listcontact, along with the search box and group picker. Each code path that picks a list
 * leaves exactly one of allContactsFragment and groupListFragment non-null, and the listeners
 * branch on which one it is.
 */
public class ContactsTabFragment extends Fragment{

    /**
     * Anchor view for groupMenu and the view whose tap GroupOptionClickListener handles.
     */
    ImageView groupOptionIcon;
    ImageView swipeTutorialImage;
    LinearLayout contactLayout,mainContainer,listContainer;
    InputMethodManager inputMethodManager;
    TextView cancelText;
    LinearLayout backToSearchLayout;
    EditText searchBox;
    View divider;
    TextView allContactsText;
    /**
     * Set only by onCreateView and openShortcutGroup; code that reads it must expect null while a
     * group list is shown.
     */
    ContactsFragment allContactsFragment;
    /**
     * Built fresh for each group shown, with the group id already in its arguments before it is
     * attached.
     */
    GroupContactsFragment groupListFragment;
    /**
     * Editor on the same "settings" file as prefs; it is created only after the list choice and
     * openShortcutGroup have run, so it is null while they run.
     */
    SharedPreferences.Editor prefsEditor;
    ImageButton addContactsButton;
    PopupMenu groupMenu;
    String searchText="";
    int searchWidth,searchHeight;
    SharedPreferences prefs;
    /**
     * True while the box is expanded for typing. SearchTextWatcher filters only in this state.
     */
    Boolean searchActive= false ;
    /**
     * True while the box is collapsed. SearchClickListener runs its expand animation only from
     * this state, so a second tap does not re-animate.
     */
    Boolean searchIdle =true ;
    /**
     * Read only when backgroundDrawable is null, and there -999 selects the color-resource
     * fallback.
     */
    int backgroundColor;
    int backButtonWidth;
    Drawable backgroundDrawable=null;
    /**
     * Looks up colors, drawables, strings and the drawable-or-color test by name in resources,
     * which this fragment takes from the same helper.
     */
    ThemeResolver themeHelper;
    Resources resources;
    long lastActionTime = 0L;

    /**
     * The activity's launching intent, fetched again on each openShortcutGroup call.
     */
    Intent intent;
    /**
     * Buttons of the activity's tab bar, not of this fragment's layout; they are found and themed
     * only in applyAppearance.
     */
    ImageButton dialButton,recentButton,favButton,settingButton,contactsButton;
    /**
     * Static, so every instance shares it. When set, onPause keeps an open search once and then
     * clears the flag.
     */
    static Boolean keepSearchOpen=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so container has no part in the root view's layout
        // parameters.
        View view = inflater.inflate(R.layout.contactcontaner, null);
        // The activity's manager, not a child manager, runs the list transactions; commit() only
        // schedules them, so they execute after this view has been returned.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Both branches below overwrite this, so the stored "group_by" value decides which list is
        // shown.
        allContactsFragment = new ContactsFragment();

        themeHelper = new ThemeResolver(getActivity());
        resources=themeHelper.getThemeResources();

        // Read here only for "group_by"; the editor made from it later is what the listeners can
        // write with.
        prefs = getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);


        // 999 stands for "all contacts", any other value is a group id
        if(prefs.getInt("group_by",999)==999)
        {
            // A second fresh instance, so the object made above is discarded on this path.
            allContactsFragment = new ContactsFragment();

            groupListFragment=null;


            // replace removes any fragment already in R.id.listcontact, so a rebuilt view never
            // shows two lists stacked.
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.listcontact, allContactsFragment);

            transaction.commit();
        }

        else{

            // The default of 1 never applies here, because this branch runs only when "group_by"
            // is stored and is not 999.
            int groupId=prefs.getInt("group_by",1);

            // Cleared first, so the listeners see the group state even before the transaction
            // runs.
            allContactsFragment=null;

            groupListFragment = new GroupContactsFragment();

            Bundle args= new Bundle();

            args.putInt("group_id",groupId);

            // Arguments are set before the transaction is built, because a fragment's arguments
            // cannot be set once it has been added.
            groupListFragment.setArguments(args);


            // If attaching the group list throws, the all-contacts list is attached instead, so
            // the container is not left empty.
            try{

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.replace(R.id.listcontact, groupListFragment);

                transaction.commit();


            }catch(Exception e)
            {

                // The failed group fragment is dropped so only the all-contacts reference stays
                // set.
                groupListFragment=null;

                allContactsFragment = new ContactsFragment();

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.replace(R.id.listcontact, allContactsFragment);

                transaction.commit();

            }

        }

        // This runs after the preference choice, so a "ShortcutGroup" extra replaces the list
        // chosen above.
        openShortcutGroup();

        prefsEditor = prefs.edit();

        contactLayout = (LinearLayout) view.findViewById(R.id.contactlayout);

        allContactsText = (TextView) view.findViewById(R.id.allcontactstext);
        // Colors and label text come from the theme resources, not the layout, so a theme change
        // shows up on the next onCreateView.
        allContactsText.setTextColor(themeHelper.getColor("allcontactstext",resources));
        allContactsText.setText(themeHelper.getString("all_contacts_text",resources));


        addContactsButton = (ImageButton) view.findViewById(R.id.addcontacts);
        addContactsButton.setBackground(themeHelper.getDrawable("addcontact",resources));


        // Cancel label for leaving search; its text color, background color and text are all taken
        // from the theme.
        cancelText = (TextView) view.findViewById(R.id.backtosearch_text);
        cancelText.setTextColor(themeHelper.getColor("backtosearch_text",resources));
        cancelText.setBackgroundColor(themeHelper.getColor("backtosearch_background",resources));
        cancelText.setText(themeHelper.getString("cancel_text",resources));

        backToSearchLayout=(LinearLayout)view.findViewById(R.id.backtosearch);
        searchBox = (EditText) view.findViewById(R.id.touchforsearch);
        // The container the list transactions replace into, stored so listeners can reach it.
        listContainer=(LinearLayout)view.findViewById(R.id.listcontact);


        searchBox.setBackground(themeHelper.getDrawable("search_box",resources));
        searchBox.setHint(themeHelper.getString("hint_search_text",resources));
        searchBox.setHintTextColor(themeHelper.getColor("hint_search_text_color",resources));

        divider = view.findViewById(R.id.view1);
        divider.setBackgroundColor(themeHelper.getColor("divider_color",resources));

        groupOptionIcon = (ImageView) view.findViewById(R.id.groupoption);
        // Created empty here; its items are added near the end of this method, after every
        // listener has been attached.
        groupMenu = new PopupMenu(getActivity(), groupOptionIcon);


        // The box always starts collapsed and empty, whatever state an earlier view had.
        searchIdle=true;
        searchBox.setText("");
        searchBox.setHint(themeHelper.getString("hint_search_text",resources));
        searchActive=false;


        // Each listener is given this fragment and works on its fields, so the fields above are
        // all set before the first tap can arrive.
        addContactsButton.setOnClickListener(new AddContactClickListener(this));

        searchBox.setOnClickListener(new SearchClickListener(this));

        backToSearchLayout.setOnClickListener(new BackToSearchClickListener(this));

        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        // GroupOptionClickListener also receives the activity's fragment manager, the same one
        // that attached the list above.
        groupOptionIcon.setOnClickListener(new GroupOptionClickListener(this, fragmentManager));




        // No selection or sort order, so every group row the provider returns is read, including
        // ones with no title.
        Cursor groupCursor = getActivity().getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID
                , ContactsContract.Groups.TITLE}, null, null, null);

        // This uses the same query as ContactsFragment, so the "All Contacts" count matches that
        // list.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, ContactsFragment.FirstNameQuery.projection
                , ContactsFragment.FirstNameQuery.selection, null, ContactsFragment.FirstNameQuery.sortOrder);

        // Item id 999 is the all-contacts value that GroupMenuItemClickListener reads and stores
        // under "group_by".
        groupMenu.getMenu().add(0, 999, 0, "All Contacts" + " (" + cursor.getCount() + ")");
        // Only its row count is used, so it is closed at once.
        cursor.close();

        // one menu entry per named group, labelled with its member count
        while (groupCursor.moveToNext()) {




            // These columns are never read; the member cursor serves only for its count.
            String[] memberProjection=new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

            // Members are group-membership rows whose DATA1 equals the group id. Their count
            // becomes the label suffix, e.g. "Family (12)".
            Cursor memberCursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, memberProjection, ContactsContract.Data.DATA1 + "= ? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'", new String[]{String.valueOf(groupCursor.getString(0))}, null);

            // The menu item id is the group id, so choosing the item stores that id under
            // "group_by".
            int groupId = Integer.valueOf(groupCursor.getString(0));

            // Groups with no title or an empty one get no menu entry.
            if (groupCursor.getString(1) != null && !groupCursor.getString(1).equals("")) {
                // Every entry uses group 0 and order 0, so entries keep the order they are added:
                // All Contacts first, then the groups in cursor order.
                groupMenu.getMenu().add(0, groupId, 0, groupCursor.getString(1) + " (" + memberCursor.getCount() + ")");
            }
            memberCursor.close();
        }
        // Closed after the loop, once every member cursor has been closed.
        groupCursor.close();



        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // nothing is saved and super is not called
    }

    /**
     * Rounds to the nearest pixel. For example, 17 dp at density 2.625 is 44.625 + 0.5 = 45.125,
     * which becomes 45 px.
     */
    public int dpToPx(int dp) {
        return (int) (getActivity().getResources().getDisplayMetrics().density * dp + 0.5);
    }


    @Override
    public void onPause() {
        super.onPause();

        // An expanded search survives this pause only once, and only when requested and already
        // open. Otherwise the query is cleared and the hint restored.
        if(keepSearchOpen && searchActive)
        {

            // The flag is consumed here, so the next pause clears the search again unless
            // something sets it anew.
            keepSearchOpen=false;
            searchIdle=false;
            searchActive=true;

        }

        else {

            // setText fires SearchTextWatcher as typing would. searchActive and searchIdle keep
            // their values on this path; only onCreateView resets them.
            searchBox.setText("");
            searchBox.setHint(themeHelper.getString("hint_search_text",resources));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Clears only the button's image bitmap; the themed background set in onCreateView stays.
        addContactsButton.setImageBitmap(null);
    }

    @Override
    public void onStop() {

        super.onStop();

        // Fetched again on each stop rather than kept from an earlier one.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only if it is accepting text, so leaving the tab does not leave
        // it open.
        if (inputMethodManager.isAcceptingText()) {
            // getView() is still non-null here, because onStop runs before onDestroyView.
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        // Cleared on every stop of this tab.
        AdConfig.resumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Themes views that belong to the activity, not this fragment: hides the swipe tutorial and
     * bottom bar, sets the main background and sets the tab button images. The activity layout
     * must contain these ids.
     */
    void applyAppearance()
    {

        // Hides the tutorial image found by id and then the activity's own field, which needs the
        // host to be a Starting_Activity or the cast throws ClassCastException.
        swipeTutorialImage = (ImageView) getActivity().findViewById(R.id.swipe_tutorial_img);
        swipeTutorialImage.setAnimation(null);
        swipeTutorialImage.setVisibility(View.GONE);
        ((Starting_Activity) getActivity()).swipeTutorialImage.setVisibility(View.GONE);
        // Records in shared static state that the tutorial has been hidden.
        AdConfig.tutorialShown = true;

        mainContainer = (LinearLayout) getActivity().findViewById(R.id.maincontainer);


       // isDrawable gives a Boolean that can be null, hence the three-way branch below.
       Boolean bgType= themeHelper.isDrawable("appbackground",resources);

        // true: drawable background, false: color, null: nothing in the theme (-999 marks no color)
        if(bgType!=null)
        {

            if(bgType)
                backgroundDrawable= themeHelper.getDrawable("appbackground",resources);
            else
                backgroundColor=themeHelper.getColor("appbackground",resources);


        }
        else
        {

            backgroundColor=-999;
            backgroundDrawable=null;

        }




        // A drawable takes precedence over a color. With neither from the theme,
        // R.color.appbackground is used.
        if (backgroundDrawable != null) {
            mainContainer.setBackground(backgroundDrawable);

        } else {
            // For example, a theme color gives bgType false, so backgroundColor holds that color
            // and is applied; a null bgType leaves -999 and the resource color is used.
            if (backgroundColor != -999) mainContainer.setBackgroundColor(backgroundColor);
            else
                mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));

        }

        // All five ids are looked up in the activity, so this method needs an attached activity
        // whose layout has them.
        dialButton = (ImageButton) getActivity().findViewById(R.id.dial);
        recentButton = (ImageButton) getActivity().findViewById(R.id.recent);
        favButton = (ImageButton) getActivity().findViewById(R.id.fav);
        settingButton = (ImageButton) getActivity().findViewById(R.id.setting);
        contactsButton = (ImageButton) getActivity().findViewById(R.id.contects);



        // Each button's background is a named theme drawable; the contacts button uses
        // "contacts_s".
        dialButton.setBackground(themeHelper.getDrawable("keypad",resources));
        recentButton.setBackground(themeHelper.getDrawable("recentcalls",resources));
        favButton.setBackground(themeHelper.getDrawable("favorites",resources));
        contactsButton.setBackground(themeHelper.getDrawable("contacts_s",resources));
        settingButton.setBackground(themeHelper.getDrawable("voicemailsettings",resources));

    }

    /**
     * Shows one group's list when the launching intent has a "ShortcutGroup" extra other than 999.
     * If the extra is absent or 999, the current list stays. Unlike a menu choice, this does not
     * write "group_by".
     */
    void openShortcutGroup()
    {
        // The launching intent keeps its extras, so a "ShortcutGroup" extra is applied again on
        // every onCreateView, not only on the first.
        intent=getActivity().getIntent();
        if(intent!=null){

            final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            if(intent.getIntExtra("ShortcutGroup",999)!=999)
            {

                int groupId=intent.getIntExtra("ShortcutGroup",999);

                // Cleared so listeners treat the tab as showing a group, whatever onCreateView
                // attached.
                allContactsFragment=null;

                groupListFragment = new GroupContactsFragment();

                Bundle args= new Bundle();

                args.putInt("group_id",groupId);

                groupListFragment.setArguments(args);

                // Same fallback as in onCreateView: if this fails, the all-contacts list is shown
                // instead.
                try{

                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    transaction.replace(R.id.listcontact, groupListFragment);

                    // This commit and the one from onCreateView are both pending and run in commit
                    // order, so this group list is the one left in the container.
                    transaction.commit();


                }catch(Exception e)
                {

                    groupListFragment=null;

                    allContactsFragment = new ContactsFragment();

                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    transaction.replace(R.id.listcontact, allContactsFragment);

                    transaction.commit();

                }

            }

        }
    }

}
