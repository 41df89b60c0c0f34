/*
 * Builds a themed form for a new contact and saves it in one contacts-provider batch. onCreate
 * adds the first phone row, and more rows come from the add buttons. Each phone input is tagged
 * with its type and row number, and saveContact reads those tags to type the numbers. Closing the
 * form, by Cancel, Back or a successful save, goes through onBackPressed.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The new-contact form: a name and phone rows (AddPhoneRowClickListener), each row's type picked
 * from popup_for_add_contact_field. Saving inserts the contact through the contacts provider. The
 * "number" extra prefills the first row; "fromcalllog"="true" returns to the Recents tab on close,
 * because the call-log screen that opened the form has already finished.
 */
public class AddNewContactActivity extends Activity {
    ThemeResolver themeManager;
    Resources themeResources;
    /** Index in fieldsLayout of the last row's divider: the name input is 0 and its divider 1. */
    int rowIndex = 1;
    /**
     * Numbers the phone rows, and it is part of each row input's tag, so "Mobile" plus this value
     * finds the latest row.
     */
    int mobileRowCount = 0;
    int dividerColor;
    LinearLayout fieldsLayout;
    EditText nameInput;
    String fromCallLog;

    /** Hook called once an incoming caller's photo is shown; nothing on this form depends on it. */
    static void notifyContactResolved(Context context) {
    }

    /** Hook read by the incoming-call screen, whose check has an empty body. */
    static int getDeviceScore(Context context) {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_contact);

        // The theme has to be resolved before any colour is read, since every colour below is
        // looked up in themeResources.
        themeManager = new ThemeResolver(this);
        themeResources = themeManager.getThemeResources();
        dividerColor = themeManager.getColor("divider_color", themeResources);

        fieldsLayout = (LinearLayout) findViewById(R.id.add_contact_fields);
        nameInput = (EditText) findViewById(R.id.add_contact_name);
        nameInput.setTextColor(themeManager.getColor("add_contact_values", themeResources));
        nameInput.setHintTextColor(themeManager.getColor("add_contact_hint", themeResources));
        findViewById(R.id.add_contact_name_divider).setBackgroundColor(dividerColor);

        findViewById(R.id.add_contact_cancel).setOnClickListener(new SyncBackClickListener(this));
        findViewById(R.id.add_contact_save).setOnClickListener(new SaveContactClickListener(this));
        findViewById(R.id.add_phone).setOnClickListener(new AddPhoneRowClickListener(this));
        findViewById(R.id.add_field).setOnClickListener(new AddContactFieldClickListener(this));

        // Read before the first row is added, so onBackPressed later knows whether to reopen the
        // Recents tab.
        fromCallLog = getIntent().getStringExtra("fromcalllog");
        // Adding the first row by hand means the form always opens with one phone input ready.
        new AddPhoneRowClickListener(this).onClick(null);
        String number = getIntent().getStringExtra("number");
        // A missing extra and the literal text "null" both leave the first row empty.
        if (number != null && !number.equals("null")) {
            ((EditText) fieldsLayout.findViewWithTag("Mobile" + mobileRowCount)).setText(number);
        }
    }

    /**
     * Inserts a raw contact with its name and one phone row per filled input, typed by the input's
     * tag ("Work2" is a work number). With neither a name nor a number, a notice is shown instead.
     */
    void saveContact() {
        String name = nameInput.getText().toString().trim();
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The raw contact is always operation 0, and every data row points back to it through
        // withValueBackReference(..., 0) to get its id.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // A blank name after trimming adds no name row, so a number-only contact can still be
        // saved.
        if (name.length() > 0) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());
        }
        // Only ViewGroup children are phone rows; the name input and the dividers are skipped.
        for (int i = 0; i < fieldsLayout.getChildCount(); i++) {
            if (!(fieldsLayout.getChildAt(i) instanceof ViewGroup)) continue;
            ViewGroup row = (ViewGroup) fieldsLayout.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View child = row.getChildAt(j);
                // Only tagged EditTexts are phone inputs, and untagged ones are ignored.
                if (!(child instanceof EditText) || child.getTag() == null) continue;
                String number = ((EditText) child).getText().toString().trim();
                if (number.length() == 0) continue;
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType(child.getTag().toString()))
                        .build());
            }
        }

        // A size of one means only the raw-contact insert was queued, so nothing was entered and
        // nothing is written.
        if (ops.size() == 1) {
            new AlertDialog.Builder(this)
                    .setTitle("Nothing to save")
                    .setMessage("Enter a name or a phone number.")
                    .setNegativeButton("OK", new CancelDialogClickListener(this))
                    .show();
            return;
        }
        try {
            // The whole batch succeeds or fails together; on failure the form stays open so the
            // user can try again.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to save contact!", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "Contact saved", Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /** Maps a row tag's type ("Home3" gives Home) to the phone type; Mobile and unknown give mobile. */
    static int phoneType(String tag) {
        // Trailing digits are stripped, so "Other12" gives Other and "Mobile1" gives Mobile, and
        // the comparison ignores case.
        String type = tag.replaceAll("\\d+$", "");
        if (type.equalsIgnoreCase("Home")) return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        if (type.equalsIgnoreCase("Work")) return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        if (type.equalsIgnoreCase("Other")) return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
        return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    }

    @Override
    public void onBackPressed() {
        // Written as a constant compare so a missing extra, which is null, simply skips the
        // restart.
        if ("true".equals(fromCallLog)) {
            Intent intent = new Intent(this, Starting_Activity.class);
            intent.putExtra("GoTo", "GoToRecent");
            startActivity(intent);
        }
        finish();
        // Sets the slide-out transition for this closing form.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
