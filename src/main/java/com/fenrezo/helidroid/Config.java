/*
 * Holds the program's settings as static fields that any class can read or write: fixed tuning
 * numbers for movement, camera, collision, rockets and sound, integer codes for game steps, touch
 * zones and explosions, and mutable flags that screens share. The mission dialog shows the
 * pattern: it clears the control flags System_Ixrilia, System_Gyro and System_Pad, then sets one
 * before a mission starts, while the end-of-mission box branches on Step. A reader sees whatever
 * value was written last, so the order of writes between screens matters.
 */
package com.fenrezo.helidroid;

import com.google.ads.AdView;
import com.ixrilia.zc.Controller;

import java.util.ArrayList;

public class Config {
	public static final String VERSION_PATH_NEW = "http://www.studio.example/heli/version.php?do=new";
	public static final String VERSION_PATH_VISIT = "http://www.studio.example/heli/version.php?do=visit";
	
	public static final String VERSION_PATH_NEW_SMARTBOOK = "http://www.studio.example/heli/version.php?do=new&type=smartbook";
	public static final String VERSION_PATH_VISIT_SMARTBOOK = "http://www.studio.example/heli/version.php?do=visit&type=smartbook";
	
	public static final String VERSION_PATH_NEW_AMAZON = "http://www.studio.example/heli/version.php?do=new&type=amazon";
	public static final String VERSION_PATH_VISIT_AMAZON = "http://www.studio.example/heli/version.php?do=visit&type=amazon";
	
	public static final int VERSION_TYPE = 2;	
	
	public static int VERSION_BUY;
	
	/**
	 * Starts null, so code using it must check for null first.
	 */
	public static AdView adView = null;
	
	
	final static public float MaxSpeed_Translation=60;
	final static public float Acceleration_Translation=6;
	
	final static public float Attenuation_Translation=25;
	
	/**
	 * The _PAD values are kept apart from the base translation values, though at present they
	 * match them (6 and 25).
	 */
	final static public float Acceleration_Translation_PAD=6;
	
	final static public float Attenuation_Translation_PAD=25;
	
	final static public float MaxSpeed_Rotation=43;
	final static public float Acceleration_Rotation=6;
	final static public float Attenuation_Rotation=35;
	
	final static public float Acceleration_Rotation_PAD=6.5f;
	
	final static public float Attenuation_Rotation_PAD=33f;
	
	final static public float Acceleration_Rotation_Heli=30;
	final static public float Acceleration_Rotation_HeliZ=15;
	
	final static public float MaxSpeed_Altitude=60;
	final static public float Acceleration_Altitude=240;
	
	final static public float Attenuation_Altitude=23;
	
	final static public float Acceleration_Camera=4;
	final static public float Angle_Camera=3;
	final static public float Pitch_Camera=3;
	
	/**
	 * Not final, unlike the tuning values around it, so it can change at run time.
	 */
	public static float MaxSpeed_Ball=62;
	final static public float Acceleration_Ball=1000;
	
	public static float Distance_Camera=50;
	public static float Radius_Camera=3;

	public static float System_Gamma=8f;
	public static float System_ViewPort=45f;
	
	/**
	 * Virtual 800x480 space used by the 2D overlays: the dialog boxes set their orthographic
	 * projection to these bounds, so offsets such as 145 are in these units whatever the real
	 * screen size.
	 */
	final static public int FictifWidth=800;
	final static public int FictifHeight=480;
	
	/**
	 * No initializer, so these stay 0 until something assigns them.
	 */
	public static int Height;
	public static int Width;
	public static int Extra;
	
	//Paramètre du mode Labyrinthe
	final static public int Labyrinthe_countBeforeCrash=5;
	final static public int Labyrinthe_maxCrash=3;

	
	final static public float Max_Rotation_HeliX=20f;
	final static public float Max_Rotation_HeliZ=13f;
	
	final static public float Max_Rotation_CameraX=15f;	
	final static public float Max_Rotation_Camera=20f;
	
	public static float Crash_Y=59f;
	public static float Crash_Z=59f;
	
