/*
 * Holds a source and destination integer pair, both set once by the constructor.
 */
package com.example.snow;

class BlendFunc
{
    int src;
    int dst;
	public BlendFunc(int s, int d){
        src=s; dst=d;
    }
}
