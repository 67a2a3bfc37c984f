/*
 * Attaches SelectStockCarTypeActivity's views and listeners, and detaches them again. The
 * constructor finds required views under a source view, which by default is the window's decor
 * view. It assigns listView and searchEt, sends keyboard editor actions to onSearch(int) and sends
 * clicks on the search icon to onSearch(). unbind clears those fields and listeners, and throws if
 * it is called a second time.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class SelectStockCarTypeActivity_ViewBinding implements Unbinder {
  private SelectStockCarTypeActivity target;

  private View searchEtView;
  private View searchIconView;

  @UiThread
  public SelectStockCarTypeActivity_ViewBinding(SelectStockCarTypeActivity target) {
    // The decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStockCarTypeActivity_ViewBinding(final SelectStockCarTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the string
    // names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'listView'", PullToRefreshListView.class);
    // This one view is both the searchEt field and the editor-action source (@OnEditorAction,
    // not a click), so its listener is set on the field's view.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.repair_in_store_search_et, "field 'searchEt'", EditText.class);
    view = target.searchEt;
    searchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on, and onSearch's false result is returned so the event is
        // not consumed.
        return target.onSearch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.repair_in_store_search_iv, "method 'onSearch'");
    searchIconView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStockCarTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind reaches the exception above.
    this.target = null;

    target.listView = null;
    target.searchEt = null;

    ((TextView) searchEtView).setOnEditorActionListener(null);
    // The kept view references are dropped once their listeners are removed.
    searchEtView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
  }
}
