/*
 * Stand-in for the JNI MP3 recorder (com.dornemex.ats.jni.android.recordmp3), because its native
 * encoder library can't be had here. It records nothing: starting only creates the (empty) output
 * file, stopping does nothing.
 */
package com.dornemex.ats.jni.android.recordmp3;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder {

    public void startRecording(File file) throws IOException {
        if (file != null && !file.exists()) {
            file.createNewFile();
        }
    }

    public void stopRecording() {
    }
}
