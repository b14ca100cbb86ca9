/*
 * Reads the user's own motivational sentences from a FinalDb supplied by the caller. Every call
 * queries the table again, because nothing is cached here.
 */
package com.dorlaria.kot32.tomatotime.manager;

import com.dorlaria.kot32.tomatotime.model.data.LocalMoto;

import net.tsz.afinal.FinalDb;

import java.util.List;

/**
 * 用户自己添加的励志语句（LocalMoto，存在本地数据库）。
 */
public class MotoManager {

    private final FinalDb db;

    public MotoManager(FinalDb db) {
        this.db = db;
    }

    public List<LocalMoto> getLocalMotos() {
        return db.findAll(LocalMoto.class);
    }
}
