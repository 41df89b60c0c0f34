package com.l.caller.screen.sprite.calllog;

import android.content.Intent;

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
        for (String key : SLOT_EXTRAS) intent.putExtra(key, slot);
    }
}
