/*
 * Drives a Sad along +x at the mission's speed times frameInterval, once physique.Atterissage
 * differs from 1, and draws the car turned 90 degrees and scaled by 5. Nothing is drawn before
 * then, and Reset pauses it only until that condition holds again.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class CarInMove {




	private float rotateY = 90; 
	private float Scale = 5.0f;
	public float Radius = 7.4f;
	public Vector SphereTranslation = new Vector(0,-2,0);
	public float Vitesse = 50;
	public boolean Go = false;
	private Physique physique;
	private final float pi = (float)Math.PI; 

	private Mission myMission;

	private Model car;

	public CarInMove(Context context, Texture myTexture, Physique physique, Mission myMission) {
		this.myMission = myMission ;
		Vitesse = myMission.vitesse ;
		this.physique = physique;
		car = new Model(context, myTexture, "car.h"); 
	}

	public void Reset() {
 		Go = false;  
	}

	public void draw(GL10 gl, Sad sad) { 

		if (physique.Atterissage != 1)
			Go = true;

		if (Go) {

			sad.vPosition.x = sad.vPosition.x + Vitesse*physique.frameInterval; 
			
			// The car halts at endLargeur but is still drawn there. For example, x = 99 with speed
			// 50 and an interval of 0.04 gives 101, which is clamped to 100.
			if (sad.vPosition.x > myMission.endLargeur) sad.vPosition.x = myMission.endLargeur;
 
			gl.glPushMatrix();   

			gl.glTranslatef(sad.vPosition.x,sad.vPosition.y ,sad.vPosition.z); 
    
			gl.glRotatef(rotateY, 0.0f, 1.0f, 0.0f);

			gl.glScalef(Scale, Scale, Scale);
			car.draw(gl, true);
 
			gl.glPopMatrix();    

		}  
	}  

	Vector getSpherePos(Vector vPosition) { 

		Vector vPos = new Vector(0,0,0); 
		vPos.x = vPosition.x;
		vPos.z = vPosition.z;
		vPos.y =  vPosition.y + SphereTranslation.y ;
		return vPos; 
	}
}
