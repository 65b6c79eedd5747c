/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): package
 * installs of offer apps. The stand-in wall hands out no tasks, so no install is one of them.
 */
package com.belvatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageEventReceiver extends BroadcastReceiver {

    PackageEventReceiver(DianleOfferHelpService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
