/*
 * Reuses FavoriteFragment's screen with its own title, list source and adapter. The statuses come
 * from JSON saved in preferences instead of the database. A like flips the flag in place without
 * removing the row. Copy and share are inherited unchanged.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.helper.Constants;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;
import com.syrorel.whatsappstatus.messagestatus.model.Status;
import com.syrorel.whatsappstatus.messagestatus.ui.adapter.QuoteOfDayAdapter;

import java.util.ArrayList;

/**
 * The statuses that NotificationPublisher saved as JSON under "quote_of_day", with copy, share and
 * like.
 */
public class QuoteofDayFragment extends FavoriteFragment implements QuoteOfDayAdapter.OnItemClickListener {

    @Override
    protected int getTitle() {
        return R.string.quote_of_day;
    }

    @Override
    protected ArrayList<Status> getStatuses() {
        // Null when nothing has been saved yet; Gson returns null for null input, which the return
        // below turns into an empty list.
        String json = Preferences.getString(getActivity(), Constants.QUOTE_OF_DAY);
        ArrayList<Status> statuses = new Gson().fromJson(json, new TypeToken<ArrayList<Status>>() {
        }.getType());
        return statuses != null ? statuses : new ArrayList<Status>();
    }

    @Override
    protected UltimateViewAdapter createAdapter(int[] placescolor) {
        QuoteOfDayAdapter adapter = new QuoteOfDayAdapter(mStatuses, placescolor);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Like toggles the flag, on the row and in the stored statuses.
     */
    @Override
    public void onFavoriteClick(View view, int position) {
        Status status = mStatuses.get(position);
        // The row stays in the list either way; only its flag flips, so a second tap undoes the
        // first.
        status.isFavorite = !status.isFavorite;
        // makFav updates only the database row with this status's id and changes nothing when no
        // such row is stored.
        databaseHelper.makFav(status);
        mAdapter.notifyDataSetChanged();
    }
}
