/*
 * Connects each annotated view field of OverallCheckDetailViewBlock to its view in the inflated
 * layout, and later disconnects them. The constructor looks up every id on the source view and
 * assigns the result to the target's field, failing if a required view is absent or of the wrong
 * type. unbind sets all those fields back to null and may run only once per binding.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.general.view.ImageGridView;
import com.dornemex.ats.serviceassistant.general.view.VoiceGridView;

public class OverallCheckDetailViewBlock_ViewBinding implements Unbinder {
  /**
   * Block whose fields are filled; unbind sets it to null and uses that null to detect a second
   * call.
   */
  private OverallCheckDetailViewBlock target;

  @UiThread
  public OverallCheckDetailViewBlock_ViewBinding(OverallCheckDetailViewBlock target) {
    // Searches the block itself for the ids; the block's initView instead passes the inflated
    // layout through the two-argument form via ButterKnife.bind.
    this(target, target);
  }

  @UiThread
  public OverallCheckDetailViewBlock_ViewBinding(OverallCheckDetailViewBlock target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id or wrong view class reports
    // which field failed; typed lookups cast to the declared class, plain ones return a View.
    target.partsLv = Utils.findRequiredViewAsType(source, R.id.beauty_check_fault_part_lv, "field 'partsLv'", ConstraintListView.class);
    target.partLineV = Utils.findRequiredView(source, R.id.line_part, "field 'partLineV'");
    target.photoGv = Utils.findRequiredViewAsType(source, R.id.beauty_check_fault_photo_gv, "field 'photoGv'", ImageGridView.class);
    target.photoLineV = Utils.findRequiredView(source, R.id.line_photo, "field 'photoLineV'");
    target.oilMassValueTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_oil_mass_value_tv, "field 'oilMassValueTv'", TextView.class);
    target.oilMassTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_oil_mass_tv, "field 'oilMassTv'", TextView.class);
    target.oilMassLineV = Utils.findRequiredView(source, R.id.line_oil, "field 'oilMassLineV'");
    target.electricValueTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_electric_value_tv, "field 'electricValueTv'", TextView.class);
    target.electricTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_electric_tv, "field 'electricTv'", TextView.class);
    target.electricLineV = Utils.findRequiredView(source, R.id.line_electric, "field 'electricLineV'");
    target.engineDescTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_engine_cabin_desc_tv, "field 'engineDescTv'", TextView.class);
    target.engineTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_engine_cabin_tv, "field 'engineTv'", TextView.class);
    target.engineLineV = Utils.findRequiredView(source, R.id.line_engine, "field 'engineLineV'");
    target.innerDescTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_inner_desc_tv, "field 'innerDescTv'", TextView.class);
    target.innerTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_inner_tv, "field 'innerTv'", TextView.class);
    target.innerLineV = Utils.findRequiredView(source, R.id.line_inner, "field 'innerLineV'");
    target.otherDescTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_other_desc_tv, "field 'otherDescTv'", TextView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_other_tv, "field 'otherTv'", TextView.class);
    target.otherLineV = Utils.findRequiredView(source, R.id.line_other, "field 'otherLineV'");
    target.voicesGv = Utils.findRequiredViewAsType(source, R.id.beauty_check_voice_gv, "field 'voicesGv'", VoiceGridView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_voice_tv, "field 'voiceTv'", TextView.class);
    target.voiceLineV = Utils.findRequiredView(source, R.id.line_voice, "field 'voiceLineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OverallCheckDetailViewBlock target = this.target;
    // A second unbind on the same binding throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // block.
    this.target = null;

    // Once these are cleared, only stopVoicePlayback among the block's methods checks for a null
    // view; updateViews and initView use the fields directly.
    target.partsLv = null;
    target.partLineV = null;
    target.photoGv = null;
    target.photoLineV = null;
    target.oilMassValueTv = null;
    target.oilMassTv = null;
    target.oilMassLineV = null;
    target.electricValueTv = null;
    target.electricTv = null;
    target.electricLineV = null;
    target.engineDescTv = null;
    target.engineTv = null;
    target.engineLineV = null;
    target.innerDescTv = null;
    target.innerTv = null;
    target.innerLineV = null;
    target.otherDescTv = null;
    target.otherTv = null;
    target.otherLineV = null;
    target.voicesGv = null;
    target.voiceTv = null;
    target.voiceLineV = null;
  }
}
