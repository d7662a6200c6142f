/*
 * Room database type exposing a single ContentHistoryDao, implemented by ContentHistoryDB_Impl.
 */
package com.jalrazo.elmastv.room;

import androidx.room.RoomDatabase;

import app.history.ContentHistoryDao;

public abstract class ContentHistoryDB extends RoomDatabase {
    public abstract ContentHistoryDao contentHistoryDao();
}
