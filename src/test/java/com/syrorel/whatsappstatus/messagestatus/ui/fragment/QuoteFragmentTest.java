package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.helper.DeviceUuidFactory;
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.model.Status;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.NavigateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import statusapi.StatusApiServer;

/**
 * J8: a category's statuses, page by page from the server and then from the cache, with like,
 * copy and share.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteFragmentTest {

    @BeforeClass
    public static void pointAppAtServer() throws Exception {
        StatusApiServer.reservePort();
    }

    /**
     * Opens the category as the category lists do.
     */
    static NavigateActivity open(String id, String name) {
        Category category = new Category();
        category.id = id;
        category.name = name;
        Activity host = Robolectric.setupActivity(Activity.class);
        NavigateActivity.openActivity(host, category);
        return Screens.next(host, NavigateActivity.class);
    }

    @Test
    public void pagesStatusesCachesEveryOneAndLikesCopiesShares() throws Exception {
        new DeviceUuidFactory(Screens.app());
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        NavigateActivity navigate;
        final View list;
        try {
            navigate = open("1", "Love");
            list = navigate.findViewById(R.id.fragment_last_images_recycler);
            Screens.waitFor(() -> Screens.app().getDatabaseInstance().getStatusByCatId("1").size() >= 5);
            Screens.waitFor(() -> Screens.texts(list, R.id.tvTitle).size() == 7);
        } finally {
            server.stop();
        }
        assertEquals("Love", ((TextView) navigate.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(7, Screens.app().getDatabaseInstance().getStatusByCatId("1").size());
        String first = Screens.texts(list, R.id.tvTitle).get(0);

        Screens.tap(Screens.rows(list).get(0).findViewById(R.id.ivLike));
        ImageView like = (ImageView) Screens.rows(list).get(0).findViewById(R.id.ivLike);
        assertEquals(R.drawable.ic_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
        List<Status> favorites = Screens.app().getDatabaseInstance().getFavoriteStatus();
        assertEquals(1, favorites.size());
        assertEquals(first, favorites.get(0).status);

        Screens.tap(Screens.rows(list).get(0).findViewById(R.id.ivCopy));
        ClipboardManager clipboard = (ClipboardManager) navigate.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(first + "\n"));
        AlertDialog copied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Text Copied!", shadowOf(copied).getTitle().toString());

        Screens.tap(Screens.rows(list).get(1).findViewById(R.id.ivShare));
        Intent chooser = shadowOf(navigate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(Screens.texts(list, R.id.tvTitle).get(1) + "\n"));

        // reopened with the server gone: every status loaded comes from the cache
        View cached = open("1", "Love").findViewById(R.id.fragment_last_images_recycler);
        assertEquals(Screens.texts(list, R.id.tvTitle), Screens.texts(cached, R.id.tvTitle));
    }
}
