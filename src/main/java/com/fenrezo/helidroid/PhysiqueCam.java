package com.fenrezo.helidroid;

public class PhysiqueCam {
	public float forceX = 0f, forceY = 0f, positionX = 0f, positionY = 0f;   // force, position
	public float rotHeli = 0.0f; // rotation de l'hélico en Y
	public float rotHeliZ = 0.0f; // rotation de l'hélico en Z
	public float goalRotHeli = 0f; // rotation d'objectif de l'hélico en Y
	public float goalRotHeliZ = 0f; // rotation d'objectif de l'hélico en Z
	public float oldpositionX = 0f, oldpositionY = 0f;
	public float maxX, maxY;
	public double countX, countY;
	private float pii=(float) Math.PI;
	private float attenuation=90;
	public boolean inMoveFinger=false;
	private boolean onceStable=false;
	private float countStable,altitudeStable,initposStable;
	private boolean onceStableZ=false;
	private float countStableZ,altitudeStableZ,initposStableZ;
	private int sens,sensZ=-1;
    Physique physique;
    
	/**
	 * Constructeur
	 */
	public PhysiqueCam(Physique physique) {
	    this.physique = physique;
	}

  /**
   * Remettre la caméra au point de départ
   */
  public void Reset()
  {
        this.forceX = 0f;
        this.forceY = 0f;
        this.goalRotHeli = 0f;
        this.goalRotHeliZ = 0f;
        this.rotHeli = 0f;
        this.rotHeliZ = 0f;
  }
	/**
	 * Obtenir la position en Y ou X
	 * @param Axe
	 * @param CtrlCamey position courante
	 * @return La position
	 */
	public float getPos(int Axe,float CtrlCamey){
		float CtrlCam=0f;
		if (Axe == 2) {
			// Axis 2 is Y; CtrlCamey is the current camera value and forceY a per-second speed
			// scaled by the frame time.
			positionY = forceY * physique.frameInterval + CtrlCamey;
			// Clamping to plus or minus 20 only applies when no finger is moving the camera.
			if (inMoveFinger == false && positionY > 20f)
				positionY = 20f;
			else if (inMoveFinger == false && positionY < -20f)
				positionY = -20f;
			if(positionY>0f ){
				// A new peak beyond the last eased value restarts the ease from this position, so
				// the camera springs back from its furthest point.
				if(positionY>oldpositionY){
					maxY=positionY;
					countY=0;
				}
				// attenuation is 90 degrees per second, so a full return (180 degrees) takes two
				// seconds of frameInterval.
				countY+=attenuation*physique.frameInterval;
			    // Half-cosine ease from maxY down to 0: at countY=90 the factor is (0+1)/2, so
			    // maxY=10 gives 5; at 180 it reaches 0.
			    CtrlCam=maxY*(((float) Math.cos( countY*(pii/180))+1)/2);
			    if(countY>=180) CtrlCam=0;
				oldpositionY=CtrlCam;
				if(inMoveFinger){
					// While the finger drags, the eased value is ignored and oldpositionY is kept
					// just below positionY so the next frame past it resets maxY.
					oldpositionY=positionY-1;
					CtrlCam=CtrlCamey;
				}
			}else if(positionY<0f ){
				if(positionY<oldpositionY){
					maxY=positionY;
					countY=0;
				}
			    countY+=attenuation*physique.frameInterval;
			    CtrlCam=maxY*((float) Math.cos( countY*(pii/180))+1)/2;
			    if(countY>=180) CtrlCam=0;
				oldpositionY=CtrlCam;
				if(inMoveFinger){
					oldpositionY=positionY+1;
					CtrlCam=CtrlCamey;
				}
			}else{
				CtrlCam=0f;
				// Config.Step moves from 5 to 1 only once the Y position is exactly zero.
				if(Config.Step==Config.STEP_ROTATEHELI) Config.Step=Config.STEP_INGAME;
			}
		} else if (Axe == 1) {
			positionX = forceX * physique.frameInterval + CtrlCamey;
			// The X clamp is asymmetric: 18 on the right, -15 on the left.
			if (inMoveFinger == false && positionX > 18f)
				positionX = 18f;
			else if (inMoveFinger == false && positionX < -15f)
				positionX = -15f;
			// X rests at 3 instead of 0, so the ease runs on the offset from 3: positionX=9 gives
			// maxX=6 and 6 at the start.
			if(positionX>3f ){
				if(positionX>oldpositionX){
					maxX=positionX-3f;
					countX=0;
				}
				countX+=attenuation*physique.frameInterval;
			    CtrlCam=maxX*((float) Math.cos( countX*(pii/180))+1)/2+3f;
			    if(countX>=180) CtrlCam=3f;
				oldpositionX=CtrlCam;
				if(inMoveFinger){
					oldpositionX=positionX-1;
					CtrlCam=CtrlCamey;
				}
			}else if(positionX<3f ){
				if(positionX<oldpositionX){
					maxX=positionX-3f;
					countX=0;
				}
				countX+=attenuation*physique.frameInterval;
			    CtrlCam=maxX*((float) Math.cos( countX*(pii/180))+1)/2+3f;
			    if(countX>=180) CtrlCam=3f;
				oldpositionX=CtrlCam;
				if(inMoveFinger){
					oldpositionX=positionX+1;
					CtrlCam=CtrlCamey;
				}
			}else{
				CtrlCam=3f;
			}
		}
		return CtrlCam;
	}
    
