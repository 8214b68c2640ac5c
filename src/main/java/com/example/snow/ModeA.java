/*
 * Holds radial and tangential acceleration floats plus a dir value built from two zeros.
 */
package com.example.snow;

public class ModeA
{
	float radialAccel;
	float tangentialAccel;
    Vec2 dir = new Vec2(0f, 0f);
}
