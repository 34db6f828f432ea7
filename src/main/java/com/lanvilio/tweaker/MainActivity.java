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

import c.b.c.h;
import c.k.b.q;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Hosts fragments in R.id.fragment_container and keeps the toolbar in step with the back stack
 * depth.
 */
public class MainActivity extends h implements q.e_2 {

    public boolean backPressedOnce = false;
    public final ShellHelper shell = new ShellHelper();

    /**
     * Back stack change callback that rechecks the depth.
     */
    @Override
    public void f() {
        updateNavigationIcon();
    }

    @Override
    public void onBackPressed() {
        // Double press to exit applies only with an empty back stack. Otherwise back pops a
        // fragment as usual.
        if (m().I() != 0 || backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            // backPressedOnce is set only here. A second press while it is still true falls
            // through to the default handling.
            new Handler().postDelayed(new FlagResetTask(this), 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        q().x(toolbar);

        // listen for back stack changes
        final q fragmentManager = m();
        final q.e_2 listener = this::updateNavigationIcon;
        // The manager's listener list is created lazily, so it may still be null here.
        if (fragmentManager.j == null) {
            fragmentManager.j = new ArrayList<>();
        }
        fragmentManager.j.add(listener);
        // On recreation the fragment manager restores the shown fragment. The first fragment is
        // therefore added only on a fresh start, with no back stack entry.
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
        showFragment(fragment, true, true);
        return true;
    }

    @Override
    public boolean v() {
        final q fm = m();
        // pop the back stack
        fm.z(fm.new g(null, -1, 0), false);
        return true;
    }

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        final q fragmentManager = m();
        final c.k.b.a ft = new c.k.b.a(fragmentManager);

        // Both branches set the same animations. Only this branch checks h and sets g and i before
        // f().
        if (addToBackStack) {
            if (animate) {
                ft.b_3 = R.anim.fragment_open_enter;
                ft.c_4 = R.anim.fragment_fade_exit;
                ft.d_4 = 0;
                ft.e = 0;
            }
            ft.d(R.id.fragment_container, fragment);
            if (!ft.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            ft.g = true;
            ft.i = null;
        } else {
            if (animate) {
                ft.b_3 = R.anim.fragment_open_enter;
                ft.c_4 = R.anim.fragment_fade_exit;
                ft.d_4 = 0;
                ft.e = 0;
            }
            ft.d(R.id.fragment_container, fragment);
        }
        ft.f();
    }

    public void updateNavigationIcon() {
        // A depth of 0 gives false, and one or more entries give true.
        boolean hasBackStack = m().I() > 0;
        r().m(hasBackStack);
        r().n(hasBackStack);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed close is only logged, so destruction still completes.
        try {
            shell.closeShellSession();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
