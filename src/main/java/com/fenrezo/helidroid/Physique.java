/*
 * Integrates the helicopter's motion one axis at a time from forces that the input code sets,
 * keeping velocities in public fields between frames. Before each getPos call, the caller sets
 * frameInterval, which drives one constant-acceleration step followed by a clamp and damping of
 * that axis's velocity. Axis 2 (altitude) returns the new position and adds a hover bob when the
 * helicopter is stopped in the air. Axis 1 wraps the rotation, and axis 3 returns only that
 * frame's displacement. Reset clears motion; Retry also restores counters and the landed state.
 */
package com.fenrezo.helidroid;

public class Physique  {

	private float pii;
	
	public float forceX = 0.0f;
	public float forceY = 0.0f;
	public float forceZ = 0.0f;
	
	public float vitesseX = 0.0f;
	public float vitesseY = 0.0f;
	public float vitesseZ = 0.0f;

	public float frameInterval = 0.0f;

	public int Atterissage = 1;
	public int Explosion = Config.EXPLOSION_NON;
	public int Fire = Config.ROCKET_NON;
	
	public boolean trigger1=false;
	public boolean trigger12=false;
	
	public float gameTime=0;
	public int fontCount=20;
	
	public int start5secCount=0;
	public int nbCrash=0;
	public int nbRocket=0;
	public int nbCan=0;
	public int crashCount=Config.Labyrinthe_countBeforeCrash;	
	public int endMissionCount=-1;
	public float nbPoint=0.0f;
	
	public boolean isOnthePad=false;
	public boolean isStable=false;
	private float countStable;
	private float initposStable=0.0f;
	private int sensStable=1;
	private Mission myMission;
	
	public Physique(Mission mission){
		myMission=mission;
		pii = (float) Math.PI;
	}
	
	/**
	 * Moves value toward zero by attenx without crossing it: 5 with 2 gives 3, and -1 with 2 gives
	 * 0.
	 */
	private float attenuation(float value, float attenx) {
		
		if (value > 0) {
			value -= attenx;
			if (value <=0)
				value = 0;
		}else{
			value += attenx;	// vitesse <= 0
			if (value >=0)
				value = 0;
		}
		return value;
		
	}
	
	public void Reset(){	
		vitesseX = 0.0f;
		vitesseY = 0.0f;
		vitesseZ = 0.0f;

		forceX =0.0f;
		forceY =0.0f;
		forceZ =0.0f;
		
	}
	
