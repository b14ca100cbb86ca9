/*
 * Local-database row holding one sentence written by the user. The text is fixed at construction,
 * and only the id can be set afterwards.
 */
package com.dorlaria.kot32.tomatotime.model.data;

/**
 * 用户自己添加的励志语句，存在本地数据库。
 */
public class LocalMoto {
    private int id;
    private String moto;

    public LocalMoto() {
    }

    public LocalMoto(String moto) {
        this.moto = moto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoto() {
        return moto;
    }
}
