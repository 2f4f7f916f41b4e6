// Stand-in for Fresco's entry point (its native image pipeline does not load under Robolectric);
// SimpleDraweeView loads images by itself, so there is nothing to set up or tear down.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private Fresco() {
    }

    public static void initialize(Context context) {
    }

    public static void shutDown() {
    }
}
