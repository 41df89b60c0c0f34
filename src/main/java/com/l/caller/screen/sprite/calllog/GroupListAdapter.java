/*
 * Lists contact groups and lets each row's add button install a home-screen shortcut for its
 * group. titles and ids are parallel lists: a row position indexes both, the title giving the
 * label and shortcut name and the id the group number put in the shortcut. getView stores the
 * position as the button's tag and sets this adapter as its listener, so onClick reads the tag
 * back to find the group.
 */
package com.l.caller.screen.sprite.calllog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Rows of contact groups, each with an add button that puts a home-screen shortcut for the group.
 * The shortcut opens Starting_Activity on the contacts tab ("GoTo") showing that group
 * ("ShortcutGroup", read by ContactsTabFragment).
 */
class GroupListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Parallel lists; ids needs at least as many entries as titles, since the row count comes from
	 * titles alone and onClick reads ids at the same position.
	 */
	final ArrayList<String> titles, ids;
	final Context context;
	final ThemeResolver themeHelper;
	final Resources resources;

	GroupListAdapter(ArrayList<String> titles, ArrayList<String> ids, Context context) {
		this.titles = titles;
		this.ids = ids;
		this.context = context;
		// The theme resolver and its resources are fetched once here and reused for every row's
		// text colour and button background.
		themeHelper = new ThemeResolver(context);
		resources = themeHelper.getThemeResources();
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled; every field below is rebound so a reused view shows the new
		// position's data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_list_row, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.group_title);
		title.setText(titles.get(position));
		title.setTextColor(themeHelper.getColor("common_text_color", resources));
		Button add = (Button) convertView.findViewById(R.id.group_add);
		add.setBackground(themeHelper.getDrawable("icon_creater_add_button", resources));
		// The tag is reset each time a view is reused, so a click always reports the row's current
		// position.
		add.setTag(position);
		add.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Intent shortcutIntent = new Intent(context, Starting_Activity.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.putExtra("GoTo", "GoToContacts");
		// The group id is kept as text and parsed here; an id that is not an integer throws
		// NumberFormatException.
		shortcutIntent.putExtra("ShortcutGroup", Integer.parseInt(ids.get(position)));

		// Broadcasts the launcher's install-shortcut action with the intent to open, the shortcut
		// name and an icon resource.
		Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, titles.get(position));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.contacts_shortcut));
		context.sendBroadcast(addIntent);
		// The toast follows the broadcast at once; the launcher's handling is not awaited.
		Toast.makeText(context, "\"" + titles.get(position) + "\" Shortcut is added to home screen.",
				Toast.LENGTH_SHORT).show();
	}
}
