/*
 * Builds the game's object graph and turns player input into physics forces and camera changes.
 * The constructor resets the shared static Config game state and creates the mission, the two
 * sound players, Physique with its camera and map helpers, and Move. It then hands all of these to
 * the renderer it installs, so the renderer and the input handlers here work on the same objects.
 * Every button, joystick, orientation and touch handler checks Config.Step first, and most flight
 * input acts only in STEP_INGAME. Touch and orientation share state: the first touch on the
 * accelerator zone arms setRoll, and the next orientation reading is then taken as the level roll.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.hardware.Sensor;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.ixrilia.zc.Controller;
import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.JoystickEvent;

/**
 * GL view that turns Ixrilia buttons, joystick, orientation sensor and touch into forces on
 * Physique and camera moves, gated by Config.Step.
 */
public class OpenglView extends GLSurfaceView {

	private Move move;
	private PhysiqueCam physiqueCam;
	private Physique physique;
	private Context context;
	private Opengl myOpengl;
	public OpenglRenderer myOpenglRenderer;
	public SoundManager sound;
	public MyMediaPlayer soundMedia;
	public Mission myMission;
	
	private float previousX;
	private float previousY;
	/**
	 * Adds 0.28125 to the camera rotation per pixel dragged, so a 640-pixel drag adds 180.
	 */
	private final float TOUCH_SCALE_FACTOR = 180.0f / 640;
	private PhysiqueMap physiqueMap;
	
	private float currentX = 0.0f;
	private float currentY = 0.0f;
	
	/**
	 * Stays 1 until the first touch on the accelerator zone, so only that touch arms the roll
	 * capture; Reset sets it back to 1.
	 */
	private int Once = 1;
	/**
	 * Set to 1 by the accelerator touch; the next gated onOrientation call saves that reading as
	 * defaultRoll and clears this flag.
	 */
	private int setRoll = 0;
	/**
	 * Roll reading treated as level; onOrientation subtracts it from every reading before turning
	 * the result into a force.
	 */
	public float defaultRoll = 0.0f;
	public float currentRoll = 0.0f;

	public OpenglView(Context context, Opengl opengl) {
		super(context);

		this.context=context;
		myOpengl= opengl;
		
		// Config is static, so a new view would otherwise inherit the step, tutorial progress and
		// explosion flag left by a previous game.
		Config.Step=Config.STEP_PREPAREGAME;
		Config.Tutorial_Step=1;
		Config.Tutorial_Count=0.0f;
		Config.Explosion_Continu=false;
		myMission=new Mission(context,Config.MISSION);		
				
        sound = new SoundManager();
        sound.initSounds(context);
        
        soundMedia = new MyMediaPlayer();
        soundMedia.initSounds(context,myMission);
        
        // The media player is initialised with the mission, so the mission must exist first and is
        // linked back to the player afterwards; physique is linked the same way.
        myMission.setSoundMedia(soundMedia);
        
        physique = new Physique(myMission);
        myMission.setPhysique(physique);
		physiqueCam = new PhysiqueCam(physique);        
		physiqueMap = new PhysiqueMap(physique);        
		move = new Move(context,physique,physiqueCam,sound);
    	
        myOpenglRenderer = new OpenglRenderer(context,myOpengl,physique,sound,soundMedia,physiqueCam,physiqueMap,move,myMission);
    	setRenderer(myOpenglRenderer);		
    	
	}
	
    /**
     * Clears only the input-side state and re-arms roll calibration; physics and renderer state
     * are reset through myOpenglRenderer.Reset, which the retry paths call next.
     */
    public void Reset()
    { 	
		Once = 1;
		setRoll = 0;
		defaultRoll = 0.0f;
		currentRoll = 0.0f;
		
		currentX = 0.0f;
		currentY = 0.0f;

    }
	
	
	
