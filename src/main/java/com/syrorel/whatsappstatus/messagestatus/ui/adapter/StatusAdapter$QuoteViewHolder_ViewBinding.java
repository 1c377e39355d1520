/*
 * Binds a StatusAdapter row holder. The title, like, copy, share and separator views go into the
 * holder's fields, and like, copy and share each get a debounced click listener that calls the
 * holder's onFavClick, onCopyClick or onShareClick. Every one of these views is optional, so a
 * layout that lacks any of them binds with a null field and no listener. unbind nulls the fields,
 * detaches listeners only from the views it kept, and throws if called a second time.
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

public class StatusAdapter$QuoteViewHolder_ViewBinding implements Unbinder {
  private StatusAdapter.QuoteViewHolder target;

  private View favView;

  private View copyView;

  private View shareView;

  @UiThread
  public StatusAdapter$QuoteViewHolder_ViewBinding(final StatusAdapter.QuoteViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // Unlike a required lookup, findViewById returns null when ivLike is absent; castView passes
    // the null through, and favView stays null so unbind skips it.
    view = source.findViewById(R.id.ivLike);
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    if (view != null) {
      favView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFavClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ivCopy);
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    if (view != null) {
      copyView = view;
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
      shareView = view;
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
    StatusAdapter.QuoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLike = null;
    target.ivCopy = null;
    target.ivShare = null;
    target.ivSeprator = null;

    // Each stored view is null-checked because any of the three lookups may have found nothing.
    if (favView != null) {
      favView.setOnClickListener(null);
      favView = null;
    }
    if (copyView != null) {
      copyView.setOnClickListener(null);
      copyView = null;
    }
    if (shareView != null) {
      shareView.setOnClickListener(null);
      shareView = null;
    }
  }
}
