package com.solvefen.adpps.unity;

import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.functions.Consumer;

/**
 * Puts each non-null view into the given layout as its only child. That layout also becomes the
 * config's container.
 */
final class ViewAttachConsumer implements Consumer {
    private final LinearLayout layout;
    private final AdConfig manager;

    private ViewAttachConsumer(AdConfig adConfig, LinearLayout linearLayout) {
        this.manager = adConfig;
        this.layout = linearLayout;
    }

    @Override
    public final void accept(Object obj) {
        View view = (View) obj;
        if (view != null) {
            this.manager.container = this.layout;
            // Clearing first keeps at most one banner, so each new view replaces the previous one.
            if (this.manager.container.getChildCount() > 0) {
                this.manager.container.removeAllViews();
            }
            this.manager.container.addView(view);
        }
    }

    public static Consumer create(AdConfig adConfig, LinearLayout linearLayout) {
        return new ViewAttachConsumer(adConfig, linearLayout);
    }
}
