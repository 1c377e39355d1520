/*
 * Shows status texts in row_item rows, each with a separator tinted from a repeating colour
 * palette and a like icon that reflects the status's favourite flag. The copy, share and like
 * buttons are wired through ButterKnife @OnClick methods on the holder. Each forwards the tapped
 * view and adapter position to OnItemClickListener, and the owner decides what the action does.
 * The count equals the list size, so every position maps to one status. updateData replaces the
 * list and redraws every row.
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

public class FavAdapter extends UltimateViewAdapter<FavAdapter.QuoteViewHolder> {


    private Context mContext;
    private int mScreenWidth;
    private OnItemClickListener onItemClickListener;
    /**
     * Both count methods and onBindViewHolder read this list directly, so it must be set by the
     * two-argument constructor or updateData before the adapter is attached.
     */
    private ArrayList<Status> mStatuses;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With an empty palette, position % placesscolor.length would throw ArithmeticException when a
     * row is bound, so this constructor only suits an adapter that never binds rows.
     */
    public FavAdapter() {
        placesscolor = new int[]{};
    }

    public FavAdapter(ArrayList<Status> quotes, int[] placesscolor) {
        // The caller's list object itself is kept, so changes the caller makes to it appear here
        // only after a notify call such as updateData.
        mStatuses = quotes;
        this.placesscolor = placesscolor;
    }

    public void updateData(ArrayList<Status> quotes) {
        mStatuses = quotes;
        notifyDataSetChanged();
    }

    @Override
    public QuoteViewHolder newFooterHolder(View view) {
        return new QuoteViewHolder(view, false);
    }

    @Override
    public QuoteViewHolder newHeaderHolder(View view) {
        return new QuoteViewHolder(view, false);
    }


    class QuoteViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivLike)
        ImageView ivLike;
        @Nullable
        @BindView(R.id.ivCopy)
        ImageView ivCopy;
        @Nullable
        @BindView(R.id.ivShare)
        ImageView ivShare;
        @Nullable
        @BindView(R.id.ivSeprator)
        ImageView ivSeprator;
        boolean enabled;

        public QuoteViewHolder(View itemView, boolean enabled) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.enabled = true;
        }

        @OnClick(R.id.ivCopy)
        @Optional
        void onCopyClick(View view) {
            onItemClickListener.onCopyClick(view, getAdapterPosition());
        }

        @OnClick(R.id.ivShare)
        @Optional
        void onShareClick(View view) {
            onItemClickListener.onShareClick(view, getAdapterPosition());
        }

        @OnClick(R.id.ivLike)
        @Optional
        void onFavClick(View view) {
            onItemClickListener.onFavoriteClick(view, getAdapterPosition());
        }
    }

    private final int[] placesscolor;

    @Override
    public FavAdapter.QuoteViewHolder onCreateViewHolder(ViewGroup parent) {
        // Normal rows are inflated from row_item, which must contain the like button the binding
        // requires.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new QuoteViewHolder(v, true);
    }


    @Override
    public void onBindViewHolder(QuoteViewHolder quoteViewHolder, int position) {
        Status quoteItem = mStatuses.get(position);
        quoteViewHolder.tvTitle.setText(quoteItem.status);
        // The palette repeats by position: with 3 colours, position 7 uses index 7 % 3 = 1.
        quoteViewHolder.ivSeprator.setBackgroundColor(placesscolor[position % placesscolor.length]);
        // The icon is reset to ic_like first because holders are recycled. Without the reset, a
        // row reused from a favourite would keep showing ic_liked.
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
        // getAdapterItemCount returns the same size, so an empty list shows no rows.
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
     * Implemented by the owner. Each method receives the tapped view and the holder's adapter
     * position, which is RecyclerView.NO_POSITION if the row is being removed.
     */
    public interface OnItemClickListener {
        void onCopyClick(View view, int position);

        void onShareClick(View view, int position);

        void onItemClick(View view, int position);

        void onFavoriteClick(View view, int position);

    }
}
