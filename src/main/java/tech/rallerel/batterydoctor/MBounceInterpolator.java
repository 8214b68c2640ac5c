/*
 * At t = 0 both the exponential and the cosine equal 1, so the output starts at 0. As t grows it
 * swings around 1 with shrinking swings, and a larger amplitude makes them die out more slowly.
 */
package tech.rallerel.batterydoctor;

import android.view.animation.Interpolator;

/**
 * Damped bounce: 1 - e^(-t / amplitude) * cos(frequency * t).
 */
public class MBounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public MBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
