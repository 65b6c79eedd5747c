/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the
 * download and open events of offer tasks. The stand-in wall hands out no tasks, so none comes.
 */
package com.belvatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadEventReceiver extends BroadcastReceiver {

    DownloadEventReceiver(DianleOfferHelpService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
