// Stand-in for material-dialogs' DialogAction (see MaterialDialog). Written from the callers.
package com.afollestad.materialdialogs;

/** The three buttons of a {@link MaterialDialog}. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
