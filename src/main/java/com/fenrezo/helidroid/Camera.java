/*
 * Sets the view each frame by translating back along z by the camera distance and applying two
 * rotations to the GL matrix. It also computes vPositionCam2, the camera's offset from the
 * followed point in spherical coordinates. Distances carry over between frames through
 * lastDistanceCamera2, and each step scales with physique.frameInterval. draw_sphere renders a
 * sphere of the collision radius at that offset.
 */
package com.fenrezo.helidroid;

import com.fenrezo.helidroid.bsp.BspLoader;

import javax.microedition.khronos.opengles.GL10;

public class Camera {


	private float DISTANCE_CAMERA = Config.Distance_Camera; 
	private float ANGLE_CAMERA2 = -80;
	private float PAS_CAMERA = 15.0f;
	private float RADIUS_CAMERA = Config.Radius_Camera;
	public float distanceCamera2 = DISTANCE_CAMERA; 
	public float lastDistanceCamera2 = DISTANCE_CAMERA; 	
	public float angleCamera2 = ANGLE_CAMERA2;
	private float pi = (float)Math.PI; 

	private Physique physique;

	private BspLoader mBspLoader;
	private PhysiqueCam physiqueCam;
	private Mission myMission; 

	// camera
	public Vector vPositionCam2 = new Vector(0,0,0); 
	public Vector vOldPositionCam2 = new Vector(0,0,0); 
	public Vector vRotationCam = new Vector(3,0,0);
	public Vector vPositionCam = new Vector(0,0,0);
	public float distanceGoal = 2;
	public Sphere sphere;

	public Camera(BspLoader bspLoader, PhysiqueCam physiqueCam, Physique physique, Mission myMission) {
		this.physique = physique;
		this.mBspLoader = bspLoader;
		this.physiqueCam = physiqueCam;
		this.myMission = myMission;
		sphere = new Sphere(RADIUS_CAMERA, 25 );
	} 
	
