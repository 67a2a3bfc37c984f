/*
 * A grid of recorded audio clips, each cell showing a play button, the clip's duration number and
 * a load-status overlay. A click loads the clip through FileLoader, from the server when it has no
 * local file and from disk otherwise, then plays it with an AudioPlayer while the button animates
 * and the number turns white. playingView, audioPlayer and isPlaying are shared between the click
 * path, the load callback and the completion listener. A new playback stops the previous player
 * first, a click on another clip stops the current one, and a click on the playing clip only stops
 * it.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.fileloader.FileLoader;
import com.dornemex.ats.fileloader.core.listener.FileLoadListener;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.plate.AudioPlayer;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;

import java.io.File;

public class VoiceGridView extends GridView<AudioFileInfo> {

    /**
     * Current player, or null after resetPlayingItem; onItemClick reads it to tell whether the
     * clicked clip is still playing.
     */
    private AudioPlayer audioPlayer;

    /**
     * Last clicked cell; a load that finishes for any other cell is dropped, and the completion
     * listener resets this cell.
     */
    private View playingView;

    private FileLoader fileLoader = new FileLoader();

    /**
     * Set by onItemClick right before loadAudio, which returns early when it is true; the load and
     * completion callbacks update it.
     */
    private boolean isPlaying = false;

    public VoiceGridView(Context context) {
        super(context);
    }

    public VoiceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView() {
        // The ItemHolder is stored as the view tag, and every other method reaches the cell's
        // widgets and clip through that tag.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_voice_grid, null);
        ItemHolder holder = new ItemHolder();
        holder.playButton = (ImageView) view.findViewById(R.id.play_voice);
        holder.durationText = (TextView) view.findViewById(R.id.car_check_second);
        holder.durationSymbolText = (TextView) view.findViewById(R.id.car_check_second_symbol);
        holder.statusLayout = view.findViewById(R.id.data_status_layout);
        holder.progressView = holder.statusLayout.findViewById(R.id.progress_view);
        holder.messageView = holder.statusLayout.findViewById(R.id.message_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(AudioFileInfo data, ViewHolder viewHolder) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Reads the clip from holder.data, not from the data argument.
        holder.durationText.setText(holder.data.getActualSecond() + "");

        setViewStatus(holder);

    }

    /**
     * INIT, COMPLETE and ERROR hide the overlay and DOWNLOADING shows the spinner; any other
     * status, such as UPLOADING, leaves visibility as it was, which is why the upload subclass
     * sets it by hand.
     */
    private void setViewStatus(ItemHolder holder) {
        AudioFileInfo data = (AudioFileInfo) holder.data;
        switch ((data).status) {
            case INIT:
            case COMPLETE:
                holder.statusLayout.setVisibility(GONE);
                break;

            case DOWNLOADING:
                holder.statusLayout.setVisibility(VISIBLE);
                holder.progressView.setVisibility(VISIBLE);
                holder.messageView.setVisibility(GONE);
                break;
            case ERROR:
                holder.statusLayout.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected GridLayout.LayoutParams createLayoutParams() {
        LayoutParams lp = new LayoutParams();
        // Cells share the padded width evenly: with getScreenSize()[0] of 1080, padding 30 on each
        // side and 4 columns, each is (1080 - 60) / 4 = 255 px, and integer division drops any
        // remainder.
        lp.width = (KeyboardUtils.getScreenSize(getContext())[0] - getPaddingLeft() - getPaddingRight()) / getColumnCount();
        lp.height = (int) getResources().getDimension(R.dimen.car_check_gv_height);
        return lp;
    }

    @Override
    protected void onItemClick(View v) {
        if (playingView != null) {
            // True only when the same cell is clicked while its clip is still playing; the
            // previous cell is reset either way, so this click acts as a stop and loadAudio
            // returns without replaying.
            isPlaying = playingView == v && audioPlayer != null && audioPlayer.isPlaying();
            resetPlayingItem((ItemHolder) playingView.getTag());
        } else {
            isPlaying = false;
        }

        loadAudio(v);
    }

    private void loadAudio(View v) {
        // Recorded before the early return so the next click compares against this cell.
        playingView = v;

        if (isPlaying) {
            return;
        }

        final ItemHolder holder = (ItemHolder) v.getTag();
        final AudioFileInfo audioFileInfo = holder.data;
        String url;
        // A clip with no local file is fetched from the server address plus its relative url; once
        // loaded, the file is kept on the clip so later plays use the local path.
        if (audioFileInfo.file == null) {
            url = ApiConfig.getServerUrl() + audioFileInfo.url;
        } else {
            url = audioFileInfo.file.getAbsolutePath();
        }

        final View currentView = v;
        fileLoader.loadFile(url, v, new FileLoadListener() {
            @Override
            public void onProgress(int what, int percent, long total, long current) {
            }

            @Override
            public void onLoadingComplete(String url, File file) {
                // The user clicked another cell while this one loaded, so its result is not
                // played.
                if (playingView != currentView) {
                    return;
                }
                audioFileInfo.status = FileInfo.Status.COMPLETE;
                audioFileInfo.file = file;

                startPlayback(holder);

                isPlaying = true;
            }

            @Override
            public void onLoadingFailed(String url, String message) {
                // The overlay is redrawn from the clip's current status, which this callback
                // leaves unchanged, before the error toast.
                setViewStatus(holder);
                ToastUtils.showShort(getContext(), R.string.repair_receipt_load_audio_error);
            }
        });
    }

    private void startPlayback(ItemHolder holder) {
        if (playingView == null) {
            return;
        }

        // Any earlier player is stopped before being replaced, so two clips do not sound at once.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }

        audioPlayer = new AudioPlayer(holder.data);
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Uses the cell in playingView at completion time rather than the holder captured
                // here.
                stopPlayAnimation((ItemHolder) playingView.getTag());
                setTextHighlight((ItemHolder) playingView.getTag(), false);
                isPlaying = false;
            }
        });

        audioPlayer.play();

        startPlayAnimation(holder);
        setTextHighlight(holder, true);
    }

    /**
     * Stops playback and restores the current cell's look; playingView is kept, so the next click
     * still compares against it.
     */
    public void updateTags() {
        if (playingView != null) {
            ItemHolder holder = (ItemHolder) playingView.getTag();
            resetPlayingItem(holder);
        }
    }

    private void resetPlayingItem(ItemHolder holder) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // Clearing the player makes onItemClick treat the next click on this cell as a fresh play.
        audioPlayer = null;

        stopPlayAnimation(holder);
        setTextHighlight(holder, false);
    }

    private void startPlayAnimation(ItemHolder holder) {
        Drawable background = holder.playButton.getBackground();
        // stopPlayAnimation swaps in a static image, so the animation drawable is loaded again
        // each time playback starts.
        if (!(background instanceof AnimationDrawable)) {
            background = ContextCompat.getDrawable(getContext(), R.drawable.play_audio_anim);
            holder.playButton.setBackground(background);
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) background;
        animationDrawable.start();
    }

    private void stopPlayAnimation(ItemHolder holder) {
        Drawable background = holder.playButton.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) background;
            animationDrawable.stop();
        }
        // Setting the static image also covers a background that never animated.
        holder.playButton.setBackgroundResource(R.drawable.play_voice3);
    }

    private void setTextHighlight(ItemHolder holder, boolean highlight) {
        if (holder.durationText == null) {
            return;
        }

        if (highlight) {
            holder.durationText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            holder.durationSymbolText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else {
            holder.durationText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            holder.durationSymbolText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    /**
     * Widgets of one cell, filled in createItemView; the inherited data field holds the clip bound
     * to the cell.
     */
    public class ItemHolder extends ViewHolder<AudioFileInfo> {
        ImageView playButton;
        TextView durationText;
        TextView durationSymbolText;
        View statusLayout;
        View progressView;
        View messageView;
    }

}
