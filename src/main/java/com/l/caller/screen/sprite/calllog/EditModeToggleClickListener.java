package com.l.caller.screen.sprite.calllog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Flips the fragment between edit and normal mode and rebuilds the list adapter so the rows pick
 * up the new mode.
 */
class EditModeToggleClickListener implements View.OnClickListener {
    private final AllCallListFragment fragment;

    EditModeToggleClickListener(final AllCallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.showNormalRows) {
            fragment.editToggleText.setText(fragment.themeResolver.getString("edit_text", fragment.themeResources));
            fragment.clearButton.setVisibility(View.INVISIBLE);
            // The flag must be set before the adapter is built, because the adapter receives
            // showNormalRows.
            fragment.showNormalRows = true;
            // Without READ_CALL_LOG the label and mode still change, but the list keeps its
            // previous adapter.
            if (ActivityCompat.checkSelfPermission(fragment.getActivity(),
                    Manifest.permission.READ_CALL_LOG)
                    == PackageManager.PERMISSION_GRANTED) {
                // The old adapter's cursor is closed; the new query and adapter replace it.
                fragment.callLogAdapter.changeCursor(null);
                fragment.callLogCursor = fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                        "type = 3 and date",
                        null, "date DESC");
                fragment.callLogAdapter = fragment.new CallLogAdapter(fragment.getActivity(), fragment.showNormalRows,
                        fragment.callLogCursor, fragment.alternateFirstRow);
                fragment.setListAdapter(fragment.callLogAdapter);
            }

        } else {
            fragment.showInterstitialAd();
            fragment.editToggleText.setText(fragment.themeResolver.getString("done_text", fragment.themeResources));
            fragment.clearButton.setVisibility(View.VISIBLE);
            // Cleared before the requery so the new adapter is built with the delete strips.
            fragment.showNormalRows = false;
            if (ActivityCompat.checkSelfPermission(fragment.getActivity(),
                    Manifest.permission.READ_CALL_LOG)
                    == PackageManager.PERMISSION_GRANTED) {
                // The old adapter's cursor is closed; the new query and adapter replace it.
                fragment.callLogAdapter.changeCursor(null);
                fragment.callLogCursor = fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                        "type = 3 and date",
                        null, "date DESC");
                fragment.callLogAdapter = fragment.new CallLogAdapter(fragment.getActivity(), fragment.showNormalRows,
                        fragment.callLogCursor, fragment.alternateFirstRow);
                fragment.setListAdapter(fragment.callLogAdapter);
            }

        }
    }
}
