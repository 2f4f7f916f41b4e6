package com.zennevel.android.patient.bridge.manager.common.model;

/**
 * holder for int value
 */
public class IntHolder {
    /**
     * Mutable int that can be changed through a shared reference, which a captured local in an
     * inner class cannot be.
     */
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
