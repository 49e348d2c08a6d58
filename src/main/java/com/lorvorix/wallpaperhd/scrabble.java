/*
 * Reads the message stored under "thurs" in the "timeshares" preferences when the screen is
 * created and shows it as white 20sp text centred in a full-screen RelativeLayout.
 */
package com.lorvorix.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shown after a set or a download: the message stored under "thurs".
 */
public class scrabble extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read on every creation, so whatever was stored just before this screen started is what
        // appears; a missing key gives an empty string and so blank text, never null.
        String message = getSharedPreferences("timeshares", Context.MODE_PRIVATE).getString("thurs", "");

        RelativeLayout rl = new RelativeLayout(this);
        TextView t = new TextView(this);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        t.setTextColor(Color.WHITE);
        t.setText(message);
        // Wrap-content size with CENTER_IN_PARENT keeps the text in the middle;
        // AppHarness.shownText depends on the TextView being the first child of this root layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(t, lp);
        setContentView(rl);
    }
}
