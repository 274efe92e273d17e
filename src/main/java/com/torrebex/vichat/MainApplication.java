package com.torrebex.vichat;

import android.app.Application;

import androidx.room.Room;

import com.google.firebase.FirebaseApp;
import com.torrebex.vichat.model.room.AppDatabase;

/**
 * Holds the application instance and the Room database for the code that has no context of its
 * own. Firebase is started here, since no manifest provider starts it.
 */
public class MainApplication extends Application {

    private static MainApplication instance;
    private static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        // The screens read and write the database on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "vichat.db")
                .allowMainThreadQueries()
                .build();
    }

    public static MainApplication get() {
        return instance;
    }

    public static AppDatabase getDatabase() {
        return database;
    }
}