	/**
	 * Climb and descend set the vertical force to plus or minus 240 * 0.38 = 91.2. They retune the
	 * background stream with (input + 0.5) * 1.5 + 0.5, which gives 1.82 for climbing and 0.68 for
	 * descending; an input of 0 gives the 1.25 that buttonReleased restores.
	 */
	public void buttonPressed(ButtonEvent event) {
		if (event.getButtonGameAction() == Controller.GAME_A) {	// climb
			if (Config.Step == Config.STEP_INGAME){
				
				physique.setForce(2, 240.0f * 0.38f);
				sound.setRate((0.38f + 0.5f) * 1.5f + 0.5f, sound.streamFond);
				// Climbing takes off; descending never does.
				if (physique.Atterissage == 1) {
					physique.Atterissage = 0;
					physique.isOnthePad = false;
				}				
			}
			
		}else if (event.getButtonGameAction() == Controller.GAME_FIRE) {	// descend
			if (Config.Step == Config.STEP_INGAME){
				physique.setForce(2, 240.0f * -0.38f);
				sound.setRate((-0.38f + 0.5f) * 1.5f + 0.5f, sound.streamFond);
			}
			
		} else if (event.getButtonGameAction() == Controller.GAME_C) {
			// Same start action as a screen tap, but only once the renderer has finished loading.
			if (Config.Step == Config.STEP_INSTRUCTION && !myOpenglRenderer.WaitLoading) {
				Config.Step = Config.STEP_ROTATEHELI;

				sound.playSound(1, 1);
				
				physiqueCam.inMoveFinger = false;

			}else if (Config.Step == Config.STEP_SUMMARY){	//Menu exit
				myOpengl.finish(); 
			}
			
			else if (Config.Step == Config.STEP_FAILED){	//Retry
				
				soundMedia.stopSound("debut", false);
				soundMedia.stopSound("epreuve", false);
				// Resets this view before the renderer; the return then keeps the code below from
				// acting on the state just reset.
				Reset();
				myOpenglRenderer.Reset();
				return;
			}
			
			// A press that has just left the instruction step finds STEP_ROTATEHELI here, so one
			// press cannot both start the game and fire.
			if (Config.Step == Config.STEP_INGAME)
				myOpenglRenderer.press2ndButton();
			
				
		} else if (event.getButtonGameAction() == Controller.GAME_B){
			if (Config.Step == Config.STEP_INGAME)
				changeCameraMode();
		}
	}
	
	public void buttonReleased(ButtonEvent event) {
		if (Config.Step == Config.STEP_INGAME){
			// Releasing either vertical button zeroes the vertical force, even while the other
			// button is still held.
			if ((event.getButtonGameAction() == Controller.GAME_FIRE) || (event.getButtonGameAction() == Controller.GAME_A)){
				physique.setForce(2, 0);
				sound.setRate(1.25f, sound.streamFond);
			}
		}
	}
	
	/**
	 * Cycles the mode between 0 and 1: mode 0 restores the configured camera distance and mode 1
	 * pulls the camera in to 2.0. The null checks skip the distance change while the renderer has
	 * no camera yet.
	 */
	public void changeCameraMode(){
		Config.Camera_Mode++;
		if (Config.Camera_Mode > 1) Config.Camera_Mode = 0;
		
		if ((myOpenglRenderer.myCamera != null) && (Config.Camera_Mode == 0))
			myOpenglRenderer.myCamera.distanceGoal = Config.Distance_Camera;
		else if (myOpenglRenderer.myCamera != null){
			myOpenglRenderer.myCamera.distanceGoal = 2.0f;
		}
		
	}
	
