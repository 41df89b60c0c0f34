/*
 * Does the same slot swap as the first-choice handler, driven by the dialog's second choice. The
 * tapped slot takes the chosen app and the chosen app's old slot takes the tapped slot's previous
 * app. Both are redrawn and saved, then the dialog closes.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SpeedDialAssignSecond implements View.OnClickListener {
    final int position;

    final SpeedDialForApps apps;
    final ImageView icon;
    final TextView label;

    SpeedDialAssignSecond(SpeedDialForApps apps, ImageView icon, TextView label, int position) {
        this.apps = apps;
        this.icon = icon;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onClick(View view) {


        // Get info from applications on which switching should occur
        apps.swapIcon = apps.findIcon(apps.secondChoice.getText().toString());
        int appClickedPosition = apps.findPosition(apps.secondChoice.getText().toString());

        // Switch applications
        apps.swapIcon.setTag(icon.getTag().toString());
        // This replacement loses nothing because swapIcon got the old tag on the line above.
        // Example: picking C from slot 7 for slot 1, which holds D, leaves slot 1 as C and slot 7
        // as D.
        icon.setTag(apps.secondChoice.getText());

        apps.setIcon(icon.getTag().toString(), icon);
        apps.setLabel(icon.getTag().toString(), label);

        apps.setIcon(apps.swapIcon.getTag().toString(), apps.swapIcon);
        apps.setLabel(apps.swapIcon.getTag().toString(), apps.labels[appClickedPosition]);

        // Write into memory the switched positions
        apps.editor.putString("app_pos" + appClickedPosition, apps.swapIcon.getTag().toString());
        // Keys are built from slot indices, so that example writes app_pos7=D and app_pos1=C
        // before the single commit.
        apps.editor.putString("app_pos" + position, apps.secondChoice.getText()
                .toString());
        apps.editor.commit();

        //Dismiss dialog
        apps.dialog.dismiss();

    }
}
