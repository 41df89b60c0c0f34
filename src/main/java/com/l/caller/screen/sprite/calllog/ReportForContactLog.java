/*
 * Fills two text views from the intent's "name" and "number" extras and closes with a
 * slide-out-right animation.
 */
package com.l.caller.screen.sprite.calllog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Report screen for a number from the call-log detail: shows the "name" and "number" it was
 * opened with; Close returns to the detail screen.
 */
public class ReportForContactLog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.report_for_contact_log);
        ((TextView) findViewById(R.id.report_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.report_number)).setText(getIntent().getStringExtra("number"));
        findViewById(R.id.report_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish, so the closing screen slides out right while the one
                // beneath holds still.
                overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
            }
        });
    }
}
