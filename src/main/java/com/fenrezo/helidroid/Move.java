/*
 * Turns touches from up to two fingers into helicopter controls. A press is hit-tested against
 * screen rectangles laid out by setSize, and doigts records which zone each finger took; later
 * moves and the lift of that finger go to the same zone wherever the finger is. The throttle and
 * pad zones turn the finger position into normalised values that drive Physique forces,
 * PhysiqueCam goals and the background sound rate, and a lift resets them. setSize must run before
 * isMove, because the rectangles start empty and contain no point.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;

public class Move {
	// Variables
	private Vibrator vib;
	private Physique physique ;
	private PhysiqueCam physiqueCam ;
	private SoundManager sound ;
    private Context context;
    private final Rect accRect = new Rect();
    private final Rect rotRect = new Rect();
    private final Rect fireRect = new Rect();
    private final Rect padRect = new Rect();
    private final Rect camRect = new Rect();
    
    // RAPPEL Y haut-bas ou X droite-gauche 
    // Accelerations
    public float accY = 0.0f;
    public float padX = 0.0f;
    public float padY = 0.0f;
    
    // Bouton tenu par chaque doigt : 1 acc, 2 rot, 3 aucun, 4 fire, 5 pad, 6 camera, -1 relache
    public int[] doigts= {0,0};
	/**
	 * Side of the pad zone in the fictitious screen units, turned into screen fractions in
	 * setSize; tablets use 160 instead.
	 */
	private float size_Pad = 190.0f;
    
	// Contructeur
	public Move(Context con, Physique p, PhysiqueCam pC, SoundManager s)	{
		physique = p;
		sound = s;
		physiqueCam = pC;
	    context = con;
	    vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 
	}
	
	private void accMove(float x, float y )	{
	    // The top of the zone gives 0.5 and the bottom gives -0.5, e.g. top 420, bottom 1000, y
	    // 710 gives 0.5 - 290/580 = 0. The clamp below matters because move events keep coming
	    // after the finger leaves the rectangle.
	    accY = 0.5f - (y - accRect.top) / (accRect.bottom - accRect.top);

		if (accY < -0.5f) 
			accY = -0.5f;
		else if (accY > 0.5f)
			accY = 0.5f;

		// The force on axis 2 spans -120..120, and the sound rate goes from 0.5 at the bottom to
		// 2.0 at the top, with 1.25 at the middle, the same value accStop sets.
		physique.setForce(2, accY * 240.0f);
		sound.setRate(0.5f + 1.5f*(0.5f +accY),sound.streamFond);

		// Any upward throttle while landed clears the landing state so the craft can leave the
		// pad.
		if (physique.Atterissage == 1 && accY > 0.0f) {
			physique.Atterissage = 0;
			physique.isOnthePad = false;
		}
	}

	private void accStop()	{
		physique.setForce(2, 0.0f);
		sound.setRate(1.25f,sound.streamFond);
	}

	private void padMove(float xP, float yP )
	{
	    // Normalised 0..1 across the pad, then shifted and doubled to -1..1, e.g. left 600, right
	    // 790, x 742.5 gives 0.75, then 0.25, then 0.5.
	    padX = (xP - padRect.left) / (padRect.right - padRect.left);
	    padY = (yP - padRect.top) / (padRect.bottom - padRect.top);
	    
	    // Puis on recentre le truc ce qui fait qu'on revient cther 0
	    padX -= 0.5f;
	    padY -= 0.5f;
	    
	    // Puis on multiplie par deux ce qui fait qu'une valeur de 0.5 donne 1.0
	    // et c'est du -1 à 1
	    padX *= 2.0f;
	    padY *= 2.0f;

	    if (padX < -1.0f) 
	    	padX = -1.0f;
	    else if (padX > 1.0f)
	    	padX = 1.0f;
	    
	    if (padY < -1.0f) 
	    	padY = -1.0f;
	    else if (padY > 1.0f)
	    	padY = 1.0f;

	    // Variables
		float Yaxe;
		float Xaxe;
		
		// Yaxe spans ±25 and Xaxe spans ±19, so the force reaches ±150 on axis 3 and ±123.5 on
		// axis 1, and the camera tilts by the same axis values.
		Yaxe = 25.0f*padY;
		Xaxe = 19.0f*padX;
		
		// Moteurs
		physique.setForce(3, Yaxe*6);
		physique.setForce(1, 6.5f*Xaxe);
		
		// Camera
		
		physiqueCam.setGoalRot(Yaxe);
		physiqueCam.setGoalRotZ(-Xaxe);
		
		if (Config.System_Camdyn)
		{
			physiqueCam.setForce(2, 0.0f);
			physiqueCam.setForce(2, -Xaxe*4*0.1f);
			physiqueCam.setForce(2, -Xaxe*4*0.1f);
		}
	}

	/**
	 * Zeroes both pad forces and brings the camera goals back to level.
	 */
	private void padStop()	{
		physique.setForce(1, 0.0f);
		physique.setForce(3, 0.0f);
		
		physiqueCam.setGoalRot(0.0f);
		physiqueCam.setGoalRotZ(0.0f);
		
		if (Config.System_Camdyn)
			physiqueCam.setForce(2, 0.0f);
	}

	/**
	 * The left half of the screen answers true and the right half false; x exactly at Width/2
	 * still counts as left.
	 */
	public boolean getOkCancel(float x , float y) {
		boolean myChoice = true ;
		if (x > Config.Width /2 ) myChoice = false;	    
	    return (myChoice);
	}

	/**
	 * Vibrates for 20 ms, only when the service was found and the setting is on.
	 */
	private void vibrateur() {

		if (vib != null)  {
			if (Config.System_Vibrate == true)
				vib.vibrate(20);
		}	
	}

	/**
	 * Only fingers 0 and 1 are handled; any other index returns TOUCH_NOTHING and leaves doigts
	 * untouched. Where rectangles overlap, the earlier test wins, so the pad is checked before the
	 * rotation strip. A press on the rotation strip gives no vibration.
	 */
	public int isMove(float x , float y , int action, int Finger) {
	    // On enregistre la case en cours de collission

	    if (action==MotionEvent.ACTION_DOWN && ( Finger==0 || Finger ==1) ) {
	    	// The throttle zone is skipped while System_Ixrilia is set, so a press there falls
	    	// through to the later tests.
	    	if (Config.System_Ixrilia==false && accRect.contains((int)x, (int)y)) {
	    		accMove(x, y);
	    		doigts[Finger]=Config.TOUCH_ACC ;
	    		vibrateur();
	        	return Config.TOUCH_ACC;
	        } else if (Config.System_Pad==true && padRect.contains((int)x, (int)y)) {
	    	    padMove(x, y );
	    	    doigts[Finger]=Config.TOUCH_PAD ;
	    	    vibrateur();
	        	return Config.TOUCH_PAD;  
	        } else if (fireRect.contains((int)x, (int)y) ) {  
	        	doigts[Finger]=Config.TOUCH_FIRE ;
	        	vibrateur();
	        	return Config.TOUCH_FIRE;     
	        } else if (camRect.contains((int)x, (int)y) ) {  
	        	doigts[Finger]=Config.TOUCH_CAM ;
	        	vibrateur();
	        	return Config.TOUCH_CAM;     
	        } else  if (rotRect.contains((int)x, (int)y) ) {    
	    	    doigts[Finger]=Config.TOUCH_ROT ;
	        	return Config.TOUCH_ROT;         
	        } else {
	        	// A press outside every zone stores TOUCH_NOTHING and falls to the final return.
	        	doigts[Finger]=Config.TOUCH_NOTHING ;
	        }
	    } else if (action==MotionEvent.ACTION_UP && ( Finger==0 || Finger ==1)) {
	    	// A finger lifts: the held button returns its code once, stops, and the finger is marked -1.
	    	if (doigts[Finger]==Config.TOUCH_ACC)	{
	    		doigts[Finger]=-1 ;
	    		accStop() ;
	    		return Config.TOUCH_ACC;             	
	    	} else if(Config.System_Pad==true && doigts[Finger]==Config.TOUCH_PAD)	{
	        	doigts[Finger]=-1 ;	
	    		padStop();
	    		return Config.TOUCH_PAD;             	
	        } else if (doigts[Finger]==Config.TOUCH_FIRE) {
	        	doigts[Finger]=-1 ;
	        	return Config.TOUCH_FIRE;         
	        } else if (doigts[Finger]==Config.TOUCH_CAM ) {
	        	doigts[Finger]=-1 ;
	        	return Config.TOUCH_CAM;         
	        } else if (doigts[Finger]==Config.TOUCH_ROT ) {
	        	doigts[Finger]=-1 ;
	        	return Config.TOUCH_ROT;
	        } else {
	        	doigts[Finger]=-1 ;
	        }
	    } else if (action==MotionEvent.ACTION_MOVE && ( Finger==0 || Finger ==1)) {
	    	// A finger moves: the held acceleration or pad zone follows it.
	    	if (doigts[Finger]==Config.TOUCH_ACC) {
	    		accMove(x, y);
	    		return Config.TOUCH_ACC;  
	    	} else if(Config.System_Pad==true && doigts[Finger]==Config.TOUCH_PAD) {
	    	    padMove(x, y);
	    	    
	    		return Config.TOUCH_PAD;    
	        } else if (doigts[Finger]==Config.TOUCH_FIRE) {
	    		return Config.TOUCH_FIRE;  
	        } else if (doigts[Finger]==Config.TOUCH_CAM ) {
	    		return Config.TOUCH_CAM;   
	        } else if (doigts[Finger]==Config.TOUCH_ROT ) {
	    		return Config.TOUCH_ROT;   
	        }
	    }
		return Config.TOUCH_NOTHING ;
	}

	/**
	 * Must run again whenever Config.Width or Config.Height change, since every rectangle is
	 * stored in pixels.
	 */
	public void setSize() {
	    // Decoupage en zones de controles
        
	    if (Config.Tablette) size_Pad=160.0f ;
	    
	    // Fictitious sizes become screen fractions, e.g. 190 on an 800-unit-wide space gives
	    // 0.2375 of the width.
	    float ratioXpad = size_Pad/Config.FictifWidth;
	    float ratioYpad = size_Pad/Config.FictifHeight;
	    float ratioFire = 0.06666667f;
	    // Puts the bottom of the fire box half a ratioFire gap above the pad's top edge.
	    float ratioFireTop = ratioFire + ratioYpad + ratioFire/2.0f;
	    float camMarginX = 0.01875f;
	    float camMarginY = 0.03125f;
	    float camSize = 0.11666667f;
	    
	    // Acc
	    accRect.left=0;
	    // Throttle takes the left quarter, from 42% of the height down to the bottom.
	    accRect.top=(int)(Config.Height*0.42);
	    accRect.right=(int)(Config.Width*0.25f);
	    accRect.bottom=Config.Height;

	    // Pad
	    padRect.left=(int)((1.0f-0.04f-ratioXpad)*Config.Width);
	    padRect.top=(int)((1.0f-ratioFire-ratioYpad)*Config.Height);
	    padRect.right=(int)((1.0f-0.04f)*Config.Width);
	    padRect.bottom=(int)((1.0f-ratioFire)*Config.Height);
	    
	    // Camera
	    camRect.left=(int)((1.0f-camMarginX-camSize)*Config.Width);
	    camRect.top=(int)(Config.Height*camMarginY);
	    camRect.right=(int)((1.0f-camMarginX)*Config.Width);
	    camRect.bottom=(int)((camMarginY+camSize)*Config.Height);
	    
	    // Rot
	    rotRect.left=(int)(Config.Width*0.25f);
	    rotRect.top=0;
	    rotRect.right=(int)(Config.Width-Config.Width*0.2f);
	    rotRect.bottom=Config.Height;
	    
	    // Fire
	    if (Config.System_Pad==true) {
		    fireRect.left=(int)(Config.Width-Config.Width*0.2);
		    fireRect.top=(int)(((1.0f-ratioFireTop-0.20f))*Config.Height);
		    fireRect.right=Config.Width;
		    fireRect.bottom=(int)((1.0f-ratioFireTop)*Config.Height);
	    } else {
	    	fireRect.left=(int)(Config.Width-Config.Width*0.2);
		    fireRect.top=(int)(Config.Height*0.7);
		    fireRect.right=Config.Width;
		    fireRect.bottom=Config.Height;
	    }
	}
}
