/*
 * A hold-to-record button that drives an AudioRecorder and a floating status dialog. Pressing
 * starts the recorder and a worker thread that ticks every 100 ms, updates the amplitude icon and
 * ends the take at 60 seconds. Sliding up marks the take for cancelling and sliding back clears
 * that. Release, a system cancel or the timeout stops the recorder and either deletes the file or
 * hands its path and whole seconds to RecordListener. setActivity must be called before any touch,
 * and setAudioRecord before recording can start; recordState is shared by the touch handler and
 * the worker thread.
 */
package com.yy.chat.view.record;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import com.miriria.base_self_innovate.base_.BaseActivity;
import com.yy.chat.R;
import com.yy.chat.activity.ChatActivity;

import com.module.media.audio.voice.AudioRecorder;

public class RecordButton extends AppCompatButton {

    public Context context;

    public BaseActivity activity;

    public RecordListener recordListener;

    public Dialog dialog;

    public AudioRecorder audioRecord;

    public Thread recordThread;

    public ImageView dialogIcon;

    public ImageView amplitudeView;

    public TextView dialogText;

    /**
     * 1 while a take is running, 0 otherwise; the worker loop runs only while it is 1, and either
     * the release handler or the timeout sets it back to 0.
     */
    public int recordState = 0;

    /**
     * Advanced by 0.1 on each worker tick; on release it decides the too-short case and is
     * truncated to int for the reported duration.
     */
    public float recordSeconds = 0F;

    public boolean willCancel = false;

    /**
     * Y of the press in view coordinates, the reference for the slide-to-cancel distance.
     */
    public float touchStartY;

    /**
     * While true, updateDialog dismisses the dialog instead of showing it; it is cleared at the
     * end of every release.
     */
    public boolean isSending;

    /**
     * Divisor that turns the recorder volume into a ratio before the decibel formula in
     * updateAmplitudeIcon.
     */
    public int referenceAmplitude = 600;

    public Toast toast = null;

    public ImageView toastIcon;

    public TextView toastText;

