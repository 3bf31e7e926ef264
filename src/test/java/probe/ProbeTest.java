package probe;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProbeTest {
  @Test public void loads() {
    Application app = org.robolectric.RuntimeEnvironment.getApplication();
    assertEquals("Monitrade", app.getString(com.evtanix.plat.monitrade.R.string.app_name));
  }
}
