/*
 * Stand-in for the SoundTouch demo wrapper's settings (the native SoundTouch voice changer is not
 * served): the settings Polly gives before each recording or replay. The stand-in client plays
 * recordings back unchanged, so nothing reads them.
 */
package com.example.soundtouchdemo;

public class SoundTouchThread {
    public static int sampleRate = 16000;
    public static int channel = 1;
    /** Pitch change in semitones. */
    public static int newPitch;
    /** Rate and tempo changes in percent. */
    public static int newRate;
    public static int newTempo;
}
