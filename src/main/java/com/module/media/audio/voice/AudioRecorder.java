/*
 * Uses one MediaRecorder per recording: prepare makes a new cache file and recorder, start begins
 * capture, and stop ends it and releases the recorder. The recording flag keeps stop and getVolume
 * away from a recorder that is not running.
 */
package com.module.media.audio.voice;

import android.media.MediaRecorder;

import com.miriria.base_self_innovate.base_.BaseApplication;

import java.io.File;
import java.io.IOException;

import app.debug.log.DebugLog;

/**
 * 录音：prepare 准备一个新的录音文件，start 开始，stop 结束；getVolume 为录音中的音量（最大振幅）
 */
public class AudioRecorder {
    private MediaRecorder recorder;
    private String filePath;
    private boolean recording;

    public void prepare() {
        // A timestamped name gives each prepare its own file; deleteRecord removes only the latest
        // one.
        filePath = new File(BaseApplication.getInstance().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            DebugLog.log("record prepare failed " + e);
        }
    }

    public void start() {
        recorder.start();
        recording = true;
    }

    public void stop() {
        // Returning early makes a second stop harmless, since the recorder is released only once.
        if (!recording) return;
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短时没有数据
            DebugLog.log("record stop failed " + e);
        }
        // Released even when stop threw, so the recorder is freed in both cases.
        recorder.release();
    }

    public double getVolume() {
        return recording ? recorder.getMaxAmplitude() : 0;
    }

    public void deleteRecord() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    public String getFilePath() {
        return filePath;
    }
}
