/*
 * Feeds a RecyclerView list of categories whose final position gets a view-all layout instead of a
 * category row. getItemViewType picks the row type from the position, onCreateViewHolder inflates
 * the matching layout and remembers the parent's Context, and onBindViewHolder fills category rows
 * with an image, name, count and a separator colour cycled from placesscolor. Row clicks go from
 * each holder to the listener set by setOnItemClickListener, together with the holder's adapter
 * position. updateData swaps the whole list and redraws.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.adapter;

import android.app.Activity;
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
import com.squareup.picasso.Picasso;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.helper.CommonMethods;
import com.syrorel.whatsappstatus.messagestatus.helper.L;
import com.syrorel.whatsappstatus.messagestatus.model.Category;

import java.util.ArrayList;

public class PopularCatAdapter extends UltimateViewAdapter<PopularCatAdapter.QuoteViewHolder> {

    /**
     * View type codes. getItemViewType only ever returns CONTENT_TYPE or VIEW_ALL, and
     * onCreateViewHolder inflates a layout only for those two.
     */
    private static final int AD_TYPE = 0x01;
    private static final int CONTENT_TYPE = 0x02;
    private static final int VIEW_ALL = 0x03;

    /**
     * Separator colours; the row position modulo the array length picks one, so the colours repeat
     * every placesscolor.length rows, e.g. with 3 colours row 4 gets placesscolor[1].
     */
    private final int[] placesscolor;

    public void setOnItemClickListener(PopularCatAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    private Context mContext;

    private ArrayList<Category> mCategories;
    private int mScreenWidth;

    public PopularCatAdapter() {
        placesscolor = new int[]{};
    }

    public PopularCatAdapter(ArrayList<Category> categories, int[] placesscolor) {
        mCategories = categories;
        this.placesscolor = placesscolor;
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds every
     * visible row; the new list's last element becomes the view-all slot.
     */
    public void updateData(ArrayList<Category> categories) {
        mCategories = categories;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the final index is VIEW_ALL; with 5 categories position 4 gets row_view_all and
        // positions 0 to 3 get row_category.
        if (position == mCategories.size() - 1) {
            return VIEW_ALL;
        } else

            return CONTENT_TYPE;

    }

    @Override
    public QuoteViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public QuoteViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null; // Inflating the layout
        QuoteViewHolder vh = null;
        switch (viewType) {

            case CONTENT_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);

                // Kept for onBindViewHolder, which hands it to Picasso and casts it to Activity to
                // get the screen width, so the parent's context must be an Activity; it is
                // refreshed on every holder creation.
                mContext = parent.getContext();

                vh = new QuoteViewHolder(v);
                break;

            case VIEW_ALL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_all, parent, false);

                mContext = parent.getContext();
                vh = new QuoteViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder quoteViewHolder, final int position) {

        // the last row is the "view all" row and has no category data
        if (position <= mCategories.size() - 2) {


            // position <= size - 2 covers every index except the last; with 5 categories positions
            // 0 to 3 bind here and 4 is skipped.
            Category category = mCategories.get(position);
            // The address is a base read from the system property status.images.endpoint, falling
            // back to a built-in default, followed by the category's image name.
            String image = System.getProperty("status.images.endpoint", "http://cdn.example/statusapp/images/") + category.image;
            L.m(image);


            // Picasso shows image_placeholder until the load finishes, then resizes to full screen
            // width by 100 pixels and centres the image inside that box.
            Picasso.with(mContext).load(image)
                    .centerInside()
                    .placeholder(R.drawable.image_placeholder)
                    .resize(CommonMethods.getScreenWidth((Activity) mContext), 100)
                    .into(quoteViewHolder.ivBg);

            quoteViewHolder.tvName.setText(category.name);


            quoteViewHolder.tvCount.setText(category.noOfItems);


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
        // The count includes the view-all row, because that row occupies the last slot of
        // mCategories itself.
        return mCategories.size();
    }

    /**
     * Same count as getItemCount, so it also includes the view-all slot.
     */
    @Override
    public int getAdapterItemCount() {
        return mCategories.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * Receives row clicks; position is the holder's adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * One holder type serves both row layouts; all four views are nullable, so a layout without
     * some of these ids still binds.
     */
    class QuoteViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.ivSeprator)
        ImageView ivSeprator;
        @Nullable
        @BindView(R.id.ivCat)
        ImageView ivBg;

        @Nullable
        @BindView(R.id.tvTitle)
        TextView tvName;

        @Nullable
        @BindView(R.id.tvCount)
        TextView tvCount;

        public QuoteViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The whole row is the click target, and the listener field is read at click time, so
            // setOnItemClickListener must be called before the first click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Triggers click upwards to the adapter on click
                    onItemClickListener.onItemClick(itemView, getAdapterPosition());
                }
            });


        }

    }

}
