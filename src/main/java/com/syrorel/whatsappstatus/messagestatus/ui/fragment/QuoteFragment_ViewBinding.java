/*
 * Wires QuoteFragment's annotated views and click method. The constructor finds adView and ivAds
 * in the inflated layout, casts them to their field types and sends debounced clicks on ivAds to
 * loadReward. unbind clears all of them.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;

public class QuoteFragment_ViewBinding implements Unbinder {
  private QuoteFragment target;

  private View ivAdsView;

  @UiThread
  public QuoteFragment_ViewBinding(final QuoteFragment target, View source) {
    this.target = target;

    View view;
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.ivAds, "field 'ivAds' and method 'loadReward'");
    target.ivAds = Utils.castView(view, R.id.ivAds, "field 'ivAds'", ImageView.class);
    ivAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadReward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteFragment target = this.target;
    // Nulling target first makes a second unbind fail. Removing the click listener stops the view
    // from keeping the fragment alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.ivAds = null;

    ivAdsView.setOnClickListener(null);
    ivAdsView = null;
  }
}
