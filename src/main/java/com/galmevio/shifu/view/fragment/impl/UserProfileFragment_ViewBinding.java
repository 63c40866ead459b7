/*
 * Wires a UserProfileFragment's views to its fields and click handlers when constructed, and
 * undoes that wiring in unbind. The constructor looks up each view in the source hierarchy by id,
 * casts it to the widget type the fragment expects and assigns it to the fragment. For clickable
 * views it installs a debouncing listener that forwards to a fragment method. Views that carry
 * listeners are also kept in this object's own fields so unbind can detach them after nulling the
 * fragment's fields; unbind may run only once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.galmevio.shifu.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and a null value marks the bindings as already
   * cleared.
   */
  private UserProfileFragment target;

  /**
   * Listener-carrying views are held here because btnExit, btnDelete and the three item views have
   * no fragment field, so unbind needs its own reference to remove their listeners.
   */
  private View mDboView;

  private View mLineLevelView;

  private View mBtnExitView;

  private View mBtnDeleteView;

  private View mItemBirthdayView;

  private View mItemLevelView;

  private View mItemCityView;

  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'mFirstName'", EditText.class);
    View view;
    // The description string only feeds the error message Utils raises when the id is absent from
    // source; a missing view fails the bind instead of yielding null.
    view = Utils.findRequiredView(source, R.id.dbo, "field 'mDbo' and method 'onClick$kavkazkiydim_1_0_eappRelease'");
    // The same view found above is cast for the field, so the field and the listener share one
    // instance.
    target.mDbo = Utils.castView(view, R.id.dbo, "field 'mDbo'", EditText.class);
    mDboView = view;
    // DebouncingOnClickListener filters repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the one shared handler can tell dbo, lineLevel, btnExit
        // and btnDelete apart.
        target.onClick$kavkazkiydim_1_0_eappRelease(p0);
      }
    });
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    target.mLinearDate = Utils.findRequiredViewAsType(source, R.id.linearDate, "field 'mLinearDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.lineLevel, "field 'lineLevel' and method 'onClick$kavkazkiydim_1_0_eappRelease'");
    // lineLevel is a plain View on the fragment, so no cast is needed.
    target.lineLevel = view;
    mLineLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$kavkazkiydim_1_0_eappRelease(p0);
      }
    });
    target.lineCity = Utils.findRequiredViewAsType(source, R.id.lineCity, "field 'lineCity'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", TextInputLayout.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
    target.surnameContainer = Utils.findRequiredViewAsType(source, R.id.surname_container, "field 'surnameContainer'", TextInputLayout.class);
    target.createAccountContainer = Utils.findRequiredViewAsType(source, R.id.confirmContainer, "field 'createAccountContainer'", ConstraintLayout.class);
    // This id comes from the com.ithinkers.kavkazkiydim R class rather than the imported R; only a
    // listener is bound, with no fragment field.
    view = Utils.findRequiredView(source, com.ithinkers.kavkazkiydim.R.id.btnExit, "method 'onClick$kavkazkiydim_1_0_eappRelease'");
    mBtnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$kavkazkiydim_1_0_eappRelease(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ithinkers.kavkazkiydim.R.id.btnDelete, "method 'onClick$kavkazkiydim_1_0_eappRelease'");
    mBtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$kavkazkiydim_1_0_eappRelease(p0);
      }
    });
    // The item views call handlers that take no argument, since each has its own method.
    view = Utils.findRequiredView(source, com.ithinkers.kavkazkiydim.R.id.item_birthday, "method 'onItemBirthdayClick'");
    mItemBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemBirthdayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_level, "method 'onTvLevelClick'");
    mItemLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLevelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_city, "method 'onItemCityClick'");
    mItemCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemCityClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // A second unbind call fails here instead of touching already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means even a failure below leaves the binding marked as cleared.
    this.target = null;

    target.mFirstName = null;
    target.mDbo = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mTvLevel = null;
    target.mLinearDate = null;
    target.lineLevel = null;
    target.lineCity = null;
    target.llEmail = null;
    target.surname = null;
    target.surnameContainer = null;
    target.createAccountContainer = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the fragment.
    mDboView.setOnClickListener(null);
    mDboView = null;
    mLineLevelView.setOnClickListener(null);
    mLineLevelView = null;
    mBtnExitView.setOnClickListener(null);
    mBtnExitView = null;
    mBtnDeleteView.setOnClickListener(null);
    mBtnDeleteView = null;
    mItemBirthdayView.setOnClickListener(null);
    mItemBirthdayView = null;
    mItemLevelView.setOnClickListener(null);
    mItemLevelView = null;
    mItemCityView.setOnClickListener(null);
    mItemCityView = null;
  }
}
