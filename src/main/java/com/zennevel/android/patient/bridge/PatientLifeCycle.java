/*
 * Fans application start and quit out to the HTTP and IM managers after setting up shared storage
 * and image loading. init must run before onApplicationCreated, because until it creates the
 * listener set both dispatch methods skip the managers entirely. On start, the Remember store and
 * Fresco are set up first, and per-user preferences are opened only when a user id is stored. Each
 * manager is then notified in insertion order, and AppApi.register is called if no client secret
 * is stored.
 */
package com.zennevel.android.patient.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zennevel.android.base.bridge.LifeCircleListener;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.app.AppApi;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.util.AppUtil;
import com.kuloud.android.util.PrefUser;
import com.kuloud.android.util.Remember;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PatientLifeCycle implements LifeCircleListener {

    private Set<LifeCircleListener> listeners = null;

    public void init(Context context) {
        // A LinkedHashSet keeps insertion order, so HttpRequestManager is always notified before
        // IMManager.
        listeners = Collections.synchronizedSet(new LinkedHashSet<LifeCircleListener>());
        addListener(HttpRequestManager.getInstance());
        addListener(IMManager.getInstance());
    }

    @Override
    public void onApplicationCreated(Context context) {
        Remember.init(context, "fg_patient");
        Fresco.initialize(context);
        final String accountId = Remember.getString("key_current_user_id", null);
        if (!TextUtils.isEmpty(accountId)) {
            PrefUser.init(context, accountId);
        }
        if (listeners != null) {
            for (LifeCircleListener listener : listeners) {
                listener.onApplicationCreated(context);
            }
        }
        if (AppUtil.getClientSecret() == null) {
            AppApi.register();
        }
    }

    @Override
    public void onApplicationQuit() {
        if (listeners != null) {
            for (LifeCircleListener listener : listeners) {
                listener.onApplicationQuit();
            }
            // After clearing, the set is empty but not null, and only init refills it.
            listeners.clear();
        }
        Fresco.shutDown();
    }

    private void addListener(LifeCircleListener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
