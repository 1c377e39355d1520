/*
 * Shows a list of Status items, one quote per row, each with its text, a separator colour cycled
 * from placesscolor and a like icon that reflects isFavorite. Data rows get their holders from
 * onCreateViewHolder, and the library's header and footer views get theirs from newHeaderHolder
 * and newFooterHolder; all of them use QuoteViewHolder. Taps on copy, share and like reach the
 * holder's annotated methods, which forward them to the listener set by setOnItemClickListener
 * together with the row's adapter position. updateData swaps the list and redraws.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.model.Status;

import java.util.ArrayList;

public class QuoteOfDayAdapter extends UltimateViewAdapter<QuoteOfDayAdapter.QuoteViewHolder> {

    /**
     * Separator colours indexed by position modulo length; with 4 colours, row 6 uses
     * placesscolor[2].
     */
    private final int[] placesscolor;

    public void setOnItemClickListener(QuoteOfDayAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    private Context mContext;

    private ArrayList<Status> mStatuses;
    private int mScreenWidth;

    public QuoteOfDayAdapter() {
        placesscolor = new int[]{};
    }

    public QuoteOfDayAdapter(ArrayList<Status> quotes, int[] placesscolor) {
        mStatuses = quotes;
        this.placesscolor = placesscolor;
    }

    public void updateData(ArrayList<Status> quotes) {
        mStatuses = quotes;

        notifyDataSetChanged();
    }

    @Override
    public QuoteViewHolder newFooterHolder(View view) {
        // The boolean argument does not change how the holder binds, so a header or footer view is
        // bound like a data row and must also contain ivLike, which the binding requires.
        return new QuoteViewHolder(view, false);
    }

    @Override
    public QuoteViewHolder newHeaderHolder(View view) {
        return new QuoteViewHolder(view, false);
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quote_of_day, parent, false);
        return new QuoteViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder quoteViewHolder, final int position) {


        // The position maps straight to mStatuses, since getItemCount is exactly the list size.
        Status quoteItem = mStatuses.get(position);
        quoteViewHolder.tvTitle.setText(quoteItem.status);
        quoteViewHolder.ivSeprator.setBackgroundColor(placesscolor[position % placesscolor.length]);


        // The icon is reset to ic_like before the favourite check because holders are recycled;
        // without the reset a row could keep ic_liked from an earlier item.
        quoteViewHolder.ivLike.setImageResource(R.drawable.ic_like);


        if (quoteItem.isFavorite)
            quoteViewHolder.ivLike.setImageResource(R.drawable.ic_liked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mStatuses.size();
    }

    @Override
    public int getAdapterItemCount() {
        return mStatuses.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Receives per-button taps; each method gets the tapped view and the holder's adapter position
     * at the time of the tap.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);

        public void onCopyClick(View v, int position);

        public void onFavoriteClick(View v, int position);

        public void onShareClick(View v, int position);
    }


    class QuoteViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.ivSeprator)
        ImageView ivSeprator;
        @Nullable
        @BindView(R.id.ivShare)
        ImageView ivShare;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @Nullable
        @BindView(R.id.ivCopy)
        ImageView ivCopy;

        @Nullable
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        boolean bound;

        public QuoteViewHolder(View itemView, boolean b) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            bound = true;

        }



        @OnClick(R.id.ivCopy)
        @Optional
        void onCopyClick(View v) {
            onItemClickListener.onCopyClick(v, getAdapterPosition());
        }

        @OnClick(R.id.ivShare)
        @Optional
        void onShareClick(View v) {
            onItemClickListener.onShareClick(v, getAdapterPosition());
        }

        @OnClick(R.id.ivLike)
        @Optional
        void onFavClick(View v) {
            onItemClickListener.onFavoriteClick(v, getAdapterPosition());
        }

    }
}
