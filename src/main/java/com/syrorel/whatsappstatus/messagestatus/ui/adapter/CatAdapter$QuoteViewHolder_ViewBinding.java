/*
 * Binds the four views of a CatAdapter.QuoteViewHolder by id and clears them again on unbind.
 * Every lookup is optional, so a layout without one of the ids leaves that field null instead of
 * throwing. The field names do not match every id: ivBg comes from R.id.ivCat and tvName from
 * R.id.tvTitle.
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

public class CatAdapter$QuoteViewHolder_ViewBinding implements Unbinder {
  private CatAdapter.QuoteViewHolder target;

  @UiThread
  public CatAdapter$QuoteViewHolder_ViewBinding(CatAdapter.QuoteViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findOptionalViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.ivBg = Utils.findOptionalViewAsType(source, R.id.ivCat, "field 'ivBg'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvName'", TextView.class);
    target.ivSeprator = Utils.findOptionalViewAsType(source, R.id.ivSeprator, "field 'ivSeprator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatAdapter.QuoteViewHolder target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivBg = null;
    target.tvName = null;
    target.ivSeprator = null;
  }
}
