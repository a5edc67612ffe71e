/*
 * Binds MyWorksActivity's views. The constructor looks up the required list, top bar, banner
 * container and empty-state image in the source view, by default the window's decor view, and
 * assigns them to the activity's fields.
 */
package com.zalneren.box.jtwo.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zalneren.box.jtwo.R;

public class MyWorksActivity_ViewBinding implements Unbinder {
  private MyWorksActivity target;

  @UiThread
  public MyWorksActivity_ViewBinding(MyWorksActivity target) {
    // With no source given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorksActivity_ViewBinding(MyWorksActivity target, View source) {
    this.target = target;

    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.qmui_topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksActivity target = this.target;
    // unbind works only once: after the target is cleared, a second call throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.topBar = null;
    target.bannerView = null;
    target.empty_view = null;
  }
}
