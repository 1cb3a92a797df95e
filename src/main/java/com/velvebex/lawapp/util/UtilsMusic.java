/*
 * Plays one audio clip from a URL through a single MediaPlayer kept in static state and shared by
 * all callers. prepareMusic must run first: it creates or resets the player and buffers the source
 * asynchronously, while mMusicStatus moves from MUSIC_PREPARE to MUSIC_SUCCESS or MUSIC_ERROR.
 * playMusic starts playback only in the success state and otherwise explains the state in a toast.
 * getmMusicDuration reports the length only once the clip is prepared, and destroyMusic releases
 * the player and returns everything to the not-started state.
 */
package com.velvebex.lawapp.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.velvebex.lawapp.widget.L;

public class UtilsMusic {
    private static MediaPlayer mMediaPlayer;
    public static int DEFAULT_DURATION = -1;
    /**
     * Holds DEFAULT_DURATION (-1) until onPrepared stores the real length.
     */
    private static int mMusicDuration = DEFAULT_DURATION;// 毫秒
    private static MusicStatus mMusicStatus = MusicStatus.MUSIC_NOTSTART;

    public static void prepareMusic(String musicUrl) {
        // A null URL or the literal "-1" is ignored, leaving the current player and status
        // untouched.
        if (musicUrl == null || musicUrl.equals("-1")) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // An error sets MUSIC_ERROR and resets the player; returning false lets the
                    // player go on to call the completion listener, which is empty here.
                    mMusicStatus = MusicStatus.MUSIC_ERROR;
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMusicStatus = MusicStatus.MUSIC_PREPARE;
            mMediaPlayer.reset();// 把各项参数恢复到初始状态
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(musicUrl);
            // Buffering runs in the background; until it finishes, playMusic only reports that the
            // clip is still loading.
            mMediaPlayer.prepareAsync();// 进行缓冲
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mMusicStatus = MusicStatus.MUSIC_SUCCESS;
                    // The duration in milliseconds is read only after preparation, so
                    // getmMusicDuration never reports an unprepared player's value.
                    mMusicDuration = mMediaPlayer.getDuration();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            L.e("播放失败");
            // A failure in setDataSource or prepareAsync marks the clip as failed, so playMusic
            // shows the load-failed toast.
            mMusicStatus = MusicStatus.MUSIC_ERROR;
        }
    }

    public static void destroyMusic() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            // Duration and status are reset together with nulling the player, so a later playMusic
            // call reaches the not-started branch instead of calling start on a null player.
            mMusicDuration = DEFAULT_DURATION;
            mMusicStatus = MusicStatus.MUSIC_NOTSTART;
        }
    }

    public static void playMusic(Context context) {
        if (context == null) {
            L.e("播放的页面已经关闭");
            return;
        }
        switch (mMusicStatus) {
            case MUSIC_NOTSTART:
                ToastUtils.showShort(context, "播放失败，请联系客服");
                L.e("播放地址为空");
                break;
            case MUSIC_PREPARE:
                ToastUtils.showShort(context, "录音正在加载中，请稍后再点击");
                break;
            case MUSIC_SUCCESS:
                mMediaPlayer.start();
                ToastUtils.showShort(context, "开始播放");
                break;
            case MUSIC_ERROR:
                ToastUtils.showShort(context, "加载失败，请联系客服");
                L.e("播放地址不正确");
                break;
        }
    }

    public enum MusicStatus {
        MUSIC_SUCCESS, MUSIC_ERROR, MUSIC_PREPARE, MUSIC_NOTSTART
    }

    public static int getmMusicDuration() {
        if (mMusicStatus == MusicStatus.MUSIC_SUCCESS) {
            return mMusicDuration;
        } else {
            return DEFAULT_DURATION;
        }
    }

}
