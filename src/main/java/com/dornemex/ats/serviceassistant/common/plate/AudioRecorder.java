/*
 * Records microphone audio into a new randomly named file under the app cache's "audio" folder,
 * using MediaRecorder for AMR-NB or Mp3Recorder for MP3. start picks the recorder by format and
 * stamps startTime. stopRecording or pause end the recording and stamp stopTime, and cancel also
 * deletes the file. getAudioFileInfo reports the file and the span from start to the last stop, so
 * it should be read after a stop. Both timestamps use SystemClock.uptimeMillis, and filePath is
 * written by createOutputFile and read by cancel and getAudioFileInfo.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.dornemex.ats.jni.android.recordmp3.Mp3Recorder;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {

    public static final int FORMAT_AMR = 1;
    public static final int FORMAT_MP3 = 2;

    private int format;
    private Mp3Recorder mp3Recorder;
    private MediaRecorder recorder;
    private String cacheDir;
    private String filePath;
    private boolean recording;
    private long startTime;
    private long stopTime;

    public AudioRecorder(Context context) {
        this(context, FORMAT_AMR);
    }

    public AudioRecorder(Context context, int outputFormat) {
        cacheDir = new File(context.getCacheDir(), "audio/").getAbsolutePath();
        format = outputFormat;
    }

    /**
     * Any format value other than FORMAT_MP3 records AMR. The recording flag is set even if AMR
     * starting failed, because startAmr only logs its errors.
     */
    public void start() {
        if (format == FORMAT_MP3) {
            startMp3();
        } else {
            startAmr();
        }
        // MP3 counts as recording only if startMp3 kept its recorder, because a failed
        // startRecording clears mp3Recorder back to null.
        recording = format != FORMAT_MP3 || mp3Recorder != null;
        // uptimeMillis stops while the device is in deep sleep, so elapsed times from here leave
        // out sleep.
        startTime = SystemClock.uptimeMillis();
    }

    private void startAmr() {
        try {
            File out = createOutputFile();
            recorder = new MediaRecorder();
            recorder.setOutputFile(out.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    private void startMp3() {
        File out = createOutputFile();
        mp3Recorder = new Mp3Recorder();
        try {
            mp3Recorder.startRecording(out);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the recorder is how start learns the failure, and getAudioFileInfo then
            // returns null because no AMR recorder exists either.
            mp3Recorder = null;
        }
    }

    /**
     * Side effect: filePath is overwritten with each new file, so cancel and getAudioFileInfo
     * always refer to the newest recording, and the cache "audio" folder is created on first use.
     */
    private File createOutputFile() {
        String fileName = generateFileName();
        File out = new File(cacheDir, fileName);
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        filePath = out.getAbsolutePath();
        return out;
    }

    private String generateFileName() {
        // A random UUID keeps repeated recordings from overwriting one another, and the extension
        // follows the same format test as start.
        return UUID.randomUUID().toString() + (format == FORMAT_MP3 ? ".mp3" : ".amr");
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Stops recording and records stopTime, which getAudioFileInfo uses for actualTime.
     */
    public void pause() {
        stopRecording();
        stopTime = SystemClock.uptimeMillis();
    }

    public void stopRecording() {
        // The recording guard makes a second call a no-op, so stopTime keeps its first value,
        // while pause stamps stopTime again regardless.
        if (recording) {
            if (format == FORMAT_MP3) {
                try {
                    mp3Recorder.stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                releaseRecorder();
            }
            recording = false;
            stopTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * MediaRecorder.stop can throw at runtime, for instance when no valid audio was captured, and
     * catching it lets release still run.
     */
    private void releaseRecorder() {
        recorder.setOnErrorListener(null);
        recorder.setPreviewDisplay(null);
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
    }

    /**
     * Clearing recorder makes getAudioFileInfo return null afterwards in AMR mode, where
     * mp3Recorder is never set.
     */
    public void cancel() {
        stopRecording();
        recorder = null;

        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    public double getElapsedTimeSeconds() {
        // Measured from start even after stopping; 2500 ms gives 2.5 here and 2 in
        // getElapsedSeconds.
        return (SystemClock.uptimeMillis() - startTime) / 1000.0;
    }

    public int getElapsedSeconds() {
        return (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
    }

    public AudioFileInfo getAudioFileInfo() {
        // Null before any start, or after cancel in AMR mode.
        if (mp3Recorder == null && recorder == null) {
            return null;
        }
        AudioFileInfo info = new AudioFileInfo();
        info.file = new File(filePath);
        // Milliseconds between start and the last stop.
        info.actualTime = stopTime - startTime;
        return info;
    }
}
