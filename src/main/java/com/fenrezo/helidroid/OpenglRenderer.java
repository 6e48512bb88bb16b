/*
 * Runs a helicopter game as an OpenGL ES renderer. onSurfaceCreated builds the shared texture,
 * fonts, HUD widgets and BSP map, plus only the mission objects whose Mission flags are set. Each
 * onDrawFrame then moves the helicopter from the Physique values, clips the move against the map
 * and tests sphere contacts with mission objects and the rocket. It then draws the world, effects
 * and a HUD chosen by the static Config.Step. Game state is shared through Config.Step,
 * physique.Explosion and physique.Fire. Reset, Explosion and press2ndButton change that state
 * between frames, and Reset needs the objects built in onSurfaceCreated.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.fenrezo.helidroid.bsp.BspLoader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Mission-specific fields such as can, car, train, trainPiste, canon, rocket and tutorial stay
 * null unless onSurfaceCreated saw the matching Mission flag, so every use below is guarded by
 * that same flag.
 */
public class OpenglRenderer implements GLSurfaceView.Renderer  {

	private Acceleration acceleration;
	public Move move;

	public Texture myTexture;
	public Ecrire ecrire;
	public Font defaultFont,bigFont;

	public Camera myCamera;

	public Explosion myExplosion;
	public Mission myMission;

	public Car car;
	public CarInMove carInMove;
	public CanCoke can;
	public Sphere s,s2;
	public Canon canon;

	public Train train;
	public TrainPiste trainPiste;
	public Tutorial tutorial;
	public Rocket rocket;

	public Ombre myOmbre;

	public Frustum myFrustum;

	private Heli2 myHeli;

	private Fps fps;
	private FireButton fireButton;
	private CameraButton cameraButton;
	private DialogBox myDialogBox;
	private DialogBoxFin myDialogBoxFin;
	private Pad pad;
	private float pi=(float)Math.PI;

	//VECTEUR POSITION ET ROTATION
	public Vector vPosition	= new Vector(0.0f, 40.0f, 0.0f);
	/**
	 * Position at the start of the current frame. It is the start point of the TraceBox sweep and
	 * is passed to the camera.
	 */
	public Vector vOldPosition	= new Vector(0.0f, 0.0f, 0.0f);
	/**
	 * Angles in degrees. This class only ever sets y (the heading), but all three axes feed the
	 * view rotation.
	 */
	public Vector vRotation	= new Vector(0.0f, 0.0f, 0.0f);

	private BspLoader mBspLoader;

	private Context context;
	private SoundManager sound;
	private MyMediaPlayer soundMedia;
	private Physique physique;
	private PhysiqueCam physiqueCam;
	private PhysiqueMap physiqueMap;

	public Opengl opengl;
	/**
	 * Only Reset sets this to false.
	 */
	public boolean WaitLoading=true;
	
	/**
	 * Only stores collaborators. Everything that needs a GL handle is built later in
	 * onSurfaceCreated.
	 */
	public OpenglRenderer(Context c, Opengl opengl,Physique p, SoundManager s, MyMediaPlayer m, PhysiqueCam pc, PhysiqueMap pm,Move move,Mission mission){
		this.move=move;
		this.context=c;
		physique=p;
		physiqueCam=pc;
		physiqueMap=pm;
		sound=s;
		soundMedia=m;
		this.opengl=opengl;
		myMission=mission;
	}

	/**
	 * Ends the current rocket flight and sets Fire back to ROCKET_NON so press2ndButton can launch
	 * again. With addImpact it also starts a continuous size-5 explosion at the rocket. Target
	 * hits pass false because Explosion has already placed the effect at the target.
	 */
	private void ExplosionRocket(boolean addImpact){
		if (addImpact){
			physique.Explosion=Config.EXPLOSION_ROCKET;
			myExplosion.setPostion(rocket.vPosition,5);
			myExplosion.setContinu(true);
			myExplosion.Reset();
		}
		sound.playSound(3,0);
		physique.Fire=Config.ROCKET_NON;
		
	}

