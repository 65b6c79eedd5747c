/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): the prompt
 * to allow installs from unknown sources; the stand-in prompts nothing.
 */
package com.belvatro;

import java.util.TimerTask;

class InstallCheckTimerTask extends TimerTask {

    InstallCheckTimerTask(DianleOfferHelpService service) {
    }

    @Override
    public void run() {
    }
}
