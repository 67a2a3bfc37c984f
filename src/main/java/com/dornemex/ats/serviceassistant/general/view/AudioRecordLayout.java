/*
 * Turns this layout into a hold-to-record button. A press held for 300 ms shows a centered overlay
 * over the activity's content view, starts an AudioRecorder and starts a once-a-second countdown.
 * Releasing ends the take; dragging more than 100 pixels up or down from the first move and then
 * releasing cancels it. Timer ticks and touch handling post message codes to a Handler, and
 * showState turns each code into overlay text, icon and recorder calls. Results reach the
 * AudioRecordListener as onRecordFinished or cancel, and resetState clears the touch flag, drag
 * origin, countdown and timer after either.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.AudioRecorder;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音录制控件
 *
 */
public class AudioRecordLayout extends LinearLayout implements View.OnTouchListener {

    /**
     * Delay in milliseconds before a press counts as the start of a recording.
     */
    private static final int LONG_PRESS_DELAY = 300;
    private static final float MIN_DURATION_RATIO = 0.5f; // 最短录音时长（秒）
    /**
     * Recording ends on its own after this many countdown ticks of one second.
     */
    private static final int MAX_RECORD_SECONDS = 60;

    private static final int MSG_LONG_PRESS = 1;  // 弹出界面
    private static final int MSG_COUNTDOWN = 2;  // 计时结束前
    private static final int MSG_TIME_UP = 3;    // 计时结束
    private static final int MSG_TOO_SHORT = 4;  // 计时太短
    private static final int MSG_RESET_DELAY = 5; // 延时隐藏UI
    private static final int MSG_CANCEL = 6;      // 取消状态
    private static final int MSG_STOP = 7;        // 录音完毕
    private static final int MSG_MOVE_BACK = 8; // 远动后重新回来

    /**
     * Measured in raw pixels from MotionEvent.getY, not dp.
     */
    private static final int CANCEL_DISTANCE = 100; // 取消距离
    // 变量
    private AudioRecordListener listener;
    private AudioRecorder recorder;
    private View contentView;
    private TextView messageView;
    private ImageView iconView;
    private ImageView edgeView;

