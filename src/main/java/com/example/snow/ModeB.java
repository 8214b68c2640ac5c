/*
 * Holds four floats: an angle, a per-second rate, a radius and its delta.
 */
package com.example.snow;

public class ModeB {
	float angle;
	float degreesPerSecond;
	float radius;
	float deltaRadius;
}
