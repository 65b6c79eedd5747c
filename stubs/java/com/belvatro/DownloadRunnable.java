/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): runs a
 * task's download (the stand-in fetches nothing).
 */
package com.belvatro;

class DownloadRunnable implements Runnable {
    private final AppTask task;

    DownloadRunnable(DianleOfferHelpService service, AppTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.downloader.download();
    }
}
