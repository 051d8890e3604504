/*
 * Holds at most one MediaPlayer and the animation tied to it. Play, stop and completion all end in
 * release or stopAnimation, so an animation does not keep running after its clip.
 */
package com.module.media.audio.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import java.io.IOException;

import app.debug.log.DebugLog;

/**
 * 播放语音：play 异步准备网络地址，准备好后 onPrepared（由监听开始播放），播放时动画转动，
 * 播完或 stop 时停在第一帧
 */
public class MusicPlayer {
    private OnMusicListener listener;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animation;

    public interface OnMusicListener {
        void onPrepared(MediaPlayer mediaPlayer);

        void onCompletion(MediaPlayer mediaPlayer);

        void onStop();

        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);
    }

    public MusicPlayer(Context context, OnMusicListener listener) {
        this.listener = listener;
    }

    public void setOnMusicListener(OnMusicListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play(String url, AnimationDrawable anim) {
        // Releasing first stops and resets the previous clip's animation before the animation
        // field is replaced.
        release();
        animation = anim;
        mediaPlayer = new MediaPlayer();
        // anim must not be null, since the prepared callback starts it without a check.
        mediaPlayer.setOnPreparedListener(mp -> {
            animation.start();
            if (listener != null) listener.onPrepared(mp);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            stopAnimation();
            if (listener != null) listener.onCompletion(mp);
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) listener.onBufferingUpdate(mp, percent);
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            DebugLog.log("play failed " + url + " " + e);
        }
    }

    public void stop() {
        release();
        // onStop fires even when nothing was playing.
        if (listener != null) listener.onStop();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopAnimation();
    }

    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
            // Resets to frame 0, so the idle icon shows the first frame rather than wherever the
            // animation stopped.
            animation.selectDrawable(0);
        }
    }
}
