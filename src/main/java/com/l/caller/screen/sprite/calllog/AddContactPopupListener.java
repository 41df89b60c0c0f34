/*
 * Opens a full-screen dialog over the call log detail screen that offers to create a contact, add
 * the number to an existing contact, or cancel. On click it builds the dialog, stores its inner
 * panel in the activity's popupLayout and plays the activity's entry animation. It then shows the
 * dialog and wires four listeners. Each listener gets this object and the dialog, reaches the
 * activity through the activity field, plays the down animation on popupLayout, and posts a
 * delayed runnable that closes the dialog.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Listener for add contact popup dialog.
 */
class AddContactPopupListener implements View.OnClickListener {

    /**
     * The popup's button listeners read this through their outer reference to reach popupLayout,
     * number and startActivity.
     */
    final CalllogDetailActivity activity;

    AddContactPopupListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addcontactpopup);
        Window window = dialog.getWindow();

        // Full-window size, no dimming and a transparent background leave the layout to draw its
        // own backdrop.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RelativeLayout rela = (RelativeLayout) dialog.findViewById(R.id.rela_popup);

        // popupLayout must be set before animatePopupIn and before any button listener animates
        // it.
        activity.popupLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
        activity.animatePopupIn();

        Button createcontact = (Button) dialog.findViewById(R.id.createcontact);
        Button addtocontact = (Button) dialog.findViewById(R.id.addtocontact);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        // Listeners are attached after show; every view was already found from the dialog's
        // content view, so the order does not matter.
        dialog.show();

        // A tap on the root layout closes the popup the same way the cancel button does.
        rela.setOnClickListener(new PopupBackgroundClickListener(this, dialog));

        createcontact.setOnClickListener(new CreateContactClickListener(this, dialog));

        addtocontact.setOnClickListener(new AddToContactClickListener(this, dialog));

        btnCancel.setOnClickListener(new CancelPopupClickListener(this, dialog));
    }
}
