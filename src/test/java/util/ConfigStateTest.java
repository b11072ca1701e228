package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.weltatro.appmanage.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigStateTest {

    @Test
    public void aSavedSettingIsReadBackWhenTheAppStartsAgain() {
        ConfigState config = AppConfig.state;
        config.adbPort = 5556;
        config.store.putInt("mAdbPort", 5556);
        config.save();

        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();

        assertNotSame(config, AppConfig.state);
        assertEquals(5556, AppConfig.state.adbPort);
    }
}
