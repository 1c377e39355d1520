/*
 * Binds a QuoteOfDayAdapter row holder to its layout. The title, like, copy, share and separator
 * views go into the holder's fields, and like, copy and share get debounced click listeners that
 * call the holder's onFavClick, onCopyClick and onShareClick. The clicked views are kept so that
 * unbind can detach their listeners after nulling the fields; unbind may run only once.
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

public class QuoteOfDayAdapter$QuoteViewHolder_ViewBinding implements Unbinder {
  private QuoteOfDayAdapter.QuoteViewHolder target;

  private View favView;

  private View copyView;

  private View shareView;

  @UiThread
  public QuoteOfDayAdapter$QuoteViewHolder_ViewBinding(
      final QuoteOfDayAdapter.QuoteViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // ivLike is the one required view: a layout without it makes findRequiredView throw, which is
    // why unbind can reset favView without a null check.
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick(p0);
      }
    });
    // ivCopy and ivShare are optional: a missing view leaves the field null and gets no listener,
    // so copyView or shareView stays null and unbind skips it.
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
    QuoteOfDayAdapter.QuoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLike = null;
    target.ivCopy = null;
    target.ivShare = null;
    target.ivSeprator = null;

    favView.setOnClickListener(null);
    favView = null;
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
