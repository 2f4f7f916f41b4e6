/*
 * Declares a Service that does no work; onBind throws UnsupportedOperationException, so binding to
 * it fails.
 */
package com.zennevel.android.patient.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PatientService extends Service {
    public PatientService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
