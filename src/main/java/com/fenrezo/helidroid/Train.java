/*
 * Moves and draws a train that, while Go is set, crosses the area repeatedly. In draw(), Step 0
 * picks a random direction, start point and speed, and Step 1 moves the train each frame until it
 * leaves the square of half-width Largeur. getSpherePos gives a point SphereTranslation.z ahead
 * along its heading.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Train {

	private float rotateY = 0;
	private float Scale = 0.9f;
	public float Radius = 7.4f;


	private float pii = (float) Math.PI;
	public Vector SphereTranslation = new Vector(0,4.2f,16);

	private Vector vPosition = new Vector(0,12.3f,0);

	public boolean isDestroy = false;

	private int Step = 0,Sens = 0;

	private float Vitesse = 30;
	private int Largeur = 240;
	private int MAX_SPEED = 60;

	public boolean Go = false;

	private Physique physique;
	private SoundManager sound;

	private Model train;

	public float xx;

	public Train(Context c,Texture aTexture,Physique p,SoundManager s){
		physique = p;
		sound = s;

		train =   new Model(c,aTexture,"train.h");


	}

	public void Reset(){

		Step = 0;
		Vitesse = 30.0f;
		Go = false;
		vPosition = new Vector(0.0f,12.3f,0);
		isDestroy = false;
	}

	public void draw(GL10 gl){

		if(Go){




			if(Step == 0){

				Sens = (int)Math.floor(Math.random() *4);

				// Each new pass is 5 faster, capped at MAX_SPEED: 35 on the first pass after Reset
				// and 60 from the sixth pass on.
				Vitesse += 5;

				sound.playSound(4,0);

				if(Vitesse > MAX_SPEED){

					Vitesse = MAX_SPEED;

				}



				// Each direction starts on the edge opposite its travel and faces its motion; for
				// example, Sens 0 starts at x=240 and moves toward -x.
				if(Sens == 0){

					vPosition.x = Largeur;
					vPosition.z = 13.3f;

					rotateY = 0;

				}
				else if(Sens == 1){

					vPosition.x = 32.3f;
					vPosition.z = -Largeur;

					rotateY = -90;

				}
				else if(Sens == 2){

					vPosition.x = -Largeur;
					vPosition.z = 13.3f;

					rotateY = 180;

				}
				else {

					vPosition.x = 32.3f;
					vPosition.z = Largeur;

					rotateY = 90;

				}

				Step = 1;

			}

			if(Step == 1){

				if(Sens == 0){



					vPosition.x -= (Vitesse * physique.frameInterval);
				}
				else if(Sens == 1){

					vPosition.z += (Vitesse * physique.frameInterval);
				}
				else if(Sens == 2){
					vPosition.x += (Vitesse * physique.frameInterval);
				}
				else {
					vPosition.z -= (Vitesse * physique.frameInterval);
				}

				// Start points sit exactly on ±Largeur, which doesn't count as outside, so a pass
				// ends only after the train crosses to the far side.
				if(Math.abs(vPosition.z) > Largeur || Math.abs(vPosition.x) > Largeur){

					Step = 0;

				}

			}



			gl.glPushMatrix();

			gl.glTranslatef(vPosition.x,vPosition.y,vPosition.z);
			gl.glRotatef(rotateY,0.0f,1.0f,0.0f);
			gl.glScalef(Scale,Scale,Scale);

			train.draw(gl,true);



			gl.glPopMatrix();



		}
	}



	Vector getSpherePos(){

		Vector vSphere = new Vector(0,0,0);

		// With rotateY 0 the point is 16 units toward -x (sin(-90°) = -1, cos = 0); with 180 it is
		// 16 units toward +x, so it is ahead of the motion in both cases.
		vSphere.x = (vPosition.x + (float)Math.sin((rotateY-90) * (pii/180)) * SphereTranslation.z);
		vSphere.z = (vPosition.z - (float)Math.cos((rotateY-90) * (pii/180)) * SphereTranslation.z);
		vSphere.y = vPosition.y + SphereTranslation.y;

		return vSphere;
	}


}
