/*
 * Stand-in for the AdsMogo ad SDK's banner view (com.adsmogo.adview.AdsMogoLayout, not served
 * here). The ad service has no ad to give: the banner stays an empty strip.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdsMogoLayout extends FrameLayout {

    public AdsMogoLayout(Activity activity, String mogoId) {
        super(activity);
    }
}
