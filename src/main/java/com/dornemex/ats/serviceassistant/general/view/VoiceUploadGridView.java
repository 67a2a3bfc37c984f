/*
 * Extends the audio grid so that newly added clips upload at once: addAudio appends a cell and
 * sends the clip's file with its duration through ServiceApi, passing the cell view as the request
 * tag. The response callbacks take the ItemHolder back from that view's tag, store the server id
 * and url on success and show an error message otherwise. Clicking a failed cell retries the
 * upload; clicking any other cell plays it as in VoiceGridView.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.template.core.ResponseProgressListener;

public class VoiceUploadGridView extends VoiceGridView implements ResponseProgressListener {

    protected ServiceApi serviceApi;

    public VoiceUploadGridView(Context context) {
        super(context);
    }

    public VoiceUploadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before addAudio or a retry click, since uploadAudio calls serviceApi without
     * a null check.
     */
    public void setServiceAssistant(ServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    /**
     * Appends to the inherited list and adds the cell at the end, then uploads; it returns true in
     * every case.
     */
    public boolean addAudio(AudioFileInfo audioFileInfo) {

        int position = data.size();
        data.add(audioFileInfo);
        View v = addItem(audioFileInfo, position);

        uploadAudio(v);

        return true;
    }

    private void uploadAudio(View v) {
        ItemHolder holder = (ItemHolder) v.getTag();
        AudioFileInfo fileInfo = holder.data;
        long secondTime = fileInfo.getActualSecond();

        // The value of getActualSecond goes into the query string, e.g. 12 appends
        // "&VOICETIME=12".
        String url = AppConstants.getDbUploadUrl() + "&VOICETIME=" + secondTime;
        // The cell view is the tag, so the callbacks below can find the clip without a lookup.
        serviceApi.uploadMedia(url, fileInfo.file, v, RE.FileUpdateNew.class, this);
    }

    @Override
    public boolean onProgress(long total, long progress, Object tag) {
        return false;
    }

    @Override
    public boolean onResponseSucceed(Object data, boolean fromCache, boolean isFinished, Object tag) {
        RE.FileUpdateNew entity = (RE.FileUpdateNew) data;
        View v = (View) tag;
        ItemHolder holder = (ItemHolder) v.getTag();
        AudioFileInfo fileInfo = holder.data;
        // A response without data counts as a failure: the cell shows its message and the clip
        // becomes retryable on click.
        if (entity.data != null) {
            fileInfo.id = entity.data.fileID;
            fileInfo.url = entity.data.fileUrl;
            fileInfo.status = FileInfo.Status.COMPLETE;

            holder.statusLayout.setVisibility(GONE);
        } else {
            fileInfo.status = FileInfo.Status.ERROR;

            holder.statusLayout.setVisibility(VISIBLE);
            holder.progressView.setVisibility(GONE);
            holder.messageView.setVisibility(VISIBLE);
        }

        return true;
    }

    /**
     * A failed request marks the clip ERROR and shows the message, the same look as a response
     * without data.
     */
    @Override
    public boolean onResponseFailure(int error, String message, boolean fromCache, Object tag) {
        View v = (View) tag;
        ItemHolder holder = (ItemHolder) v.getTag();
        AudioFileInfo fileInfo = holder.data;
        fileInfo.status = FileInfo.Status.ERROR;

        holder.statusLayout.setVisibility(VISIBLE);
        holder.progressView.setVisibility(GONE);
        holder.messageView.setVisibility(VISIBLE);
        return false;
    }

    @Override
    protected void onItemClick(View v) {
        ItemHolder holder = (ItemHolder) v.getTag();
        AudioFileInfo audioFileInfo = holder.data;

        if (audioFileInfo.status == FileInfo.Status.ERROR) {
            // 重新上传
            audioFileInfo.status = FileInfo.Status.UPLOADING;
            uploadAudio(v);
            // bindView refreshes the duration, but setViewStatus has no case for UPLOADING, so the
            // spinner is shown by hand afterwards.
            bindView(holder.data, holder);
            holder.statusLayout.setVisibility(VISIBLE);
            holder.progressView.setVisibility(VISIBLE);
            holder.messageView.setVisibility(GONE);
        } else {
            // Any status other than ERROR, UPLOADING included, goes to playback.
            super.onItemClick(v);
        }
    }
}
