/*
 * Launcher screen: shows the splash layout, then hands control to StatisticSender, which per
 * SplashActivityTest asks for the province or opens MainActivity.
 */
package ca.quanerio.qc;

import android.app.Activity;
import android.os.Bundle;

import ca.quanerio.qc.util.StatisticSender;

/**
 * Launcher activity: shows the splash screen and lets StatisticSender ask for the province or
 * open MainActivity.
 */
public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Runs after setContentView so the sender's dialogs sit over the splash layout.
        new StatisticSender(this).send();
    }
}
