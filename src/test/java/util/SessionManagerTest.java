/*
 * Saves a logged-in session, reads it back with load as a restarted app would, and checks that
 * every alias getter returns the saved values. load is expected to build a new SessionManager and
 * make it the one that getInstance returns. After clear, a fresh load must report logged out,
 * while the notice id survives.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import melmevan.com.ezhairprovider.model.Designer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session as the login writes it and as a restarted app reads it under each of its names. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void savedSessionSurvivesARestartAndEveryNameReadsTheOneValue() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance();
        session.setLoggedIn(true);
        session.setLoginData(new Gson().fromJson(
                "{\"id\":7,\"name\":\"Amy\",\"username\":\"amy\",\"password\":\"secret\"}", Designer.class));
        session.setAppServer("https://s2.provider.example");
        session.setCvmsSessionId("cvms-1");
        session.setNoticeId(12);
        session.setShowNotice(false);
        // load below returns a different object, so the values it checks must come from what
        // saveSession wrote through the Context.
        session.saveSession(context);

        SessionManager restarted = SessionManager.load(context);
        assertNotSame(session, restarted);
        assertSame(restarted, SessionManager.getInstance());
        assertTrue(restarted.isLoggedIn());
        // The loop expects all six getters to return the same designer; a getter that returns null
        // fails it with an exception on getId.
        for (Designer designer : new Designer[] {restarted.getDesigner(), restarted.getCurrentUser(),
                restarted.getUser(), restarted.getLoginUser(), restarted.getLoginDesigner(), restarted.current()}) {
            assertEquals(7, designer.getId());
        }
        assertEquals("https://s2.provider.example", restarted.getDomain());
        for (String id : new String[] {restarted.getSessionId(), restarted.getSession(), restarted.getSessionToken()}) {
            assertEquals("cvms-1", id);
        }
        // The values set through setNoticeId and setShowNotice are read back under the kanban
        // names.
        assertEquals(12, restarted.getLastKanbanId());
        assertFalse(restarted.shouldShowKanbanAgain());
        // the logged-in account is kept on the device for switching accounts
        assertEquals("secret", LocalDesignerStore.getInstance().getDesigners().get(0).getPassword());

        restarted.clear(context);
        assertFalse(SessionManager.load(context).isLoggedIn());
        // The notice id of 12 outlives clear, so a logout keeps the notice state while dropping
        // the login.
        assertEquals(12, SessionManager.getInstance().getLastKanbanId());
    }
}
