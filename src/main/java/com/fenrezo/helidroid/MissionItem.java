/*
 * Holds one mission's settings with their defaults; entries of Config.missionsList are instances
 * of it, and Mission copies most fields when it is created. The Sad lists and the first checkpoint
 * textures stay shared with the running Mission instead of being copied.
 */
package com.fenrezo.helidroid;

import java.util.ArrayList;

public class MissionItem {
		
    public int    Id = 1;
    
	public String strType = "";
		
	public String  strObj1 = "";
	public String  strObj2 = "";
	public String  strObj3 = "";
	public String  strObj4 = "";
	public String  strObj5 = "";
	
	public int Img =  R.drawable.m1;
	public String FinishTexture;
	public String ActiveTexture;
	public String CheckTexture;

	/**
	 * Grade thresholds for a score where lower is better: with the defaults 25, 15 and 5, a score
	 * above 25 earns no star and one at or below 5 earns three.
	 */
	public float time1star = 25;
	public float time2star = 15;
	public float time3star = 5;

	/**
	 * True by default, so a mission without checkpoints can end on its first touch of
	 * FinishTexture.
	 */
	public boolean isFinish = true;
	public boolean isExplosion = true;
	public boolean CheckPoint = false;
	public int nbCheckPoint;
	public boolean isHideCheckPoint = false;
	public float heliRotation=45.f;
	public boolean isAcceleration = false;
	public boolean Acceleration = false;
	public boolean Rocket = false;
	public boolean SearchandDestroy = false;
	public boolean DestroyCar = false;
	public boolean Labyrinthe = false;
	public String mapName;
	/**
	 * A value of -1 means no start or trial sound, and setSoundMedia then registers nothing.
	 */
	public int soundDebut = -1;
	public int soundEpreuve = -1;
	public String ecrireDebut1 = "";
	public String ecrireDebut2 = "";
	
	public float Crash_Y = 59.f;
	public float Crash_Z = 59.f;
	public float Distance_Camera = 50;
	public float Radius_Camera = 3;
	
	public ArrayList <Sad> listSad = new ArrayList <Sad>();
	
	public ArrayList <Sad> listCanon = new ArrayList <Sad>();

	public int maxRocket = 0;
	public int minPoint = 0;
	
	public boolean AvoidTrain = false;
	public boolean TrainPiste = false;

	public int endLargeur;
	public boolean CarInMove = false;
	public boolean Canon = false;
	public boolean Tutorial = false;
	public float ViewPort = 45 ;
	public float Gamma = 8.f ;
	public float vitesse ;
	public boolean canDestroyCanon = true;
	public boolean withCanon = false;
	public float speedBall = 62.f ;
}
