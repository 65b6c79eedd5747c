/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): empties the
 * list of awarded tasks, then stops its timer.
 */
package com.belvatro;

import java.util.Timer;
import java.util.TimerTask;

class PointTimerTask extends TimerTask {
    private final Timer timer;

    PointTimerTask(DianleOfferHelpService service, Timer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        DianleOfferHelpService.pointAppList.clear();
        timer.cancel();
    }
}
