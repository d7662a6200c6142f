/*
 * Room database type exposing a single TvserieHistoryDao, implemented by TvserieHistoryDB_Impl.
 */
package com.jalrazo.elmastv.room;

import androidx.room.RoomDatabase;

import app.history.TvserieHistoryDao;

public abstract class TvserieHistoryDB extends RoomDatabase {
    public abstract TvserieHistoryDao tvserieHistoryDao();
}
