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
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * J1 and J4: the application from the manifest starts, and a registered device goes from the
 * launcher's splash to the main screen after two seconds without asking the server.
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
}
