package melmevan.com.ezhairprovider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on the Robolectric host (README: "Starting the app"): the backend stand-in,
 * the launcher activity, then what the first screen shows, printed and drawn to
 * target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void start() throws Exception {
        app.launch();
        app.settle(Long.getLong("start.millis", 4000));
        System.out.println(app.describe());
        System.out.println("screenshot: " + app.screenshot("target/screens/start.png").getAbsolutePath());
    }
}
