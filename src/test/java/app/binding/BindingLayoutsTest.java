/*
 * Builds one AppCompatActivity through Robolectric and uses its inflater for every binding. For
 * each binding it checks one field, or several, and is non-null. Both the one-argument inflate
 * form and the (inflater, parent, attach) form are called, as each binding takes it. For the
 * calendar binding it also checks how two views are nested.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every binding in the build finds all its views, of the types it casts to, in its layout. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndFindsEveryView() {
        // setup() drives the activity through create, start and resume, so inflation runs with a
        // live AppCompat context and its theme.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();

        assertNotNull(ButtonRowBinding.inflate(inflater).inputText);
        // A null parent with attach false inflates the layout on its own, with nothing attached
        // anywhere.
        assertNotNull(CheckFormBinding.inflate(inflater, null, false).labelTwo);
        assertNotNull(ConstraintListBinding.inflate(inflater, null, false).containerLayout);
        assertNotNull(HeaderRowBinding.inflate(inflater).labelText);
        assertNotNull(RefreshListBinding.inflate(inflater, null, false).listContainer);
        assertNotNull(ScrollFormBinding2.inflate(inflater, null, false).submitButton);
        // the numeric-id bindings look their views up through util.ViewFinder
        assertNotNull(ListProgressBinding.inflate(inflater, null, false).list);
        assertNotNull(ScrollFormBinding.inflate(inflater, null, false).button);
        // One inflation is kept so that two fields of the same instance can be checked.
        SettingsFormBinding settings = SettingsFormBinding.inflate(inflater, null, false);
        assertNotNull(settings.label5);
        assertNotNull(settings.spinner);

        // the menu-button bindings, with the material-menu stand-in in their layouts
        assertNotNull(ProgressMenuBinding.inflate(inflater, null, false).frame);
        assertNotNull(ScanFormBinding.inflate(inflater).label7);
        assertNotNull(ScanInputBinding.inflate(inflater).subtitle);
        assertNotNull(ToolbarPanelBinding.inflate(inflater, null, false).panel);
        assertNotNull(ToolbarTextBinding.inflate(inflater, null, false).footer);
        assertNotNull(ToolbarWebBinding.inflate(inflater, null, false).webView);

        CalendarBinding2 calendar = CalendarBinding2.inflate(inflater, null, false);
        // Checks the nesting as well as presence: calendarView's direct parent must be the
        // calendarLayout view.
        assertSame(calendar.calendarLayout, calendar.calendarView.getParent());
        assertNotNull(calendar.refreshLayout);
        assertNotNull(calendar.subtitleText);
    }
}