	/**
	 * Puts the helicopter at a random map spawn point with the mission's heading and a fixed
	 * camera angle of -4/43. It uses mBspLoader and myCamera, so it only works after
	 * onSurfaceCreated.
	 */
	private void getSpawn(){

		vPosition.copy(mBspLoader.getRandomSpawnPoint());
		vRotation.y=myMission.heliRotation;
		myCamera.vRotationCam.x=-4.0f;
		myCamera.vRotationCam.y=43.0f;
		physiqueCam.inMoveFinger=true;
	}

	/**
	 * Starts an explosion at vPositionExp and reports the crash to the mission. EXPLOSION_MONHELI
	 * also sets STEP_PREFAILED. EXPLOSION_CAN_BY_ROCKET keeps the helicopter's physics state, so a
	 * kill made from a distance does not stop the flight.
	 */
	public void Explosion(boolean expRocket,int typeExplosion, Vector vPositionExp){
		if (typeExplosion==Config.EXPLOSION_MONHELI) Config.Step=Config.STEP_PREFAILED;
		if (typeExplosion!=Config.EXPLOSION_CAN_BY_ROCKET) physique.Reset();
		
		physique.Explosion=typeExplosion;

		// The effect size is 10 here, against 5 for a rocket hitting scenery.
		myExplosion.setPostion(vPositionExp,10);
		myExplosion.setContinu(expRocket);
		myExplosion.Reset();

		// Called for every explosion type, including cans and cannons destroyed by a rocket.
		myMission.crashMission(sound, soundMedia, expRocket);
		
	}

	/**
	 * Restarts the mission: Step goes back to PREPAREGAME, then physics, camera, frame counter,
	 * explosion and mission state are reset before respawning. It must not run before
	 * onSurfaceCreated, because fps and myExplosion would still be null.
	 */
	public void Reset(){

		
		
		Config.Step=Config.STEP_PREPAREGAME;
		physique.Retry();
		physiqueCam.Reset();
		fps.Reset();
		myExplosion.Reset();
		myMission.Reset();
		soundMedia.playSound("start", false, 0.2f, false);

		getSpawn();
		WaitLoading=false;
	}
	/**
	 * The order is fixed: update position, collide, draw the camera and helicopter, apply the view
	 * transform, compute the frustum, then draw the map, objects, rocket, explosion and HUD.
	 */
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glLoadIdentity();

		// After landing on the moving train, physics is zeroed each frame and x follows the train.
		// The x offset was stored at landing time, so the helicopter rides along.
		if (myMission.TrainPiste&& trainPiste.endMission){
			physique.Reset();
			physiqueCam.Reset();
			physique.Atterissage=1;
			vPosition.x=trainPiste.vPosition.x-trainPiste.offsetX;
		}else if (physique.Atterissage==1||Config.Step!=Config.STEP_INGAME){
			physique.Reset();
			physiqueCam.Reset();
		}
		
		// Saved before moving so the collision sweep runs from this frame's start to its end.
		vOldPosition.copy(vPosition);

		vRotation.y=physique.getPos(1,vRotation.y);
		
		vPosition.y=physique.getPos(2,vPosition.y);
		// Selector 3 returns the forward displacement for this frame, not a z coordinate.
		float v=physique.getPos(3,vPosition.z);

		// Splits the forward displacement along the heading. For example, with heading 90 and v=1,
		// xVz=1 and zVz≈0, so x drops by 1.
		float xVz=(float) Math.sin(vRotation.y * (pi / 180.0f))*v;
		float zVz=(float)Math.cos(vRotation.y * (pi / 180.0f))*v;

		// Drops components under 0.035. At heading 1 and v=0.5, xVz≈0.0087 becomes 0, so the
		// helicopter moves straight along z.
		if (Math.abs(xVz)<0.035f) xVz=0.0f;
		if (Math.abs(zVz)<0.035f) zVz=0.0f;

		vPosition.x-=xVz;
		vPosition.z+=zVz;

