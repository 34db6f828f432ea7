/*
 * Hosts the app's fragments in one container under a toolbar and owns a ShellHelper whose session
 * is closed when the activity is destroyed. The menu and showFragment swap fragments in the
 * container, and every swap except the first MainFragment is pushed on the back stack. Back stack
 * changes drive updateNavigationIcon, which shows the up arrow only while the stack has entries.
 * Back at the root needs two presses, with backPressedOnce holding the first one.
 */
package com.lanvilio.tweaker;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.fragments.AboutFragment;
import app.fragments.MainFragment;
import app.fragments.SettingsFragment;
import app.shell.ShellHelper;
import app.startup.FlagResetTask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Set by the first back press at the root; while true, the next back press goes straight to
     * super and leaves.
     */
    public boolean backPressedOnce = false;
    /**
     * Held for the activity's lifetime and closed in onDestroy.
     */
    public final ShellHelper shell = new ShellHelper();

    @Override
    public void onBackStackChanged() {
        // Forwards to updateNavigationIcon so the up arrow follows the back stack depth.
        updateNavigationIcon();
    }

    @Override
    public void onBackPressed() {
        // With entries on the stack, super pops one, so the exit prompt only appears on the root
        // fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0 || backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            // Posts a FlagResetTask holding this activity to run 2000 ms later on the main
            // thread's Handler; until backPressedOnce is cleared, a second press exits.
            new Handler().postDelayed(new FlagResetTask(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before updateNavigationIcon runs, since
        // getSupportActionBar() is read there.
        getDelegate().setSupportActionBar(toolbar);

        // listen for back stack changes
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Registers a method reference, not this object, so removing it later needs this same
        // listener instance.
        final FragmentManager.OnBackStackChangedListener listener = this::updateNavigationIcon;
        fragmentManager.addOnBackStackChangedListener(listener);
        // On recreation the FragmentManager restores the shown fragments itself, so MainFragment
        // is only added on a fresh start; it stays off the back stack so it is the root.
        if (savedInstanceState == null) {
            showFragment(new MainFragment(), false, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        Fragment fragment;
        switch (id) {
            case R.id.action_about:
                fragment = new AboutFragment();
                break;
            case R.id.action_settings:
                fragment = new SettingsFragment();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Pushed on the back stack so back or up returns to the previous fragment.
        showFragment(fragment, true, true);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        final FragmentManager fm = getSupportFragmentManager();
        // pop the back stack
        fm.popBackStack();
        return true;
    }

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();

        // Both branches set the same animations. Only this branch adds the transaction to the back
        // stack before commit().
        if (addToBackStack) {
            if (animate) {
                // Pop animations are 0, so popping back shows no animation.
                ft.setCustomAnimations(R.anim.fragment_open_enter, R.anim.fragment_fade_exit, 0, 0);
            }
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
        } else {
            if (animate) {
                ft.setCustomAnimations(R.anim.fragment_open_enter, R.anim.fragment_fade_exit, 0, 0);
            }
            ft.replace(R.id.fragment_container, fragment);
        }
        // commit() runs the transaction later on the main thread; calling this after the
        // activity's state is saved makes commit() throw IllegalStateException.
        ft.commit();
    }

    public void updateNavigationIcon() {
        boolean hasBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        // getSupportActionBar() is non-null only after onCreate set the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackStack);
        getSupportActionBar().setDisplayShowHomeEnabled(hasBackStack);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // An IOException from closing is printed and dropped, so destruction still completes.
            shell.closeShellSession();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
