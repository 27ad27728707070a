package util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts fragments into containers. The first group adds a screen's first fragment, only on a fresh
 * start (a restored state brings its fragments back itself); the second replaces the container's
 * fragment with animations and keeps the old one on the back stack.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    public static void addFragment(Bundle savedInstanceState, FragmentManager fm, int containerId,
            Fragment fragment) {
        if (savedInstanceState == null) {
            fm.beginTransaction().add(containerId, fragment).commit();
        }
    }

    public static void showFragment(Bundle savedInstanceState, FragmentManager fm, int containerId,
            Fragment fragment) {
        addFragment(savedInstanceState, fm, containerId, fragment);
    }

    public static void attachFragment(Bundle savedInstanceState, FragmentManager fm,
            int containerId, Fragment fragment) {
        addFragment(savedInstanceState, fm, containerId, fragment);
    }

    public static void show(Bundle savedInstanceState, FragmentManager fm, int containerId,
            Fragment fragment) {
        addFragment(savedInstanceState, fm, containerId, fragment);
    }

    public static void navigate(FragmentManager fm, int containerId, Fragment fragment, int enter,
            int exit, int popEnter, int popExit) {
        fm.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment,
            int enter, int exit, int popEnter, int popExit) {
        navigate(fm, containerId, fragment, enter, exit, popEnter, popExit);
    }

    public static void show(FragmentManager fm, int containerId, Fragment fragment, int enter,
            int exit, int popEnter, int popExit) {
        navigate(fm, containerId, fragment, enter, exit, popEnter, popExit);
    }

    public static void popBackStack(FragmentManager fm) {
        fm.popBackStack();
    }
}