	final static public int System_Write_Sec=7;
	final static public float System_MaxFps=0.015f;
	final static public float System_Max_Collision_Camera=250;
	final static public float System_Max_Check_Node=1000;
	final static public float Collision_Radius=0.5f;
	final static public float Collision_Choc=0.4f;
	
	
	final static public float Rotor_Rotation=180f;
	
	public static final boolean DEBUG = false;
	
	/**
	 * Values of Step.
	 */
	public static final int STEP_INSTRUCTION = 0;
	public static final int STEP_INGAME = 1;
	public static final int STEP_LAND=2;		
	public static final int STEP_SUMMARY=3;	
	public static final int STEP_FAILED=4;
	public static final int STEP_ROTATEHELI=5;
	public static final int STEP_PREPAREGAME=6;
	/**
	 * Step is compared with == against these codes, so each must stay distinct; 7 is not used.
	 */
	public static final int STEP_PREFAILED=8;
	
	/**
	 * DialogBoxFin draws the summary box only when this equals STEP_SUMMARY and the failed box
	 * only for STEP_FAILED.
	 */
	public static int Step = STEP_INSTRUCTION;
	
	public static int Camera_Mode = 0;	
	
	final static public float Acceleration_Rocket=97;
	final static public float MaxSpeed_Rocket=250;
	
	
	
	public static int MISSION=1;
	
	/**
	 * DialoquePersoMission reads this list by mission number, and shows index 0 as the tutorial.
	 * It must be filled before that dialog is built.
	 */
	public static ArrayList<MissionItem> missionsList = new ArrayList<MissionItem>();
	
	/* Information sur les version */
	public static int VERSION_FREE=11;
	
	//Ecran tablette
	public static boolean Tablette=false;
	public static boolean Mini=false;

	public static float test_v1=0;
	public static float test_v2=0;
	public static float test_v3=0;
	public static float test_v4=0;
	
	/**
	 * Pad starts enabled, but the mission dialog clears all three control flags each time it
	 * opens.
	 */
	public static boolean System_Pad = true;
	public static boolean System_Gyro = false;
	public static boolean System_Ixrilia = false;
	
	public static boolean System_Vibrate = false;
	public static boolean System_MuteMusic = false;
	public static boolean System_MuteAll = false;
	public static boolean System_Ixrilia_Want = false;
	/**
	 * When true, the mission dialog shows only the Ixrilia button, and its main button selects
	 * Ixrilia instead of the gyro.
	 */
	public static boolean System_Ixrilia_Connected = false;
	public static boolean System_Camdyn = false;
	
	public static int System_Admob_Size=0;
	
	public static Controller ixriliaController = null;
	
	public static boolean ixriliaFirstLaunch = true;
	
	//Tutorial
	public static int Tutorial_Step=1;
	public static float Tutorial_Count=0;
	
	/**
	 * TOUCH_NOTHING is 3, not 0, so a zero value matches none of these codes.
	 */
	public static final int TOUCH_NOTHING=3;
	public static final int TOUCH_ACC=1;
	public static final int TOUCH_ROT=2;
	public static final int TOUCH_FIRE=4;
	public static final int TOUCH_PAD=5;
	public static final int TOUCH_CAM=6;
	
	//Explosion
	public static final int EXPLOSION_NON=0;
	public static final int EXPLOSION_MONHELI=1;
	public static final int EXPLOSION_CAN=2;
	public static final int EXPLOSION_FIN=3;
	public static final int EXPLOSION_ROCKET=4;
	public static final int EXPLOSION_CAN_BY_ROCKET=5;
	
	//Explosion
	public static boolean Explosion_Continu=false;
	
	//Fin des missions 	
	public final static int EndMission_Time = 2;
	
	public final static int ROCKET_NON = 0;
	public final static int ROCKET_MOVE = 1;
	
	
	//Son
	public final static float SoundAcceuil = 0.0f;
	public final static float Sound_Fond = 0.4f;
	public final static float Sound_Epreuve = 0.5f;
	
}
