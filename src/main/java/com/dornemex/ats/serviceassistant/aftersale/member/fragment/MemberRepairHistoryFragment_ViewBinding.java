/*
 * Binds the repair-history fragment's views from a source view into the fragment's fields, and
 * wires four of them to its click handlers. The constructor looks up each id through Utils, which
 * throws if a required view is missing or has the wrong type. The four clickable views are also
 * kept in this object's own fields, so that unbind can detach their listeners. unbind may run only
 * once: it clears target first, and a second call finds it null and throws.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class MemberRepairHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards means the bindings are already cleared.
   */
  private MemberRepairHistoryFragment target;

  /**
   * This field and the three below keep the clickable views, because unbind nulls the fragment's
   * fields before it removes these listeners.
   */
  private View searchIvView;

  private View searchTvView;

  private View emptyTvView;

  private View historyTopView;

  @UiThread
  public MemberRepairHistoryFragment_ViewBinding(final MemberRepairHistoryFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field, stored
    // for unbind, then given its listener.
    View view;
    target.plateNumberTV = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTV'", TextView.class);
    target.gatherTV = Utils.findRequiredViewAsType(source, R.id.gather_tv, "field 'gatherTV'", TextView.class);
    target.vinTV = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTV'", TextView.class);
    // The description names both the field and the method, so an error for a missing search_iv
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClickSearch'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps does not call
    // onClickSearch once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
    // search_tv calls the same onClickSearch as search_iv, so tapping either the icon or the text
    // starts the same search; v tells the fragment which one was tapped.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onClickSearch'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    // Kept as a plain View with no cast, because the fragment field is typed View.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.empty_tv, "field 'emptyTv' and method 'onClickRefresh'");
    target.emptyTv = Utils.castView(view, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    emptyTvView = view;
    // The empty-state text reloads the list on tap; v is not forwarded, because onClickRefresh
    // takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRefresh();
      }
    });
    target.contentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentList'", RecyclerView.class);
    // right_iv, the switch arrow, takes the onClickSwitch listener, as the fragment's @OnClick
    // names it; historyTopView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onClickSwitch'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    historyTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRepairHistoryFragment target = this.target;
    // Reading target into a local and clearing the field before any other work makes a second call
    // fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views after they are unbound.
    target.plateNumberTV = null;
    target.gatherTV = null;
    target.vinTV = null;
    target.rightIv = null;
    target.searchIv = null;
    target.searchTv = null;
    target.searchEt = null;
    target.lineView = null;
    target.emptyTv = null;
    target.contentList = null;

    // The listeners are anonymous classes that capture target, so removing them drops each view's
    // reference back to the fragment.
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    emptyTvView.setOnClickListener(null);
    emptyTvView = null;
    historyTopView.setOnClickListener(null);
    historyTopView = null;
  }
}