	public void Retry(){
		fontCount=20;
		
		start5secCount=0;
		nbCrash=0;
		nbRocket=0;
		nbCan=0;
		nbPoint=0;
		
		crashCount=Config.Labyrinthe_countBeforeCrash;
		endMissionCount=-1;
		
		Atterissage = 1;
		
		Fire = Config.ROCKET_NON;
		Explosion = Config.EXPLOSION_NON;		

		gameTime=0;
		
		isOnthePad=false;
		isStable=false;
		initposStable=0.0f;
		
		Reset();
	}
	
	
	public float getPos(int axis, float position) {
		
		if (axis == 2){ // Y
			float oldPosition = position;
			//Car[0,x] = Car[0,x] + Car[1,x]*frameInterval + Car[2,x]*frameInterval*frameInterval/2
            //Car[1,x] = Car[1,x] + Car[2,x]*frameInterval
			position = (float) (position + forceY * frameInterval * frameInterval / 2.0 + vitesseY * frameInterval);
			vitesseY = vitesseY + forceY * frameInterval;
			
			if (vitesseY > Config.MaxSpeed_Altitude) vitesseY = Config.MaxSpeed_Altitude;
			if (vitesseY < -Config.MaxSpeed_Altitude) vitesseY = -Config.MaxSpeed_Altitude;
			
			
			// The direction is taken before damping, so the bob moves away from the last vertical
			// motion.
			if (vitesseY < 0) sensStable = 1;
			else if (vitesseY > 0) sensStable = -1;
			
			if (vitesseY != 0) {
				vitesseY = attenuation(vitesseY, Config.Attenuation_Altitude * frameInterval);
			}
			
			
			// The bob runs only while airborne, with vertical speed damped to exactly 0 and
			// horizontal speeds within 25 and 17.
			if ((vitesseY == 0) && (Math.abs(vitesseZ)<=25.0f) && (Math.abs(vitesseX)<=17.0f)){	
				
				if (Atterissage==0){
					if (!isStable){
						isStable=true;
						countStable=0;
						initposStable=position;				
					}
					
					countStable+=frameInterval;				
					// Each 1 - cos term lies between 0 and 2, so the bob stays between
					// initposStable and 1.6 from it.
					position=initposStable+sensStable*(float)(0.4f*(1-Math.cos(countStable*1.6f)+(1-Math.cos(countStable*1.6f*1.7f))));
				}
				
			}else{
				isStable=false;
			}

			// The position change is dropped but the speed is kept: speed 0.3 over 0.1 s moves
			// 0.03, so the position stays put.
			if (Math.abs(oldPosition - position) < 0.0350f) position = oldPosition; // ignore negligible moves
						
		}else if (axis == 1){	//X				
			position = (float) (position + forceX * frameInterval * frameInterval / 2.0 + vitesseX * frameInterval);
			vitesseX = vitesseX + forceX * frameInterval;
			
			if (vitesseX > Config.MaxSpeed_Rotation) vitesseX = Config.MaxSpeed_Rotation;
			if (vitesseX < -Config.MaxSpeed_Rotation) vitesseX = -Config.MaxSpeed_Rotation;
			
			if (vitesseX != 0){
				if (Config.System_Pad)	vitesseX = attenuation(vitesseX, Config.Attenuation_Rotation_PAD * frameInterval);
				else 					vitesseX = attenuation(vitesseX, Config.Attenuation_Rotation * frameInterval);
			}
			// Wraps by a single turn per call.
			if (position > 360)	position = position - 360;
			if (position < -360)position = position + 360;		
			
		}else if (axis == 3){	//Z
			
			// The acceleration mission overrides input with a constant force of -26 and a speed
			// cap of 180.
			if (myMission.isAcceleration) forceZ = -26;
			
			// returns the displacement only
			position = (float) (forceZ * frameInterval * frameInterval / 2.0 + vitesseZ * frameInterval);
			vitesseZ = vitesseZ + forceZ * frameInterval;
			
			if (myMission.isAcceleration){
				if (vitesseZ > 180) vitesseZ = 180;
				if (vitesseZ < -180) vitesseZ = -180;
			}else{
				if (vitesseZ > Config.MaxSpeed_Translation) vitesseZ = Config.MaxSpeed_Translation;
				if (vitesseZ < -Config.MaxSpeed_Translation) vitesseZ = -Config.MaxSpeed_Translation;
			}
			
			if (vitesseZ !=0){
				if (Config.System_Pad)	vitesseZ = attenuation(vitesseZ, Config.Attenuation_Translation_PAD * frameInterval);
				else 					vitesseZ = attenuation(vitesseZ, Config.Attenuation_Translation * frameInterval);
			}

		}else {
			// An unknown axis returns 0 and leaves all state unchanged.
			position = 0;
		}
		

		return position;
	}

	/**
	 * Axis 1 is X, 2 is Y and 3 is Z; any other value is ignored.
	 */
	public void setForce(int axis, float force) {
	    if(axis==2) forceY=force;
	    if(axis==1) forceX=force;
	    if(axis==3) forceZ=force;
	}
	
	public void setVitesse(int axis, float vitesse) {
	    if(axis==2) vitesseY=vitesse;
	    if(axis==1) vitesseX=vitesse;
	    if(axis==3) vitesseZ=vitesse;
	}

	
	
}