    /**
     * Obtenir la rotation de l'hélico
     * @return La rotation
     */
    public float getRotationHeli()
    {
        
         float spDiff2 = Math.abs(this.goalRotHeli - this.rotHeli);
        float spDiff = Config.Acceleration_Rotation_Heli*physique.frameInterval; // rapidité du mouvement
        // The step is proportional to the remaining gap and capped at 30 degrees per second, so
        // the approach slows near the goal.
        float spDiffVert = spDiff2*physique.frameInterval*60f/40f;
        if (spDiffVert>spDiff) spDiffVert = spDiff;
        // The hover sway only starts once the helicopter is stable and within 5 degrees of its
        // goal; otherwise it steps toward the goal.
        if(physique.isStable && spDiff2<5.0f){
        	if(!onceStable){
        		onceStable=true;
        		countStable=0f;
        		// Random sign, -1 or 1, picked once per stable phase so the sway leans a random
        		// way.
        		sens=(int) Math.floor(Math.random() * 2);
        		if(sens==0) sens=-1;
    	    	initposStable=rotHeli;
	    	}
	    	countStable+=physique.frameInterval;
	    	// Two cosines with a 1.4 frequency ratio make an irregular hover sway; each term spans
	    	// 0 to 2, so the offset stays within 0 to 2.48 degrees.
	    	altitudeStable=(float) (.62f*((1-Math.cos(countStable*3.3f)+(1-Math.cos(countStable*3.3f*1.4f))))); 
	    	rotHeli=initposStable+(altitudeStable*sens);
	    	return rotHeli;
        }else{
        	if(onceStable) onceStable=false;
         	// Steps never start from beyond plus or minus 20, though one step may overshoot the
         	// goal.
         	if (rotHeli < goalRotHeli && rotHeli < Config.Max_Rotation_HeliX)
        		rotHeli += spDiffVert;
        	if (rotHeli > goalRotHeli && rotHeli > -Config.Max_Rotation_HeliX)
        		rotHeli -= spDiffVert;
        	return rotHeli;
        }
    }
	/**
	 * Obtenir la rotation de l'hélico pour l'axe Z
	 * @return La rotation
	 */
	public float getRotationHeliZ()
	{
	    float spDiff2 = Math.abs(this.goalRotHeliZ - this.rotHeliZ);
	    float spDiff = Config.Acceleration_Rotation_HeliZ*physique.frameInterval; // rapidité du mouvement
	    float spDiffVert = spDiff2*physique.frameInterval*60f/40f;
	    if (spDiffVert>spDiff) spDiffVert = spDiff;
	    if(physique.isStable && spDiff2<5.0f){
           	if(!onceStableZ){
           		onceStableZ=true;
           		countStableZ=0f;
           		sensZ=(int) Math.floor(Math.random() * 2);
           		if(sensZ==0) sensZ=-1;
           		initposStableZ=rotHeliZ;
    	    }
    		// ramener progressivement la position de base vers zéro
    		if(initposStableZ>0) initposStableZ=initposStableZ-0.1f;
    		if(initposStableZ<0) initposStableZ=initposStableZ+0.1f;
    		countStableZ+=physique.frameInterval;
	    	// Each term spans 0 to 2, so this adds 0 to 1.6 degrees.
	    	altitudeStableZ=(float) (.4f*((1-Math.cos(countStableZ*2.7f)+(1-Math.cos(countStableZ*2.7f*1.7f)))));
	    	rotHeliZ=initposStableZ+(altitudeStableZ*sensZ);
	    	return rotHeliZ;
	    }else{
	    	if(onceStableZ) onceStableZ=false;
        	// The Z rotation is limited to plus or minus 13 and moves at most 15 degrees per
        	// second.
        	if (rotHeliZ < goalRotHeliZ && rotHeliZ < Config.Max_Rotation_HeliZ)
             	rotHeliZ += spDiffVert;
        	if (rotHeliZ > goalRotHeliZ && rotHeliZ >-Config.Max_Rotation_HeliZ)
             	rotHeliZ -= spDiffVert;
        	return rotHeliZ;
        }
	}
	
	/**
	 * Mettre la force de la camera
	 * @param Axe de la force
	 * @param La force
	 */
	public void setForce(int Axe, float Force) {
		if (Axe == 2) forceY = Force;
		if (Axe == 1) forceX = Force;
	}
	
	/**
	 * Mettre la rotation de l'objectif de l'hélico pour l'axe Y
	 * @param La rotation
	 */
    public void setGoalRot(float Rotation)
    {
		goalRotHeli = Rotation;
    }
	
	/**
	 * Mettre la rotation de l'objectif de l'hélico pour l'axe Z
	 * @param La rotation
	 */
    public void setGoalRotZ(float Rotation)
    {
		goalRotHeliZ = Rotation;
    }
    /**
     * Positionner la caméra
     * @param Axe vertical
     * @param positon
     */
    public void setPosition(int Axe, float value) {
    	if (Axe == 2) positionY = value;
    	if (Axe == 1) positionX = value;
    }
 }
