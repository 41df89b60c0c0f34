/*
 * applySimSlot writes one slot number under every vendor extra, plus two force flags. placeCall
 * chooses the slot from the saved dual-SIM settings and either starts the call itself or leaves
 * the choice to the user.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

/**
 * Puts the SIM slot (0 for SIM 1, 1 for SIM 2) on a call intent under the extras that dual-SIM
 * phones of different makers read.
 */
public class SimHelper {
    private static final String[] SLOT_EXTRAS = {"slot", "simslot", "sim_slot", "slotId", "slotIdx",
            "simId", "simnum", "subscription", "Subscription", "phone", "phone_type",
            "com.android.phone.DialingMode"};

    public void applySimSlot(Intent intent, int slot) {
        intent.putExtra("com.android.phone.force.slot", true);
        intent.putExtra("Cdma_Supp", true);
        // putExtra overwrites any extras already on the intent under these keys.
        for (String key : SLOT_EXTRAS) intent.putExtra(key, slot);
    }

    /**
     * Starts the call on the SIM that the "settings" choose: SIM 2 (slot 1) without dual SIM; with it,
     * "always ask" shows the Select SIM dialog (simChoice places the call), else SIM 1 or SIM 2.
     */
    void placeCall(Activity activity, Intent call, SharedPreferences settings,
                   DialogInterface.OnClickListener simChoice) {
        // Without the dual-SIM service the call still carries slot 1 in the two generic extras
        // below, but no vendor extras.
        int slot = 1;
        if (settings.getBoolean("offondualsimservice", false)) {
            if (settings.getBoolean("offonalwaysask", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
                builder.setTitle("Select SIM");
                builder.setItems(new CharSequence[]{"SIM 1", "SIM 2"}, simChoice);
                builder.show();
                // The call is not started here; simChoice receives the tapped row, 0 for "SIM 1"
                // and 1 for "SIM 2".
                return;
            }
            // SIM 1 wins when its flag is on; every other case, including both flags off, dials
            // slot 1, which is SIM 2.
            slot = settings.getBoolean("offonsim1", false) ? 0 : 1;
            applySimSlot(call, slot);
        }
        // These two extras are added on both the dual-SIM path and the plain path.
        call.putExtra("com.android.phone.extra.slot", slot);
        call.putExtra("simSlot", slot);
        activity.startActivity(call);
    }
}
