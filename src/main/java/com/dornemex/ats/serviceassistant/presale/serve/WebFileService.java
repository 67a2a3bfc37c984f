/*
 * Uploads a local file for the WebView page and returns its id and URLs to the caller
 * synchronously. uploadFile posts the request to the handler's thread, shows a progress dialog
 * that keys cannot close, then calls TheadUtil.startWait. Each response callback sets the shared
 * uploadData field, hides the dialog and calls stopWait on the same object. Only after startWait
 * returns does the caller take that field and clear it.
 */
package com.dornemex.ats.serviceassistant.presale.serve;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.nets.IServiceAssistant;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.serve.classes.DialogOperator;
import com.dornemex.ats.serviceassistant.common.utils.TheadUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;

public class WebFileService {

    private Activity activity;
    private Handler handler=new Handler();
    private IServiceAssistant assistant;
    private DialogOperator dialogOperator;
    private UploadData uploadData;

    public WebFileService(Activity activity) {
        this.activity = activity;
        // The network client is built once per service from the NetConfig template.
        assistant=(IServiceAssistant) NetConfig.newTemplateBuilder().builder().create(IServiceAssistant.class);
        dialogOperator=new DialogOperator(activity);
        // Returning true consumes every key, including Back, so the progress dialog cannot be
        // dismissed while an upload is pending.
        dialogOperator.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    public UploadData uploadFile(final String filePath) {
        // A null or empty path returns null at once, without showing the dialog or waiting.
        if(filePath==null||filePath.length()==0) return null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialogOperator.showDialogProgressView(R.string.upload_msg);
                String url = "noperm/task/file/upload?RESOURCES=file&ACTION=upload&ISDB=1";
                url += "&REP_SESSION_TOKEN=" + NetConfig.getGlobalParams("REP_SESSION_TOKEN");
                assistant.uploadFile(url, new BitmapLimiter(new File(filePath)), null, RE.FileUpdateNew.class, new ResponseProgressListener() {
                    @Override
                    public boolean onProgress(long bytesReceived, long bytesTotal, Object session) {
                        return false;
                    }

                    @Override
                    public boolean onResponseSucceed(Object data, boolean isCache, boolean isFinish, Object session) {
                        RE.FileUpdateNew re = (RE.FileUpdateNew) data;
                        // A response with no data is treated as an error: a toast is shown and
                        // uploadData is left as is, which is null after the previous read.
                        if (re.data == null) {
                            TheadUtil.stopWait(WebFileService.this);
                            ToastUtil.showShort(activity, R.string.upload_error);
                            dialogOperator.hideDialogProgressView();
                        } else {
                            UploadData data2 = new UploadData();
                            data2.id = re.data.fileID;
                            // The server returns relative paths, so the file-service domain is
                            // prefixed to each one; compressUrl stays null when no compressed
                            // image path comes back.
                            data2.url = NetConfig.getFileServiceDomainFill() + re.data.fileUrl;
                            if (re.data.imageCompressUrl != null && re.data.imageCompressUrl.length() > 0) {
                                data2.compressUrl = NetConfig.getFileServiceDomainFill() + re.data.imageCompressUrl;
                            }
                            // The field is set before stopWait so that the waiting caller sees it.
                            uploadData = data2;
                            TheadUtil.stopWait(WebFileService.this);
                            dialogOperator.hideDialogProgressView();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResponseFailure(int status, String failueMsg, boolean isCache, Object session) {
                        TheadUtil.stopWait(WebFileService.this);
                        uploadData = null;
                        dialogOperator.hideDialogProgressView();
                        return false;
                    }
                });
            }
        });
        TheadUtil.startWait(this);
        // The result is taken and the field is cleared, so a later failed or data-less upload
        // cannot return this value again.
        UploadData uploadData=this.uploadData;
        this.uploadData=null;
        return uploadData;
    }

    class UploadData{
        private String id;
        private String url;
        private String compressUrl;

        @JavascriptInterface
        public String getId() {
            return id;
        }

        @JavascriptInterface
        public String getUrl() {
            return url;
        }

        @JavascriptInterface
        public String getCompressUrl() {
            return compressUrl;
        }
    }
}
