/*
 * Stand-in for a part of the Dianle offer-wall service (com.belvatro, not served here): lifecycle
 * breadcrumbs, kept in memory.
 */
package com.belvatro;

class TraceLog {
    static int stage;
    static String trace = "";
}