		//COLLISION HELI /MAP /SPHERE
		if (Config.Step==Config.STEP_INGAME){
			

			// TraceBox returns how far the box can travel. Copying that result back keeps the
			// helicopter out of the map geometry. m_bCollided, m_vCollisionNormal and
			// m_TextureCollision describe the hit.
			Vector newPos=mBspLoader.TraceBox(vOldPosition, vPosition, myHeli.BoxMin,myHeli.BoxMax);
			vPosition.copy(newPos);
			if (mBspLoader.m_bCollided)
			{

				// Only an exact upward normal counts as flat ground. Any other normal is handled
				// as a wall.
				if ((mBspLoader.m_vCollisionNormal.x == 0) && (mBspLoader.m_vCollisionNormal.y == 1) && (mBspLoader.m_vCollisionNormal.z == 0))
				{
					// && binds tighter than ||, so this reads as (isExplosion and speed over
					// Crash_Y and not a "piste" texture) or isAcceleration. In acceleration
					// missions every ground touch takes this branch, and only "check" textures
					// escape the explosion.
					if (myMission.isExplosion&&(((Math.abs(physique.vitesseZ)>Config.Crash_Y)||(Math.abs(physique.vitesseY)>Config.Crash_Y))&&(!mBspLoader.m_TextureCollision.startsWith("textures/test/piste"))||myMission.isAcceleration)){
						if (!mBspLoader.m_TextureCollision.startsWith("textures/test/check")) Explosion(false,Config.EXPLOSION_MONHELI,vPosition);
					}else{
						// A soft touch lands: Atterissage=1 makes the next frame zero physics. If
						// the texture is the mission's end texture, the mission ends in STEP_LAND.
						physique.Atterissage=1;
						if (myMission.isEndMission(mBspLoader.m_TextureCollision)){
							
							myMission.endMission(sound, soundMedia);
							Config.Step=Config.STEP_LAND;
						}
					}
				}else{
					// Wall hits crash when horizontal speed exceeds Crash_Z or vertical speed
					// exceeds Crash_Y, unless the texture is a "check" texture.
					if ((myMission.isExplosion&&((Math.abs(physique.vitesseZ)>Config.Crash_Z)||(Math.abs(physique.vitesseY)>Config.Crash_Y))&&(!mBspLoader.m_TextureCollision.startsWith("textures/test/check"))))

					
					{
						// In the maze this code only acts when crashCount equals
						// Labyrinthe_countBeforeCrash. It then counts one crash and resets
						// crashCount. The explosion comes when nbCrash reaches
						// Labyrinthe_maxCrash; earlier counted crashes only play a warning.
						if (myMission.Labyrinthe){
							if (physique.crashCount==Config.Labyrinthe_countBeforeCrash){
								physique.nbCrash++;
								physique.crashCount=0;
								if (physique.nbCrash>=Config.Labyrinthe_maxCrash){
									
									Explosion(false,Config.EXPLOSION_MONHELI,vPosition);
								}else{
									soundMedia.playSound("not3", false, 0, false);
								}
							}
						}else Explosion(false,Config.EXPLOSION_MONHELI,vPosition);
					}

				}
				// Every collision, floor or wall, passes its texture to the checker of the first
				// mission flag that is set.
				if (myMission.CheckPoint) myMission.checkTexture(mBspLoader.m_TextureCollision);
				else if (myMission.Acceleration) myMission.checkTextureAcceleration(mBspLoader.m_TextureCollision);
				else if (myMission.Labyrinthe) myMission.checkTextureLabyrinthe(mBspLoader.m_TextureCollision);
				else if (myMission.AvoidTrain) myMission.checkTextureAvoidTrain(mBspLoader.m_TextureCollision);
			}
			//BULLS EYE
			if (myMission.SearchandDestroy){

				// Contact means the distance between sphere centres is less than the sum of the
				// radii. In rocket missions, touching a can destroys the helicopter instead of
				// collecting it.
				for(Sad s : myMission.listSad){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y), s.vPosition))<can.Radius+myHeli.Radius)) {
						if (!myMission.Rocket){
							s.isDestroy=true;
							physique.nbCan++;
							Explosion(true,Config.EXPLOSION_CAN,s.vPosition);
							myMission.checkEndMissionSad();
							
						}else Explosion(false,Config.EXPLOSION_MONHELI,s.vPosition);
					}
				}
				//DESTROY CAR
			}else if (myMission.DestroyCar&&physique.Explosion==Config.EXPLOSION_NON){
				for(Sad s : myMission.listSad){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y), car.getSpherePos(s.vPosition)))<car.Radius+myHeli.Radius)) {
						s.isDestroy=true;
						Explosion(false,Config.EXPLOSION_MONHELI,s.vPosition);
						
					}
				}
				//CAR IN MOVE
			}else if (myMission.CarInMove){
				for(Sad s : myMission.listSad){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y), carInMove.getSpherePos(s.vPosition)))<carInMove.Radius+myHeli.Radius)) {
						s.isDestroy=true;
						Explosion(false,Config.EXPLOSION_MONHELI,s.vPosition);
					}
				}
				myMission.checkEndMissionCarInMove();
				//TRAIN
			}else if (myMission.AvoidTrain&&physique.Explosion==Config.EXPLOSION_NON){
				if ((Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y),train.getSpherePos())))<train.Radius+myHeli.Radius){
					train.isDestroy=true;
					Explosion(false,Config.EXPLOSION_MONHELI,vPosition);
				}
				myMission.checkEndMissionAvoidTrain();
			}else if (myMission.TrainPiste&&!trainPiste.endMission){
				// The front and back spheres are obstacles. The piste sphere is the landing
				// target, reached within 10 units plus the helicopter radius.
				float distTrainFront=Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y),trainPiste.getSpherePosFront()));
				float distTrainBack=Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y),trainPiste.getSpherePosBack()));
				float distTrainStart=Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y),trainPiste.getSpherePosPiste()));
				
				if ((distTrainFront<trainPiste.Radius+myHeli.Radius)||(distTrainBack<trainPiste.Radius+myHeli.Radius)){
					trainPiste.isDestroy=true;
					if (trainPiste.withCanon) myMission.listCanon.get(0).isDestroy=true;
					
					Explosion(false,Config.EXPLOSION_MONHELI,vPosition);
				}
				// The Step check stops a landing from counting in the same frame as an explosion
				// at 263, which sets STEP_PREFAILED.
				if ((distTrainStart<10f+myHeli.Radius)&&Config.Step==Config.STEP_INGAME){
					trainPiste.offsetX=trainPiste.vPosition.x-vPosition.x;
					myMission.endMissionTrainPiste();
					myMission.endMission(sound, soundMedia);
					Config.Step=Config.STEP_LAND;
				}
				// If the train reaches endLargeur before a landing, the mission fails.
				if (trainPiste.vPosition.x>=trainPiste.endLargeur){
					Config.Step=Config.STEP_FAILED;
				}
				
			}
			//CANON
			if (myMission.Canon){
				for(Sad s : myMission.listCanon){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(myHeli.getSpherePos(vPosition,vRotation.y), canon.getSpherePos(s.vPosition)))<canon.Radius+myHeli.Radius)) {
						s.isDestroy=true;
						Explosion(false,Config.EXPLOSION_MONHELI,s.vPosition);
					}
				}
			}
		}
		myCamera.draw(gl,vOldPosition,vPosition,vRotation);

		// The helicopter is hidden once it has exploded or the explosion is over, and also when
		// distanceCamera2 is 13 or less. The rocket is shown attached while it is not in flight.
		if (physique.Explosion!=Config.EXPLOSION_FIN&&physique.Explosion!=Config.EXPLOSION_MONHELI&&myCamera.distanceCamera2>13){
			myHeli.draw(gl);
			if (myMission.Rocket&&physique.Fire==Config.ROCKET_NON){
				rocket.draw(gl);
			}
		}
		// The inverse of the helicopter pose is applied after drawing the helicopter, so the
		// helicopter stays fixed on screen and the world moves around it.
		gl.glRotatef(vRotation.x, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(vRotation.y, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(vRotation.z, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(-vPosition.x, -vPosition.y, -vPosition.z);

		// The GL11 cast or the frustum computation may throw. In that case the activity ends with
		// result 1 and CodeRetour 1, and the frame stops.
		try{
			myFrustum.CalculateFrustum((GL11)gl);
		}catch(Exception e){
			Intent intent = new Intent();
			intent.putExtra("CodeRetour", 1);
			opengl.setResult(1, intent);
			opengl.finish();
			return;
		}
		// The map is culled against the frustum from the viewpoint vPosition plus the camera
		// offset.
		mBspLoader.draw(gl,Vector.Add(vPosition,myCamera.vPositionCam2),myFrustum);

		
		if (physique.Explosion!=Config.EXPLOSION_FIN&&physique.Explosion!=Config.EXPLOSION_MONHELI)myOmbre.draw(gl,vPosition,vRotation);

		// Only live objects of the active mission are drawn. Cannons are passed to canon.draw
		// whether destroyed or not.
		if (myMission.SearchandDestroy){
			for(Sad s : myMission.listSad){
				if (!s.isDestroy)can.draw(gl,s.vPosition);
			}
		}else if (myMission.DestroyCar){
			for(Sad s : myMission.listSad){
				if (!s.isDestroy)car.draw(gl,s);
			}
		}else if (myMission.CarInMove){
			for(Sad s : myMission.listSad){
				if (!s.isDestroy)carInMove.draw(gl,s);
			}
		}else if (myMission.AvoidTrain){
			if (!train.isDestroy)train.draw(gl);
		}else if (myMission.TrainPiste){
			if (!trainPiste.isDestroy){
				if (trainPiste.withCanon) {
					trainPiste.draw(gl,myMission.listCanon.get(0));
				}else{
					trainPiste.draw(gl,null);
				}
			}
		}

		if (myMission.Canon){
			for(Sad s : myMission.listCanon){
				canon.draw(gl,s,vPosition);
			}
		}
		// The rocket is tested only while in flight during play. Its swept sphere explodes against
		// the map unless isCollisionCam lets that texture through.
		if (myMission.Rocket&&Config.Step==Config.STEP_INGAME&&physique.Fire==Config.ROCKET_MOVE){
			rocket.drawMove(gl);
			mBspLoader.TraceSphere(rocket.vOldPosition,rocket.vPosition, rocket.Radius);
			if (mBspLoader.m_bCollided) {
				if (!mBspLoader.physiqueMap.isCollisionCam(mBspLoader.m_TextureCollision,myMission.isHideCheckPoint)) ExplosionRocket(true);
			}
			// canonDie skips the train test below. A rocket that destroys the train's cannon would
			// otherwise also count as hitting the train and fail the mission.
			boolean canonDie=false;
			if (myMission.Canon){
				if (myMission.canDestroyCanon){
					for(Sad s : myMission.listCanon){
						if (!s.isDestroy&&(Math.abs(Vector.Distance(rocket.vPosition,s.vPosition))<canon.Radius+rocket.Radius)&&myMission.canDestroyCanon) {
							s.isDestroy=true;
							Explosion(true,Config.EXPLOSION_CAN_BY_ROCKET,s.vPosition);
							ExplosionRocket(false);
							canonDie=true;
							// Train missions end through the landing instead, so the cannon end
							// check is skipped there.
							if (!myMission.TrainPiste) myMission.checkEndMissionCanon();
							
						}
					}
				}
			}
			//CANS
			if	(myMission.SearchandDestroy) {
				
				for(Sad s : myMission.listSad){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(rocket.vPosition,s.vPosition))<can.Radius+rocket.Radius)) {
						s.isDestroy=true;
						physique.nbCan++;
						Explosion(true,Config.EXPLOSION_CAN_BY_ROCKET,s.vPosition);
						ExplosionRocket(false);
						myMission.checkEndMissionSad();
						
					}
				}
				//DESTROY CAR
			}else if (myMission.DestroyCar){
				for(Sad s : myMission.listSad){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(rocket.vPosition, car.getSpherePos(s.vPosition)))<car.Radius+rocket.Radius)) {
						// Scores the rocket's distance. Hitting a car marked firstColor fails the
						// mission.
						physique.nbPoint+=rocket.distance;
						s.isDestroy=true;
						Explosion(true,Config.EXPLOSION_CAN_BY_ROCKET,s.vPosition);
						ExplosionRocket(false);
						if (s.firstColor) Config.Step=Config.STEP_FAILED;
						else myMission.checkEndMissionDestroyCar();
						
					}
				}
			}else if (myMission.CarInMove){
				for(Sad s : myMission.listSad){
					if (!s.isDestroy&&(Math.abs(Vector.Distance(rocket.vPosition,carInMove.getSpherePos(s.vPosition)))<carInMove.Radius+rocket.Radius)) {
						s.isDestroy=true;
						Explosion(true,Config.EXPLOSION_CAN_BY_ROCKET,s.vPosition);
						ExplosionRocket(false);
					}
				}
			}else if (myMission.TrainPiste){
				if (!canonDie){
					float distTrainFront=Math.abs(Vector.Distance(rocket.vPosition,trainPiste.getSpherePosFront()));
					float distTrainBack=Math.abs(Vector.Distance(rocket.vPosition,trainPiste.getSpherePosBack()));
					if ((distTrainFront<trainPiste.Radius+rocket.Radius)||(distTrainBack<trainPiste.Radius+rocket.Radius)){
						trainPiste.isDestroy=true;
						if (trainPiste.withCanon) myMission.listCanon.get(0).isDestroy=true;
						Explosion(false,Config.EXPLOSION_CAN_BY_ROCKET,trainPiste.vPosition);
						// Hitting the train itself with a rocket fails the mission.
						Config.Step=Config.STEP_FAILED;
						
					}
				}
			}
		}

		// The effect is drawn only while an explosion is active, using the helicopter heading plus
		// the camera yaw, and the camera pitch.
		if (physique.Explosion!=Config.EXPLOSION_NON&&(physique.Explosion!=Config.EXPLOSION_FIN))myExplosion.draw(gl,vRotation.y+myCamera.vRotationCam.y,myCamera.vRotationCam.x);

		fps.draw(gl);
		ecrire.draw(gl);

		// Touch controls appear only during play, and System_Ixrilia hides the acceleration
		// control and camera button. End dialogs appear for both SUMMARY and FAILED.
		if (Config.Step==Config.STEP_INGAME){
			if (!Config.System_Ixrilia)  acceleration.draw(gl);
			if (Config.System_Pad)  pad.draw(gl);
			if (myMission.Rocket){
				fireButton.draw(gl);
			}
			if (myMission.Tutorial)tutorial.draw(gl);
			else if (!Config.System_Ixrilia) cameraButton.draw(gl);
		}else if (Config.Step==Config.STEP_INSTRUCTION){
			myMission.drawDialogBox(gl);
		}else if ((Config.Step==Config.STEP_SUMMARY)||(Config.Step==Config.STEP_FAILED))	myMission.drawDialogBoxFin(gl);

	}

	/**
	 * Config.Width and Config.Height are set before move.setSize() and the perspective setup run.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Config.Width=width;
		Config.Height=height;
		move.setSize();
		Utils.enablePerspectiveView(gl);
	}


	/**
	 * Creation order matters: myTexture feeds every widget, fonts precede Ecrire, Fps and the
	 * dialogs, and mBspLoader precedes Camera, Ombre and Canon. Canon also needs myHeli.Radius and
	 * myExplosion.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);								
		gl.glDepthFunc(GL10.GL_LEQUAL);									
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_NICEST);	
		gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);			
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glDisable(GL10.GL_DITHER);
		myTexture=new Texture(gl,context,20);
		defaultFont=new Font(myTexture,gl,R.drawable.font3,22);
		bigFont=new Font(myTexture,gl,R.drawable.font512,25);
		ecrire=new Ecrire(bigFont,physique);
		myMission.setEcrire(ecrire);

		acceleration=new Acceleration(myTexture);
		pad=new Pad(myTexture);

		fireButton=new FireButton(myTexture);
		cameraButton=new CameraButton(myTexture);
		

		myHeli=new Heli2(context,myTexture,physique,physiqueCam);

		fps=new Fps(physique,defaultFont,bigFont,myMission);

		myDialogBox=new DialogBox(myTexture,defaultFont,bigFont,myMission.Tutorial,myMission.Img);
		myDialogBoxFin=new DialogBoxFin(myTexture,defaultFont,bigFont,physique);
		myMission.setDialog(myDialogBox,myDialogBoxFin);
		mBspLoader=new BspLoader(context,gl,myMission.mapName,defaultFont,physiqueMap,myMission);

		myFrustum=new Frustum();
		myCamera=new Camera(mBspLoader,physiqueCam,physique,myMission);

		myExplosion=new Explosion(myTexture,physique);
		myOmbre=new Ombre( mBspLoader,myTexture,physique,physiqueMap,myMission);

		// Mission objects are built only for flags that are set, matching the guards in
		// onDrawFrame.
		if (myMission.SearchandDestroy){
			can=new CanCoke(context,myTexture,physique);
		}
		if (myMission.DestroyCar){
			car=new Car(context,myTexture,physique,myMission.vitesse);
		}
		if (myMission.CarInMove){
			carInMove=new CarInMove(context,myTexture,physique,myMission);
			myMission.setCarInMove(carInMove);
		}
		if (myMission.Canon){
			canon=new Canon(context,myTexture,physique,mBspLoader,myHeli.Radius,myExplosion,sound,this);
			myMission.setCanon(canon);
		}
		if (myMission.AvoidTrain){
			train=new Train(context,myTexture, physique,sound);
			myMission.setTrain(train);
		}
		if (myMission.TrainPiste){
			trainPiste=new TrainPiste(context,myTexture, physique,sound,myMission.vitesse,myMission.withCanon);
			myMission.setTrainPiste(trainPiste);
		}
		if (myMission.Rocket){
			rocket=new Rocket(context,myTexture, physique,physiqueCam,myMission);

		}
		if (myMission.Tutorial){
			tutorial=new Tutorial(context, physique, physiqueCam,bigFont,myTexture,this,soundMedia,move);
			Config.Camera_Mode=0;
		}
		// Hides the loading screen. When VERSION_BUY is 0, Reset is not called here and
		// WaitLoading stays true.
		if (Config.Step==Config.STEP_PREPAREGAME) {
			
			opengl.stopLoading();
			
			if (Config.VERSION_BUY!=0) Reset();
		}
	}
	

	/**
	 * In rocket missions each press fires from the helicopter. A rocket already in flight is
	 * exploded in place first. The limit check comes before counting: with maxRocket 3, the fourth
	 * press sets STEP_FAILED yet still fires. Outside rocket missions, it advances the tutorial if
	 * one exists.
	 */
	public void press2ndButton(){
		if (myMission.Rocket){
			if (physique.nbRocket>=myMission.maxRocket){
				Config.Step=Config.STEP_FAILED;
			}

			if (physique.Fire==Config.ROCKET_NON){
				physique.nbRocket++;
				sound.playSound(2,0);
				physique.Fire=Config.ROCKET_MOVE;
				rocket.initRocket(vPosition,vRotation.y);
			}else if (physique.Fire==Config.ROCKET_MOVE){
				ExplosionRocket(true);
				physique.nbRocket++;
				sound.playSound(2,0);
				physique.Fire=Config.ROCKET_MOVE;
				rocket.initRocket(vPosition,vRotation.y);
			}
		}else if (myMission.Tutorial&&tutorial!=null) tutorial.Next();
	}
}
