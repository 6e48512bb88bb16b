/*
 * Tracks which checkpoint is current, counting from 1, and builds texture names from Base plus
 * "active" or "check" and that number.
 */
package com.fenrezo.helidroid;

public class CheckPoint {

	
	public int currentCheckPoint = 1;
	public int nbCheckPoint;
	public String Base = "textures/test/";

	
	public CheckPoint(int nbCheckpoint) {
		this.nbCheckPoint = nbCheckpoint;
	}
	
	public String getActiveTexture() { 
		
		return Base + "active" + String.valueOf(currentCheckPoint) ;
	}
	
	public String getCheckTexture() {
		return Base + "check" + String.valueOf(currentCheckPoint) ;
	}
	
	/**
	 * Returns true once the count passes nbCheckPoint, so with 3 checkpoints the move to 4 returns
	 * true.
	 */
	public boolean nextCheckPoint() {
		currentCheckPoint++;
		if (currentCheckPoint > nbCheckPoint )
			return true;
		else
			return false;
	}
	
	public void resetCheckPoint() {
		currentCheckPoint = 1;
	}
}
