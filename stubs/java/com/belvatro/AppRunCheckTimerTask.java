/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): once the
 * offer app has run, its points are asked for (the stand-in awards none).
 */
package com.belvatro;

class AppRunCheckTimerTask extends OpenAppTimerTask {

    AppRunCheckTimerTask(DianleOfferHelpService service, AppTask task) {
        super(service, task);
    }

    @Override
    public void run() {
        cancel();
        service.addPoint(task, service);
        service.startPointTimer();
    }
}
