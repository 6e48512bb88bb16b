/*
 * Draws a ground cannon that turns toward the helicopter, and fires and moves balls stored in the
 * Sad passed in. draw yaws the barrel by its ground-plane bearing to the helicopter and pitches it
 * by the elevation. Once Go is set, each ball is stepped by draw_ball, swept against the BSP map
 * and tested against the helicopter's sphere.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import com.fenrezo.helidroid.bsp.BspLoader;

import javax.microedition.khronos.opengles.GL10;

public class Canon {

	private float Scale = 1.0f;
	private float Scale_Ball = 1.0f;
	private float pi = (float)Math.PI; 
	public float Radius = 6.0f;
	public float Radius_Ball = 1.7f;
	public Vector SphereTranslation = new Vector(0,-2,0); 
	private Vector vIdentityY = new Vector(1.0f, 0.0f, 0.0f);  
	private Physique physique;
	private BspLoader mBspLoader;
	private float Radius_Heli;
	private Explosion myExplosion;
	private SoundManager sound;
    Vector groundSad = new Vector(0,0,0); 
    Vector groundTarget = new Vector(0,0,0);
    Vector groundCorner = new Vector(0,0,0); 
    Vector offsetToTarget = new Vector(0,0,0);
    
	private OpenglRenderer openglRenderer;
	
    int count = 0 ;
	
	private boolean Go = false;
	
	private float Frequence = 2.0f;
	private Model ballModel;
	private Model canon; 

	public Canon(Context context, Texture myTexture, Physique physique, BspLoader mBspLoader, float radius_Heli, Explosion myExplosion, SoundManager sound, OpenglRenderer openglRenderer) {
 		this.openglRenderer = openglRenderer;
		this.physique = physique;
		this.mBspLoader = mBspLoader;
		this.Radius_Heli = radius_Heli;
		this.myExplosion = myExplosion; 
		this.sound = sound;
		canon = new Model(context, myTexture, "canon.h"); 
		ballModel = new Model(context, myTexture, "ball.h"); 
	}

	private void ExplosionBall(Vector collidePoint) {
		physique.Explosion = Config.EXPLOSION_ROCKET;
		myExplosion.setPostion(collidePoint, 5);
		myExplosion.setContinu(true);
		myExplosion.Reset();
		sound.playSound(3, 0);
	}

	public void Reset() {
 		Go = false;  
	}

	public void draw(GL10 gl, Sad sad, Vector heliPosition) {   
		// Initialize drawing matrix.
		gl.glPushMatrix();
		gl.glTranslatef(sad.vPosition.x,sad.vPosition.y - 0.8f - 1.5f,sad.vPosition.z);  


 
		// Projects cannon and helicopter onto y = 0, adding a corner with the helicopter's x and
		// the cannon's z to form a right triangle in the ground plane.
		groundSad.x = sad.vPosition.x;
		groundSad.y = 0;
		groundSad.z = sad.vPosition.z;
		
		 

		groundTarget.x = heliPosition.x;
		groundTarget.y = 0;
		groundTarget.z = heliPosition.z;
		
		groundCorner.x = groundTarget.x;
		groundCorner.y = 0;
		groundCorner.z = groundSad.z;

        
        float AB = Vector.Distance(groundSad, groundTarget); 
                
        float AC = Vector.Distance(groundSad, groundCorner); 
         
        float degrees=0;
                
        // AC is the x gap and AB the ground distance, so acos(AC/AB) is the angle from the x axis.
        // It is negated when the helicopter has smaller z and folded past 90 when it has larger x.
        // For example, dx = +10 and dz = +10 gives acos(10/14.14) = 45, then 90 + (90 − 45) = 135,
        // while dx = +10 and dz = −10 gives −135.
        if (groundTarget.z < groundSad.z)
        {
        	degrees = -(float)Math.acos(AC/AB) * 180 / pi;
        	if (groundTarget.x > groundSad.x)
                degrees = -90 - (90 + degrees);
        }
        else
        {
        	degrees = (float)Math.acos(AC/AB) * 180 / pi;
        	if (groundTarget.x > groundSad.x)
                degrees = 90 + (90 - degrees);
        }


        offsetToTarget.x = sad.vPosition.x - heliPosition.x;
        offsetToTarget.y = sad.vPosition.y - heliPosition.y;
        offsetToTarget.z = sad.vPosition.z - heliPosition.z;

        // The offset runs cannon minus helicopter, so a helicopter 10 above and 10 across gives
        // acos(−10/14.14) = 135 and a tilt of 45.
        float TiltAngle = ((float)Math.acos(offsetToTarget.y / Math.sqrt(offsetToTarget.x * offsetToTarget.x + offsetToTarget.y * offsetToTarget.y + offsetToTarget.z * offsetToTarget.z)) * 180 / pi) - 90;
         
        gl.glRotatef(degrees, 0.0f, 1.0f, 0.0f);
 		// The +20 affects only the drawn barrel, not the ball launch angles below.
 		gl.glRotatef(-TiltAngle + 20, 0.0f, 0.0f, 1.0f); 
  

		gl.glScalef(Scale, Scale, Scale);

		if (!sad.isDestroy)
			canon.draw(gl, true);
 
		gl.glPopMatrix();   

		// Go latches true once physique.Atterissage differs from 1 and stays true until Reset.
		if (physique.Atterissage != 1)
			Go = true;

		if (Go) {
 
			// Firing time builds in the Sad's Count, which restarts at 0 on each shot, so a
			// destroyed Sad stops spawning while its balls keep flying.
			sad.Count += physique.frameInterval; 

			if (sad.Count > sad.Frequence && !sad.isDestroy) { 
				sad.Count = 0;

				// AngleX is measured from vertical, as draw_ball uses it, and AngleY is the yaw,
				// starting from the cannon position.
				Ball ball = new Ball( 90 - TiltAngle, -degrees-90, sad.vPosition);
				sad.canonBall.add(ball);

                sound.playSound(5, 0); 
			}   

			int nb = 0;

			for(int i=0 ;  i< sad.canonBall.size() + nb ; ++i )
			{ 
				// Each removal shifts later elements down, and nb offsets the index to match; the
				// bound adds nb back so the balls after a removed one are still moved this frame.
				Ball myBall = sad.canonBall.get(i - nb);

				if (myBall.Fire) {
					draw_ball(gl, myBall); 

					mBspLoader.TraceSphere(myBall.vOldPosition, myBall.vPosition, Radius_Ball);
 
					if(mBspLoader.m_bCollided) {
						if (Config.Step == Config.STEP_INGAME)
							ExplosionBall(myBall.vOldPosition); 
						// Outside STEP_INGAME a hit removes the ball with no explosion.
						sad.canonBall.remove(myBall);
						nb = nb + 1;
					}  

					if (Math.abs(Vector.Distance(myBall.vPosition, heliPosition)) < Radius_Heli + Radius_Ball && Config.Step == Config.STEP_INGAME) {
 						openglRenderer.Explosion(false, Config.EXPLOSION_MONHELI,heliPosition);
					}
				}
			}
		}
	} 

	public void draw_ball(GL10 gl, Ball ball) {  
		// The ball travels under constant acceleration: dist = d + g·t²/2 + v·t, and then v +=
		// g·t, capped at Config.MaxSpeed_Ball. For example, g = 20, t = 0.1 and v = d = 0 gives
		// dist 0.1 and v 2.
		float g = Config.Acceleration_Ball;
	 	float dist = (float) (ball.Distance + g * physique.frameInterval * physique.frameInterval / 2.0 + ball.Vitesse * physique.frameInterval);  
		
		ball.Vitesse += (g * physique.frameInterval);

		if (ball.Vitesse > Config.MaxSpeed_Ball) ball.Vitesse = Config.MaxSpeed_Ball;
  
		// The previous position is kept because draw traces from vOldPosition to vPosition after
		// this returns.
		ball.vOldPosition.copy(ball.vPosition);  
		
		ball.vPosition.x = ball.vPositionInit.x + (float)Math.sin(ball.AngleY * (pi / 180)) * dist * (float)Math.sin(ball.AngleX * (pi / 180));

		ball.vPosition.z = ball.vPositionInit.z + (-dist)*(float)Math.cos(ball.AngleY * (pi / 180)) * (float)Math.sin(ball.AngleX * (pi / 180)); 

		ball.vPosition.y =  ball.vPositionInit.y + (float)Math.cos(ball.AngleX * (pi / 180)) * dist ;
		
		ball.Distance =  dist;
		
		gl.glPushMatrix();  
		gl.glTranslatef(ball.vPosition.x ,ball.vPosition.y  ,ball.vPosition.z);  
		gl.glRotatef(0, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(0, 1.0f, 0.0f, 0.0f); 
		gl.glScalef(Scale_Ball, Scale_Ball, Scale_Ball);
 
 
		ballModel.draw(gl, true);
 
	  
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
