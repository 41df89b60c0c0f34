/*
 * Lists the contacts that belong to one contact group, with a name filter and an A–Z fast-scroll
 * index. onCreateView reads the group id from the fragment arguments, queries group-membership
 * rows in ContactsContract.Data and installs a GroupContactsAdapter. filterGroupContacts later
 * re-queries with a LIKE match on display_name, replaces the adapter and closes the old cursor.
 * Row taps go to a ContactClickListener set on each bound row, which uses the position the adapter
 * stores in the name view's tag.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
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

public class GroupContactsFragment extends ListFragment
{
  String searchText;
  Boolean searching;
  GroupContactsAdapter adapter;
  String sortColumn;
  ThemeResolver helper;
  Resources resources;
  int nameColor;
  int searchColor;
  int dividerColor;

  public GroupContactsFragment()
  {
    groupIdKey = "group_id";
    searchText = "";
    searching = false;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bundle args = getArguments();

    // With no arguments the group id falls back to 1; with arguments that lack a "group_id" entry
    // it becomes 0.
    if (args != null)
      groupId = args.getInt(groupIdKey, 0);
    else{
      groupId = 1L;
    }
    
    helper = new ThemeResolver(getActivity());
    resources = helper.getThemeResources();
    
    nameColor = helper.getColor("contact_name_txt", resources);
    searchColor = helper.getColor("search_text_color", resources);
	dividerColor = helper.getColor("divider_color", resources);
    
    
    // sort_key when extended columns are supported, otherwise display_name; it is both the last
    // projected column and the row order.
    sortColumn = ContactLookup.supportsExtendedColumns() ? "sort_key" : "display_name";

    String[] projection = { "_id", "lookup", "display_name", "contact_id", sortColumn };
    // For group-membership data rows, data1 holds the group row id, so the single argument selects
    // members of groupId; each member comes back as one Data row carrying its contact_id.
    cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[] { String.valueOf(groupId) }, sortColumn);

    adapter = new GroupContactsAdapter(getActivity(), searching, cursor);
    setListAdapter(adapter);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public void onStart()
  {
    super.onStart();
    getListView().setDivider(null);
    getListView().setFastScrollEnabled(true);
    getListView().setFastScrollAlwaysVisible(true);
    getListView().setSmoothScrollbarEnabled(true);
    getListView().setSelector(R.drawable.ripple_effect);
    getListView().setOnItemClickListener(new GroupItemClickListener(this));
  }

  public void onResume()
  {
    super.onResume();
  }

  public void onPause()
  {
    super.onPause();
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (cursor != null) cursor.close();
  }

  /**
   * Re-queries the group with the filter wrapped in % wildcards, so "an" matches display names
   * containing "an" anywhere, and SQLite LIKE ignores ASCII case. An empty filter restores the
   * full group.
   */
  void filterGroupContacts(String filter)
  {
    String[] projection = { "_id", "lookup", "display_name", "contact_id", sortColumn };
    searchText = filter;
    Cursor shown = cursor;

    if (searchText.length() > 0) {
      cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership' AND display_name LIKE ?", new String[] { String.valueOf(groupId), "%" + searchText + "%" }, sortColumn);

      searching = true;
      adapter = new GroupContactsAdapter(getActivity(), searching, cursor);
      setListAdapter(adapter);
    } else {
      cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[] { String.valueOf(groupId) }, sortColumn);

      searching = false;
      adapter = new GroupContactsAdapter(getActivity(), searching, cursor);
      setListAdapter(adapter);
    }
    // the list now shows the new cursor, so the one it showed before is closed
    shown.close();
  }

  Cursor cursor;
  long groupId;
  String groupIdKey;

  class GroupContactsAdapter extends CursorAdapter
    implements SectionIndexer
  {
    String currentName;
    ForegroundColorSpan highlight;
    // Enclosing fragment, used by the item click listener
    final GroupContactsFragment fragment = GroupContactsFragment.this;

    public GroupContactsAdapter(Context context, boolean searcher, Cursor cursor)
    {
      super(context, cursor, 0);
      inflater = LayoutInflater.from(context);
      searching = searcher;
    
      String alphabet = context.getString(R.string.alphabet);

      // Column 2 is display_name in this projection, so sections come from the first letter of the
      // shown name.
      indexer = new AlphabetIndexer(cursor, 2, alphabet);
      highlight = new ForegroundColorSpan(searchColor);
    }

    public int getCount()
    {
      return getCursor() == null ? 0 : super.getCount();
    }

    public int getItemViewType(int position)
    {
      return position;
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
      View root = inflater.inflate(R.layout.contact_list_item, parent, false);
      GroupContactsViewHolder h = new GroupContactsViewHolder();
      h.nameView = ((TextView)root.findViewById(android.R.id.text1));
      h.container = root.findViewById(R.id.contact_view);
      root.setTag(h);

      return root;
    }

    /**
     * Reads the name by column name rather than index, applies the theme colors, highlights the
     * first case-insensitive match of searchText, and records the cursor position for the click
     * listener.
     */
    public void bindView(View view, Context context, Cursor cursor)
    {
      GroupContactsViewHolder h = (GroupContactsViewHolder)view.getTag();
      currentName = cursor.getString(cursor.getColumnIndex("display_name"));
      int index = indexOfQuery(currentName);

      h.nameView.setTextColor(nameColor);
      h.container.setBackgroundColor(dividerColor);
      if ((index != -1) && (!searchText.equals(""))) {
        SpannableString spannableString = new SpannableString(currentName);
        spannableString.setSpan(highlight, index, index + searchText.length(), 0);

        h.nameView.setText(spannableString);
        // The tag is set in both branches because ContactClickListener moves the shared cursor
        // back to this position at tap time.
        h.nameView.setTag(cursor.getPosition());
      } else {
        h.nameView.setText(currentName);
        h.nameView.setTag(cursor.getPosition());
      }

      // A new listener is created on every bind, replacing any listener a recycled row kept from
      // an earlier position.
      view.setOnClickListener(new ContactClickListener(this, cursor, h));
    }

    /**
     * Returns -1 for an empty searchText, so no span is applied.
     */
    private int indexOfQuery(String string) {
      return !TextUtils.isEmpty(searchText) ? string.toLowerCase(Locale.getDefault()).indexOf(searchText.toLowerCase(Locale.getDefault())) : -1;
    }

    public Cursor swapCursor(Cursor cursor)
    {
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

  /**
   * Row views found once in newView and kept in the row's tag, so bindView does not look them up
   * again.
   */
  class GroupContactsViewHolder
  {
    View container;
    TextView nameView;
  }
}
