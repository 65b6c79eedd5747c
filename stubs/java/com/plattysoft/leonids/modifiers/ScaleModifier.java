/*
 * Stand-in for the Leonids particle library (not served here): scales particles over a time span.
 */
package com.plattysoft.leonids.modifiers;

public class ScaleModifier implements ParticleModifier {

    public ScaleModifier(float initialValue, float finalValue, long startMilis, long endMilis) {
    }
}
