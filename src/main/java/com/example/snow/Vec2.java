package com.example.snow;

/**
 * A pair of floats, stored exactly as passed.
 */
class Vec2
{
    /**
     * Both fields are package-visible and can change after construction.
     */
    float x;
    float y;
	public Vec2(float x, float y){
        this.x=x; this.y=y;
    }
}
