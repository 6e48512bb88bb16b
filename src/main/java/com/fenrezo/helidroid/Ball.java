/*
 * Holds one cannon ball's launch angles, speed and travelled distance, plus its start, current and
 * previous positions, which Canon.draw_ball rebuilds each frame.
 */
package com.fenrezo.helidroid;

public class Ball {
	public float Distance = 0;	
	public float AngleX = 0; 

	public float AngleY = 0;
	public boolean Fire = true;

	public float Vitesse = 0.0f; 
	public Vector vOldPosition = new Vector(0,0,0); 
	public Vector vPosition = new Vector(0,0,0); 
	public Vector vPositionInit = new Vector(0,0,0); 

	public Ball(float angleX, float angleY, Vector position) {

		this.AngleX = angleX;
		this.AngleY = angleY;
		this.vPositionInit.copy(position);

		this.vPosition.copy(position);


	}
	/**
	 * Reset also zeroes the launch angles, returns to the start position and leaves vOldPosition
	 * as it was.
	 */
	public void Reset() { 
		Distance = 0;	
		AngleX = 0; 

		AngleY = 0;
		Fire = true;

		Vitesse = 0.0f; 
		vPosition.copy(vPositionInit); 
	}
}
