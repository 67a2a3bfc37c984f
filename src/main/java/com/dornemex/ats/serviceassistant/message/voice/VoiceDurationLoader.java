/*
 * Measures a downloaded voice clip and shows its length in a recycled list row. The file loader
 * calls onLoadingComplete, which prepares an AudioPlayer with this object as the prepared
 * listener, and onPrepared then stores the duration in the message. Each callback touches the
 * row's views only while message.id still equals holder.position, because the holder may have been
 * rebound to another item. The message itself is updated either way and reported through
 * onMessageChanged.
 */
package com.dornemex.ats.serviceassistant.message.voice;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.plate.AudioPlayer;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.message.entity.ChatMessage;

import java.io.File;

public abstract class VoiceDurationLoader implements MediaPlayer.OnPreparedListener, FileLoadListener {

    private ChatMessage message;
    private AudioPlayer player;

    private ViewHolder holder;

    public VoiceDurationLoader(ChatMessage message, ViewHolder holder) {
        this.message = message;
        this.holder = holder;
        
        View secondTV = holder.getView(R.id.chat_voice_second_tv);
        secondTV.setTag(message.id);
    }

    @Override
    public void onLoadingComplete(String imageUri, File loadedFile) {
        if (message.id == holder.position) {
            player = new AudioPlayer(loadedFile);
            player.prepare(this);
        } else {
            message.loadStatus = ChatMessage.SUCCESS;
            onMessageChanged(message);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, String failReason) {
        message.loadStatus = ChatMessage.FAIL;
        onMessageChanged(message);
        if (message.id == holder.position) {
            View voiceContent = holder.getView(R.id.chat_voice_layout);
            voiceContent.setTag(null);
        }
    }

    @Override
    public void onProgress(int curPos, int total, long currentByte, long totalByte) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        message.voiceSecond = player.getDuration();
        // A zero duration is raised to 1 so the row never shows 0 for a clip that did load.
        if (message.voiceSecond == 0) {
            message.voiceSecond = 1;
        }
        message.loadStatus = ChatMessage.SUCCESS;
        onMessageChanged(message);
        if (message.id == holder.position) {
            TextView secondTV = (TextView) holder.getView(R.id.chat_voice_second_tv);
            secondTV.setText(String.valueOf(message.voiceSecond));
            secondTV.setVisibility(View.VISIBLE);

            holder.setVisible(R.id.chat_second_symbol_tv, true);

            onDurationLoaded(message.voiceSecond);

            // The voice layout's tag receives the message content only after the duration is
            // known. onLoadingFailed clears the same tag instead.
            holder.setTag(R.id.chat_voice_layout, AppFileUtils.getMessageContent(message));
        }
    }

    public void onMessageChanged(ChatMessage message) {
    }

    public abstract void onDurationLoaded(long duration);
}
