/*
 * Runs the speed-dial slot swap for the dialog's third choice. The chosen app and the tapped
 * slot's current app exchange tags, icons and labels through SpeedDialForApps. The new placement
 * is stored under app_pos keys and the dialog is dismissed.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SpeedDialAssignThird implements View.OnClickListener {
    final int position;

    final SpeedDialForApps apps;
    final ImageView icon;
    final TextView label;

    SpeedDialAssignThird(SpeedDialForApps apps, ImageView icon, TextView label, int position) {
        this.apps = apps;
        this.icon = icon;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Get info from applications on which switching should occur
        apps.swapIcon = apps.findIcon(apps.thirdChoice.getText().toString());
        int appClickedPosition = apps.findPosition(apps.thirdChoice.getText().toString());

        // Switch applications
        apps.swapIcon.setTag(icon.getTag().toString());
        // The order matters: swapIcon must take the tapped icon's tag before that tag is replaced.
        // Example: E chosen from slot 3 for slot 0, which shows F, gives slot 0 as E and slot 3 as
        // F.
        icon.setTag(apps.thirdChoice.getText());

        apps.setIcon(icon.getTag().toString(), icon);
        apps.setLabel(icon.getTag().toString(), label);

        apps.setIcon(apps.swapIcon.getTag().toString(), apps.swapIcon);
        apps.setLabel(apps.swapIcon.getTag().toString(), apps.labels[appClickedPosition]);

        // Write into memory the switched positions
        apps.editor.putString("app_pos" + appClickedPosition, apps.swapIcon.getTag().toString());
        // Writes app_pos3=F and app_pos0=E in that example; nothing persists until the commit
        // below.
        apps.editor.putString("app_pos" + position, apps.thirdChoice.getText()
                .toString());

        apps.editor.commit();

       //Dismiss dialog
        apps.dialog.dismiss();
    }
}
