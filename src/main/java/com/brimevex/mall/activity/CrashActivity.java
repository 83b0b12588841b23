/*
 * Offers the user two ways out. Exit finishes the screen and kills the app's process. Restart asks
 * AlarmManager to start the app's launch activity about 500 ms later, then kills the process.
 * Touches outside the window do not close it, and back behaves like the exit button. It extends
 * plain Activity rather than BaseActivity.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.brimevex.mall.app.R;

public class CrashActivity extends Activity {
    private Button exitButton;
    private Button restartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        exitButton = (Button) findViewById(R.id.cash_exit);
        restartButton = (Button) findViewById(R.id.cash_restart);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartApp();
            }
        });
    }

    private void exitApp(){
        finish();
        Process.killProcess(Process.myPid());
    }

    private void restartApp(){
        Intent intent = getPackageManager().
                getLaunchIntentForPackage(getPackageName());
        // These flags start the launch activity in a new task and clear any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent restartIntent = PendingIntent.getActivity
                (getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // The alarm is held by the system and fires at wall-clock time now plus 500 ms, after the
        // kill below. That is how the app comes back.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+500, restartIntent);
        finish();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; exitApp then also kills the process.
        exitApp();
    }
}
