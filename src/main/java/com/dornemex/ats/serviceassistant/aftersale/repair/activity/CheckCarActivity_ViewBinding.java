/*
 * Wires CheckCarActivity's @BindView fields to views looked up by id, and sends taps on R.id.next
 * to onNext. The one-argument constructor binds against the window's decor view. Every lookup is
 * required, so a missing or wrongly typed view fails at bind time with a message naming the field.
 * unbind reverses everything once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.OverallCheckPartViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.MeterSeekBar;
import com.dornemex.ats.serviceassistant.general.view.AudioRecordLayout;
import com.dornemex.ats.serviceassistant.general.view.ImageUploadGridView;
import com.dornemex.ats.serviceassistant.general.view.VoiceUploadGridView;

public class CheckCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind uses it to detect a second call.
   */
  private CheckCarActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View nextView;

  @UiThread
  public CheckCarActivity_ViewBinding(CheckCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCarActivity_ViewBinding(final CheckCarActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.content_check_sv, "field 'scrollView'", ScrollView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_check_ll, "field 'contentLl'", LinearLayout.class);
    target.checkPartViewBlock = Utils.findRequiredViewAsType(source, R.id.beauty_check_part_block, "field 'checkPartViewBlock'", OverallCheckPartViewBlock.class);
    target.photoNumTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_photo_tv, "field 'photoNumTv'", TextView.class);
    target.photoGV = Utils.findRequiredViewAsType(source, R.id.beauty_check_photo_gv, "field 'photoGV'", ImageUploadGridView.class);
    target.oilMassSb = Utils.findRequiredViewAsType(source, R.id.beauty_check_oil_mass_sb, "field 'oilMassSb'", MeterSeekBar.class);
    target.oilMassTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_oil_mass_value, "field 'oilMassTv'", TextView.class);
    target.electricSb = Utils.findRequiredViewAsType(source, R.id.beauty_check_electric_sb, "field 'electricSb'", MeterSeekBar.class);
    target.electricTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_electric_value, "field 'electricTv'", TextView.class);
    target.faultEngineEt = Utils.findRequiredViewAsType(source, R.id.beauty_check_engine_cabin_et, "field 'faultEngineEt'", EditText.class);
    target.faultInnerEt = Utils.findRequiredViewAsType(source, R.id.beauty_check_inner_design_et, "field 'faultInnerEt'", EditText.class);
    target.faultOtherEt = Utils.findRequiredViewAsType(source, R.id.beauty_check_other_et, "field 'faultOtherEt'", EditText.class);
    target.voiceNumTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_voice_tv, "field 'voiceNumTv'", TextView.class);
    target.voiceGv = Utils.findRequiredViewAsType(source, R.id.beauty_check_voice_gv, "field 'voiceGv'", VoiceUploadGridView.class);
    target.audioRecordLayout = Utils.findRequiredViewAsType(source, R.id.record_voice, "field 'audioRecordLayout'", AudioRecordLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
    nextView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling onNext.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCarActivity target = this.target;
    // A second unbind throws; clearing target first is what lets the check catch it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.scrollView = null;
    target.contentLl = null;
    target.checkPartViewBlock = null;
    target.photoNumTv = null;
    target.photoGV = null;
    target.oilMassSb = null;
    target.oilMassTv = null;
    target.electricSb = null;
    target.electricTv = null;
    target.faultEngineEt = null;
    target.faultInnerEt = null;
    target.faultOtherEt = null;
    target.voiceNumTv = null;
    target.voiceGv = null;
    target.audioRecordLayout = null;

    // Detaches the listener, which captures the activity, so the view no longer reaches it.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
