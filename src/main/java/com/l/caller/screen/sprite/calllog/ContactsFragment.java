/*
 * Shows the device's visible contacts that have a phone number as a list, with a text filter and
 * an A–Z fast-scroll index. filterContacts runs a ContactsContract query, wraps the result in a
 * new ContactsAdapter, installs it and then closes the previously shown cursor; onStart calls it
 * with the last query and onDestroy closes the final cursor. The sortByFirstName flag picks the
 * FirstNameQuery or LastNameQuery column set. ThemeResolver supplies the colors that the adapter
 * reads from the enclosing fragment.
 */
package com.l.caller.screen.sprite.calllog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Locale;

public class ContactsFragment extends ListFragment
{
  Cursor cursor;
  ContactsAdapter adapter;
  /**
   * Current filter text; it starts empty so the first onStart lists every contact, and it is kept
   * across stops so a return reapplies the same filter.
   */
  String query = "";
  Boolean searching = false;
  boolean sortByFirstName;
  ThemeResolver helper;
  Resources resources;
  int nameColor;
  int searchColor;
  int dividerColor;

  SharedPreferences prefs;

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    inflater.inflate(R.layout.contactcontaner, null);

    prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    // Defaults to true (first-name order) when the setting has never been saved.
    sortByFirstName = prefs.getBoolean("display_by_lastname", true);
    
    // Colors are resolved here, before onStart builds any adapter, because the adapter constructor
    // reads searchColor and bindView reads nameColor and dividerColor from the fragment.
    helper = new ThemeResolver(getActivity());
    resources = helper.getThemeResources();
    
    nameColor = helper.getColor("contact_name_txt", resources);
    searchColor = helper.getColor("search_text_color", resources);
    dividerColor = helper.getColor("divider_color", resources);
    
    
    // The list is queried in onStart (filterContacts), each time the screen is shown. There, true
    // selects FirstNameQuery and false selects LastNameQuery. bindView and
    // ContactItemClickListener branch on the same flag, so all three must stay consistent.

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * A non-empty filter is URI-encoded and appended to the contacts filter URI so the provider does
   * the name matching; an empty one queries all contacts. For example, "an" queries
   * CONTENT_FILTER_URI/an, and bindView then highlights the first "an" in each shown name.
   */
  void filterContacts(String filter) {
    query = filter;
    Cursor shown = cursor;

    if (query.length() > 0) {
      if (sortByFirstName) {
        Uri contentFilterUri = Uri.withAppendedPath(FirstNameQuery.filterUri, Uri.encode(query));
        cursor = getActivity().getContentResolver().query(contentFilterUri, FirstNameQuery.projection, FirstNameQuery.selection, null, FirstNameQuery.sortOrder);
      } else {
        Uri contentFilterUri = Uri.withAppendedPath(LastNameQuery.filterUri, Uri.encode(query));
        cursor = getActivity().getContentResolver().query(contentFilterUri, LastNameQuery.projection, LastNameQuery.selection, null, LastNameQuery.sortOrder);
      }

      searching = true;
      // A fresh adapter is built for each query rather than swapping cursors, so the
      // AlphabetIndexer is also rebuilt over the new rows.
      adapter = new ContactsAdapter(getActivity(), searching, cursor);
      setListAdapter(adapter);
    } else {
      Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
      if (sortByFirstName)
        cursor = getActivity().getContentResolver().query(contactUri, FirstNameQuery.projection, FirstNameQuery.selection, null, FirstNameQuery.sortOrder);
      else {
        cursor = getActivity().getContentResolver().query(contactUri, LastNameQuery.projection, LastNameQuery.selection, null, LastNameQuery.sortOrder);
      }

      searching = false;
      adapter = new ContactsAdapter(getActivity(), searching, cursor);
      setListAdapter(adapter);
    }
    // the list now shows the new cursor, so the one it showed before is closed
    if (shown != null) shown.close();
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (cursor != null) cursor.close();
  }

  public void onPause() {
    super.onPause();
  }

  public void onStop() {
    super.onStop();
  }

  public void onStart() {
    super.onStart();
    // queried on each start, so a contact saved from another screen is in the list on return
    filterContacts(query);
    getListView().setDivider(null);
    getListView().setFastScrollEnabled(true);
    getListView().setFastScrollAlwaysVisible(true);
    getListView().setSmoothScrollbarEnabled(true);
    getListView().setSelector(R.drawable.ripple_effect);
    getListView().setOnItemClickListener(new ContactItemClickListener(this));
    getListView().setOnScrollListener(new ContactsScrollListener(this));
  }
  
  

  /**
   * Column set for the alternate name form: with extended columns it reads display_name_alt and
   * sorts by sort_key_alt; otherwise it uses display_name for both. The selection keeps rows with
   * a non-empty name, a phone number and membership in a visible group.
   */
  public static abstract interface LastNameQuery
  {
    public static final Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
    public static final Uri filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;
    public static final String selection = (ContactLookup.supportsExtendedColumns() ? "display_name_alt" : "display_name") + "<>''" + " AND (" + "has_phone_number" + "=1 AND " + "in_visible_group" + " = 1)";

