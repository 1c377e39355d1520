/*
 * Checks the main screen against a local StatusApiServer: the activity loads the popular
 * categories over HTTP into its recycler and fetches each category's image. Its rows and buttons
 * start intents whose current_request extra picks where to go. Screens.waitFor polls until the
 * asynchronous network results reach the views.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.helper.DeviceUuidFactory;
import com.syrorel.whatsappstatus.messagestatus.model.Category;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import statusapi.StatusApiServer;

/**
 * J6: the main screen lists the popular categories from the server, each with its served image,
 * and a last "view all" row, and opens a category, all categories, the favourites and the status of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reserves the server's port before any activity exists; the test asks for the port again when
     * it starts the server.
     */
    @BeforeClass
    public static void pointAppAtServer() throws Exception {
        StatusApiServer.reservePort();
    }

    @Test
    public void showsPopularCategoriesAndOpensEachWay() throws Exception {
        // Makes sure a device id exists before the screen sends its requests, as CatFragmentTest's
        // registerDevice does.
        new DeviceUuidFactory(Screens.app());
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View list = main.findViewById(R.id.fragment_last_images_recycler);
            // Three popular categories plus the view-all row make four rows, so waiting on that
            // count lets the server's answer land first.
            Screens.waitFor(() -> Screens.rows(list).size() == 4);

            assertEquals(Arrays.asList("Love", "Friendship", "Motivation"), Screens.texts(list, R.id.tvTitle));
            List<View> rows = Screens.rows(list);
            // The last row is a plain TextView holding the view-all label, not a category row.
            assertEquals(main.getString(R.string.view_all), ((TextView) rows.get(3)).getText().toString());
            // The served 64 x 32 picture, resized to 100 px high, replaces the placeholder.
            final ImageView image = rows.get(0).findViewById(R.id.ivCat);
            Screens.waitFor(() -> {
                // Idling 100 ms inside each poll lets the main-thread callbacks that deliver the
                // image run.
                Screens.idle(100);
                return image.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 100;
            });

            rows.get(1).performClick();
            Intent category = shadowOf(main).getNextStartedActivity();
            // A category row opens with request 9 and carries the whole Category as the
            // serializable "quote_bg" extra.
            assertEquals(9, category.getIntExtra("current_request", -1));
            assertEquals("Friendship", ((Category) category.getSerializableExtra("quote_bg")).name);

            rows.get(3).performClick();
            // View all gives 3, favourites 7 and the status of the day 11, the codes the other
            // tests open NavigateActivity with.
            assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("current_request", -1));
            main.findViewById(R.id.btnFavorite).performClick();
            assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("current_request", -1));
            main.findViewById(R.id.btnQuoteOfDay).performClick();
            assertEquals(11, shadowOf(main).getNextStartedActivity().getIntExtra("current_request", -1));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound for the next
            // test.
            server.stop();
        }
    }
}
