/*
 * Shows one recorded audio clip as a play icon with its length in seconds and a loading-status
 * area, and plays it on demand. Child views come from the layout's XML and are looked up on the
 * first onLayout. An AudioFileInfo set before that is displayed at that point; one set afterwards
 * is displayed at once. togglePlay starts or stops an AudioPlayer. While playing, the icon
 * background runs a frame animation and the text turns white; stopping or completion restores the
 * static icon and the primary color.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.AudioPlayer;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;

/**
 * 语音的布局方式
 */

public class AudioLayout extends FrameLayout implements MediaPlayer.OnCompletionListener{

    private ImageView playIcon;                // 播放图标
    private TextView durationText;             // 录音时间
    private TextView unitText;                 // 计时单位，如秒
    private AudioFileInfo audioInfo;           // 录音文件对象
    private AudioPlayer player;                // 播放器对象
    private View dataStatusLayout;             // 加载中效果
    private View progressView;
    private View messageView;

    public AudioLayout(Context context) {
        super(context);
    }

    public AudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // playIcon doubles as the bound flag, so binding runs once, on the first layout after the
        // children exist.
        if (playIcon == null) {
            bindViews();
            if (audioInfo != null) {
                refreshDuration();
            }
        }
    }

    private void bindViews() {
        playIcon = (ImageView) findViewById(R.id.play_voice);
        durationText = (TextView) findViewById(R.id.car_check_second);
        unitText = (TextView) findViewById(R.id.car_check_second_symbol);
        dataStatusLayout = findViewById(R.id.data_status_layout);
        // progressView and messageView are looked up inside dataStatusLayout, so that container
        // must be among the inflated children.
        progressView = dataStatusLayout.findViewById(R.id.progress_view);
        messageView = dataStatusLayout.findViewById(R.id.message_tv);
    }

    /**
     * 设置音频文件信息
     *
     * @param audioFileInfo
     */
    public void setAudioFileInfo(AudioFileInfo audioFileInfo) {
        this.audioInfo = audioFileInfo;
        if (playIcon != null) {
            refreshDuration();
        }
    }

    /**
     * 刷新时长
     */
    public void refreshDuration() {
        if (durationText == null) {
            return;
        }
        // Reads audioInfo without a null check, so an AudioFileInfo must be set before this runs
        // with bound views.
        durationText.setText("" + audioInfo.getActualSecond());
        AppFileUtils.updateStatusViews(audioInfo, dataStatusLayout, progressView, messageView);
        // A new clip or a refreshed status always ends any playback in progress.
        this.stopPlay();
    }

    /**
     * 播放/停止
     */
    public void togglePlay() {
        // After onCompletion the player reference is kept but isPlaying is false, so the next
        // toggle builds and starts a new player.
        if (player != null && player.isPlaying()) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    /**
     * 播放
     */
    public void startPlay() {
        if (player != null) {
            // Each start discards the previous player and builds a new AudioPlayer for the current
            // audioInfo.
            player.stop();
        }
        player = new AudioPlayer(audioInfo);
        player.setOnCompletionListener(this);
        player.play();
        startIconAnimation();
        setViewPlayerStatus(true);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
        player = null;
        stopIconAnimation();
        setViewPlayerStatus(false);
    }

    /**
     * 动画开始
     */
    private void startIconAnimation() {
        Drawable background = playIcon.getBackground();
        // stopIconAnimation swaps the background for a static drawable, so after any stop the
        // animation list is loaded again here.
        if (!(background instanceof AnimationDrawable)) {
            background = ContextCompat.getDrawable(getContext(), R.drawable.play_audio_anim);
            playIcon.setBackground(background);
        }
        ((AnimationDrawable) background).start();
    }

    /**
     * 动画停止
     */
    private void stopIconAnimation() {
        Drawable background = playIcon.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        playIcon.setBackgroundResource(R.drawable.play_voice3);
    }

    /**
     * 播放状态
     *
     * @param playing
     */
    private void setViewPlayerStatus(boolean playing) {
        // Before bindViews has run there are no text views to recolor.
        if (durationText == null) {
            return;
        }
        if (playing) {
            durationText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            unitText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            durationText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            unitText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    public AudioFileInfo getAudioFileInfo() {
        return audioInfo;
    }

    /**
     * Called by the player when the clip ends; only the icon and text colors are reset, and player
     * is not cleared.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopIconAnimation();
        setViewPlayerStatus(false);
    }
}
