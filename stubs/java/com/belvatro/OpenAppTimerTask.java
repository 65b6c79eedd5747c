/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): after an
 * offer app is opened, its run check starts.
 */
package com.belvatro;

import java.util.TimerTask;

class OpenAppTimerTask extends TimerTask {
    final DianleOfferHelpService service;
    final AppTask task;

    OpenAppTimerTask(DianleOfferHelpService service, AppTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        service.startRunCheck(task);
    }
}
