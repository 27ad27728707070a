// Stand-in for material-dialogs' Theme (com.afollestad.material-dialogs:core 0.9.x is built on the
// old support library and can't link with AndroidX). Written from the project's callers.
package com.afollestad.materialdialogs;

/** Colour scheme of a {@link MaterialDialog}. */
public enum Theme {
    LIGHT,
    DARK
}
