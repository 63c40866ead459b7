/*
 * Binds a SousSalesFragment's recycler view and text view to its fields and forwards debounced
 * clicks on the closeAdditionalSales view to the fragment's no-argument handler. unbind reverses
 * this and may run only once.
 */
package com.galmevio.shifu.view.fragment.impl.factory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class SousSalesFragment_ViewBinding implements Unbinder {
  private SousSalesFragment target;

  private View mCloseAdditionalSalesView;

  public SousSalesFragment_ViewBinding(final SousSalesFragment target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.additionalProducts, "field 'mGridView'", RecyclerView.class);
    target.tvSous = Utils.findRequiredViewAsType(source, R.id.tv_sousGalereyaSushi, "field 'tvSous'", TextView.class);
    // The close view has no fragment field, so it is kept here for unbind to detach its listener.
    mCloseAdditionalSalesView = Utils.findRequiredView(source, R.id.closeAdditionalSales, "method 'onClick$kavkazkiydim_1_0_eappRelease'");
    mCloseAdditionalSalesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view because only this one view is routed to it.
        target.onClick$kavkazkiydim_1_0_eappRelease();
      }
    });
  }

  @Override
  public void unbind() {
    SousSalesFragment target = this.target;
    // Throws on a repeat call, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.tvSous = null;

    mCloseAdditionalSalesView.setOnClickListener(null);
    mCloseAdditionalSalesView = null;
  }
}
