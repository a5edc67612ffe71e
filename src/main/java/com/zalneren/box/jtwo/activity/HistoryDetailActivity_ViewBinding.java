/*
 * Butter Knife binding for HistoryDetailActivity. It resolves the top bar, an ImageView and the
 * two text views by id from the given view tree and writes them into the activity; unbind clears
 * those fields.
 */
package com.zalneren.box.jtwo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zalneren.box.jtwo.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // Uses the window decor view when no source is given, so binding has to follow setting the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.iv = null;
    target.title = null;
    target.desc = null;
  }
}
