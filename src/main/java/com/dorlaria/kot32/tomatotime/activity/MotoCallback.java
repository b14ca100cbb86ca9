/*
 * On receiving a motto it first stores it in the static CountDownActivity.currentMoto and then
 * shows it in motoText.
 */
package com.dorlaria.kot32.tomatotime.activity;

import com.dorlaria.kot32.tomatotime.model.data.Motos;

/**
 * 显示取到的励志语句，并留给锁屏界面。
 */
class MotoCallback implements Motos.OnGetMoto {
    private final CountDownActivity activity;

    MotoCallback(CountDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetMoto(String moto) {
        CountDownActivity.currentMoto = moto;
        activity.motoText.setText(moto);
    }
}
