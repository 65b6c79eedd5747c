/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the poll of
 * the task lists. The stand-in wall hands out no tasks, so there is nothing to poll.
 */
package com.belvatro;

import java.util.TimerTask;

class TaskPollTimerTask extends TimerTask {

    TaskPollTimerTask(DianleOfferHelpService service) {
    }

    @Override
    public void run() {
    }
}
