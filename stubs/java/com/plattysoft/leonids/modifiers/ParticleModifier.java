/*
 * Stand-in for the Leonids particle library (not served here): a change applied to particles over
 * their life.
 */
package com.plattysoft.leonids.modifiers;

public interface ParticleModifier {
}
