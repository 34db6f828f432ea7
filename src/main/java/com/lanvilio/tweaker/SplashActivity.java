/*
 * Shows a splash screen with a fading app icon. Before that it sets the app's paths under the
 * files directory and has the shell helper ensure the base, config and data directories. The
 * icon's animation listener receives this activity.
 */
package com.lanvilio.tweaker;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.common.config.AppConfig;
import app.shell.ShellHelper;
import app.startup.SplashAnimationListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class SplashActivity extends AppCompatActivity {

    public final ShellHelper shell = new ShellHelper();
    public ImageView appIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the AppConfig directory fields are read below.
        AppConfig.initPaths(getFilesDir().getAbsolutePath());
        setContentView(R.layout.activity_splash_screen);

        shell.ensureDirectory(new File(AppConfig.baseDir));
        shell.ensureDirectory(new File(AppConfig.configDir));
        shell.ensureDirectory(new File(AppConfig.dataDir));


        appIcon = findViewById(R.id.app_icon);
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        appIcon.setAnimation(anim);
        // The listener is attached before the first frame draws the icon, so it sees the
        // animation's start and end.
        anim.setAnimationListener(new SplashAnimationListener(this));
    }
}