    private Timer timer;
    /**
     * -1 means no drag origin yet; it is set on the first ACTION_MOVE, not on ACTION_DOWN.
     */
    private int startY = -1;
    private int countdown = MAX_RECORD_SECONDS;
    /**
     * Set by onTouchEvent on the first press; while false, onTouch declines events so they reach
     * onTouchEvent.
     */
    private boolean touching = false;
    private boolean canRecord = true;
    /**
     * Passed unchanged to each new AudioRecorder; set it with setAudioRecorderType before a press.
     */
    private int recorderType = 2;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * this view. It runs showState there, including for messages sent from the Timer thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showState(msg.what);
        }
    };
    private FrameLayout rootLayout;

    public AudioRecordLayout(Context context) {
        super(context);
        findContentLayout();
        setOnTouchListener(this);
    }

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        findContentLayout();
        setOnTouchListener(this);
    }

    public void setAudioRecorderType(int type) {
        this.recorderType = type;
    }

    public void setOnAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    private void findContentLayout() {
        // rootLayout is only set when the context is an Activity, and showView adds the overlay to
        // it, so recording needs an Activity context.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            rootLayout = (FrameLayout) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }
    }

    private void inflateView() {
        // Inflated without a parent; showView supplies FrameLayout params when it attaches the
        // overlay.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_record, null);
        iconView = (ImageView) contentView.findViewById(R.id.audio_record_icon_iv);
        messageView = (TextView) contentView.findViewById(R.id.message_tv);
        edgeView = (ImageView) contentView.findViewById(R.id.audio_record_edge_iv);
    }

    private void startRotateAnimation() {
        if (edgeView == null) {
            return;
        }
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.audio_rotate);
        // Restarting the same animation each time it ends keeps the edge spinning until
        // cancelRotateAnimation runs.
        animation.setAnimationListener(new TextWatchers.AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                edgeView.startAnimation(animation);
            }
        });
        edgeView.startAnimation(animation);
    }

    private void cancelRotateAnimation() {
        if (edgeView == null) {
            return;
        }
        Animation animation = edgeView.getAnimation();
        if (animation != null && animation.hasStarted()) {
            animation.cancel();
        }
    }

    /**
     * The touch listener registered on this view runs before onTouchEvent. On the first press
     * touching is false, so this returns false and onTouchEvent schedules the long-press. Later
     * moves and the release of that gesture are handled here, and returning true keeps them from
     * reaching onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!canRecord || !touching) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, LONG_PRESS_DELAY);
                break;
            case MotionEvent.ACTION_UP:
                // A release before the 300 ms delay has no recorder yet, so it cancels, and
                // cancelRecording removes the pending long-press so the overlay never appears. A
                // take under half a second gets the too-short path instead.
                if (isOutOfRange(event) || recorder == null || !recorder.isRecording()) {
                    cancelRecording();
                } else if (recorder.getElapsedTimeSeconds() < MIN_DURATION_RATIO) {
                    // 时间太短
                    handler.sendEmptyMessage(MSG_TOO_SHORT);
                    // After one second of the too-short hint, MSG_RESET_DELAY cancels the take and
                    // resets state.
                    handler.sendEmptyMessageDelayed(MSG_RESET_DELAY, 1000);
                } else {
                    // 发送录制完毕消息
                    handler.sendEmptyMessage(MSG_STOP);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with startY 500, a move to y 610 or y 390 is out of range and shows the
                // cancel hint. Moving back within 400 to 600 restores the normal hint, except
                // during the last ten seconds, when the countdown text is left in place.
                if (startY == -1) {
                    startY = (int) event.getY();
                }
                // 判断是否超出范围
                if (isOutOfRange(event)) {
                    // 取消
                    handler.sendEmptyMessage(MSG_CANCEL);
                } else if (!isCountdownLow()) {
                    // 回到范围内
                    handler.sendEmptyMessage(MSG_MOVE_BACK);
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener must be set before touches arrive, as it is called without a null check;
        // returning true consumes the event before any recording logic.
        if (listener.onRecordTouch(this, event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && canRecord) {
            touching = true;
            // Clearing a pending long-press first keeps one scheduled start per press.
            handler.removeMessages(MSG_LONG_PRESS);
            // 延时0.3秒后显示UI，开始录制
            handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, LONG_PRESS_DELAY);
        }
        return true;
    }


    /**
     * 判断是否超出范围
     *
     * @param event
     * @return
     */
    private boolean isOutOfRange(MotionEvent event) {
        // 当前位置超出起始位置一定距离
        return (startY != -1 && (event.getY() > startY + CANCEL_DISTANCE || event.getY() < startY - CANCEL_DISTANCE));
    }

    /**
     * 停止录制并通知录制完毕
     */
    private void abortRecording() {
        // The recorder is only paused and kept, so notifyRecordFinished can still read its file
        // info; it is replaced at the next startRecording.
        stopRecorder();
        cancelRotateAnimation();
        removeView();
        notifyRecordFinished();
        resetState();
    }

    /**
     * 取消录制
     */
    public void cancelRecording() {
        // Unlike abortRecording, this cancels and clears the recorder, and the listener gets
        // cancel instead of a file.
        handler.removeMessages(MSG_LONG_PRESS);
        releaseRecorder();
        cancelRotateAnimation();
        removeView();
        notifyRecordCancelled();
        resetState();
    }

    /**
     * 重置状态
     */
    private void resetState() {
        touching = false;
        startY = -1;
        countdown = MAX_RECORD_SECONDS;
        cancelTimer();
    }

    /**
     * 根据状态显示录音界面
     *
     * @param what
     */
    private void showState(int what) {
        switch (what) {
            // The overlay is attached before recording starts so that setMessage, which needs
            // contentView, can show the prompt right after.
            case MSG_LONG_PRESS:
                // 显示UI
                showView();
                // 开始录制
                startRecording();
                // 头部旋转动画
                startRotateAnimation();
                // 显示UI
                setMessage(ContextCompat.getColor(getContext(), android.R.color.white), getContext().getString(R.string.record_audio));

                if (iconView != null) {
                    iconView.setImageResource(R.drawable.audio_record);
                }
                break;
            case MSG_COUNTDOWN:
                // 显示倒计时
                setMessage(ContextCompat.getColor(getContext(), R.color.assist_comparison_color),
                        getContext().getString(R.string.record_audio_count_down_time, countdown));
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.audio_record);
                }
                break;
            case MSG_TIME_UP:
            // Both the 60-second limit and a normal release end the take the same way.
            case MSG_STOP:
                // 停止录制
                abortRecording();
                break;
            case MSG_TOO_SHORT:
                // 录制时间太短
                setMessage(ContextCompat.getColor(getContext(), R.color.assist_comparison_color),
                        getContext().getString(R.string.record_audio_too_short));
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.audio_record_cancel);
                }
                break;
            // Runs after the one-second too-short hint; cancelRecording removes the overlay first,
            // so the icon change only affects the detached view.
            case MSG_RESET_DELAY:
                // 延时取消UI
                cancelRecording();
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.audio_record_cancel);
                }
                break;
            case MSG_CANCEL:
                // 显示取消提示
                setMessage(ContextCompat.getColor(getContext(), R.color.assist_comparison_color),
                        getContext().getString(R.string.record_audio_cancel));
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.audio_record_cancel);
                }
                break;
            case MSG_MOVE_BACK:
                // 显示录音提示
                setMessage(ContextCompat.getColor(getContext(), android.R.color.white), getContext().getString(R.string.record_audio));
                if (iconView != null) {
                    iconView.setImageResource(R.drawable.audio_record);
                }
                break;
        }
    }

    /**
     * 设置是否可以录制
     *
     * @param canRecord
     */
    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    /**
     * 通知录制完毕
     */
    private void notifyRecordFinished() {
        // No file is reported when no recording was started or no listener is set.
        if (recorder == null || listener == null) {
            return;
        }
        AudioFileInfo fileInfo = recorder.getAudioFileInfo();
        listener.onRecordFinished(this, fileInfo);
    }

    private void notifyRecordCancelled() {
        if (listener == null) {
            return;
        }
        listener.cancel(this);
    }

    /**
     * 显示录音UI
     */
    private void showView() {
        // Detaching first means the single contentView is never added twice, which addView would
        // reject for a view that already has a parent.
        removeView();
        if (contentView == null) {
            inflateView();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        rootLayout.addView(contentView, layoutParams);
    }

    /**
     * 移除录音UI
     */
    private void removeView() {
        if (contentView != null) {
            try {

                // Failures on removal are printed and ignored so the cancel and finish paths
                // continue.
                rootLayout.removeView(contentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Any earlier recorder is stopped and dropped before a new one is built with recorderType.
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }

        recorder = new AudioRecorder(getContext(), recorderType);
        recorder.start();
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        cancelTimer();
        timer = new Timer();
        // The first tick comes after one second, then one every second on the Timer's own thread.
        // Example: the first tick takes countdown from 60 to 59; ticks 51 to 59 bring it to 9
        // through 1 and post MSG_COUNTDOWN; tick 60 brings it to 0 and posts MSG_TIME_UP.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                countdown--;
                // 在最后10秒 发送消息更新UI
                if (isCountdownLow()) {
                    if (countdown > 0) {
                        handler.sendEmptyMessage(MSG_COUNTDOWN);
                    } else {
                        handler.sendEmptyMessage(MSG_TIME_UP);
                    }

                }
            }
        }, 1000, 1000);
    }

    /**
     * 是否快到最大录制时间
     *
     * @return
     */
    private boolean isCountdownLow() {
        return countdown < 10;
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 停止录制
     */
    private void stopRecorder() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    /**
     * 取消录制
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.cancel();
        }
        recorder = null;
    }

    /**
     * 简单显示信息
     */
    private void showMessage(String message) {
        setMessage(ContextCompat.getColor(getContext(), android.R.color.white), message);
    }

    private void setMessage(int color, String message) {
        // Before the overlay is first inflated there is no text view to update, so calls are
        // ignored.
        if (contentView == null || messageView == null) {
            return;
        }
        messageView.setText(message);
        messageView.setTextColor(color);
    }

    /**
     * 录制监听
     *
     */
    public interface AudioRecordListener {

        /**
         * 录制完毕
         *
         * @param recordLayout
         * @param audioFileInfo
         */
        void onRecordFinished(View recordLayout, AudioFileInfo audioFileInfo);

        /**
         * 取消
         *
         * @param recordLayout
         */
        void cancel(View recordLayout);

        /**
         * 触摸
         *
         * @param recordLayout
         * @param event
         * @return
         */
        boolean onRecordTouch(View recordLayout, MotionEvent event);
    }

}
