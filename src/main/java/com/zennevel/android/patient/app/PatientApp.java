package com.zennevel.android.patient.app;

import android.app.Application;
import android.content.Context;

import com.zennevel.android.patient.bridge.PatientLifeCycle;

/**
 * The application: keeps the app context for PatientApp.getContext() and hands its start and quit
 * on to PatientLifeCycle.
 */
public class PatientApp extends Application {

    private static Context sContext;
    private PatientLifeCycle mLifeCycle;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        mLifeCycle = new PatientLifeCycle();
        // init registers the HTTP and IM managers, so it must run before onApplicationCreated.
        mLifeCycle.init(this);
        mLifeCycle.onApplicationCreated(this);
    }

    @Override
    public void onTerminate() {
        mLifeCycle.onApplicationQuit();
        super.onTerminate();
    }
}
