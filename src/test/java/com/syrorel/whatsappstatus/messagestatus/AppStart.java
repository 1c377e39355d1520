package com.syrorel.whatsappstatus.messagestatus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import statusapi.StatusApiServer;

/**
 * The app's start, as its users run it (not part of the test run): the status-API stand-in on a
 * loopback port, then the launcher's splash on a first launch, through registration and the two
 * seconds, to the main screen, whose visible texts are printed. Run it with
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StatusApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StatusApiServer(StatusApiServer.reservePort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Screens.launch();
        Screens.waitFor(() -> Preferences.getBool(Screens.app(), "register", false));
        Screens.idle(2000);
        MainActivity main = Screens.next(splash, MainActivity.class);
        final View list = main.findViewById(R.id.fragment_last_images_recycler);
        Screens.waitFor(() -> Screens.rows(list).size() > 1);
        System.out.println("== " + main.getString(R.string.app_name) + ": main screen ==");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