	/**
	 * Acts only with the Ixrilia controller enabled, in game, while airborne (Atterissage 0) and
	 * outside tutorial steps 1 and 2. Full forward stick (Y = 90) gives objVitZ 22.5 and a forward
	 * force of 135. Full side stick (X = 100) gives objVitX 19 and a rotation force of 123.5.
	 */
	public void joystickMoved(JoystickEvent event) {
		
		if (Config.System_Ixrilia)	
			if (Config.Step == Config.STEP_INGAME && physique.Atterissage == 0 && 
					(!myOpenglRenderer.myMission.Tutorial || (Config.Tutorial_Step != 1 && Config.Tutorial_Step != 2))
				) {

				int SclRoll = event.getScaledX(-100, 100);				
				float SclPitch = event.getScaledY(-90, 90);

				float objVitZ = 0.25f * SclPitch;
				float objVitX = 0.19f * SclRoll;

				physique.setForce(3, objVitZ * 6.0f);
				physique.setForce(1, objVitX * 6.5f);

				physiqueCam.setGoalRot(objVitZ);
				physiqueCam.setGoalRotZ(-objVitX);
								
				if (Config.System_Camdyn){

					//Incline la camera
					physiqueCam.setForce(2, 0);
					// With the dynamic camera, the camera is tilted against the roll by -0.4 per
					// unit of objVitX, for example -7.6 at full side stick.
					physiqueCam.setForce(2, -objVitX * 4 * 0.1f);
					physiqueCam.setForce(2, -objVitX * 4 * 0.1f);
				}

			}
    }
	

	/**
	 * Uses the same gate as joystickMoved, but depends on System_Gyro. Roll minus defaultRoll
	 * drives the forward force and pitch drives the rotation force. For the accelerometer, the
	 * roll offset is scaled by 6.4 + defaultRoll / 5: with defaultRoll 5 and a roll of 6 this
	 * gives 1 * 7.4 = 7.4. Any other sensor type leaves AccX at 0.
	 */
	public void onOrientation(float Pitch, float Roll, int AccelType) {
		
		float AccX = 0.0f;
		
		if (Config.System_Gyro)
			if (Config.Step == Config.STEP_INGAME && physique.Atterissage == 0 && 
					(!myOpenglRenderer.myMission.Tutorial || (Config.Tutorial_Step != 1 && Config.Tutorial_Step != 2))
				) {
				
				if (setRoll == 1){
					setRoll = 0;
					defaultRoll = Roll;
				}
				
				if (AccelType == Sensor.TYPE_ORIENTATION)
					AccX = Roll - defaultRoll;
				else if (AccelType == Sensor.TYPE_ACCELEROMETER) {
					AccX = Roll - defaultRoll;
					AccX *= (6.4f + defaultRoll/5);
				}
				
				// The clamp caps the forward force at plus or minus 270.
				if (AccX < -45) AccX = -45;
				if (AccX > 45) AccX = 45;
				
				physique.setForce(3, AccX * 6.0f);
				physique.setForce(1, -Pitch * 6.0f);
				physiqueCam.setGoalRot(AccX);		
				physiqueCam.setGoalRotZ(Pitch);
				
				if (Config.System_Camdyn){
					physiqueCam.setForce(2, 0);
					physiqueCam.setForce(2, Pitch * 4 * 0.1f);
					physiqueCam.setForce(2, Pitch * 4 * 0.1f);
				}

				
				// Only readings that pass the gate are kept, so setDefaultRoll recalibrates to the
				// last in-game roll.
				currentRoll = Roll;
			}
    }
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Shifting the action gives the pointer index carried in its high bits; because action
		// keeps those bits, POINTER_DOWN matches only index 0 and POINTER_2_DOWN matches index 1,
		// so both case labels are needed.
		int pointID = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		pointID = event.getPointerId(pointID);

