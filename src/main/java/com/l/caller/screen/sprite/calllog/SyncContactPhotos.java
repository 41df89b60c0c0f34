/*
 * Matches signed-in friends to phone contacts by name, then writes a downloaded picture as each
 * matched contact's photo. onCreate collects every contact whose display name equals a friend
 * name, filling contactIds and photoSources in step. It then sets the progress maximum and posts
 * SyncPhotoRunnable on syncHandler. Each PhotoSyncTask fetches one picture off the main thread,
 * stores it under the raw contact id it was given (lookupContact finds such ids), and advances the
 * progress bar and status text. syncRunning is set while matches remain and decides whether back
 * asks for confirmation.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.stub.FacebookSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives contacts the photos of the Facebook friends of the same name. Sign-in goes through
 * FacebookSession; while it is not signed in the screen says so and nothing is synced.
 */
public class SyncContactPhotos extends Activity {

	ThemeResolver themeResolver;
	Resources themeResources;
	AlertDialog infoDialog;
	boolean infoDialogShown;
	boolean syncRunning;
	Handler syncHandler;
	int syncIndex;
	/**
	 * Parallel lists: entry i of photoSources is the picture for contact i; a friend name shared
	 * by two contacts adds two entries with the same picture URL.
	 */
	List<String> contactIds = new ArrayList<String>();
	List<String> photoSources = new ArrayList<String>();
	ProgressBar syncProgress;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_contact_photos);
		themeResolver = new ThemeResolver(this);
		themeResources = themeResolver.getThemeResources();
		syncHandler = new Handler();

		syncProgress = (ProgressBar) findViewById(R.id.sync_progress);
		statusText = (TextView) findViewById(R.id.sync_status);
		TextView back = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
		back.setText(themeResolver.getString("back_text", themeResources));
		back.setOnClickListener(new SyncBackClickListener(this));
		findViewById(R.id.sync_info_button).setOnClickListener(new SyncInfoClickListener(this));

		if (!FacebookSession.isSignedIn(this)) {
			statusText.setText(R.string.sync_not_signed_in);
			return;
		}
		for (String friend : FacebookSession.getFriendNames(this)) {
			// Passes the friend name as a bound argument, so only contacts whose display name
			// equals it exactly are matched.
			Cursor c = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[]{ContactsContract.Contacts._ID},
					ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{friend}, null);
			if (c != null) {
				while (c.moveToNext()) {
					contactIds.add(c.getString(0));
					photoSources.add(FacebookSession.getPictureUrl(this, friend));
				}
				c.close();
			}
		}
		// The progress maximum and the status total both use the match count, so each task's done
		// value maps straight onto them.
		syncProgress.setMax(contactIds.size());
		statusText.setText(getString(R.string.sync_status, 0, contactIds.size()));
		// With no matches nothing is posted and syncRunning stays false, so back leaves at once.
		if (!contactIds.isEmpty()) {
			syncRunning = true;
			syncHandler.post(new SyncPhotoRunnable(this));
		}
	}

	/**
	 * The raw contact of the contact, which receives the photo; -1 when it has none.
	 */
	long lookupContact(String contactId, Context c) {
		// When the contact joins several raw contacts, only the first one returned is used.
		long rawId = -1;
		Cursor cursor = c.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
				new String[]{ContactsContract.RawContacts._ID},
				ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{contactId}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				rawId = cursor.getLong(0);
			}
			cursor.close();
		}
		return rawId;
	}

	@Override
	public void onBackPressed() {
		// While a sync runs, back only opens a Leave/Stay dialog; the activity stays open until a
		// button listener acts.
		if (syncRunning) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.sync_leave_message)
					.setPositiveButton("Leave", new SyncLeaveConfirmFirst(this))
					.setNegativeButton("Stay", new SyncDismissListener(this))
					.show();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		}
	}

	/**
	 * Downloads one photo and stores it as the contact's photo, then shows how many are done.
	 */
	class PhotoSyncTask extends AsyncTask<String, Void, byte[]> {
		final ProgressBar progress;
		final String contactId;
		final long rawContactId;
		/**
		 * Count of photos handled, including this one; with 3 matches the third task carries 3,
		 * which equals contactIds.size() and clears syncRunning.
		 */
		final int done;

		PhotoSyncTask(ProgressBar progress, String contactId, long rawContactId, int done) {
			this.progress = progress;
			this.contactId = contactId;
			this.rawContactId = rawContactId;
			this.done = done;
		}

		@Override
		protected byte[] doInBackground(String... sources) {
			try {
				InputStream in = new URL(sources[0]).openStream();
				Bitmap photo = BitmapFactory.decodeStream(in);
				in.close();
				// Data that does not decode as an image yields null; the task then writes nothing
				// but still advances the progress.
				if (photo == null) {
					return null;
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The bitmap is re-encoded as JPEG at quality 90 before it is stored, whatever
				// format was downloaded.
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
				return out.toByteArray();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(byte[] photo) {
			// A failed download, or a contact with no raw contact (-1), skips only the write; the
			// progress and status below still update.
			if (photo != null && rawContactId != -1) {
				ContentValues values = new ContentValues();
				// IS_SUPER_PRIMARY 1 makes this photo the default for the aggregated contact.
				values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
				values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
				String where = ContactsContract.Data.RAW_CONTACT_ID + " = ? AND "
						+ ContactsContract.Data.MIMETYPE + " = ?";
				String[] args = {String.valueOf(rawContactId),
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};
				// First tries to replace an existing photo row of the raw contact; when no row was
				// updated, the raw contact id and the photo MIME type are added so the same values
				// insert a new row.
				if (getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, args) == 0) {
					values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
					values.put(ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
					getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}
			progress.setProgress(done);
			statusText.setText(getString(R.string.sync_status, done, contactIds.size()));
			if (done == contactIds.size()) {
				syncRunning = false;
			}
		}
	}
}
