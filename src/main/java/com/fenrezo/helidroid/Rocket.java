/*
 * Draws a rocket model in two modes: held fixed in front of the camera before launch, and in
 * flight along a straight line from a launch point. draw reads the tilt from the camera physics,
 * zeroing it when landed, and stores it in angleX; drawMove then reuses that stored angle as the
 * flight pitch, so draw must run before drawMove. initRocket must run before any flight to set the
 * launch point, heading, speed, acceleration and starting distance. drawMove then advances the
 * distance each frame using the frame interval from the shared physics.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Rocket
{

    public Vector vTranslate = new Vector(0,-2,-7);
    public Vector vPosition = new Vector(0,0,0);
    public Vector vOldPosition = new Vector(0,0,0);
    public Vector vPositionInit = new Vector(0,0,0);

    private float     angleX,angleY;
    private float pii=(float) Math.PI;

    private Physique physique;
    private PhysiqueCam physiqueCam;
    private Mission mission;

    // rocket
    private Model rocket;
	
	//Rocket
    private float     Scale = 0.4f;
    public float distance;
    public float     Radius = 0.3f;
	
	//Vitesse Rocket
	private float vitesse;
	private float force;

    public Rocket( Context context,Texture texture, Physique physique, PhysiqueCam physiqueCam, Mission mission)
    {
		this.mission = mission;
		this.physique = physique;
		this.physiqueCam = physiqueCam;
		
        // chargement des models
        rocket = new Model(context, texture,"rocket.h");
    }

    //Dessin fusee1
    public void draw(GL10 gl)
    {
		angleX = physiqueCam.rotHeli;
		// si atterri l'helico est fixe
		if (physique.Atterissage == 1) angleX = 0f;

        gl.glPushMatrix();
        gl.glRotatef(angleX, 1, 0, 0);	
        gl.glTranslatef(vTranslate.x, vTranslate.y, vTranslate.z);
        gl.glScalef(Scale,Scale,Scale);
        rocket.draw( gl,true);
        gl.glPopMatrix();
    }
    //Dessin mission1 Part2 Fusee
    public void drawMove(GL10 gl)
    {
		// Elevation is measured from vertical: angleX 0 gives 90, which is a level flight.
		float elevation = 90f - angleX;
		// Constant-acceleration step: distance grows by force·dt²/2 + vitesse·dt, then speed grows
		// by force·dt and is capped at Config.MaxSpeed_Rocket.
		distance = distance + force * physique.frameInterval * physique.frameInterval / 2 + vitesse * physique.frameInterval;
        vitesse += force * physique.frameInterval;
		if (vitesse > Config.MaxSpeed_Rocket)
			vitesse = Config.MaxSpeed_Rocket;

		// Keeps the previous frame's position before it is overwritten.
		vOldPosition.copy(vPosition);
		// Spherical placement from the launch point: the horizontal reach distance·sin(elevation)
		// is split along x and z by the heading angleY, and the height is distance·cos(elevation).
		// With angleY 0, angleX 0 and distance 7, the rocket sits 7 units along -z at the launch
		// height minus 2.
		vPosition.x = vPositionInit.x + (float)Math.sin(angleY * (pii / 180f)) * distance * 
			(float)Math.sin(pii / 180f * (elevation));
		vPosition.z = vPositionInit.z + (-distance) * (float)Math.cos(angleY * (pii / 180f)) * 
			(float)Math.sin(pii / 180f * (elevation));
		vPosition.y =  vPositionInit.y - 2f + 
			(float)Math.cos(pii / 180f * (elevation)) * distance; 


        gl.glPushMatrix();
        gl.glTranslatef(vPosition.x, vPosition.y, vPosition.z);
        gl.glRotatef(-angleY, 0, 1, 0);
        gl.glRotatef(angleX, 1, 0, 0);
        gl.glScalef(Scale,Scale,Scale);
        rocket.draw( gl,true);

        gl.glPopMatrix();
    }
    //Init Fusee
    public void initRocket(Vector vPlayer, float angleY)
    {
		this.vPositionInit.copy(vPlayer);
		this.vPosition.copy(vPlayer);
        this.angleY = angleY;
        // Flight starts 7 units out with zero speed.
        vitesse = 0f; force = Config.Acceleration_Rocket; distance = 7f;
    }
}
