/*
 * Exercises NavigateActivity's back handling: each onBackPressed shows a dialog offering another
 * app's store page, staying or exiting, and also advances an ad counter kept in preferences under
 * "ADSCOUNT". Ad fallbacks are counted from log lines under L.TAG that start with "Facebook", so
 * the test sees which interstitial was tried without any ad network answering.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * J12 and J13: back opens the "our apps" dialog, and paces the ads: every 4th back is due, and a
 * due Google interstitial that is not loaded falls back to the Facebook one.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {

    private static NavigateActivity open() {
        // Opens on the favourites request, 7, which needs no server.
        Intent favourites = new Intent(Screens.app(), NavigateActivity.class).putExtra("current_request", 7);
        return Robolectric.buildActivity(NavigateActivity.class, favourites).setup().get();
    }

    /**
     * Presses back and returns the dialog that appeared, failing if it is not showing.
     */
    private static Dialog back(NavigateActivity navigate) {
        navigate.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOpensOurAppsDialog() {
        NavigateActivity navigate = open();

        Dialog dialog = back(navigate);
        // The other-app row closes the dialog and opens that app's market page with ACTION_VIEW.
        dialog.findViewById(R.id.rlFbDownlaod).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(navigate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.syrorel.fb.video.videodownloader", market.getDataString());

        dialog = back(navigate);
        // NO only dismisses: the activity stays open, so the next back builds a fresh dialog.
        dialog.findViewById(R.id.tvNO).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(navigate.isFinishing());

        back(navigate).findViewById(R.id.tvExit).performClick();
        assertTrue(navigate.isFinishing());
    }

    @Test
    public void everyFourthBackFallsBackToFacebookInterstitial() {
        NavigateActivity navigate = open();
        int loadedOnOpen = facebookFallbacks();
        // Subtracting loadedOnOpen ignores lines logged while opening; i / 4 is 0 for backs 1 to
        // 3, 1 for backs 4 to 7 and 2 for back 8, so only the 4th and 8th backs may add a
        // fallback.
        for (int i = 1; i <= 8; i++) {
            back(navigate).dismiss();
            assertEquals("back " + i, loadedOnOpen + i / 4, facebookFallbacks());
        }
        // Eight backs starting from the default of 1 end at 9, so each back adds exactly one.
        assertEquals(9, Preferences.getInteger(navigate, "ADSCOUNT", 1));
    }

    private static int facebookFallbacks() {
        // Counts without clearing the log, so callers compare readings taken at different times.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(L.TAG)) {
            count += item.msg.startsWith("Facebook") ? 1 : 0;
        }
        return count;
    }
}
