/*
 * Drives a train and a second model along +x from x = -190 up to endLargeur, optionally dragging a
 * Sad along. draw() latches Go on once physique.Atterissage isn't 1, and only Reset clears it. The
 * getSpherePos methods return points placed from the train's position and heading.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class TrainPiste {

	private float rotateY = 0;
	private final float Scale = 0.9f;
	public final float Radius = 12.0f;
	public final float RadiusPiste = 10.0f;


	private final float pii = (float) Math.PI;
	public Vector SphereTranslation = new Vector(0,0.0f,12);

	public Vector SphereTranslationPiste= new Vector(0,3.9f,0);
	public Vector vPosition;

	public boolean isDestroy = false;

	private float Vitesse = 45.0f;


	private SoundManager sound;

	private Model train,piste;
	private Physique physique;

	public boolean Go = false;
	private boolean Once = false;

	public float xx;
	public boolean endMission = false;
	public float offsetX = 0;

	public int endLargeur = 344;

	public boolean withCanon = false;

	public TrainPiste(Context c,Texture aTexture,Physique p,SoundManager s,float speed,boolean canon){


		withCanon = canon;
		physique = p;
		sound = s;
		Vitesse = speed;

		vPosition = new Vector(-190.0f,12.3f,13.3f);

		train =   new Model(c,aTexture,"train.h");
		piste =   new Model(c,aTexture,"piste2.h");

	}

	public void Reset(){


		endMission = false;

		isDestroy = false;
		Go =false;
		Once = false;

		vPosition = new Vector(-190.0f,12.3f,13.3f);
		offsetX = 0;

	}

	public void draw(GL10 gl,Sad sad){


		if ( physique.Atterissage != 1)
		{
			Go = true;
		}

		if(Go){


			if (!Once)
			{
				// Once makes the start sound play only once per run; Reset clears it.
				Once = true;

				sound.playSound(4,0);

			}



			vPosition.x += (Vitesse * physique.frameInterval);



			// The train stops at endLargeur and keeps being drawn there.
			if(vPosition.x > endLargeur){

				vPosition.x = endLargeur;

			}

			gl.glPushMatrix();

			gl.glTranslatef(vPosition.x,vPosition.y,vPosition.z);
			gl.glRotatef(rotateY,0.0f,1.0f,0.0f);
			gl.glScalef(Scale,Scale,Scale);

			train.draw(gl,true);


			// This offset is in the scaled frame, so the second model sits 12.9 × 0.9 ≈ 11.6 units
			// above the train.
			gl.glTranslatef(0,12.9f,0);
			piste.draw(gl,true);


			gl.glPopMatrix();


			if (withCanon)
			{

				// The Sad is placed 15 units behind in x and 14 units above the train.
				sad.vPosition.x = vPosition.x-15;
				sad.vPosition.y = vPosition.y+14;
				sad.vPosition.z = vPosition.z;

			}


		}
	}





	public Vector getSpherePosBack(){

		Vector vSphere = new Vector(0,0,0);

		// The back sphere is put on the other side, at distance z-2 (10 units).
		vSphere.x = (vPosition.x + (float)Math.sin((rotateY-90) * (pii/180)) * -(SphereTranslation.z-2));
		vSphere.z = (vPosition.z - (float)Math.cos((rotateY-90) * (pii/180)) * -(SphereTranslation.z-2));
		vSphere.y = vPosition.y + SphereTranslation.y;

		return vSphere;
	}


	public Vector getSpherePosFront(){

		Vector vSphere = new Vector(0,0,0);

		// rotateY stays 0 in this class, so the front point is at x - 12 and the back point at x +
		// 10, with z unchanged.
		vSphere.x = (vPosition.x + (float)Math.sin((rotateY-90) * (pii/180)) * (SphereTranslation.z));
		vSphere.z = (vPosition.z - (float)Math.cos((rotateY-90) * (pii/180)) * (SphereTranslation.z));
		vSphere.y = vPosition.y + SphereTranslation.y;

		return vSphere;
	}

	public Vector getSpherePosPiste(){

		Vector vSphere = new Vector(0,0,0);

		// The distance here is zero, so x and z equal the train's position and only y is raised by
		// 3.9.
		vSphere.x = (vPosition.x + (float)Math.sin((rotateY-90) * (pii/180)) * (0));
		vSphere.z = (vPosition.z - (float)Math.cos((rotateY-90) * (pii/180)) * (0));
		vSphere.y = vPosition.y + SphereTranslationPiste.y;

		return vSphere;
	}




}
