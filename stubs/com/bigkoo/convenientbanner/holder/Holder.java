// Stand-in for the ConvenientBanner library's page holder, in the shape this app uses.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface Holder {
    View createView(ViewGroup parent);

    void onBindView(Context context, int position, Object data);
}
