/*
 * Holds the live state of one mission, built from an entry of Config.missionsList, and decides
 * when that mission is won, failed or graded. The constructor copies the entry's settings and also
 * pushes crash, camera, viewport, gamma and ball-speed values into static Config fields, so
 * creating a Mission changes global state. The game then hands in its helpers through the setters
 * and reports each touched texture to the check* methods. It calls the checkEndMission* method for
 * the mission type, and those methods swap FinishTexture and ActiveTexture so that isEndMission
 * can report success. endMission grades the run in stars and keeps the best grade in shared
 * preferences.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Mission {
	
	public CheckPoint    myCheckPoint;
	public Physique      physique;
	private Ecrire       ecrire;
	private Train        train;
	private TrainPiste   trainPiste;
	private CarInMove    carInMove;
	private Canon        canon;
	private MyMediaPlayer      soundMedia;
	private MissionItem  missionItem;
	private Context      context;

    private SharedPreferences pref;
	
	/**
	 * Key for the star record in preferences; it stays -1 until the constructor copies the entry's
	 * Id.
	 */
	private int IDmission = -1;
	
	public int Numero;
	public int Img;
	public String FinishTexture;
	public String ActiveTexture;
	public String CheckTexture;
	public boolean isFinish;
	public boolean isExplosion;
	public boolean CheckPoint;
	public boolean Rocket;
	public boolean isHideCheckPoint;
	public float   heliRotation;
	public boolean isAcceleration;
	public boolean Acceleration;
	public boolean Labyrinthe;
	public boolean SearchandDestroy;
	public boolean DestroyCar;
	public String mapName;
	/**
	 * These are the same list objects as in the MissionItem, not copies, so Sad state changed
	 * during play stays in Config.missionsList and Reset works on those shared entries.
	 */
	public ArrayList<Sad> listSad;
	public ArrayList<Sad> listCanon;
	public int maxRocket = 0;
	public int minPoint = 0;
	public boolean AvoidTrain;
	public boolean TrainPiste;
	public boolean CarInMove;
	public int endLargeur;
	public boolean Canon;
	public boolean Tutorial;
	public float vitesse;
	public boolean canDestroyCanon;
	public boolean withCanon;
	public float time1star;
	public float time2star;
	public float time3star;
	private DialogBox myDialogBox;
	private DialogBoxFin myDialogBoxFin;
	
	/**
	 * mission is both the index into Config.missionsList and the number shown later in the dialog
	 * box.
	 */
	public Mission(Context context, int mission) {
		this.context = context;
		this.missionItem = Config.missionsList.get(mission);
		this.Numero = mission;
		this.Img = missionItem.Img;
		this.IDmission = missionItem.Id;
		this.FinishTexture = missionItem.FinishTexture;
		this.ActiveTexture = missionItem.ActiveTexture;
		this.CheckTexture = missionItem.CheckTexture;
		this.isFinish = missionItem.isFinish;
		this.isExplosion = missionItem.isExplosion;
		this.CheckPoint = missionItem.CheckPoint;
		this.Rocket = missionItem.Rocket;
		this.isHideCheckPoint = missionItem.isHideCheckPoint;
		this.heliRotation = missionItem.heliRotation;
		this.isAcceleration  = missionItem.isAcceleration;
		this.Acceleration = missionItem.Acceleration;
		this.Labyrinthe = missionItem.Labyrinthe;
		this.SearchandDestroy = missionItem.SearchandDestroy;
		this.DestroyCar = missionItem.DestroyCar;
		this.mapName = missionItem.mapName;
		this.listSad = missionItem.listSad;
		this.listCanon = missionItem.listCanon;
		this.maxRocket = missionItem.maxRocket;
		this.minPoint = missionItem.minPoint;
		this.AvoidTrain = missionItem.AvoidTrain;
		this.TrainPiste = missionItem.TrainPiste;
		this.CarInMove = missionItem.CarInMove;
		this.endLargeur = missionItem.endLargeur;
		this.Canon = missionItem.Canon;
		this.Tutorial = missionItem.Tutorial;
		this.vitesse = missionItem.vitesse;
		this.canDestroyCanon = missionItem.canDestroyCanon;
		this.withCanon = missionItem.withCanon;
		
		Config.Crash_Y = missionItem.Crash_Y;
		Config.Crash_Z = missionItem.Crash_Z;
		Config.Distance_Camera = missionItem.Distance_Camera;
		Config.Radius_Camera = missionItem.Radius_Camera;
		Config.System_ViewPort = missionItem.ViewPort;
		Config.System_Gamma = missionItem.Gamma;
		Config.MaxSpeed_Ball = missionItem.speedBall;
		
		this.time1star = missionItem.time1star;
		this.time2star = missionItem.time2star;
		this.time3star = missionItem.time3star;
		
		if (CheckPoint) {
		    // Creation du CheckPoint et on recupere la premiere ActiveTexture et CheckTexture
			myCheckPoint = new CheckPoint( missionItem.nbCheckPoint );
			this.ActiveTexture = myCheckPoint.getActiveTexture();
			// Writing the first checkpoint's textures back into the MissionItem lets Reset restore
			// them, since Reset copies ActiveTexture and CheckTexture from the entry.
			missionItem.ActiveTexture = this.ActiveTexture;
			this.CheckTexture = myCheckPoint.getCheckTexture();
			missionItem.CheckTexture = this.CheckTexture;
		}	
	}
	
	/**
	 * Flags and the per-mission helpers must already be set through the setters, or the matching
	 * Reset call fails on null. Checkpoint progress starts again at the first checkpoint.
	 */
	public void Reset() {
		this.isAcceleration = false ;
		if (this.SearchandDestroy || this.DestroyCar || this.CarInMove) {
			for (Sad mySad: listSad) {
				mySad.Reset();
			}
		}
		if (this.Canon) {
			for (Sad mySad: listCanon) {
				mySad.Reset();
			}			
		}
		if (this.AvoidTrain) {
			train.Reset();
		}
		if (this.TrainPiste) {
			trainPiste.Reset();
		}
		if (this.CarInMove) {
			carInMove.Reset();
		}
		if (this.Canon) {
			canon.Reset();
		}
		// The end checks overwrite FinishTexture and ActiveTexture with the pad texture, and
		// checkTexture changes CheckTexture and isFinish, so all four are restored from the entry
		// for a fresh attempt.
		this.FinishTexture = missionItem.FinishTexture;
		this.ActiveTexture = missionItem.ActiveTexture;
		this.CheckTexture = missionItem.CheckTexture;
		this.isFinish = missionItem.isFinish;
		if (this.CheckPoint) {
			myCheckPoint.resetCheckPoint();
		}
	}
	
	/**
	 * Counts time in nbPoint only while the helicopter is on the pad; leaving the pad pauses the
	 * count without resetting it. Once nbPoint reaches minPoint, clearing isOnthePad stops further
	 * counting and the pad texture becomes the finish target.
	 */
	public void checkEndMissionAvoidTrain() {
		if (physique.isOnthePad) {
			physique.nbPoint += physique.frameInterval;
		}		
		if ( physique.nbPoint >= minPoint ) {
			physique.isOnthePad = false;
			ecrire.setText1(context.getString(R.string.fin1));
			ecrire.setText2(context.getString(R.string.fin2));			
			// Both textures become the same pad, so isEndMission succeeds when that texture is
			// touched while isFinish holds.
			this.FinishTexture = "textures/test/piste2";
			this.ActiveTexture = "textures/test/piste2";
		}
	}

	/**
	 * Every entry of listCanon must be destroyed, and an empty list counts as done on the first
	 * call; the success step repeats on each later call.
	 */
	public void checkEndMissionCanon() {
		boolean allSadDestroy = true;
		for (Sad mySad: listCanon) {
			if (mySad.isDestroy == false) {
				allSadDestroy = false;
			}
		}
		if ( allSadDestroy ) {
			ecrire.setText1(context.getString(R.string.fin1));
			ecrire.setText2(context.getString(R.string.fin2));			
			this.FinishTexture = "textures/test/piste2";
			this.ActiveTexture = "textures/test/piste2";
		}	
	}
	
	/**
	 * Fails the mission when any Sad reaches x = endLargeur, e.g. endLargeur 100 and an entry at x
	 * 100 sets STEP_FAILED.
	 */
	public void checkEndMissionCarInMove() {
		boolean allSadDestroy = true;
		for (Sad mySad: this.listSad) {
			if (mySad.isDestroy == false) {
				allSadDestroy = false;
			}
			// As soon as one entry reaches endLargeur the mission moves to STEP_FAILED and the loop
			// stops, so entries after it are not checked for destruction.
			if (mySad.vPosition.x >= this.endLargeur) {
				Config.Step = Config.STEP_FAILED;
				break;
			}
		}
		// Completion needs every entry destroyed, Step still STEP_INGAME and the helicopter not exploding.
		if (  (allSadDestroy) && (Config.Step == Config.STEP_INGAME) && ( physique.Explosion != Config.EXPLOSION_MONHELI )) {
			ecrire.setText1(context.getString(R.string.fin1));
			ecrire.setText2(context.getString(R.string.fin2));			
			this.FinishTexture = "textures/test/piste2";
			this.ActiveTexture = "textures/test/piste2";
		}	
	}

	/**
	 * Here nbPoint is only compared, never increased; it must be raised through physique
	 * elsewhere.
	 */
	public void checkEndMissionDestroyCar() {
		if ( physique.nbPoint >= minPoint ) {
			ecrire.setText1(context.getString(R.string.fin1));
			ecrire.setText2(context.getString(R.string.fin2));			
			this.FinishTexture = "textures/test/piste2";
			this.ActiveTexture = "textures/test/piste2";
		}
	}
	
	/**
	 * Uses the same all-destroyed test as the canon check, but over listSad and with no failure
	 * path.
	 */
	public void checkEndMissionSad() {
		boolean allSadDestroy = true;
		for (Sad mySad: this.listSad) {
			if (mySad.isDestroy == false) {
				allSadDestroy = false;
			}
		}
		if ( allSadDestroy ) {
			ecrire.setText1(context.getString(R.string.fin1));
			ecrire.setText2(context.getString(R.string.fin2));			
			this.FinishTexture = "textures/test/piste2";
			this.ActiveTexture = "textures/test/piste2";
		}	
	}
	
	/**
	 * Only the current CheckTexture counts, so checkpoints must be touched in order, and
	 * myCheckPoint exists only when CheckPoint was set. nextCheckPoint reports whether the last
	 * one was passed: if so, the finish texture becomes active; otherwise the next pair of
	 * textures is taken.
	 */
	public void checkTexture(String name) {
		if ( name.equals(this.CheckTexture) ) {
		    this.isFinish =  myCheckPoint.nextCheckPoint();
		    if (this.isFinish) {
		    	this.ActiveTexture = this.FinishTexture;
		    } else {
		    	this.ActiveTexture = myCheckPoint.getActiveTexture();
		    	this.CheckTexture = myCheckPoint.getCheckTexture();		    	
		    }
		}	
	}
	
	/**
	 * Touching check1 starts the speed trial: physique gets a new speed, the flag is raised and
	 * the trial text and sound start. Touching check2 ends the trial and clears isExplosion.
	 */
	public void checkTextureAcceleration(String name) {
		if ( name.equals("textures/test/check1") ) {
			physique.setVitesse(3,-80);
			this.isAcceleration = true;
			ecrire.setText1(context.getString(R.string.draft1));
			ecrire.setText2(context.getString(R.string.draft2));
			soundMedia.playSound("epreuve", true, Config.Sound_Epreuve, false);
		} else if ( name.equals("textures/test/check2") ) {
			this.isAcceleration = false;	
			this.isExplosion = false;
		}
	}

	/**
	 * Only the first landing on piste3, while nbPoint is still 0, shows the target and sets the
	 * train going. Later landings only resume the count kept by checkEndMissionAvoidTrain.
	 */
	public void checkTextureAvoidTrain(String name) {
		if ( name.equals("textures/test/piste3") ) {
			if (physique.nbPoint == 0) {
				ecrire.setText1(context.getString(R.string.train1) + " " + String.valueOf(minPoint) + " " + context.getString(R.string.train2));
				train.Go = true;
				soundMedia.playSound("epreuve", true, Config.Sound_Epreuve, false);
			}
			physique.isOnthePad = true;
		}
	}

	/**
	 * Shows the exit text and plays the trial sound each time check1 is touched.
	 */
	public void checkTextureLabyrinthe(String name) {
		if ( name.equals("textures/test/check1") ) {
			ecrire.setText1(context.getString(R.string.exit1));
			soundMedia.playSound("epreuve", true, Config.Sound_Epreuve, false);
		}
	}
	
	/**
	 * When isMission is false, the background stream is paused first; the crash sound's last
	 * argument is always the opposite of isMission.
	 */
	public void crashMission(SoundManager mySoundManager, MyMediaPlayer mySoundMedia, boolean isMission) {
		// arret du son de fond
		if (isMission == false) {
			mySoundManager.pauseSound(mySoundManager.streamFond);
		}
		// Effet de son KO
		mySoundMedia.playSound("crash", false, 0, !isMission );
	}
	
	/**
	 * setDialog must have run before either draw method.
	 */
	public void drawDialogBox(GL10 gl) {
		myDialogBox.draw(gl);
	}
	
	public void drawDialogBoxFin(GL10 gl) {
		myDialogBoxFin.draw(gl);
	}
	
	/**
	 * Grades the run, where a lower score is better. The score is gameTime, or nbCrash for a maze
	 * mission, or nbRocket for a rocket mission, and rocket wins when both flags are set. Type
	 * tells the end dialog which score was used: 0 for time, 1 for rockets, 2 for crashes.
	 */
	public void endMission(SoundManager mySoundManager, MyMediaPlayer mySoundMedia) {
		// arret du son de fond
		mySoundManager.pauseSound(mySoundManager.streamFond);
		// Effet de son Mission finish
		mySoundMedia.playSound("stop", false, 0, false );
		physique.endMissionCount=0;
		
	    pref = context.getSharedPreferences("Helidroid", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();
		
 	    // Best grade so far, or 0 when the mission has never been graded.
 	    int storedStars=pref.getInt("Mission_" + String.valueOf(this.IDmission) + "_Star", 0); 
 	    
 	    int Nb_Star=0;
		int Type=0;
		
		float myPoint = physique.gameTime;
		if (this.Labyrinthe) {
			myPoint = physique.nbCrash;
			Type=2;
		}
 	    if (this.Rocket) {
 	    	myPoint =  physique.nbRocket;
 	    	Type=1;
 	    }
 	    // Thresholds are compared strictly, from the loosest down. With 25, 15 and 5, a score of
 	    // 26 gives no star, 20 gives 1, 15 gives 2 and 5 gives 3. The record is written only when
 	    // the new grade beats it.
 	    if (myPoint > missionItem.time1star ) {
 	    	Nb_Star = 0;
 	    	if (storedStars < Nb_Star) {
 	    		editor.putInt("Mission_" + String.valueOf(this.IDmission) + "_Star", Nb_Star );
   	    	}
 	    } else if (myPoint > missionItem.time2star ) {
 	    	Nb_Star = 1;
			if (storedStars < Nb_Star) {
 	    		editor.putInt("Mission_" + String.valueOf(this.IDmission) + "_Star", Nb_Star );
 	    	}
 	    } else if (myPoint > missionItem.time3star ) {
 	    	Nb_Star = 2;
			if (storedStars < Nb_Star) {
 	    		editor.putInt("Mission_" + String.valueOf(this.IDmission) + "_Star", Nb_Star );
 	    	}
 	    } else {
 	    	Nb_Star = 3;
			if (storedStars < Nb_Star) {
 	    		editor.putInt("Mission_" + String.valueOf(this.IDmission) + "_Star", Nb_Star );
 	    	}
 	    }
 	    // commit writes synchronously, even when nothing was put.
 	    editor.commit();

 	    myDialogBoxFin.setNbStar(Nb_Star);
 	    myDialogBoxFin.setType(Type);
	}
	
	/**
	 * Only flags trainPiste and resets the end counter; it does not grade the run or touch
	 * preferences.
	 */
	public void endMissionTrainPiste() {
		physique.endMissionCount=0;
		trainPiste.endMission = true;
	}
	
	/**
	 * For checkpoint missions, isFinish turns true only after the last checkpoint, so the finish
	 * texture counts only then.
	 */
	public boolean isEndMission(String name) {
	    if (  ( this.isFinish ) && ( name.equals(this.FinishTexture) )  ) {
	    	return true;
		} else {
			return false;
		}
	}
	
	public void setCanon(Canon myCanon) {
		this.canon = myCanon;
	}
	
	public void setCarInMove( CarInMove myCarInMove) {
		this.carInMove = myCarInMove;
	}
	
	/**
	 * Passes the mission number and the three star thresholds to the dialogs; endMission and both
	 * draw methods rely on these references.
	 */
	public void setDialog(DialogBox myDialogBox, DialogBoxFin myDialogBoxFin) {
		this.myDialogBox = myDialogBox;
		this.myDialogBoxFin = myDialogBoxFin;
	
		this.myDialogBox.strMission=String.valueOf(this.Numero);
		this.myDialogBoxFin.time1star = missionItem.time1star;
		this.myDialogBoxFin.time2star = missionItem.time2star;
		this.myDialogBoxFin.time3star = missionItem.time3star;
	}
	
	public void setEcrire(Ecrire myEcrire) {
		ecrire = myEcrire;
	}
	
	public void setPhysique(Physique myPhysique) {
		physique = myPhysique;
	}

	/**
	 * A value of -1 means the entry has no sound of that kind, so nothing is registered under that
	 * name; the check methods play "epreuve" by name.
	 */
	public void setSoundMedia(MyMediaPlayer mySoundMedia) {
		soundMedia = mySoundMedia;
		if ( missionItem.soundEpreuve != -1 ) {
			soundMedia.addSound("epreuve", missionItem.soundEpreuve);
		}
		if ( missionItem.soundDebut != -1 ) {
			soundMedia.addSound("debut", missionItem.soundDebut);
		}
	}
	
	public void setTrain(Train myTrain) {
		train = myTrain;
	}
	
	public void setTrainPiste(TrainPiste myTrainPiste) {
		trainPiste = myTrainPiste;
	}
	
	/**
	 * An empty start text leaves the current line unchanged.
	 */
	public void trigger5Seconde() {
		if ( !missionItem.ecrireDebut1.equals("") ) {
			ecrire.setText1( missionItem.ecrireDebut1 );
		}
		if ( !missionItem.ecrireDebut2.equals("") ) {
			ecrire.setText2( missionItem.ecrireDebut2 );
		}
	}
	
	/**
	 * Moves the game state to the summary screen.
	 */
	public void veryEndMission() {
		Config.Step = Config.STEP_SUMMARY;		
	}
	
}
