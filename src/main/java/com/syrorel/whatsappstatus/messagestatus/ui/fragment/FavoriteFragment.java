/*
 * Lists the statuses marked as favourites in the database and reacts to the adapter's like, copy
 * and share taps. onCreateView gets the database, fills mStatuses through getStatuses and wraps it
 * with createAdapter. QuoteofDayFragment overrides those two hooks and getTitle, and createAdapter
 * depends on mStatuses being filled first. The adapter holds mStatuses itself, so a change to that
 * list followed by notifyDataSetChanged is what the screen shows. Share and copy both append an
 * invitation with a store link built from the package name.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.DatabaseHelper;
import com.syrorel.whatsappstatus.messagestatus.model.Status;
import com.syrorel.whatsappstatus.messagestatus.ui.adapter.FavAdapter;

import java.util.ArrayList;

/**
 * The statuses the user liked, with copy and share; unliking one takes it off the list.
 */
public class FavoriteFragment extends BaseFragment implements FavAdapter.OnItemClickListener {

    /**
     * Set in onCreateView before getStatuses runs, because both this class and the subclass write
     * favourite flags through it.
     */
    protected DatabaseHelper databaseHelper;
    protected ArrayList<Status> mStatuses;
    protected UltimateViewAdapter mAdapter;

    public static FavoriteFragment newInstance(int type) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putInt(QuoteFragment.REQUEST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        databaseHelper = MyApplication.getInstance().getDatabaseInstance();
        ((TextView) rootView.findViewById(R.id.tvTitle)).setText(getTitle());
        ImageView ivBack = rootView.findViewById(R.id.ivBack);
        ivBack.setImageResource(R.drawable.back_arrow_ic);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the host activity rather than popping the fragment.
                getActivity().finish();
            }
        });
        UltimateRecyclerView mImageRecycler = rootView.findViewById(R.id.fragment_last_images_recycler);
        mImageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mImageRecycler.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_SHOW_LOADMORE_ONLY);
        // This must run before createAdapter, which passes mStatuses to the adapter.
        mStatuses = getStatuses();
        mAdapter = createAdapter(getResources().getIntArray(R.array.placescolor));
        mImageRecycler.setAdapter(mAdapter);
        return rootView;
    }

    protected int getTitle() {
        return R.string.favorites;
    }

    protected ArrayList<Status> getStatuses() {
        return databaseHelper.getFavoriteStatus();
    }

    protected UltimateViewAdapter createAdapter(int[] placescolor) {
        FavAdapter adapter = new FavAdapter(mStatuses, placescolor);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Every row here is liked, so a tap unlikes it and takes it off the list.
     */
    @Override
    public void onFavoriteClick(View view, int position) {
        // remove returns the removed status, and because the adapter shares the list, that row is
        // gone after the notify; position must be an index that is still in the list.
        Status status = mStatuses.remove(position);
        status.isFavorite = false;
        // The 0 written here keeps the row out of getFavoriteStatus the next time the screen
        // loads.
        databaseHelper.makFav(status);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShareClick(View view, int position) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the status, three blank lines, an invitation and a store link for
        // this app's package.
        String shareBody = mStatuses.get(position).status + "\n\n\n" +
                "Hi,Download the best QuoteTweets app for free now at #quotetweets" +
                "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Tweet Quote");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick the target app each time instead of using a default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onCopyClick(View view, int position) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.app_name), mStatuses.get(position).status
                + "\n\n\nHi,Download the best QuoteTweets app for free now at#quotetweets\n" +
                " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        clipboard.setPrimaryClip(clip);
        // The dialog cannot be dismissed by back or an outside tap; OK closes it, because dialog
        // buttons dismiss on click even with an empty listener.
        new AlertDialog.Builder(mContext)
                .setTitle("Text Copied!")
                .setMessage("Your Text is Copied Use AnyWhere")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }
}
