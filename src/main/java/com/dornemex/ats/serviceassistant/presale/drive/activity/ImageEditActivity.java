/*
 * Shows an image file named by the "filePath" extra, loaded with Glide, and reports back whether
 * to keep or delete it. Leaving by back press and tapping the title bar's right text both end in
 * finishWithType, which always sets RESULT_OK: type 1 carries the path back, type 2 means delete.
 * The right-hand delete text appears only when the "isEdit" extra is true, and that extra defaults
 * to false.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;

import java.io.File;

/**
 * 查看待上传的图片（extra "filePath"）；"isEdit" 为 true 时标题栏右侧可删除。
 * 以 RESULT_OK 返回，extra "type"：1 保留（"filePath" 为图片路径），2 删除。
 */
public class ImageEditActivity extends AssistantActivity {

    private ImageView imageView;
    private String filePath;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
    }

    @Override
    public boolean readLaunchParams() {
        filePath = getIntent().getStringExtra("filePath");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        imageView = (ImageView) findViewById(R.id.image_edit_iv);
        // A null or empty path skips loading and leaves the view blank.
        if (!TextUtils.isEmpty(filePath)) {
            Glide.with(this).load(new File(filePath)).into(imageView);
        }
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("查看图片");
        if (isEdit) {
            getTitleBar().setRightText(R.string.delete);
        }
        return super.initTitleBar();
    }

    @Override
    public void onClick(View v) {
        // title_right is the delete text set in initTitleBar, which is shown only in edit mode;
        // every other click goes to the base class.
        if (v.getId() == R.id.title_right) {
            finishWithType(2);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Does not call super; finishWithType finishes the activity itself, so backing out always
     * reports the image as kept.
     */
    @Override
    public void onBackPressed() {
        // 返回即保留图片
        finishWithType(1);
    }

    /**
     * Only type 1 puts the path into the result; for type 2 the result holds just the type.
     */
    private void finishWithType(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        if (type == 1) {
            intent.putExtra("filePath", filePath);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