		if (pointID <= 1) { // only the first two pointers are handled
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Taps are ignored while the game is being prepared or the helicopter is rotating
				// in.
				if (Config.Step == Config.STEP_PREPAREGAME || Config.Step == Config.STEP_ROTATEHELI) {
				} else {
					if (Config.Step == Config.STEP_INSTRUCTION && !myOpenglRenderer.WaitLoading) {
						Config.Step = Config.STEP_ROTATEHELI;

						sound.playSound(1, 1);
						
						physiqueCam.inMoveFinger = false;

					}else if (Config.Step == Config.STEP_FAILED){
						// The tap position chooses between retry and quitting the activity.
						if (this.move.getOkCancel(event.getX(), event.getY())){

							soundMedia.stopSound("debut", false);
							soundMedia.stopSound("epreuve", false);
							Reset();
							myOpenglRenderer.Reset();
							return true;
						}else
							myOpengl.finish();
					}else if (Config.Step == Config.STEP_SUMMARY){
						myOpengl.finish(); 
					}

					if (Config.Step == Config.STEP_INGAME ) {

						// The zone returned by move.isMove decides the action: camera drag, roll
						// calibration, fire, or camera mode.
						int Locate = move.isMove(event.getX(), event.getY(), MotionEvent.ACTION_DOWN, pointID);
						if (Locate == Config.TOUCH_ROT) {
							currentX = event.getX();
							currentY = event.getY();
							// Seeding previous with the current point gives the first drag a zero
							// delta.
							previousX = currentX;
							previousY = currentY;
						}else if (Locate == Config.TOUCH_ACC){
							if (Once == 1){
								Once = 0;
								setRoll = 1;
							}				
						}else if (Locate == Config.TOUCH_FIRE){
							myOpenglRenderer.press2ndButton();						
						}else if (Locate == Config.TOUCH_CAM){
							changeCameraMode();
						}


					}
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:	
			case MotionEvent.ACTION_POINTER_2_DOWN:	
				if (Config.Step == Config.STEP_INGAME) {

					// Extra fingers are passed as ACTION_DOWN so that they reach the same zones as
					// the first finger.
					int Locate = move.isMove(event.getX(pointID), event.getY(pointID), MotionEvent.ACTION_DOWN, pointID);
					if (Locate == Config.TOUCH_ROT) {
						currentX = event.getX(pointID);
						currentY = event.getY(pointID);
						previousX = currentX;
						previousY = currentY;
					}else if (Locate == Config.TOUCH_ACC){
						if (Once == 1){
							Once = 0;
							setRoll = 1;
						}					
					}else if (Locate == Config.TOUCH_FIRE){
						myOpenglRenderer.press2ndButton();						
					}else if (Locate == Config.TOUCH_CAM){
						changeCameraMode();
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (Config.Step == Config.STEP_INGAME ){

					int Locate = move.isMove(event.getX(), event.getY(), MotionEvent.ACTION_UP, pointID);
					// Lifting a finger in the rotation zone or outside every zone ends finger
					// control of the camera.
					if (Locate == Config.TOUCH_ROT || Locate == Config.TOUCH_NOTHING) {
						physiqueCam.inMoveFinger = false;
					}
					

				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
				if (Config.Step == Config.STEP_INGAME ) {

					int Locate = move.isMove(event.getX(pointID), event.getY(pointID), MotionEvent.ACTION_UP, pointID);
					if (Locate == Config.TOUCH_ROT  || Locate == Config.TOUCH_NOTHING) {
						physiqueCam.inMoveFinger = false;
					}
					
				}
				break;
			
			case MotionEvent.ACTION_MOVE:
				if (Config.Step == Config.STEP_INGAME ) {
					// A move event carries every pointer, so each one is classified and only
					// fingers in the rotation zone turn the camera.
					for (int i = 0; i < event.getPointerCount(); i++){	
						int Locate = move.isMove(event.getX(i), event.getY(i), MotionEvent.ACTION_MOVE, event.getPointerId(i));
						if (Locate == Config.TOUCH_ROT) {
							currentX = event.getX(i);
							currentY = event.getY(i);

							// Horizontal drag turns the y rotation and vertical drag the x
							// rotation; for example, a 64-pixel drag to the right adds 18 to y.
							float dy = currentX - previousX;
							float dx = currentY - previousY;

							// previousY is still 0 before any touch on the rotation zone, and
							// skipping the rotation then keeps the camera from jumping.
							if (previousY != 0f) {	
								myOpenglRenderer.myCamera.vRotationCam.x += TOUCH_SCALE_FACTOR * dx;
								myOpenglRenderer.myCamera.vRotationCam.y += TOUCH_SCALE_FACTOR * dy;
							}
							previousX = currentX;
							previousY = currentY;
							
							physiqueCam.inMoveFinger = true;
						}				
					}					
					
				}
				break;
			}
			
		}

		return true;
	}
	
	
    /**
     * Recalibrates level to the last roll that passed the onOrientation gate.
     */
    public void setDefaultRoll() {
    	defaultRoll = currentRoll;
	}
}
