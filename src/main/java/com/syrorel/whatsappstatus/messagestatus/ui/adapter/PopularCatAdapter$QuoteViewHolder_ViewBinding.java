/*
 * Binds the four optional views of a PopularCatAdapter row holder by id and clears them again. The
 * constructor copies each lookup result into the holder's fields, and unbind nulls those fields
 * and drops the holder reference. Because each lookup is optional, a layout that lacks one of
 * these ids still binds and leaves that field null.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;

public class PopularCatAdapter$QuoteViewHolder_ViewBinding implements Unbinder {
  private PopularCatAdapter.QuoteViewHolder target;

  @UiThread
  public PopularCatAdapter$QuoteViewHolder_ViewBinding(PopularCatAdapter.QuoteViewHolder target,
      View source) {
    this.target = target;

    target.tvCount = Utils.findOptionalViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // The view with id ivCat goes into the field ivBg, so here the field name and the layout id
    // differ.
    target.ivBg = Utils.findOptionalViewAsType(source, R.id.ivCat, "field 'ivBg'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvName'", TextView.class);
    target.ivSeprator = Utils.findOptionalViewAsType(source, R.id.ivSeprator, "field 'ivSeprator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularCatAdapter.QuoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivBg = null;
    target.tvName = null;
    target.ivSeprator = null;
  }
}
