/*
 * Shows a list of categories in row_cat rows, each with a name, an item count and a separator
 * tinted from a colour palette that repeats by position. When the list is not empty, the reported
 * count is one more than the number of categories; that extra position is inflated but never
 * filled with data. A tap on any row sends the row view and its adapter position to the registered
 * listener. updateData swaps in a new list and redraws every row.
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

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.model.Category;

import java.util.ArrayList;

public class CatAdapter extends UltimateViewAdapter<CatAdapter.QuoteViewHolder> {


    private Context mContext;
    private int mScreenWidth;
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;
    private static final int VIEW_ALL = 3;
    private OnItemClickListener onItemClickListener;
    /**
     * Both count methods read this list directly, so it must be set by the two-argument
     * constructor or updateData before the adapter is attached.
     */
    private ArrayList<Category> mCategories;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * With an empty palette, position % placesscolor.length would throw ArithmeticException, so
     * this constructor only suits an adapter that never binds a category row.
     */
    public CatAdapter() {
        placesscolor = new int[]{};
    }

    public CatAdapter(ArrayList<Category> categories, int[] placesscolor) {
        // The caller's list object itself is kept, so changes the caller makes to it appear here
        // only after a notify call such as updateData.
        mCategories = categories;
        this.placesscolor = placesscolor;
    }

    public void updateData(ArrayList<Category> categories) {
        mCategories = categories;
        notifyDataSetChanged();
    }

    /**
     * Because the two-argument overload below is overridden too, RecyclerView's create calls reach
     * that overload, not this one.
     */
    @Override
    public CatAdapter.QuoteViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    private final int[] placesscolor;

    /**
     * Every view type, including the extra slot past the last category, gets a row_cat row.
     */
    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_cat, parent, false);
        return new QuoteViewHolder(v);
    }


    @Override
    public QuoteViewHolder newFooterHolder(View view) {
        return new QuoteViewHolder(view);
    }

    @Override
    public QuoteViewHolder newHeaderHolder(View view) {
        return new QuoteViewHolder(view);
    }


    /**
     * All four fields are nullable because the generated binding looks them up as optional.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.tvTitle)
        TextView tvName;
        @Nullable
        @BindView(R.id.tvCount)
        TextView tvCount;
        @Nullable
        @BindView(R.id.ivCat)
        ImageView ivBg;
        @Nullable
        @BindView(R.id.ivSeprator)
        ImageView ivSeprator;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // The listener field is read at click time, so setOnItemClickListener must run before
            // the first tap. getAdapterPosition returns RecyclerView.NO_POSITION if the row is
            // tapped while it is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(itemView, getAdapterPosition());
                }
            });
        }
    }


    @Override
    public void onBindViewHolder(QuoteViewHolder quoteViewHolder, int position) {

        // the item count has one extra slot past the last category
        if (position < mCategories.size()) {
            Category category = mCategories.get(position);
            quoteViewHolder.tvName.setText(category.name);
            quoteViewHolder.tvCount.setText(category.noOfItems);
            // The palette repeats by position: with 4 colours, position 5 uses index 5 % 4 = 1.
            quoteViewHolder.ivSeprator.setBackgroundColor(placesscolor[position % placesscolor.length]);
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
        // Three categories give a count of 4 (the extra slot), and an empty list gives 0.
        // getAdapterItemCount uses the same formula.
        return mCategories.size() > 0 ? mCategories.size() + 1 : mCategories.size();
    }

    @Override
    public int getAdapterItemCount() {
        return mCategories.size() > 0 ? mCategories.size() + 1 : mCategories.size();
    }

    @Override
    public long generateHeaderId(int position) {

        // Every position reports header id 0.
        return 0;
    }

    /**
     * Implemented by the owner to receive the row view and adapter position of a tapped category.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
