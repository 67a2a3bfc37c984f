/*
 * Lets the H5 page start, finish and cancel audio recordings. startRecord asks for the record and
 * storage permissions, and the grant starts the recorder and tells the page through the sale
 * activity. completeRecord pauses the recorder, stores the id, duration, format and file path in a
 * list and asks the activity to upload it; the activity then finds the stored entry through
 * findRecord by id.
 */
package com.dornemex.ats.serviceassistant.general.html.bridge;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.common.plate.AudioRecorder;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制录音
 */
public class VoiceBridge {

    /**
     * Used as the permission request code; onPermissionGranted starts recording only for this
     * code.
     */
    public static final int RECORD_REQUEST_CODE = 111;

    private static final String[] RECORD_PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Activity activity;
    private AudioRecorder recorder;

    /**
     * Created on the first completed recording and only added to, so ids from earlier recordings
     * in this bridge stay findable.
     */
    private List<VoiceRecord> records;

    public VoiceBridge(Activity activity) {
        this.activity = activity;
        this.recorder = new AudioRecorder(activity, 2);
    }

    /**
     * Recording does not start here; it starts in onPermissionGranted once both permissions are
     * held.
     */
    @JavascriptInterface
    public void startRecord() {
        PermissionUtils.requestPermissions(activity, RECORD_REQUEST_CODE, RECORD_PERMISSIONS);
    }

    @JavascriptInterface
    public void completeRecord() {
        // The recorder is paused, not cancelled, so its file info is still there for
        // getVoiceFilePath below.
        recorder.pause();

        if (records == null) {
            records = new ArrayList<>();
        }

        VoiceRecord record = new VoiceRecord();
        // The id is the current milliseconds followed by "0", e.g. 1234 becomes "12340"; the
        // duration is the recorder's elapsed seconds.
        record.duration = recorder.getElapsedSeconds();
        record.recordId = System.currentTimeMillis() + "0";
        record.format = "mp3";
        record.filePath = getVoiceFilePath();
        records.add(record);

        // 上传录音
        EasSaleAssistantActivity saleActivity = getSaleActivity();
        if (saleActivity != null) {
            // With a host other than the sale activity the record is kept but not uploaded.
            saleActivity.uploadVoice(record.recordId);
        }
    }

    @JavascriptInterface
    public void cancelRecord() {
        recorder.cancel();
    }

    /**
     * Returns null when the recorder has no file info or no file yet.
     */
    @JavascriptInterface
    public String getVoiceFilePath() {
        if (recorder.getAudioFileInfo() != null && recorder.getAudioFileInfo().file != null) {
            return recorder.getAudioFileInfo().file.getAbsolutePath();
        }
        return null;
    }

    /**
     * An empty id or an empty or missing list gives null; otherwise the first record with an equal
     * id wins.
     */
    public VoiceRecord findRecord(String recordId) {
        if (TextUtils.isEmpty(recordId) || StringUtils.isEmpty(records)) {
            return null;
        }

        for (VoiceRecord record : records) {
            if (recordId.equals(record.recordId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Other request codes are ignored; a granted recording starts the recorder and then notifies
     * the page.
     */
    public void onPermissionGranted(int requestCode, String[] perms) {
        if (requestCode == RECORD_REQUEST_CODE) {
            recorder.start();
            EasSaleAssistantActivity saleActivity = getSaleActivity();
            if (saleActivity != null) {
                saleActivity.adjustTitleLayoutForStatusBar();
            }
        }
    }

    private EasSaleAssistantActivity getSaleActivity() {
        return activity instanceof EasSaleAssistantActivity ? (EasSaleAssistantActivity) activity : null;
    }

    /**
     * Holds what the upload needs: the id for lookup, the duration and format sent to the server,
     * and the file path to read.
     */
    public static class VoiceRecord {
        public String recordId;
        public String remark;
        public int duration;
        public String format;
        public String filePath;
    }
}
