/*
 * Toggles background music on the count screen; the music icon's alpha holds the state.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

/**
 * 背景音开关：图标半透明表示关闭。只在 ToDo 进行中播放。
 */
public class MusicClickListener implements View.OnClickListener {
    private final CountActivity activity;

    public MusicClickListener(CountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any alpha other than 1.0 counts as off, so the click turns music on; the icon changes
        // even when there is no player.
        boolean on = activity.musicView.getAlpha() != 1.0f;
        activity.musicView.setAlpha(on ? 1.0f : 0.5f);
        if (activity.bgmPlayer == null) {
            return;
        }
        try {
            if (!on && activity.bgmPlayer.isPlaying()) {
                activity.bgmPlayer.pause();
            } else if (on && activity.taskManager.getCurrentStatus() == ToDoTaskManager.TIMER_TAG.TODO) {
                activity.bgmPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
