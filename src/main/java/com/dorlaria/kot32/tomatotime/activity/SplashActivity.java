/*
 * Startup screen. After the splash layout is shown, a 2000 ms delayed SplashDelayRunnable is
 * posted. The ad callbacks for dismissal and for no ad each open MainActivity and finish this
 * screen. Back and home key presses are consumed.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorlaria.kot32.tomatotime.R;
import com.qq.e.ads.splash.SplashADListener;

public class SplashActivity extends Activity implements SplashADListener {

    private ViewGroup splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);

        // The Handler is created on the UI thread, so the runnable runs there two seconds later.
        new Handler().postDelayed(new SplashDelayRunnable(this), 2000);


    }

    /**
     * finish() after startActivity removes the splash from the back stack, so back from
     * MainActivity does not return here.
     */
    final void goToMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }


    @Override
    public void onADPresent() {

    }

    @Override
    public void onADDismissed() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onNoAD(int i) {
        // Prints the failure code, then continues to MainActivity the same way as a dismissed ad.
        System.out.println("错误码：" + i);
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true marks these keys as handled, so super never sees them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
