/*
 * Rx consumer that places each emitted banner view into a given layout: it points the AdConfig's
 * container at that layout, clears any earlier children and adds the view, so each new view
 * replaces the one before. Null items are ignored.
 */
package com.solvefen.adpps.unity;

import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.functions.Consumer;

final class ViewAttachConsumer implements Consumer {
    private final LinearLayout layout;
    private final AdConfig adConfig;

    private ViewAttachConsumer(AdConfig adConfig, LinearLayout linearLayout) {
        this.adConfig = adConfig;
        this.layout = linearLayout;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        if (view != null) {
            this.adConfig.container = this.layout;
            if (this.adConfig.container.getChildCount() > 0) {
                this.adConfig.container.removeAllViews();
            }
            this.adConfig.container.addView(view);
        }
    }

    public static Consumer create(AdConfig adConfig, LinearLayout linearLayout) {
        return new ViewAttachConsumer(adConfig, linearLayout);
    }
}
