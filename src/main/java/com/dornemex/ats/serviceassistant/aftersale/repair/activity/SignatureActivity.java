/*
 * Captures a handwritten signature, stores it as a PNG in the cache folder, uploads it, and links
 * the uploaded file to a bill before returning it to the caller. Confirm runs three steps in
 * order. First saveSignature writes the drawing, then uploadSignature sends the file and fills a
 * ClientSign from the response, and finally saveSignToBill calls the endpoint chosen by the "from"
 * extra. A failed save or upload stops the chain with a toast, and only a successful link sets the
 * result and closes the screen.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.ClientSign;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 客户签字：在签字板上手写，确定后把签字图片上传，再把签字关联到单据
 * （extra "from" 为0时是施工单 "id"，为1时是销售订单 "id"），以 RESULT_OK 返回签字（ClientSign，键 "resultData"）。
 * extra "height" 为签字板高度（像素）。
 */
public class SignatureActivity extends AssistantActivity {

    private SignatureView signatureView;
    /**
     * A value of 1 selects the sales-order endpoint; any other value, including the default 0,
     * selects the construction-bill endpoint.
     */
    private int from;
    private String billId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        findViewById(R.id.clear_tv).setOnClickListener(this);
    }

    @Override
    public boolean readLaunchParams() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        billId = intent.getStringExtra("id");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        FrameLayout container = (FrameLayout) findViewById(R.id.signature_container);
        // Without the extra, the height is MATCH_PARENT, so the pad fills the container. A value
        // such as 600 makes it 600 pixels tall; the width always fills the container.
        int height = getIntent().getIntExtra("height", ViewGroup.LayoutParams.MATCH_PARENT);
        signatureView = new SignatureView(this);
        container.addView(signatureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.signature_title);
        getTitleBar().setRightText(R.string.confirm);
        getTitleBar().setRightVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.clear_tv) {
            signatureView.clear();
        } else if (id == R.id.title_right) {
            // A tap with no movement leaves the pad marked empty, so it counts as no signature.
            if (signatureView == null || signatureView.isEmpty()) {
                ToastUtils.show(this, R.string.signature_empty);
                return;
            }
            // A null file means writing the PNG failed, and no upload is attempted.
            File file = saveSignature();
            if (file == null) {
                ToastUtils.show(this, R.string.signature_save_error);
                return;
            }
            uploadSignature(file);
        }
    }

    private File saveSignature() {
        // The timestamp in the name gives each attempt its own cache file.
        File file = new File(getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = signatureView.toBitmap();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled on both paths, because it is needed only to write the file.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadSignature(File file) {
        // On success the loading indicator stays up through the bill-link request; only the
        // failure branches here dismiss it.
        getLoadingManager().showLoading();
        final ClientSign sign = new ClientSign();
        sign.file = file;
        getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(file), sign,
                RE.FileUpdateNew.class, new ResponseProgressListener() {
                    @Override
                    public boolean onProgress(long completed, long total, Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onResponseSucceed(Object result, boolean fromCache, boolean isModify, Object tag) {
                        RE.FileUpdateNew response = (RE.FileUpdateNew) result;
                        // A response without data is treated the same as a failed upload.
                        if (response != null && response.data != null) {
                            // The server's file id is what the next step uses to link the
                            // signature to the bill.
                            sign.id = response.data.fileID;
                            sign.url = response.data.fileUrl;
                            sign.compressImageUrl = response.data.imageCompressUrl;
                            sign.status = FileInfo.Status.COMPLETE;
                            saveSignToBill(sign);
                        } else {
                            getLoadingManager().dismissLoading();
                            ToastUtils.show(SignatureActivity.this, R.string.signature_save_error);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResponseFailure(int httpCode, String errorMsg, boolean fromCache, Object tag) {
                        getLoadingManager().dismissLoading();
                        ToastUtils.show(SignatureActivity.this, R.string.signature_save_error);
                        return false;
                    }
                });
    }

    private void saveSignToBill(final ClientSign sign) {
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                Intent intent = new Intent();
                // The returned ClientSign carries the local file together with the server id and
                // URLs filled in after upload.
                intent.putExtra("resultData", sign);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        // For example, from 1 with bill id B1 calls putAutoSaleOrderSign with B1 and the file id,
        // while from 0 or 2 calls saveCustomerSignInfo.
        if (from == 1) {
            getApiService().putAutoSaleOrderSign(billId, sign.id, listener);
        } else {
            getApiService().saveCustomerSignInfo(billId, sign.id, listener);
        }
    }

    /**
     * 签字板：按手指轨迹画线
     */
    private static class SignatureView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Stays true until a finger has moved while pressed; clear sets it back to true.
         */
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke style draws the path as a line instead of filling it, and round joins and
            // caps smooth the corners and ends of each stroke.
            paint.setStrokeWidth(6f);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // Width and height are raised to at least 1 because Bitmap.createBitmap rejects zero
            // sizes, as for a view not yet laid out. draw renders the white background as well as
            // the path.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on down is what makes the view receive the move events that
                    // follow. moveTo starts a new stroke, so it is not joined to the previous one.
                    path.moveTo(x, y);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    empty = false;
                    invalidate();
                    return true;
                // Up and all other actions go to the default handling and add nothing to the path.
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