    public static final String sortOrder = ContactLookup.supportsExtendedColumns() ? "sort_key_alt" : "display_name";

    /**
     * Index 2 is the name read by bindView and index 4 the sort key indexed by ContactsAdapter;
     * without extended columns, index 3 repeats _id in place of the thumbnail URI.
     */
    public static final String[] projection = { "_id", "lookup", ContactLookup.supportsExtendedColumns() ? "display_name_alt" : "display_name", ContactLookup.supportsExtendedColumns() ? "photo_thumb_uri" : "_id", sortOrder };
  }

  public static abstract interface FirstNameQuery
  {
    public static final Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
    public static final Uri filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;

    @SuppressLint({ "InlinedApi" })
    public static final String selection = buildSelection();

    @SuppressLint({ "InlinedApi" })
    public static final String sortOrder = ContactLookup.supportsExtendedColumns() ? "sort_key" : "display_name";

    /**
     * Static fields initialise in textual order, so sortOrder is already set when buildProjection
     * reads it; declaring projection above sortOrder would put null in the last column.
     */
    @SuppressLint({ "InlinedApi" })
    public static final String[] projection = buildProjection();

    @SuppressLint({ "InlinedApi" })
    static String buildSelection() {
      String name = null;
      name = ContactLookup.supportsExtendedColumns() ? "display_name" : "display_name";
      return name + "<>''" + " AND (" + "has_phone_number" + "=1 AND " + "in_visible_group" + " = 1)";
    }

    @SuppressLint({ "InlinedApi" })
    static String[] buildProjection() {
      return new String[] { "_id", "lookup", ContactLookup.supportsExtendedColumns() ? "display_name" : "display_name", ContactLookup.supportsExtendedColumns() ? "photo_thumb_uri" : "_id", sortOrder };
    }
  }

  class ContactsViewHolder {
    View container;
    TextView nameView;
  }

  /**
   * Binds each contact row, highlights the filter match in the name, and answers fast-scroll
   * section queries from an AlphabetIndexer over the same cursor. It reads query, sortByFirstName
   * and the colors from the enclosing fragment.
   */
  class ContactsAdapter extends CursorAdapter implements SectionIndexer {
    String currentName;
    ForegroundColorSpan highlight;
    boolean sortFlag = true;

    public ContactsAdapter(Context context, boolean searcher, Cursor cursor) {
      super(context, cursor, 0);
      inflater = LayoutInflater.from(context);
      // This sets the adapter's own searching field, which hides the fragment's Boolean of the
      // same name.
      searching = searcher;
      String alphabet = context.getString(R.string.alphabet);

      // Column 4 is the sort key in both projections, so sections follow the same order as the
      // query; the alphabet string supplies the section letters.
      indexer = new AlphabetIndexer(cursor, 4, alphabet);
      highlight = new ForegroundColorSpan(searchColor);
    }

    public int getCount()
    {
      return getCursor() == null ? 0 : super.getCount();
    }

    public int getItemViewType(int position) {
      return position;
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
      View root = inflater.inflate(R.layout.contact_list_item, parent, false);
      ContactsFragment.ContactsViewHolder h = new ContactsFragment.ContactsViewHolder();
      h.nameView = ((TextView)root.findViewById(android.R.id.text1));
      h.container = root.findViewById(R.id.contact_view);
      root.setTag(h);

      return root;
    }

    /**
     * Both sort modes read the name from projection index 2; the alternate form also removes
     * commas, so a value such as "Smith, Anna" shows as "Smith Anna".
     */
    public void bindView(View view, Context context, Cursor cursor) {
      ContactsFragment.ContactsViewHolder h = (ContactsFragment.ContactsViewHolder)view.getTag();
      if (sortByFirstName) {
        currentName = cursor.getString(2);
      }else {
    	  currentName = cursor.getString(2);
        currentName = currentName.replaceAll(",", "");
      }

      // The match is case-insensitive under the default locale: for query "an" and name "Joanne"
      // it returns 2, so the span covers characters 2 and 3.
      int index = indexOfQuery(currentName);

      h.nameView.setTextColor(nameColor);
      h.container.setBackgroundColor(dividerColor);

      if ((index != -1) && (!query.equals(""))) {
        SpannableString spannableString = new SpannableString(currentName);
        spannableString.setSpan(highlight, index, index + query.length(), 0);

        h.nameView.setText(spannableString);
      } else {
        // Setting plain text here also drops a highlight that a recycled row carried from an
        // earlier position.
        h.nameView.setText(currentName);
      }
    }

    private int indexOfQuery(String string) {
      return !TextUtils.isEmpty(query) ? string.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault())) : -1;
    }

    /**
     * The indexer must follow the adapter's cursor, or section positions would point into the old
     * result.
     */
    public Cursor swapCursor(Cursor cursor) {
      indexer.setCursor(cursor);
      return super.swapCursor(cursor);
    }

    public Object[] getSections() {
      return indexer.getSections();
    }

    public int getPositionForSection(int section) {
      return indexer.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
      return indexer.getSectionForPosition(position);
    }

    private AlphabetIndexer indexer;
    private LayoutInflater inflater;
    boolean searching;
  }
}
