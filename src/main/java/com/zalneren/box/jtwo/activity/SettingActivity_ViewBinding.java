/*
 * ButterKnife binder for SettingActivity. It sets topBar and attaches one debouncing click
 * listener to each of the feedback, user-agreement and privacy views, all routed to viewClick. It
 * keeps those three views in fields so that unbind can detach their listeners.
 */
package com.zalneren.box.jtwo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zalneren.box.jtwo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The stored views exist only so unbind can remove the listeners; each is paired with one of the
   * three ids found in the constructor.
   */
  private View view7f0800f3;

  private View view7f0802ea;

  private View view7f0801e7;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    view7f0800f3 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from calling viewClick twice and starting two ads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userrule, "method 'viewClick'");
    view7f0802ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'viewClick'");
    view7f0801e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind throws instead of failing on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    view7f0800f3.setOnClickListener(null);
    view7f0800f3 = null;
    view7f0802ea.setOnClickListener(null);
    view7f0802ea = null;
    view7f0801e7.setOnClickListener(null);
    view7f0801e7 = null;
  }
}
