/*
 * Downloads a voice message and plays it once the file loader reports completion, tracking load
 * and playing state on the ChatMessage it holds. The autoPlay flag gates playback. stop clears it
 * so a download that finishes later stays silent, and reset sets it again while switching to a new
 * message marked LOADING.
 */
package com.dornemex.ats.serviceassistant.message.voice;

import android.media.MediaPlayer;

import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.serviceassistant.common.plate.AudioPlayer;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.io.File;

public abstract class VoiceMessagePlayer implements MediaPlayer.OnCompletionListener, FileLoadListener {
    private boolean autoPlay = true;
    private ChatMessage message;

    private AudioPlayer player;

    public VoiceMessagePlayer(ChatMessage message) {
        super();
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void stop() {
        autoPlay = false;

        message.isPlaying = false;
        if (player != null) {
            player.stop();
        }
    }

    public void reset(ChatMessage message) {
        autoPlay = true;

        message.loadStatus = ChatMessage.LOADING;
        this.message = message;
    }

    @Override
    public void onLoadingComplete(String imageUri, File loadedFile) {
        message.loadStatus = ChatMessage.SUCCESS;

        // The load status is set before this check, so a stopped download still counts as loaded.
        if (autoPlay == false) return;

        // This subclass hook runs before the player is created and started.
        onReadyToPlay();
        player = new AudioPlayer(loadedFile);
        player.setOnCompletionListener(this);
        player.play();
    }

    @Override
    public void onLoadingFailed(String imageUri, String failReason) {
        message.loadStatus = ChatMessage.FAIL;
    }

    @Override
    public void onProgress(int curPos, int total, long currentByte, long totalByte) {
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        message.isPlaying = false;
        // Dropping the reference means a later stop() only clears isPlaying and does not touch the
        // finished player.
        this.player = null;
    }

    public abstract void onReadyToPlay();
}
