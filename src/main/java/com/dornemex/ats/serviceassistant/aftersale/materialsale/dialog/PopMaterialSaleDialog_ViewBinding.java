/*
 * Connects PopMaterialSaleDialog to its layout. The constructor finds fourteen views by id under a
 * root view and stores each one in the dialog's matching field: text views, the counter, the four
 * watcher inputs, and the install radio buttons and group. The close image and the confirm text
 * are wired to onClickClose and onClickConfirm through debouncing listeners. unbind nulls every
 * field, detaches both listeners and throws if run a second time.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class PopMaterialSaleDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeat call is detected.
   */
  private PopMaterialSaleDialog target;

  /**
   * Both click views are kept only so unbind can remove their listeners.
   */
  private View closeIv;

  private View confirmTv;

  @UiThread
  public PopMaterialSaleDialog_ViewBinding(final PopMaterialSaleDialog target) {
    // Searches the dialog window's decor view, so the layout must already be set; the dialog calls
    // ButterKnife.bind(this) right after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopMaterialSaleDialog_ViewBinding(final PopMaterialSaleDialog target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'counterView'", CounterView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    // A view with the right id but the wrong class, such as a plain EditText where a
    // WatcherEditText is declared, makes this lookup throw with the quoted field name.
    target.containTaxAmountValueEt = Utils.findRequiredViewAsType(source, R.id.contain_tax_amount_value_et, "field 'containTaxAmountValueEt'", WatcherEditText.class);
    target.taxRateValueEt = Utils.findRequiredViewAsType(source, R.id.tax_rate_value_et, "field 'taxRateValueEt'", WatcherEditText.class);
    target.taxAmountValueTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_value_tv, "field 'taxAmountValueTv'", TextView.class);
    target.discountRateValueEt = Utils.findRequiredViewAsType(source, R.id.discount_rate_value_et, "field 'discountRateValueEt'", WatcherEditText.class);
    target.discountAmountValueEt = Utils.findRequiredViewAsType(source, R.id.discount_amount_value_et, "field 'discountAmountValueEt'", WatcherEditText.class);
    target.amountValueTv = Utils.findRequiredViewAsType(source, R.id.amount_value_tv, "field 'amountValueTv'", TextView.class);
    target.totalAmountValueTv = Utils.findRequiredViewAsType(source, R.id.total_amount_value_tv, "field 'totalAmountValueTv'", TextView.class);
    target.noRb = Utils.findRequiredViewAsType(source, R.id.no_rb, "field 'noRb'", RadioButton.class);
    target.yesRb = Utils.findRequiredViewAsType(source, R.id.yes_rb, "field 'yesRb'", RadioButton.class);
    target.installRg = Utils.findRequiredViewAsType(source, R.id.install_rg, "field 'installRg'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmTv = view;
    // Debouncing drops a click that closely follows another, so a double tap on confirm does not
    // run validation and the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopMaterialSaleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind call fails at the check
    // above.
    this.target = null;

    target.name = null;
    target.brandTv = null;
    target.counterView = null;
    target.unitTv = null;
    target.containTaxAmountValueEt = null;
    target.taxRateValueEt = null;
    target.taxAmountValueTv = null;
    target.discountRateValueEt = null;
    target.discountAmountValueEt = null;
    target.amountValueTv = null;
    target.totalAmountValueTv = null;
    target.noRb = null;
    target.yesRb = null;
    target.installRg = null;

    // Detaching the listeners drops the anonymous classes' references to the dialog.
    closeIv.setOnClickListener(null);
    closeIv = null;
    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
