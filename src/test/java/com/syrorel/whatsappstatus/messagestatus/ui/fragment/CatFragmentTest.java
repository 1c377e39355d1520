/*
 * Tests the all-categories list NavigateActivity shows for request 3. Categories arrive page by
 * page from StatusApiServer and are written to the app database with the page they came from; a
 * later visit with the server stopped rebuilds the list from those rows. An error view with Retry
 * appears when a first load or a load-more fails, and Retry asks again for the page that failed.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.helper.DeviceUuidFactory;
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.ui.activity.NavigateActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import statusapi.StatusApiServer;

/**
 * J7: all categories, from the server page by page and then from the cache; a tapped category,
 * the last one too, opens its statuses; Retry after a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CatFragmentTest {

    /**
     * The seven names in server order; the first page holds five and the second the last two, as
     * the stored currentPages values show.
     */
    private static final List<String> ALL = Arrays.asList("Love", "Friendship", "Motivation", "Life", "Funny", "Sad", "Birthday");

    @BeforeClass
    public static void pointAppAtServer() throws Exception {
        // Fixes the port before any activity builds its connection to the server.
        StatusApiServer.reservePort();
    }

    @Before
    public void registerDevice() {
        new DeviceUuidFactory(Screens.app());
    }

    /**
     * Shared with FavoriteFragmentTest: setup takes the activity through create, start and resume,
     * so its fragment has already run its first load.
     */
    static NavigateActivity open(int request) {
        Intent intent = new Intent(Screens.app(), NavigateActivity.class).putExtra("current_request", request);
        return Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
    }

    @Test
    public void pagesCategoriesCachesThemAndOpensTheTappedOne() throws Exception {
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        NavigateActivity navigate;
        final View list;
        try {
            navigate = open(3);
            list = navigate.findViewById(R.id.fragment_last_images_recycler);
            // the first page, then the next once the list is scrolled to its end
            Screens.waitFor(() -> Screens.app().getDatabaseInstance().getCategory().size() >= 5);
            Screens.waitFor(() -> Screens.texts(list, R.id.tvTitle).size() == 7);
        } finally {
            // The server stops before the cache checks so they cannot reach it.
            server.stop();
        }
        assertEquals(ALL, Screens.texts(list, R.id.tvTitle));
        List<Category> stored = Screens.app().getDatabaseInstance().getCategory();
        assertEquals(7, stored.size());
        // Rows 0 to 4 came from page 0 and rows 5 and 6 from page 1.
        assertEquals(0, stored.get(4).currentPages);
        assertEquals(1, stored.get(6).currentPages);

        // The seventh row, which came from the second page, still opens its statuses with request
        // 9 and the matching Category.
        Screens.rows(list).get(6).performClick();
        Intent last = shadowOf(navigate).getNextStartedActivity();
        assertEquals(9, last.getIntExtra("current_request", -1));
        assertEquals("Birthday", ((Category) last.getSerializableExtra("quote_bg")).name);

        // with the server gone, the screen opens from the cache
        NavigateActivity again = open(3);
        // Built while no server runs, so all seven names can only come from the database.
        assertEquals(ALL, Screens.texts(again.findViewById(R.id.fragment_last_images_recycler), R.id.tvTitle));
        // The back arrow finishes the activity.
        again.findViewById(R.id.ivBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void failureShowsErrorAndRetryLoads() throws Exception {
        // No server is running yet, so the first load fails.
        NavigateActivity navigate = open(3);
        final View errorView = navigate.findViewById(R.id.fragment_images_error_view);
        Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        try {
            errorView.findViewById(tr.xip.errorview.R.id.error_retry).performClick();
            final View list = navigate.findViewById(R.id.fragment_last_images_recycler);
            // The list becoming visible with at least five titles means Retry loaded the first
            // page.
            Screens.waitFor(() -> list.getVisibility() == View.VISIBLE && Screens.texts(list, R.id.tvTitle).size() >= 5);
            assertEquals(View.GONE, errorView.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void retryAfterAFailedLoadMoreFetchesThatPage() throws Exception {
        // the first of two pages, cached by an earlier visit
        for (int i = 0; i < 5; i++) {
            Category category = new Category();
            category.id = String.valueOf(i + 1);
            category.name = ALL.get(i);
            // Ids 1 to 5 and the first five names match the server's first page, so the list
            // starts out with that page already cached.
            Screens.app().getDatabaseInstance().createCategory(category, 0, 2, false);
        }
        // with the server gone, the next page fails
        NavigateActivity navigate = open(3);
        final View list = navigate.findViewById(R.id.fragment_last_images_recycler);
        final View errorView = navigate.findViewById(R.id.fragment_images_error_view);
        // Laying out the rows brings the list to its end, so it asks for the next page while no
        // server runs.
        Screens.rows(list);
        Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        try {
            errorView.findViewById(tr.xip.errorview.R.id.error_retry).performClick();
            Screens.waitFor(() -> list.getVisibility() == View.VISIBLE);
        } finally {
            server.stop();
        }
        // All seven names, so Retry fetched the second page and appended it after the cached five.
        assertEquals(ALL, Screens.texts(list, R.id.tvTitle));
    }
}
