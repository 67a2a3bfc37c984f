/*
 * Shows one overall vehicle check as a column of sections: painted parts with their fault flags,
 * photos, oil and electric percentages, engine-cabin, interior and other notes, and voice
 * recordings. setOverallCheck stores the record, and updateViews shows each section only when its
 * data is present, hiding the section and its divider otherwise. During that pass it records the
 * divider of the first section shown in firstVisibleLine and hides it at the end, so the column
 * does not start with a line. Tapping a photo opens LargeImageActivity with the whole photo list
 * as full server URLs.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.view.ImageGridView;
import com.dornemex.ats.serviceassistant.general.view.VoiceGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid click listener, which initView registers on the photo grid only.
 */
public class OverallCheckDetailViewBlock extends ViewBlock implements GridView.OnItemClickListener {

    /**
     * Record currently displayed; updateViews does nothing while it is null, and showLargeImage
     * reads its photosList at tap time.
     */
    private OverallCheck overallCheck;

    @BindView(R.id.beauty_check_fault_part_lv)
    protected ConstraintListView partsLv;
    @BindView(R.id.line_part)
    protected View partLineV;

    @BindView(R.id.beauty_check_fault_photo_gv)
    protected ImageGridView photoGv;
    @BindView(R.id.line_photo)
    protected View photoLineV;

    @BindView(R.id.beauty_check_oil_mass_value_tv)
    protected TextView oilMassValueTv;
    @BindView(R.id.beauty_check_oil_mass_tv)
    protected TextView oilMassTv;
    @BindView(R.id.line_oil)
    protected View oilMassLineV;

    @BindView(R.id.beauty_check_electric_value_tv)
    protected TextView electricValueTv;
    @BindView(R.id.beauty_check_electric_tv)
    protected TextView electricTv;
    @BindView(R.id.line_electric)
    protected View electricLineV;

    @BindView(R.id.beauty_check_engine_cabin_desc_tv)
    protected TextView engineDescTv;
    @BindView(R.id.beauty_check_engine_cabin_tv)
    protected TextView engineTv;
    @BindView(R.id.line_engine)
    protected View engineLineV;

    @BindView(R.id.beauty_check_inner_desc_tv)
    protected TextView innerDescTv;
    @BindView(R.id.beauty_check_inner_tv)
    protected TextView innerTv;
    @BindView(R.id.line_inner)
    protected View innerLineV;

    @BindView(R.id.beauty_check_other_desc_tv)
    protected TextView otherDescTv;
    @BindView(R.id.beauty_check_other_tv)
    protected TextView otherTv;
    @BindView(R.id.line_other)
    protected View otherLineV;

    @BindView(R.id.beauty_check_voice_gv)
    protected VoiceGridView voicesGv;
    @BindView(R.id.beauty_check_voice_tv)
    protected TextView voiceTv;
    @BindView(R.id.line_voice)
    protected View voiceLineV;

    /**
     * Divider of the first section that updateViews made visible, hidden at the end of that pass.
     * Only reset() clears it, so it keeps its value across setOverallCheck calls.
     */
    private View firstVisibleLine;

    public OverallCheckDetailViewBlock(Context context) {
        super(context);
    }

