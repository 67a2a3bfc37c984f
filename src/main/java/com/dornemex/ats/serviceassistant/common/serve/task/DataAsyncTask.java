/*
 * Shows an optional progress dialog, runs a background step and reports success or failure with a
 * short toast. onPreExecute builds the dialog on the UI thread, doInBackground returns the
 * isSucceed flag, and onPostExecute dismisses the dialog and picks the toast. The same object is
 * also a ResponseListener: a successful Brand response is written to the local database, and a
 * failure response clears isSucceed.
 */
package com.dornemex.ats.serviceassistant.common.serve.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.db.AssistantDBAccess;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.nets.IServiceAssistant;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.template.core.ResponseListener;

/**
 * 数据同步
 */
@SuppressWarnings("all")
public class DataAsyncTask extends AsyncTask<Void, Void, Boolean> implements ResponseListener {

    private Context context;
    private Dialog dialog;

    private boolean isSucceed = true;
    /**
     * When false no dialog is created, and because onPostExecute checks the dialog, no toast is
     * shown either.
     */
    private boolean isShowProgress = true;


    public DataAsyncTask(Context context) {
        this.context = context;
    }

    public DataAsyncTask(Context context, boolean isShowProgress) {
        this(context);
        this.isShowProgress = isShowProgress;
    }


    @Override
    protected void onPreExecute() {
        if (isShowProgress) {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setMessage(context.getString(R.string.progress_msg));
            builder.setProgressView();
            dialog = builder.create();
            dialog.show();
        }
    }


    @Override
    protected Boolean doInBackground(Void... params) {

        IServiceAssistant serve = NetConfig.newSyncTemplateBuilder().builder().create(IServiceAssistant.class);

        return isSucceed;
    }

    @Override
    protected void onPostExecute(Boolean isSucceed) {
        // The toast is tied to the dialog, so runs without progress finish silently.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;

            if (isSucceed) {
                ToastUtil.showShorter(context, R.string.data_load_async_succeed);
            } else {
                ToastUtil.showShorter(context, R.string.data_load_async_error);
            }
        }
    }

    @Override
    public boolean onResponseSucceed(Object bean, boolean isCache, boolean isComplete, Object session) {
        // Exact class match, so subclasses of Brand are not stored.
        if (bean.getClass() == Brand.class) {
            new AssistantDBAccess<>(Brand.class)
                    .edit().addOrUpdate((Brand) bean);
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int templateCode, String errorMessage, boolean isAcquireCache, Object session) {
        // The flag starts true and only this callback sets it to false; nothing in this class sets
        // it back.
        isSucceed = false;
        return false;
    }
}
