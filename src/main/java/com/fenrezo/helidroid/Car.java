/*
 * Moves a Sad along z by vitesse × frameInterval between −288 and 288. At each end it reverses,
 * clamps to the end and shifts x by 22, subtracting at +288 and adding at −288. The car is drawn
 * turned 0 or 180 degrees about y and scaled by 5.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Car {

	public float xx;
	private float rotateY = 0; 
	private float Scale = 5.0f;
	public float Radius = 7.4f;
	public float vitesse = 40;
	private int Largeur = 288;
	public Vector SphereTranslation = new Vector(0,-2,0);
	private Physique physique;
	private Model car;

	public Car(Context context, Texture myTexture, Physique physique, float vitesse) {
		this.physique = physique;
		this.vitesse = vitesse;
		car = new Model(context, myTexture, "car.h");
	}
 
	public void draw(GL10 gl, Sad sad) {   
 
		if (sad.retour) {
			// For example, z = 287 with vitesse 40 and an interval of 0.05 reaches 289, is clamped
			// to 288 and turns back, and x drops by 22.
			sad.vPosition.z = sad.vPosition.z + vitesse*physique.frameInterval ;
			rotateY = 0;			
		}
		else {
			sad.vPosition.z = sad.vPosition.z - vitesse*physique.frameInterval ;
			rotateY = 180;			
		}

		if (sad.vPosition.z > Largeur) {
			sad.retour = !sad.retour;
			sad.vPosition.z = Largeur;
			sad.vPosition.x = sad.vPosition.x - 22; 
		}

		if (sad.vPosition.z < -Largeur) {
			sad.retour = !sad.retour;  
			sad.vPosition.z = -Largeur;
			sad.vPosition.x = sad.vPosition.x + 22;  
		}
 
		gl.glPushMatrix();   

		gl.glTranslatef(sad.vPosition.x,sad.vPosition.y - 0.8f ,sad.vPosition.z); 
 
		gl.glRotatef(rotateY, 0.0f, 1.0f, 0.0f);

		gl.glScalef(Scale, Scale, Scale);
		car.draw(gl, sad.firstColor);
 
		gl.glPopMatrix();     

	} 

	Vector getSpherePos(Vector vPosition) { 

		Vector vPos = new Vector(0,0,0); 
		vPos.x = vPosition.x;
		vPos.z = vPosition.z;
		vPos.y =  vPosition.y + SphereTranslation.y;
		return vPos; 
	}
}