    public OverallCheckDetailViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_overall_check_details;
    }

    @Override
    protected void initView(View fragmentView) {
        super.initView(fragmentView);
        // Binding must come before the listener is set, since photoGv is null until ButterKnife
        // fills it from the inflated layout.
        ButterKnife.bind(this, fragmentView);
        // Only the photo grid gets this listener, so onGridItemClick sees clicks from photoGv
        // alone.
        photoGv.setOnItemClickListener(this);
    }

    /**
     * Replaces the shown record and redraws at once; passing null leaves the views as the previous
     * record set them.
     */
    public void setOverallCheck(OverallCheck overallCheck) {
        this.overallCheck = overallCheck;
        updateViews();
    }

    private void updateViews() {
        if (overallCheck == null) {
            return;
        }

        // Each section below follows one pattern: hide content and divider when data is missing,
        // otherwise show and fill them and claim firstVisibleLine if no earlier section has. The
        // order of these blocks therefore decides which divider ends up hidden.
        if (overallCheck.paintsList == null || overallCheck.paintsList.isEmpty()) {
            partsLv.setVisibility(View.GONE);
            partLineV.setVisibility(View.GONE);
        } else {
            partsLv.setVisibility(View.VISIBLE);
            partLineV.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so rows always come from the current
            // paintsList.
            partsLv.setAdapter(new PaintsAdapter(getContext(), overallCheck.paintsList));
            if (firstVisibleLine == null) {
                firstVisibleLine = partLineV;
            }
        }

        if (overallCheck.photosList == null || overallCheck.photosList.isEmpty()) {
            photoGv.setVisibility(View.GONE);
            photoLineV.setVisibility(View.GONE);
        } else {
            photoGv.setVisibility(View.VISIBLE);
            photoLineV.setVisibility(View.VISIBLE);
            // Clears the children left from a previous record before setData adds the new photos.
            photoGv.removeAllViews();
            photoGv.setData(overallCheck.photosList);
            if (firstVisibleLine == null) {
                firstVisibleLine = photoLineV;
            }
        }

        // Only 1 to 100 counts as a reading; 0, negatives and values above 100 hide the row. For
        // oilPercent 45 the text is "45%", the doubled percent sign giving a literal one.
        if (overallCheck.oilPercent <= 0 || overallCheck.oilPercent > 100) {
            oilMassLineV.setVisibility(View.GONE);
            oilMassTv.setVisibility(View.GONE);
            oilMassValueTv.setVisibility(View.GONE);
        } else {
            oilMassLineV.setVisibility(View.VISIBLE);
            oilMassTv.setVisibility(View.VISIBLE);
            oilMassValueTv.setVisibility(View.VISIBLE);
            oilMassValueTv.setText(String.format("%d%%", overallCheck.oilPercent));
            if (firstVisibleLine == null) {
                firstVisibleLine = oilMassLineV;
            }
        }

        // Same 1 to 100 rule as the oil row: 100 shows "100%", while 101 hides the row.
        if (overallCheck.electricPercent <= 0 || overallCheck.electricPercent > 100) {
            electricLineV.setVisibility(View.GONE);
            electricTv.setVisibility(View.GONE);
            electricValueTv.setVisibility(View.GONE);
        } else {
            electricLineV.setVisibility(View.VISIBLE);
            electricTv.setVisibility(View.VISIBLE);
            electricValueTv.setVisibility(View.VISIBLE);
            electricValueTv.setText(String.format("%d%%", overallCheck.electricPercent));
            if (firstVisibleLine == null) {
                firstVisibleLine = electricLineV;
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so either hides the engine section.
        if (TextUtils.isEmpty(overallCheck.engineDesc)) {
            engineLineV.setVisibility(View.GONE);
            engineTv.setVisibility(View.GONE);
            engineDescTv.setVisibility(View.GONE);
        } else {
            engineLineV.setVisibility(View.VISIBLE);
            engineTv.setVisibility(View.VISIBLE);
            engineDescTv.setVisibility(View.VISIBLE);
            engineDescTv.setText(overallCheck.engineDesc);
            if (firstVisibleLine == null) {
                firstVisibleLine = engineLineV;
            }
        }

        if (TextUtils.isEmpty(overallCheck.innerDesc)) {
            innerDescTv.setVisibility(View.GONE);
            innerLineV.setVisibility(View.GONE);
            innerTv.setVisibility(View.GONE);
        } else {
            innerDescTv.setVisibility(View.VISIBLE);
            innerLineV.setVisibility(View.VISIBLE);
            innerTv.setVisibility(View.VISIBLE);
            innerDescTv.setText(overallCheck.innerDesc);
            if (firstVisibleLine == null) {
                firstVisibleLine = innerLineV;
            }
        }

        if (TextUtils.isEmpty(overallCheck.otherDesc)) {
            otherDescTv.setVisibility(View.GONE);
            otherLineV.setVisibility(View.GONE);
            otherTv.setVisibility(View.GONE);
        } else {
            otherDescTv.setVisibility(View.VISIBLE);
            otherLineV.setVisibility(View.VISIBLE);
            otherTv.setVisibility(View.VISIBLE);
            otherDescTv.setText(overallCheck.otherDesc);
            if (firstVisibleLine == null) {
                firstVisibleLine = otherLineV;
            }
        }

        if (overallCheck.voicesList == null || overallCheck.voicesList.isEmpty()) {
            voiceLineV.setVisibility(View.GONE);
            voicesGv.setVisibility(View.GONE);
            voiceTv.setVisibility(View.GONE);
        } else {
            voiceLineV.setVisibility(View.VISIBLE);
            voicesGv.setVisibility(View.VISIBLE);
            voiceTv.setVisibility(View.VISIBLE);
            // As with photos, old voice items are removed before the new list is added.
            voicesGv.removeAllViews();
            voicesGv.setData(overallCheck.voicesList);
            if (firstVisibleLine == null) {
                firstVisibleLine = voiceLineV;
            }
        }

        // The divider above the first shown section is not needed.
        if (firstVisibleLine != null) {
            // This runs after all sections, overriding the VISIBLE its own section set. Example:
            // with no parts or photos but oilPercent 60, oilMassLineV is claimed first and ends up
            // hidden while the electric and later dividers stay shown.
            firstVisibleLine.setVisibility(View.GONE);
        }
    }

    /**
     * Forgets the last record's first visible line and stops its voice playback, before another
     * record is bound.
     */
    public void reset() {
        // Clearing this lets the next updateViews pick the first divider afresh from the new
        // record.
        firstVisibleLine = null;
        stopVoicePlayback();
    }

    /**
     * Skips the call when voicesGv is null, as before initView binds it or after unbind clears it.
     */
    public void stopVoicePlayback() {
        if (voicesGv != null) {
            voicesGv.updateTags();
        }
    }

    @Override
    public boolean onGridItemClick(GridView parent, View view, int position, long id) {
        // Switches on the grid's id; only the photo grid opens an image, and any other id is
        // ignored.
        switch (parent.getId()) {
            case R.id.beauty_check_fault_photo_gv:
                showLargeImage(position);
                break;
        }
        // Returns false for every click, including handled photo taps.
        return false;
    }

    /**
     * position indexes the same order as the urls built here from photosList, so the viewer opens
     * on the tapped photo.
     */
    private void showLargeImage(int position) {
        Intent intent = new Intent(getContext(), LargeImageActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        for (HttpFileInfo fileInfo : overallCheck.photosList) {
            // Each entry is the server URL from ApiConfig directly followed by the file's url,
            // with no separator added.
            urls.add(ApiConfig.getServerUrl() + fileInfo.url);
        }
        // The viewer receives the full list under "datas" and the start index under "position".
        intent.putExtra("datas", urls);
        intent.putExtra("position", position);
        getContext().startActivity(intent);
    }

    /**
     * List adapter for the painted-parts section: one row per OverallCheck.Paints, laid out from
     * item_overall_check_details_paint.
     */
    class PaintsAdapter extends BaseListAdapter<OverallCheck.Paints> {

        PaintsAdapter(Context context, List<OverallCheck.Paints> dataList) {
            super(context, R.layout.item_overall_check_details_paint, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, OverallCheck.Paints item, int pos) {
            // Rows are numbered from 1: position 0 with paintName "Hood" shows "1.Hood".
            holder.setText(R.id.overall_check_part_name, (pos + 1) + "." + item.paintName);
            TextView concave = (TextView) holder.getView(R.id.overall_check_part_conave);
            TextView scratch = (TextView) holder.getView(R.id.overall_check_part_scratch);
            TextView stonesTrike = (TextView) holder.getView(R.id.overall_check_part_stones);
            TextView oilPaint = (TextView) holder.getView(R.id.overall_check_part_oilpaint);

            // Each fault tag is shown only when its flag equals 1; 0 or any other value hides it.
            concave.setVisibility(item.hasConave == 1 ? View.VISIBLE : View.GONE);
            scratch.setVisibility(item.hasScratch == 1 ? View.VISIBLE : View.GONE);
            stonesTrike.setVisibility(item.hasStonesTrike == 1 ? View.VISIBLE : View.GONE);
            oilPaint.setVisibility(item.hasOilpaint == 1 ? View.VISIBLE : View.GONE);

            // The description line is hidden when desc is null or empty.
            if (!TextUtils.isEmpty(item.desc)) {
                holder.setVisible(R.id.overall_check_part_desc, true);
                holder.setText(R.id.overall_check_part_desc, item.desc);
            } else {
                holder.setVisible(R.id.overall_check_part_desc, false);
            }
        }
    }
}
