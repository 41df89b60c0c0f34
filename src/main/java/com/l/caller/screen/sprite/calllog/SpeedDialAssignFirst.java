/*
 * Swaps two speed-dial slots when the first app in the choice dialog is tapped: the chosen app
 * moves into the tapped slot and that slot's old app moves to the chosen app's former slot. Both
 * views are redrawn, both slots are saved and the dialog closes, all through the shared
 * SpeedDialForApps.
 */
package com.l.caller.screen.sprite.calllog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SpeedDialAssignFirst implements View.OnClickListener {

    final int position;

    final SpeedDialForApps apps;
    final ImageView icon;
    final TextView label;

    SpeedDialAssignFirst(SpeedDialForApps apps, ImageView icon, TextView label, int position) {
        this.apps = apps;
        this.icon = icon;
        this.label = label;
        this.position = position;
    }

    @Override
    public void onClick(View view) {


        // Get info from applications on which switching should occur
        apps.swapIcon = apps.findIcon(apps.firstChoice.getText().toString());
        int appClickedPosition = apps.findPosition(apps.firstChoice.getText().toString());

        // Switch applications
        apps.swapIcon.setTag(icon.getTag().toString());
        // This overwrite is done only after the old tag was copied to swapIcon, or that app would
        // be lost. Example: slot 2 shows A and B is picked from slot 5, so slot 2 ends as B and
        // slot 5 as A.
        icon.setTag(apps.firstChoice.getText());
        apps.setIcon(icon.getTag().toString(), icon);
        apps.setLabel(icon.getTag().toString(), label);

        apps.setIcon(apps.swapIcon.getTag().toString(), apps.swapIcon);
        apps.setLabel(apps.swapIcon.getTag().toString(), apps.labels[appClickedPosition]);

        // Write into memory the switched positions
        apps.editor.putString("app_pos" + appClickedPosition, apps.swapIcon.getTag().toString());
        // Both keys go out in one commit; in that example they are app_pos5=A and app_pos2=B.
        apps.editor.putString("app_pos" + position, apps.firstChoice.getText()
                .toString());
        apps.editor.commit();

        //Dismiss dialog
        apps.dialog.dismiss();
    }

}
