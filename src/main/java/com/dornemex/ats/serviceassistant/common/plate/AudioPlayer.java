package com.dornemex.ats.serviceassistant.common.plate;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;

import java.io.File;

public class AudioPlayer {

    private File file;
    private MediaPlayer player;
    private OnCompletionListener completionListener;

    public AudioPlayer(File file) {
        this.file = file;
    }

    public AudioPlayer(AudioFileInfo fileInfo) {
        this.file = fileInfo.file;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public File getFile() {
        return file;
    }

    /**
     * Does nothing when no file is set, and each call creates a new MediaPlayer, releasing any
     * earlier one first. Setup errors are only logged, so the
     * prepared listener then never fires.
     */
    public void prepare(OnPreparedListener preparedListener) {
        if (file == null) {
            return;
        }
        stop();
        player = new MediaPlayer();
        try {
            // The completion listener is read at this moment, so setOnCompletionListener must be
            // called before prepare or play to take effect.
            player.setOnCompletionListener(completionListener);
            player.setDataSource(file.getAbsolutePath());
            player.setOnPreparedListener(preparedListener);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        // Playback starts only after the asynchronous prepare finishes, so play returns before any
        // sound is heard.
        prepare(new OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }
        });
    }

    /**
     * Release happens even when not playing, and the field is then cleared, so later calls see
     * no player.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        player = null;
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        try {
            return player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whole seconds, truncated; for example 2500 ms gives 2, and 0 before prepare.
     */
    public int getDuration() {
        return player != null ? (player.getDuration() / 1000) : 0;
    }
}
