/*
 * Holds the state of one cannon object: its position, destroyed and direction flags, colour flag,
 * firing counter and list of cannonballs. The constructor stores the starting position and
 * direction so that Reset can restore them, empty the ball list and zero the counter.
 */
package com.fenrezo.helidroid;

import java.util.ArrayList;

public class Sad {
	public Vector vPosition = new Vector(0,0,0);
	public boolean isDestroy = false;
	public boolean retour = false;
	public boolean firstColor = true;
	public Vector vPositionInit = new Vector(0,0,0);
	//balles
	public ArrayList<Ball> canonBall = new ArrayList<Ball>() ;
	public float Count= 0;
	public float Frequence= 2f;
	public boolean retourInit;
	
	public Sad(Vector vPositionFini, boolean yretour, boolean valeurColor, float valeurFrequence)
	{
		vPosition.copy(vPositionFini);
		vPositionInit.copy(vPositionFini);
        retour = yretour;
		firstColor = valeurColor;
		retourInit = yretour;
		Frequence = valeurFrequence;
	}

    public void Reset ()
    {
		isDestroy = false;
		retour = retourInit;
		vPosition.copy(vPositionInit);
		canonBall.clear();
		Count = 0f;
    }

}
