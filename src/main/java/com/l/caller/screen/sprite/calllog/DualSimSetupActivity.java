/*
 * Reads the four dual-SIM flags from the "settings" preferences when created, draws each switch or
 * radio image from the theme to match, and hands this activity to one click listener per row;
 * those listeners change the flags and redraw the images. The three radio images never show two
 * selections at once: "always ask" wins, then SIM 1, and SIM 2 is drawn selected whenever neither
 * is set.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dual-SIM setup: the dual-SIM switch ("offondualsimservice") and the SIM choice for calls
 * ("offonalwaysask", "offonsim1", "offonsim2"), which the dialer, call log, favourites, reminder
 * and CallbackService read. With neither "always ask" nor SIM 1 chosen, calls go out on SIM 2.
 */
public class DualSimSetupActivity extends Activity {

	/**
	 * Loaded once in onCreate; the row listeners receive this activity and work on these fields.
	 */
	boolean sim1Enabled, sim2Enabled, alwaysAsk, dualSimEnabled;
	SharedPreferences settingsPrefs;
	ImageView sim1Toggle, sim2Toggle, alwaysAskToggle, dualSimToggle;
	ThemeResolver resourceHelper;
	Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dual_sim_setup);
		resourceHelper = new ThemeResolver(this);
		resources = resourceHelper.getThemeResources();

		settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Every flag defaults to false, so on a first run only the SIM 2 radio is drawn selected.
		dualSimEnabled = settingsPrefs.getBoolean("offondualsimservice", false);
		alwaysAsk = settingsPrefs.getBoolean("offonalwaysask", false);
		sim1Enabled = settingsPrefs.getBoolean("offonsim1", false);
		sim2Enabled = settingsPrefs.getBoolean("offonsim2", false);

		dualSimToggle = (ImageView) findViewById(R.id.dual_sim_toggle);
		alwaysAskToggle = (ImageView) findViewById(R.id.always_ask_radio);
		sim1Toggle = (ImageView) findViewById(R.id.sim1_radio);
		sim2Toggle = (ImageView) findViewById(R.id.sim2_radio);

		dualSimToggle.setImageDrawable(resourceHelper.getDrawable(dualSimEnabled ? "button_on" : "button_off", resources));
		alwaysAskToggle.setImageDrawable(resourceHelper.getDrawable(alwaysAsk ? "radiobtnon" : "radiobtnoff", resources));
		// Example: alwaysAsk false and sim1Enabled true draws SIM 1 selected and SIM 2 cleared;
		// alwaysAsk true clears both.
		sim1Toggle.setImageDrawable(resourceHelper.getDrawable(!alwaysAsk && sim1Enabled ? "radiobtnon" : "radiobtnoff", resources));
		sim2Toggle.setImageDrawable(resourceHelper.getDrawable(!alwaysAsk && !sim1Enabled ? "radiobtnon" : "radiobtnoff", resources));

		TextView back = (TextView) findViewById(R.id.SMSActivity_btn_Cancel);
		// The label comes from the theme's "back_text", not the layout.
		back.setText(resourceHelper.getString("back_text", resources));
		back.setOnClickListener(new SyncBackClickListener(this));
		// Listeners go on row views found by id, separate from the image views drawn above.
		findViewById(R.id.dual_sim_service).setOnClickListener(new DualSimServiceClickListener(this));
		findViewById(R.id.always_ask_row).setOnClickListener(new AlwaysAskClickListener(this));
		findViewById(R.id.sim1_row).setOnClickListener(new Sim1ClickListener(this));
		findViewById(R.id.sim2_row).setOnClickListener(new Sim2ClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed finishes the activity, so the screen below uses hold
		// and this one leaves with myslideoutright.
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
	}
}
