/*
 * Loads the can model once and draws it at a given position lowered by 0.8 on y, inside a push and
 * pop so the caller's matrix is restored.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class CanCoke {

	private float rotateZ = 0; 
	private float rotateY = 0; 
	private float rotateX = 0; 
	private float Scale = 1.0f;
	public float Radius = 4.5f;
	private Physique physique;
	 
	private Model can; 

	public CanCoke(Context context, Texture myTexture, Physique physique) {
		this.physique = physique;
		can = new Model(context, myTexture, "mycan.h"); 
	}
 
	public void draw(GL10 gl, Vector position) {   
		// Initialize drawing matrix.
		gl.glPushMatrix();   

		gl.glTranslatef(position.x,position.y - 0.8f ,position.z);

		can.draw(gl, true);
 
		gl.glPopMatrix();     



	} 
}
