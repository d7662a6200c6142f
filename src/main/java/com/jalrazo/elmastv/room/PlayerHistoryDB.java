/*
 * Room database type exposing a single PlayerHistoryDao, implemented by PlayerHistoryDB_Impl.
 */
package com.jalrazo.elmastv.room;

import androidx.room.RoomDatabase;

import app.history.PlayerHistoryDao;

public abstract class PlayerHistoryDB extends RoomDatabase {
    public abstract PlayerHistoryDao playerHistoryDao();
}
