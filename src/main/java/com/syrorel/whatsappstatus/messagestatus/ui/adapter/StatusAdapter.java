/*
 * Lists Status items for one category, plus one trailing row with no status data, so the row count
 * is the list size plus one whenever the list is not empty. onCreateViewHolder inflates row_item
 * for every row. onBindViewHolder fills each row before the trailing one with text, a separator
 * colour and a like icon, and leaves the trailing row as it was inflated. Copy, share and like
 * taps go through the holder to the listener set by setOnItemClickListener, together with the
 * adapter position. updateData swaps the list and redraws.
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
import com.syrorel.whatsappstatus.messagestatus.model.Category;
import com.syrorel.whatsappstatus.messagestatus.model.Status;

import java.util.ArrayList;

public class StatusAdapter extends UltimateViewAdapter<StatusAdapter.QuoteViewHolder> {

    /**
     * Separator colours chosen by position modulo length, e.g. with 2 colours rows 0, 2 and 4 all
     * use placesscolor[0].
     */
    private final int[] placesscolor;

    public void setOnItemClickListener(StatusAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    private Context mContext;

    private ArrayList<Status> mStatuses;
    private int mScreenWidth;
    private Category category;

    public StatusAdapter() {
        placesscolor = new int[]{};
    }

    public StatusAdapter(ArrayList<Status> quotes, int[] placesscolor, Category category) {
        mStatuses = quotes;
        this.placesscolor = placesscolor;
        this.category = category;
    }

    public void updateData(ArrayList<Status> quotes) {
        mStatuses = quotes;

        notifyDataSetChanged();
    }

    @Override
    public QuoteViewHolder newFooterHolder(View view) {
        // Header and footer views are bound through the same holder; every view is optional in
        // this holder's binding, so views without these ids still bind and leave the fields null.
        return new QuoteViewHolder(view, false);
    }

    @Override
    public QuoteViewHolder newHeaderHolder(View view) {
        return new QuoteViewHolder(view, false);
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        return new QuoteViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder quoteViewHolder, final int position) {

        // the extra last row has no status data
        if (position < getItemCount() - 1) {
            // For positions below the trailing row, the position maps directly into mStatuses.
            Status quoteItem = mStatuses.get(position);
            // With 3 statuses getItemCount is 4, so positions 0 to 2 bind here and position 3, the
            // trailing row, is skipped.
            quoteViewHolder.tvTitle.setText(quoteItem.status);
            quoteViewHolder.ivSeprator.setBackgroundColor(placesscolor[position % placesscolor.length]);

            // Reset to ic_like first because recycled holders may still show ic_liked from an
            // earlier item.
            quoteViewHolder.ivLike.setImageResource(R.drawable.ic_like);


            if (quoteItem.isFavorite)
                quoteViewHolder.ivLike.setImageResource(R.drawable.ic_liked);
        }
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
        // An empty list gives 0 rows rather than a lone trailing row; 3 statuses give 4.
        if (mStatuses.size() > 0)
            return mStatuses.size() + 1;
        else
            return mStatuses.size();
    }

    @Override
    public int getAdapterItemCount() {
        // Same rule as getItemCount, so both counts include the trailing row.
        if (mStatuses.size() > 0)
            return mStatuses.size() + 1;
        else
            return mStatuses.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Each method receives the tapped view and the holder's adapter position; because the trailing
     * row comes last, a data row's position is still its index in the list.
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
        @Nullable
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



        /**
         * Runs only if ivCopy exists, since the binding attaches the listener only to a view it
         * found.
         */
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
