/*
 * Stand-in for the Leonids particle library (not served here): fades particles over a time span.
 */
package com.plattysoft.leonids.modifiers;

public class AlphaModifier implements ParticleModifier {

    public AlphaModifier(int initialValue, int finalValue, long startMilis, long endMilis) {
    }
}
