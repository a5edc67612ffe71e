/*
 * Connects HomeFrament to its inflated layout. The constructor looks up the four category views,
 * stores the clothes button in the fragment's field and gives each view a debouncing listener that
 * forwards to onClick. unbind reverses this once, clearing the field and the listeners so the
 * fragment no longer reaches the views.
 */
package com.zalneren.box.jtwo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.zalneren.box.jtwo.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * The four views are kept only so unbind can remove their listeners; only clothes is also
   * written into the fragment.
   */
  private View clothesView;
  private View bookView;
  private View foodView;
  private View cosmeticsView;

  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is missing
    // from the layout, so a layout change that drops a button fails at bind time.
    view = Utils.findRequiredView(source, R.id.clothes, "field 'clothes' and method 'onClick'");
    target.clothes = Utils.castView(view, R.id.clothes, "field 'clothes'", QMUIAlphaImageButton.class);
    clothesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book, "method 'onClick'");
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food, "method 'onClick'");
    foodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cosmetics, "method 'onClick'");
    cosmeticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clothes = null;

    clothesView.setOnClickListener(null);
    clothesView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    foodView.setOnClickListener(null);
    foodView = null;
    cosmeticsView.setOnClickListener(null);
    cosmeticsView = null;
  }
}
