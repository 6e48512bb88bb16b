package com.fenrezo.helidroid;

/**
 * One particle's state; fields are public and driven by the particle system.
 */
public class Particule {
	Square carrer;
    
	public float life;			// Particule Life
    public float fade;			// Fade Speed
    public float r;				// Red Value
    public float g;     		// Green Value
    public float b;				// Blue Value
    public float x;       		// X Position
    public float y;				// Y Position
    public float z;				// Z Position
    public float xi;			// X Direction
    public float yi;			// Y Direction
    public float zi;			// Z Direction
    public float xg;			// X Gravity
    public float yg;		  	// Y Gravity
    public float zg;       		// Z Gravity

}