	public void draw(GL10 gl, Vector origin, Vector center, Vector angles) { 
		// In mode 1 during STEP_ROTATEHELI or STEP_INGAME the camera closes in with no map test.
		// In every other case it backs out and is swept against the map below.
		if (Config.Camera_Mode == 1 && (Config.Step == Config.STEP_ROTATEHELI || Config.Step == Config.STEP_INGAME)) {
			
			// on se rapproche
			if (distanceCamera2 > distanceGoal  ) {
				// Steps down from last frame's distance by 1.7 × PAS_CAMERA × frameInterval, so an
				// interval of 0.02 takes off 15 × 1.7 × 0.02 = 0.51. An undershoot below
				// distanceGoal is snapped to it on the next frame.
				distanceCamera2 = lastDistanceCamera2 - (PAS_CAMERA * 1.7f) * physique.frameInterval; 
			} else {
				distanceCamera2 = distanceGoal;
			}
			vPositionCam.z = -distanceCamera2; 

			// physiqueCam.getPos is called with 1 for the x angle and 2 for the y angle, and its
			// result replaces that angle.
			vRotationCam.x =  physiqueCam.getPos(1, vRotationCam.x);   	

			vRotationCam.y =  physiqueCam.getPos(2, vRotationCam.y);   					

			gl.glTranslatef(vPositionCam.x, vPositionCam.y, vPositionCam.z);
			gl.glRotatef(vRotationCam.x + 10, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(vRotationCam.y, 0.0f, 1.0f, 0.0f);

			// The polar angle from +y is vRotationCam.x + angleCamera2 + angles.x, and the yaw
			// about y is vRotationCam.y + angles.y. Both are turned from degrees to radians with
			// pi/180.
			vPositionCam2.x = distanceCamera2*(float)Math.sin((vRotationCam.y + angles.y)* (pi/180)) *  (float)Math.sin((vRotationCam.x + angleCamera2 + angles.x)* (pi/180));

			vPositionCam2.z = -distanceCamera2*(float)Math.cos((vRotationCam.y + angles.y)* (pi/180)) *  (float)Math.sin((vRotationCam.x + angleCamera2 + angles.x)* (pi/180));

			vPositionCam2.y = distanceCamera2*(float)Math.cos((vRotationCam.x + angleCamera2 + angles.x)* (pi/180)); 

			lastDistanceCamera2 = distanceCamera2;
		} else {

			vOldPositionCam2.copy(vPositionCam2);
			// Grows from last frame's distance and is clamped at DISTANCE_CAMERA. For example, 10
			// + 15 × 0.1 gives 11.5 unless DISTANCE_CAMERA is smaller.
			distanceCamera2 = lastDistanceCamera2 + PAS_CAMERA * physique.frameInterval;        

			if (distanceCamera2 > DISTANCE_CAMERA) {
				distanceCamera2 = DISTANCE_CAMERA;
				lastDistanceCamera2 = DISTANCE_CAMERA;
			}


			angleCamera2 = ANGLE_CAMERA2;


			vPositionCam2.x = distanceCamera2*(float)Math.sin((vRotationCam.y + angles.y)* (pi/180)) *  (float)Math.sin((vRotationCam.x + angleCamera2 + angles.x)* (pi/180));

			vPositionCam2.z = -distanceCamera2*(float)Math.cos((vRotationCam.y + angles.y)* (pi/180)) *  (float)Math.sin((vRotationCam.x + angleCamera2 + angles.x)* (pi/180));

			vPositionCam2.y = distanceCamera2*(float)Math.cos((vRotationCam.x + angleCamera2+ angles.x)* (pi/180));


			// Sweeps a RADIUS_CAMERA sphere from origin to center plus the offset, and the
			// loader's m_bCollided and m_TextureCollision hold the result.
			mBspLoader.TraceSphere(origin, Vector.Add(center, vPositionCam2), RADIUS_CAMERA );

			// pull the camera closer until it no longer collides with the map
			int i = 0;
			while (mBspLoader.m_bCollided && i < 250)  {
				// The loop stops early when isCollisionCam returns true for the hit texture, and
				// the camera stays at its current distance.
				if (mBspLoader.physiqueMap.isCollisionCam(mBspLoader.m_TextureCollision,  myMission.isHideCheckPoint)) break; 
				i++;
				// Each pass moves the camera in by PAS_CAMERA × frameInterval, then retraces.
				distanceCamera2 = distanceCamera2 - PAS_CAMERA * physique.frameInterval;
				vPositionCam2.x = distanceCamera2*(float)Math.sin((vRotationCam.y + angles.y)* (pi/180)) *  (float)Math.sin((vRotationCam.x + angleCamera2+ angles.x)* (pi/180));

				vPositionCam2.z = -distanceCamera2*(float)Math.cos((vRotationCam.y + angles.y)* (pi/180)) *  (float)Math.sin((vRotationCam.x + angleCamera2+ angles.x)* (pi/180));

				vPositionCam2.y = distanceCamera2*(float)Math.cos((vRotationCam.x + angleCamera2 + angles.x)* (pi/180));
				mBspLoader.TraceSphere(origin, Vector.Add(center, vPositionCam2), RADIUS_CAMERA );

			}  

			// If all 250 passes ran, the shortened distance is dropped and the full
			// DISTANCE_CAMERA is used.
			if (i > 249) {
				distanceCamera2 = DISTANCE_CAMERA;
			}
			lastDistanceCamera2 = distanceCamera2;
			

			vPositionCam.z = -distanceCamera2; 



			vRotationCam.x =  physiqueCam.getPos(1, vRotationCam.x);   	

			vRotationCam.y =  physiqueCam.getPos(2, vRotationCam.y);   					

			gl.glTranslatef(vPositionCam.x, vPositionCam.y, vPositionCam.z);

			gl.glRotatef(vRotationCam.x + 10, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(vRotationCam.y, 0.0f, 1.0f, 0.0f);
		}
	}

	public void draw_sphere(GL10 gl) { 

		// Initialize drawing matrix.
		gl.glPushMatrix();
		gl.glTranslatef(vPositionCam2.x, vPositionCam2.y, vPositionCam2.z); 
		sphere.draw(gl); 
		gl.glPopMatrix();


	}
}
