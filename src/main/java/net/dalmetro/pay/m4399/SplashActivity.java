/*
 * Shows a splash layout, then after a fixed delay starts the main game activity and finishes
 * itself so that Back does not return to the splash screen.
 */
package net.dalmetro.pay.m4399;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenranex.buriedtown.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399_splash_layout);

        final Activity context = this;
        // The Handler is created in onCreate on the UI thread, so it posts to the main looper;
        // 3000 ms later the runnable opens AppActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, AppActivity.class);
                context.startActivity(intent);
                context.finish();
            }
        }, 3000);
    }
}
