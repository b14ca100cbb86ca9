/*
 * Single-method callback through which MotosOld delivers either a motto text or a picture URL.
 */
package com.dorlaria.kot32.tomatotime.model.data;

public interface OnGetMoto {

    void onGetMoto(String s);
}
