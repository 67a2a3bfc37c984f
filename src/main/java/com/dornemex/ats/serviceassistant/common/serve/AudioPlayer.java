/*
 * Plays one audio file with MediaPlayer, preparing it asynchronously and starting playback from
 * the prepared callback. start goes through prepared, so each start plays from the beginning on a
 * new player. stop releases and drops the player. The completion listener is attached only when a
 * player is created, so it must be set before start to take effect.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.media.MediaPlayer;

import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;

import java.io.File;

public class AudioPlayer {
	private MediaPlayer player;
	private MediaPlayer.OnCompletionListener listener;

	private File audioFile;

	public AudioPlayer(AudioFileInfo audio) {
		// The AudioFileInfo must not be null, as its file field is read at once.
		audioFile = audio.file;
	}

	public AudioPlayer(File file) {
		this.audioFile = file;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * @return 播放的文件
	 */
	public File getAudioFile() {
		return audioFile;
	}

	/**
	 * Each call releases the old MediaPlayer and makes a new one; a null file does nothing.
	 */
	public void prepared(MediaPlayer.OnPreparedListener preparedListener) {
		if (audioFile != null) {
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			try {
				// Reads the listener field now; a later setOnCompletionListener does not reach
				// this player.
				player.setOnCompletionListener(listener);
				player.setDataSource(audioFile.getAbsolutePath());
				player.setOnPreparedListener(preparedListener);
				player.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void start() {
		prepared(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Uses the player field rather than mp, so it starts whichever player the field
				// holds when preparation finishes.
				player.start();
			}
		});
	}

	public void stop() {
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is cleared, so later calls see no player.
			player = null;
		}
	}

	public boolean isPlaying() {
		// Any exception from the player is swallowed and reported as not playing.
		boolean result = false;
		try {
			if (player != null) {
				result = player.isPlaying();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 
	 * @return 音频秒数
	 */
	public int getTimeSecond() {
		if (player != null) {
			// getDuration is in milliseconds and is truncated here, so 2500 becomes 2; with no
			// player the result is 0.
			return player.getDuration() / 1000;
		}
		return 0;
	}
}
