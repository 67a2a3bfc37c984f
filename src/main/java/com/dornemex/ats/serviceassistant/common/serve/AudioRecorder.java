/*
 * Records microphone audio into a new file with a random UUID name under the cache directory's
 * audio folder. The output is AMR through MediaRecorder or MP3 through Mp3Recorder, as chosen at
 * construction. The expected order is start, then complete, then getAudioRecord for the file and
 * duration. destroy stops recording and deletes the last file. The isRecord flag gates release, so
 * stopping happens at most once per start, and times come from SystemClock.uptimeMillis.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.dornemex.ats.jni.android.recordmp3.Mp3Recorder;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
	/**
	 * Any type other than TYPE_MP3, including unknown values, records AMR.
	 */
	public static final int TYPE_AMR = 1;
	public static final int TYPE_MP3 = 2;

	private MediaRecorder mediaRecorder;
	private String dir;

	/**
	 * 是否已经开始录音
	 */
	private boolean isRecord;

	private long startRecordTime;
	private long endRecordTime;

	private int type;
	private Mp3Recorder mp3Recorder;

	private String currentFilePath;

	public AudioRecorder(Context context) {
		this(context, TYPE_AMR);
	}

	public AudioRecorder(Context context, int recordType) {
		// 设置文件的保存路径
		dir = new File(context.getCacheDir(), "audio/").getAbsolutePath();
		type = recordType;
	}

	/**
	 * 开始录音
	 */
	public void start() {
		if (type == TYPE_MP3) {
			recordMP3();
		} else {
			recordAMR();
		}
		// Set even when AMR starting failed, since recordAMR only prints its errors.
		isRecord = type != TYPE_MP3 || mp3Recorder != null;
		// Uptime clock, so the duration ignores wall-clock changes but not time spent while the
		// device runs.
		startRecordTime = SystemClock.uptimeMillis();
	}

	/**
	 * 使用amr格式进行录音
	 */
	private void recordAMR() {
		try {
			File file = generateFile();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setOutputFile(file.getAbsolutePath());
			// 设置录音的来源：麦克风
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// AMR的文件格式
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void recordMP3() {
		File file = generateFile();
		mp3Recorder = new Mp3Recorder();
		try {
			mp3Recorder.startRecording(file);
		} catch (Exception e) {
			e.printStackTrace();
			// Cleared so start reports isRecord as false and release does not try to stop a
			// recorder that never started.
			mp3Recorder = null;
		}
	}

	private File generateFile() {
		String fileName = generateFileName();
		File file = new File(dir, fileName);
		if (!file.getParentFile().exists()) {
			// Creates the audio folder on first use; each call also points currentFilePath at the
			// new file, replacing the previous one.
			file.getParentFile().mkdirs();
		}
		this.currentFilePath = file.getAbsolutePath();
		return file;
	}

	/**
	 * 获取录音文件保存名称，并不包含路径
	 */
	private String generateFileName() {
		// Yields a name such as "<uuid>.mp3" or "<uuid>.amr", matching the encoder chosen by type.
		return UUID.randomUUID().toString()
				+ ((type == TYPE_MP3) ? ".mp3" : ".amr");
	}

	public boolean isRecord() {
		return isRecord;
	}

	public void complete() {
		release();
		endRecordTime = SystemClock.uptimeMillis();
	}

	/**
	 * 释放录音资源
	 */
	public void release() {
		// Repeat calls after the first do nothing, because isRecord is cleared below.
		if (isRecord) {
			if (type == TYPE_MP3) {
				try {
					mp3Recorder.stopRecording();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				releaseAMR();
			}
			isRecord = false;
		}
	}

	private void releaseAMR() {
		mediaRecorder.setOnErrorListener(null);
		mediaRecorder.setPreviewDisplay(null);
		try {
			// MediaRecorder.stop throws if no audio data was received, for example when stopped
			// right after starting; catching it lets release still run.
			mediaRecorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaRecorder.release();
	}

	/**
	 * 销毁录音与删除录音文件
	 */
	public void destroy() {
		release();
		// Only the AMR recorder is dropped; for MP3 the mp3Recorder reference stays.
		mediaRecorder = null;
		if (currentFilePath != null) {
			File file = new File(currentFilePath);
			file.delete();
		}
	}

	/**
	 * 得到真实录音时间秒
	 */
	public double computeActualSecond() {
		// Measures from start to now, not to complete; 1500 ms of uptime gives 1.5.
		return ((SystemClock.uptimeMillis() - startRecordTime) / 1000.0);
	}

	/**
	 * 返回录音信息
	 */
	public AudioFileInfo getAudioRecord() {
		// Null if start() was never called or MP3 recording failed to start; actualTime is in milliseconds and negative before
		// complete().
		boolean isUseRecord = mp3Recorder != null || mediaRecorder != null;
		if (!isUseRecord) {
			return null;
		}
		AudioFileInfo record = new AudioFileInfo();
		record.file = new File(currentFilePath);
		record.actualTime = endRecordTime - startRecordTime;
		return record;
	}

}
