/*
 * Binds the views of a FavAdapter.QuoteViewHolder and wires its three image buttons to the
 * holder's click methods through ButterKnife's DebouncingOnClickListener, which filters rapid
 * repeat clicks. ivLike is required, so binding throws if the row lacks it; ivCopy and ivShare are
 * optional and get a listener only when found. The three View fields keep each clicked view so
 * unbind can detach its listener and then clear every bound field.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;

public class FavAdapter$QuoteViewHolder_ViewBinding implements Unbinder {
  private FavAdapter.QuoteViewHolder target;

  /**
   * Hold the like, copy and share views in that order so unbind can remove their listeners.
   */
  private View view2131624221;

  private View view2131624220;

  private View view2131624219;

  @UiThread
  public FavAdapter$QuoteViewHolder_ViewBinding(final FavAdapter.QuoteViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws when the id is missing, so this field and its listener are always
    // set after construction.
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    view2131624221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick(p0);
      }
    });
    // A plain findViewById returns null when the row has no copy button, and the null check below
    // then skips the listener.
    view = source.findViewById(R.id.ivCopy);
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    if (view != null) {
      view2131624220 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCopyClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ivShare);
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    if (view != null) {
      view2131624219 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick(p0);
        }
      });
    }
    target.ivSeprator = Utils.findOptionalViewAsType(source, R.id.ivSeprator, "field 'ivSeprator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavAdapter.QuoteViewHolder target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLike = null;
    target.ivCopy = null;
    target.ivShare = null;
    target.ivSeprator = null;

    // The like view is cleared without a check because the constructor always stores it; the other
    // two may still be null.
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    if (view2131624220 != null) {
      view2131624220.setOnClickListener(null);
      view2131624220 = null;
    }
    if (view2131624219 != null) {
      view2131624219.setOnClickListener(null);
      view2131624219 = null;
    }
  }
}
