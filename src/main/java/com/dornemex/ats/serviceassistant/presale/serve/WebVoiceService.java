/*
 * Forwards the WebView page's start, complete and cancel recording requests to one AudioRecorder
 * built for the activity, and reports the recorded file's absolute path.
 */
package com.dornemex.ats.serviceassistant.presale.serve;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dornemex.ats.serviceassistant.common.serve.AudioRecorder;

public class WebVoiceService {

    private Activity activity;
    private AudioRecorder audioRecorder;

    public WebVoiceService(Activity activity) {
        this.activity=activity;
        audioRecorder=new AudioRecorder(activity, 2);
    }

    @JavascriptInterface
    public void startRecord(){
        audioRecorder.start();
    }

    @JavascriptInterface
    public void completeRecord(){
        audioRecorder.complete();
    }

    @JavascriptInterface
    public void cancalRecord(){
        audioRecorder.destroy();
    }

    @JavascriptInterface
    public String getVoiceFilePath(){
        // Returns null when the recorder has no audio record or that record has no file.
        return (audioRecorder.getAudioRecord()!=null&&audioRecorder.getAudioRecord().file!=null)?audioRecorder.getAudioRecord().file.getAbsolutePath():null;
    }
}
