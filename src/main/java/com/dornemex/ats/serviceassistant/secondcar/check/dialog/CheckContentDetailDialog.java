/*
 * Shows one check item read-only in a bottom sheet: its name, the result options with the chosen
 * ones marked, the remark and the attached photos. The caller sets the CheckProject before showing
 * the dialog, and onStart redraws all views from it. The comma-separated resultItem and result
 * strings become the option list and its selection. Photos that did not fail to upload open
 * full-screen in LargeImageActivity.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CarImageAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckOptionAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckContentDetailDialog extends BottomSheetDialog {

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.option_rv)
    RecyclerView optionRv;
    @BindView(R.id.photo_rv)
    RecyclerView photoRv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;

    @BindView(R.id.empty_photo_tv)
    TextView emptyPhotoTv;
    @BindView(R.id.empty_remark_tv)
    TextView emptyRemarkTv;

    /**
     * Source of everything shown. It must be set before the dialog starts, because refreshView
     * reads it on start and draws nothing while it is null.
     */
    private CheckProject checkProject;

    private CheckOptionAdapter optionAdapter;
    private CarImageAdapter photoAdapter;

    /**
     * Rebuilt as new lists on every refresh from the project's comma-separated strings, then
     * handed to the option adapter.
     */
    private List<String> resultItems;
    private List<String> results;

    public CheckContentDetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_content_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so showing the same dialog again after setCheckProject redraws it
        // with the new project.
        refreshView();
    }

    public void setCheckProject(CheckProject checkProject) {
        this.checkProject = checkProject;
    }

    private void refreshView() {
        if (checkProject != null) {
            nameTv.setText(checkProject.detectionItemName);
            // The empty check matters because splitting an empty string gives one blank element.
            // For example, "A,B,C" gives three options, while null or "" gives none.
            if (!TextUtils.isEmpty(checkProject.resultItem)) {
                String[] itemArr = checkProject.resultItem.split(",");
                resultItems = new ArrayList<>(Arrays.asList(itemArr));
            } else {
                resultItems = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(checkProject.result)) {
                String[] resultArr = checkProject.result.split(",");
                results = new ArrayList<>(Arrays.asList(resultArr));
            } else {
                results = new ArrayList<>();
            }
            // When the remark is missing, a placeholder text replaces the remark view, so exactly
            // one of the two is visible.
            if (TextUtils.isEmpty(checkProject.remark)) {
                emptyRemarkTv.setVisibility(View.VISIBLE);
                remarkTv.setVisibility(View.GONE);
            } else {
                emptyRemarkTv.setVisibility(View.GONE);
                remarkTv.setVisibility(View.VISIBLE);
                remarkTv.setText(checkProject.remark);
            }
            // The photo list stays hidden behind an empty-state text when there are no photos, but
            // the photo adapter is still created or refreshed below.
            if (StringUtils.isEmptyList(checkProject.photosList)) {
                photoRv.setVisibility(View.GONE);
                emptyPhotoTv.setVisibility(View.VISIBLE);
            } else {
                photoRv.setVisibility(View.VISIBLE);
                emptyPhotoTv.setVisibility(View.GONE);
            }
            refreshOptions();
            refreshPhotos();
        }
    }

    private void refreshOptions() {
        // The adapter and decoration are built only on the first refresh. Later refreshes swap the
        // data in place, because adding the decoration again would stack another spacing on each
        // start.
        if (optionAdapter == null) {
            optionAdapter = new CheckOptionAdapter(getContext(), resultItems);
            optionAdapter.setSelected(results);

            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                    2, getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, false);
            optionRv.addItemDecoration(itemDecoration);
            optionRv.setAdapter(optionAdapter);
        } else {
            optionAdapter.setSelected(results);
            optionAdapter.setData(resultItems);
            optionAdapter.notifyDataChanged();
        }
    }

    private void refreshPhotos() {
        if (photoAdapter == null) {
            // photosList may be null here, which is why the click handler checks it again before
            // opening the viewer.
            photoAdapter = new CarImageAdapter(getContext(), checkProject.photosList) {
                @Override
                protected void onImageClick(View view, HttpFileInfo photo, int position) {
                    // Photos marked ERROR do not open the viewer.
                    if (photo.status != FileInfo.Status.ERROR && checkProject.photosList != null) {
                        openLargeImage(checkProject.photosList, position);
                    }
                }
            };
            photoRv.setAdapter(photoAdapter);
        } else {
            photoAdapter.setImages(checkProject.photosList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one path per photo. A server photo becomes the server URL plus its relative url, and
     * a local-only photo becomes its absolute file path. Entries with neither are skipped. The
     * clicked position is passed on unchanged.
     */
    private void openLargeImage(List<HttpFileInfo> photoList, int position) {
        Intent intent = new Intent(getContext(), LargeImageActivity.class);
        ArrayList<String> datas = new ArrayList<>();
        for (HttpFileInfo photo : photoList) {
            if (photo != null && !StringUtils.isEmpty(photo.url)) {
                datas.add(ApiConfig.getServerUrl() + photo.url);
            } else if (photo != null && photo.file != null) {
                datas.add(photo.file.getAbsolutePath());
            }
        }
        intent.putExtra("datas", datas);
        intent.putExtra("position", position);
        getContext().startActivity(intent);
    }

    /**
     * The close icon and the area outside the sheet both just dismiss the dialog. Nothing is saved
     * because this view is read-only.
     */
    @OnClick({R.id.close_iv, R.id.pop_outside_view})
    public void onViewClicked() {
        dismiss();
    }

}
