/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): shows the
 * service's toasts.
 */
package com.belvatro;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    private final DianleOfferHelpService service;

    ToastHandler(DianleOfferHelpService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(service, msg.getData().getString("toast"), Toast.LENGTH_LONG).show();
    }
}
