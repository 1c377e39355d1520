package com.syrorel.whatsappstatus.messagestatus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.apimanger.ApiManager;
import com.syrorel.whatsappstatus.messagestatus.apimanger.URLManager;
import com.syrorel.whatsappstatus.messagestatus.helper.CommonMethods;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * J1, J4 and J14: the application from the manifest starts, and a registered device goes from the
 * launcher's splash to the main screen after two seconds without asking the server; the screen
 * helpers read the display.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void applicationStartsEverythingItNeeds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("fonts/NotoSerif-Regular.ttf", CalligraphyConfig.get().getFontPath());
        assertNotNull(ApiManager.getInstance());
        assertNotNull(ApiManager.mUrlManager);
        assertTrue(FacebookSdk.isInitialized());
    }

    /**
     * J1: Retrofit builds every call the API manager's service declares, those no screen makes
     * yet too.
     */
    @Test
    public void everyDeclaredCallBuilds() throws Exception {
        for (Method method : URLManager.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
            }
            assertNotNull(method.getName(), method.invoke(ApiManager.mUrlManager, args));
        }
    }

    @Test
    public void registeredDeviceOpensMainScreenAfterSplash() throws Exception {
        MyApplication app = Screens.app();
        Preferences.saveBool(app, "register", true);

        Activity splash = Screens.launch();
        Screens.idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.idle(100);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // registration never ran, so no device id was made
        assertNull(Preferences.getString(app, "deviceId"));
    }

    /**
     * J14: at density 3, 10.5dp rounds up to 32px and 32px back to 11dp.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void screenHelpersRoundFromDisplayMetrics() {
        MyApplication app = Screens.app();
        assertEquals(32, app.dp2px(10.5f));
        assertEquals(11, app.px2dp(32));
        assertEquals(10, app.px2dp(31));
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, CommonMethods.getScreenWidth(activity));
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, app.getScreenHeight());
    }
}
