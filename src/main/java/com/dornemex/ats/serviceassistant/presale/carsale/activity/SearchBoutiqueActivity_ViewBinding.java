/*
 * Connects the complete_tv view of a SearchBoutiqueActivity to its onCompleteClick method and
 * disconnects it again on unbind. The one-argument constructor binds against the activity's window
 * decor view. Clicks pass through a DebouncingOnClickListener.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SearchBoutiqueActivity_ViewBinding implements Unbinder {
  private SearchBoutiqueActivity target;

  private View completeView;

  @UiThread
  public SearchBoutiqueActivity_ViewBinding(SearchBoutiqueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBoutiqueActivity_ViewBinding(final SearchBoutiqueActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if complete_tv is absent, and the string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onCompleteClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}
