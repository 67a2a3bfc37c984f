/*
 * Binds the signature input and the counter view into PersonalSignatureActivity, and sends
 * debounced taps on the save view to savePersonalSignature. unbind nulls those fields and removes
 * the save listener. It works once; a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PersonalSignatureActivity_ViewBinding implements Unbinder {
  private PersonalSignatureActivity target;
  private View saveView;

  @UiThread
  public PersonalSignatureActivity_ViewBinding(PersonalSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSignatureActivity_ViewBinding(final PersonalSignatureActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws if either id is missing under source or is not of the requested widget type.
    target.signatureEt = Utils.findRequiredViewAsType(source, R.id.my_personal_signature_et, "field 'signatureEt'", EditText.class);
    target.wordsNumTv = Utils.findRequiredViewAsType(source, R.id.my_signature_words_num, "field 'wordsNumTv'", TextView.class);
    // The save view has no field on the activity, so it is kept here only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.my_signature_save, "method 'savePersonalSignature'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePersonalSignature();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check above.
    this.target = null;

    target.signatureEt = null;
    target.wordsNumTv = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
