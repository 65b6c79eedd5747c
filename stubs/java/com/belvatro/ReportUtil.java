/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): reports to
 * the offer server, which the stand-in does not have.
 */
package com.belvatro;

class ReportUtil {
    static void reportPackage(String packageName) {
    }
}
