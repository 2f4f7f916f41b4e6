/*
 * Stores two notification switches, sound and vibration, in the Remember store, which must already
 * be initialized; both read as enabled until a value has been saved.
 */
package com.zennevel.android.patient.logic.prefs;

import com.kuloud.android.util.Remember;

public class NotificationPrefs {

    // sound
    public static boolean isSoundEnabled() {
        return Remember.getBoolean("key_sound_enable", true);
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        Remember.putBoolean("key_sound_enable", soundEnabled);
    }


    // vibrate
    public static boolean isVibrateEnabled() {
        return Remember.getBoolean("key_vibrate_enable", true);
    }

    public static void setVibrateEnabled(boolean vibrateEnabled) {
        Remember.putBoolean("key_vibrate_enable", vibrateEnabled);
    }
}
