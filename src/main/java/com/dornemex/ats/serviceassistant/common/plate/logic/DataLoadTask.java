/*
 * Runs a background data load framed by an optional progress dialog and a toast for success or
 * failure. onPreExecute shows the dialog when it is enabled. doInBackground returns the shared
 * succeeded flag, and onPostExecute passes it to showResult. As a ResponseListener, the same
 * object stores each Brand response through DefaultDao and clears succeeded on any failure
 * response.
 */
package com.dornemex.ats.serviceassistant.common.plate.logic;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.dao.DefaultDao;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.template.core.ResponseListener;

public class DataLoadTask extends AsyncTask<Void, Void, Boolean> implements ResponseListener {
    /**
     * Starts true and only ever goes to false, so a single failure response marks the whole load
     * as failed.
     */
    private boolean succeeded = true;
    private Context context;
    private Dialog progressDialog;
    private boolean showProgress = true;

    public DataLoadTask(Context context) {
        this.context = context;
    }

    /**
     * Passing false skips the progress dialog, which in turn also suppresses the result toast.
     */
    public DataLoadTask(Context context, boolean show) {
        this(context);
        showProgress = show;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            CommonDialogBuilder builder = new CommonDialogBuilder(context);
            builder.setMessage(context.getString(R.string.progress_msg));
            builder.setMessageOnly();
            progressDialog = builder.createDialog();
            progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ServiceApi api = ApiConfig.newSyncBuilder().builder().create(ServiceApi.class);
        return succeeded;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        // Without a dialog no toast is shown, so a task built with show set to false finishes
        // silently; nulling the field keeps a second call from dismissing again.
        if (progressDialog == null) {
            return;
        }

        progressDialog.dismiss();
        progressDialog = null;
        if (result) {
            ToastUtils.show(context, R.string.data_load_async_succeed);
        } else {
            ToastUtils.show(context, R.string.data_load_async_error);
        }
    }

    @Override
    public boolean onResponseSucceed(Object o, boolean fromCache, boolean isFinal, Object extra) {
        // Compares the exact class, so subclasses of Brand are not saved, and other response types
        // are ignored.
        Class clz = o.getClass();
       if (clz == Brand.class) { //品牌
            new DefaultDao<>(Brand.class).newBatch().save((Brand)o);

        }

        return false;
    }

    @Override
    public boolean onResponseFailure(int errorType, String error, boolean fromCache, Object extra) {
        succeeded = false;
        return false;
    }
}
