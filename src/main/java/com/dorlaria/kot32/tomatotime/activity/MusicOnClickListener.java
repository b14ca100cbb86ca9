/*
 * Toggles playback of the relax screen's media player and keeps bgmState and the button alpha in
 * step: 1 with alpha 1, or 0 with alpha 0.3.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

/**
 * 已选背景音时，按钮开关播放（bgmState 1 为正在播放）。
 */
class MusicOnClickListener implements View.OnClickListener {
    private final RelaxActivity activity;

    MusicOnClickListener(RelaxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no player the click does nothing, and the state is left unchanged.
        if (activity.mediaPlayer == null) {
            return;
        }
        if (activity.bgmState == 1) {
            activity.mediaPlayer.pause();
            activity.bgmState = 0;
            activity.musicButton.setAlpha(0.3f);
        } else {
            activity.mediaPlayer.start();
            activity.bgmState = 1;
            activity.musicButton.setAlpha(1f);
        }
    }
}
