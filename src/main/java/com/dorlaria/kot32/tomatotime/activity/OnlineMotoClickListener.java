/*
 * Acts as both click handler and result callback. The click shows the progress dialog and requests
 * a motto with this object as the callback; the callback dismisses the dialog and replaces the
 * edit text.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.view.View;

import com.dorlaria.kot32.tomatotime.model.data.Motos;

/**
 * 取一句语录（云端 Moto 表、内置的与用户自己的一起随机）填进输入框，用户可以再改。
 */
class OnlineMotoClickListener implements View.OnClickListener, Motos.OnGetMoto {

    private final AddLocalMotoActivity activity;

    OnlineMotoClickListener(AddLocalMotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        Motos.getInstance().getOnlineMoto(this, activity);
    }

    @Override
    public void onGetMoto(String moto) {
        activity.progressDialog.dismiss();
        activity.motoEditText.setText(moto);
    }
}
