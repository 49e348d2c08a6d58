/*
 * Shows a full-screen, centred message for the time in the "oha" extra. It then finishes with
 * RESULT_OK, which lets AdHelper.handleResult show the waiting interstitial.
 */
package com.lorvorix.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageActivity extends Activity {
    SharedPreferences prefs;
    Bundle extras;
    long timeoutMillis;
    String message;
    String extraKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras no timer starts, so the screen stays until it is closed and returns the
        // default RESULT_CANCELED, after which no ad follows.
        extras = getIntent().getExtras();
        if (extras == null) {

            timeoutMillis = 0;
            message = "";
        } else {
            timeoutMillis = extras.getLong("oha");
            message = extras.getString("married");
        }

        prefs = getSharedPreferences("timeshares", Context.MODE_PRIVATE);
        extraKey = prefs.getString("stool", "");

        // Runs on every create, so a recreated screen, as after rotation, writes it again and
        // restarts the full countdown.
        prefs.edit().putString("enquire", prefs.getString("jacking", "")).apply();

        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(rp);
        TextView t = new TextView(this);

        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        t.setTextColor(Color.WHITE);

        t.setText(message);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(t, lp);
        setContentView(rl);

        if (timeoutMillis > 0) {
            // The interval equals the total, so only onFinish matters. The result extra is keyed
            // by the "stool" value read above.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(extraKey, "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from setting a result and finishing after the screen is
        // already gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