    public RecordButton(Context context) {
        super(context);
        setContext(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds = 0F;
            // A float step of 0.1 is not exact, so the 60-second limit is met after about 600
            // ticks.
            while (recordState == 1) {
                try {
                    Thread.sleep(100);
                    recordSeconds += 0.1;
                    //更新震幅图标
                    double currentVolume = audioRecord.getVolume();
                    updateAmplitudeIcon(currentVolume);
                    if (recordSeconds >= 60F) {
                        //超时录制，处理结束逻辑
                        recordState = 0;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //录音结束
                        audioRecord.stop();
                        recordThread.interrupt();
                        if (willCancel) {
                            audioRecord.deleteRecord();
                        } else {
                            if (recordSeconds < 1F) {
                                //录制时间过短
                                showToast("长按录制");
                                audioRecord.deleteRecord();
                            } else {
                                if (recordListener != null) {
                                    // This code runs on the worker thread, so the listener is
                                    // called through runOnUiThread and reads recordSeconds when
                                    // that runnable runs.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isSending = true;
                                            recordListener.onRecordFinished(audioRecord.getFilePath(), (int)recordSeconds);
                                        }
                                    });
                                }
                            }
                        }
                        //还原状态
                        willCancel = false;
                    }
                } catch (InterruptedException e) {
                    // A release interrupts this sleep after setting recordState to 0, so the
                    // exception is swallowed and the loop test then ends the thread.
                    e.printStackTrace();
                }
            }
        }
    };

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setAudioRecord(AudioRecorder audioRecord) {
        this.audioRecord = audioRecord;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On API 23 and later, touches are consumed without recording until the activity reports
        // audio and write-storage permission; any open dialog is closed, and request code 4 is
        // used for both requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!activity.checkPersmissionAvaiable(Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
            if (!activity.checkPersmissionAvaiable(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return true;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second press during a running take is ignored.
                if (recordState != 1) {
                    // The state is set to 1 before the worker starts; otherwise the worker's while
                    // test would fail at once and the thread would end.
                    updateDialog(0);
                    touchStartY = event.getY();
                    if (audioRecord != null) {
                        audioRecord.prepare();
                        recordState = 1;
                        audioRecord.start();
                        startRecordThread();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float newY = event.getY();
                // Two thresholds keep the state from flickering: from a start Y of 300, moving to
                // 240 (60 up) marks cancel, moving back to 285 (15 up) clears it, and between 20
                // and 50 nothing changes.
                if (touchStartY - newY > 50F) {
                    willCancel = true;
                    updateDialog(1);
                }
                if (touchStartY - newY < 20F) {
                    willCancel = false;
                    updateDialog(0);
                }
                break;
            // A gesture taken away by the system or a parent ends the recording as a release does.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (recordState == 1) {
                    recordState = 0;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    audioRecord.stop();
                    // Wakes the worker from its sleep so it exits without waiting for the next
                    // tick.
                    recordThread.interrupt();
                    if (willCancel) {
                        audioRecord.deleteRecord();
                    } else {
                        // For example 0.8 s is deleted with a message, and 3.7 s is reported as 3;
                        // the message path casts the activity to ChatActivity, so it must be one.
                        if (recordSeconds < 1F) {
                            ((ChatActivity)activity).showCustomToast("录制时间太短");
                            audioRecord.deleteRecord();
                        } else {
                            if (recordListener != null) {
                                isSending = true;
                                recordListener.onRecordFinished(audioRecord.getFilePath(), (int)recordSeconds);
                            }
                        }
                    }
                    willCancel = false;
                }
                // Cleared after the listener call so the next press can show the dialog again.
                isSending = false;
                break;
        }
        return true;
    }


    /**
     * Each take gets a new thread running the shared recordRunnable.
     */
    public final void startRecordThread() {
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    public void showToast(String string) {
        // The previous toast is cancelled so repeated calls replace it instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        LinearLayout toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.VERTICAL);
        toastView.setPadding(20, 20, 20, 20);
        toastIcon = new ImageView(context);
        toastIcon.setImageResource(R.mipmap.icon_record_voice_to_short);
        toastText = new TextView(context);
        toastText.setText(string);
        toastText.setGravity(Gravity.CENTER);
        toastText.setTextSize(14);
        toastText.setTextColor(Color.WHITE);
        toastView.addView(toastIcon);
        toastView.addView(toastText);
        toastView.setGravity(Gravity.CENTER);
        toastView.setBackgroundResource(R.drawable.shape_default_black_alpha);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called from the worker thread, so the view update is posted to the UI thread. Example:
     * volume 6000 / 600 = 10, 20 * log10(10) = 20, 20 / 5 = 4, showing icon_amplitude_5; any
     * volume under 1200 gives a ratio of at most 1 and the first icon, and 40 or more (volume from
     * 60000) gives the last icon.
     */
    public final void updateAmplitudeIcon(double amplitude) {
        final double amp = amplitude;
        post(new Runnable() {
            @Override
            public void run() {
                // Integer truncation: 1199 / 600 gives 1, which falls under the decibel formula's
                // threshold.
                int data = (int)(amp / referenceAmplitude);
                int vdb = 0;
                if (data > 1) {
                    vdb = (int)(20 * Math.log10(data));
                }
                System.out.println("分贝值：" + vdb + "     " + Math.log10(data));
                switch (vdb / 5) {
                    case 0:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_1);
                        break;
                    case 1:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_2);
                        break;
                    case 2:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_3);
                        break;
                    case 3:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_4);
                        break;
                    case 4:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_5);
                        break;
                    case 5:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_6);
                        break;
                    case 6:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_7);
                        break;
                    case 7:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_8);
                        break;
                    case 8:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_9);
                        break;
                    default:
                        amplitudeView.setImageResource(R.mipmap.icon_amplitude_9);
                        break;
                }
            }
        });
    }


    /**
     * Type 1 shows the cancel look; any other value shows the recording look. The dialog is built
     * once and reused; it does not take focus or dim the screen.
     */
    public final void updateDialog(int type) {
        if (isSending) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        //初始化弹窗
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setDimAmount(0F);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.dialog_record_toast);
            dialogIcon = (ImageView)dialog.findViewById(R.id.record_dialog_img);
            amplitudeView = (ImageView)dialog.findViewById(R.id.iv_record_amplitude);
            dialogText = (TextView)dialog.findViewById(R.id.record_dialog_txt);
        }
        switch (type) {
            default:
                dialogIcon.setImageResource(R.mipmap.icon_record_toast_mike);
                dialogText.setText("手指上滑 取消发送");
                amplitudeView.setVisibility(View.VISIBLE);
                dialogText.setBackground(null);
                break;
            case 1:
                dialogIcon.setImageResource(R.mipmap.icon_record_toast_cancel);
                dialogText.setText("松开手指 取消发送");
                // The amplitude icon is hidden here and shown again by the recording look.
                amplitudeView.setVisibility(View.GONE);
                break;
        }
        //显示弹窗
        dialog.show();
    }

    /**
     * Receives the recorder's file path and the duration in whole seconds, truncated.
     */
    public interface RecordListener {
        void onRecordFinished(String path, int duration);
    }

}
