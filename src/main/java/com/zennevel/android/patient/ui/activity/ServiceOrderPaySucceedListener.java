/*
 * Bridges BasePayActivity's pay-success callback to ServiceOrderPayActivity, so the pay flow can
 * report success without depending on the concrete activity type.
 */
package com.zennevel.android.patient.ui.activity;

final class ServiceOrderPaySucceedListener implements BasePayActivity.paySucceedCallback {

    private final ServiceOrderPayActivity activity;

    private ServiceOrderPaySucceedListener(ServiceOrderPayActivity activity) {
        this.activity = activity;
    }

    public static BasePayActivity.paySucceedCallback create(ServiceOrderPayActivity activity) {
        return new ServiceOrderPaySucceedListener(activity);
    }

    @Override
    public void postSucceed() {
        // Runs each time the pay flow calls postSucceed; all follow-up work lives in onPaySucceed.
        activity.onPaySucceed();
    }
}
