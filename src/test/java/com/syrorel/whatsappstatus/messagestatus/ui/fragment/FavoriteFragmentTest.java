/*
 * Checks the favourites screen, request 7, and the status-of-the-day screen, request 11, whose
 * rows share the copy, share and like buttons. Each test starts with two statuses stored through
 * NotificationPublisherTest.store; favourites are marked in the database through makFav, and the
 * day's list comes from running NotificationPublisher once. assertCopiesAndShares then drives the
 * copy and share buttons of the first row.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.helper.DatabaseHelper;
import com.syrorel.whatsappstatus.messagestatus.model.Status;
import com.syrorel.whatsappstatus.messagestatus.reciver.NotificationPublisher;
import com.syrorel.whatsappstatus.messagestatus.reciver.NotificationPublisherTest;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.NavigateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * J9 and J10: the favourites and the status of the day, each with copy, share and like.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    private DatabaseHelper database;

    @Before
    public void storeStatuses() {
        // Fetched in each test so it is the database of that test's application.
        database = Screens.app().getDatabaseInstance();
        NotificationPublisherTest.store("1", "Home is wherever I am with you.");
        NotificationPublisherTest.store("2", "Dream big and dare to fail.");
    }

    @Test
    public void likedStatusesShowUnderFavouritesWithCopyShareAndUnlike() {
        Status liked = database.getAllStatus().get(1);
        liked.isFavorite = true;
        // Only this one status is marked, so the favourites list must hold a single row.
        database.makFav(liked);

        NavigateActivity navigate = CatFragmentTest.open(7);
        View list = navigate.findViewById(R.id.fragment_last_images_recycler);
        assertEquals(Collections.singletonList(liked.status), Screens.texts(list, R.id.tvTitle));
        assertCopiesAndShares(navigate, list, liked.status);

        // Unliking on the favourites screen removes the row at once and clears it from the
        // database.
        Screens.tap(Screens.rows(list).get(0).findViewById(R.id.ivLike));
        assertEquals(0, Screens.rows(list).size());
        assertEquals(0, database.getFavoriteStatus().size());
    }

    @Test
    public void statusOfTheDayShowsWhatTheAlarmSavedWithCopyShareAndLike() {
        // Running the receiver fills quote_of_day, which this screen reads.
        new NotificationPublisher().onReceive(Screens.app(), new Intent(Screens.app(), NotificationPublisher.class));

        NavigateActivity navigate = CatFragmentTest.open(11);
        View list = navigate.findViewById(R.id.fragment_last_images_recycler);
        assertEquals(Arrays.asList("Home is wherever I am with you.", "Dream big and dare to fail."),
                Screens.texts(list, R.id.tvTitle));
        assertCopiesAndShares(navigate, list, "Home is wherever I am with you.");

        // Liking the second row swaps its icon to ic_liked and makes that status the only
        // favourite.
        Screens.tap(Screens.rows(list).get(1).findViewById(R.id.ivLike));
        ImageView like = (ImageView) Screens.rows(list).get(1).findViewById(R.id.ivLike);
        assertEquals(R.drawable.ic_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
        assertEquals("Dream big and dare to fail.", database.getFavoriteStatus().get(0).status);
        // A second tap on the same row undoes the like in the database.
        Screens.tap(Screens.rows(list).get(1).findViewById(R.id.ivLike));
        assertEquals(0, database.getFavoriteStatus().size());
    }

    /**
     * Copy must put the status followed by a newline at the start of the clipboard text and show a
     * "Text Copied!" dialog; share must start a chooser whose wrapped send intent begins with the
     * same text.
     */
    private static void assertCopiesAndShares(NavigateActivity navigate, View list, String first) {
        Screens.tap(Screens.rows(list).get(0).findViewById(R.id.ivCopy));
        ClipboardManager clipboard = (ClipboardManager) navigate.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(first + "\n"));
        assertEquals("Text Copied!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Screens.tap(Screens.rows(list).get(0).findViewById(R.id.ivShare));
        Intent chooser = shadowOf(navigate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(first + "\n"));
    }
}
