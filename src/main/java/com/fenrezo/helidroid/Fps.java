package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

/**
 * Measures frame time, caps the frame rate, and feeds a 15-sample moving average to Physique as
 * the shared time step. It also runs the once-per-second counters and draws the mission HUD.
 */
public class Fps {
	private static int MAX_AVG = 15;
	private static float framesPerSecond = 0.0f;
	private static long lastTime = 0L;
	private static long frameTime = 0L;
	private static int curFramesPerSecond = 60;
	Square fpsCanvas;
	private float tmp_rate;
	private float moyenne = 0.0f;
	private int cur_case = 0;
	private float cumul = 0.0f;
	private float[] rb = new float[MAX_AVG];
	private boolean startAvg = false;
	Font myFont;
	Font bigFont;
	private Physique physique; // pour envoyé le temp interval aux autres
	//classes physique
	private Mission myMission;

	public Fps(Physique physique,Font smallFont,Font bigFont, Mission myMission){
		this.myMission = myMission;
		this.physique = physique;
		this.myFont = smallFont;
		this.bigFont = bigFont;
	
	}
	//reset des datas. Utilisé entre les phases d'affichage de mission
	// pour ne pas avoir de programme "décalé" ..
	public void Reset(){
		// Only the per-second clock is zeroed here. frameTime is kept, so the first frame after a
		// reset measures the time since the last drawn frame.
		lastTime = 0L; //permet de pas avoir d'avance effrayametn du programme
		moyenne = 0.0f;
		cur_case = 0;
		cumul = 0.0f;
		rb = new float[MAX_AVG];
	}

	/**
	 * Methode pour l'affichage des fps et le calcul du temp interval
	 * @param gl
	 */
	public void draw(GL10 gl){
		long time = System.currentTimeMillis();
		float oldestSample;
		if(frameTime!=0){ //si c pas le depart
			tmp_rate = (float)(time-frameTime); //on calcul la durée entre 2 frames
			tmp_rate*=0.001f;
			// Frames shorter than 15 ms sleep out the remainder, giving a cap of about 66 fps. The
			// delta is then re-read so the average reflects the real interval.
			if(tmp_rate < Config.System_MaxFps ){
				try {
					Thread.sleep((long)((Config.System_MaxFps - tmp_rate)*1000f)); //permet de limiter le nombre de fps pour l'ensemble
					// car sinon avec des chiffres de trop grande taille , on
					// corrompt la precision des chiffres
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// recalcul après avoir freiné le programme
				time = System.currentTimeMillis();
				tmp_rate = (float)(time-frameTime);
				tmp_rate*=0.001f;


			}
			//si on a une durée trop grande .. c qu'il s'est passez qqch d'ennuyeux
			// du style appel etc ... alors on freine tt et on remet tt à 0
			if(tmp_rate > 3){
				frameTime = time;
				return;}
		}
		// Ring buffer: the oldest sample is swapped out of the running sum, so the mean costs
		// O(1). Until 15 frames have passed, the zeros still in rb pull the mean low. On the first
		// frame tmp_rate is still 0 or left over from before.
		oldestSample = rb[cur_case];
		rb[cur_case] = tmp_rate;
		cumul = cumul + tmp_rate - oldestSample; //gestion moyenne flottante
		moyenne = cumul/MAX_AVG;
		cur_case++;

		if(cur_case>MAX_AVG-1){
			cur_case=0;
			if(Config.Step == Config.STEP_PREPAREGAME) Config.Step=Config.STEP_INSTRUCTION;
		}

		physique.frameInterval = moyenne; //interval envoyé ou chaque classe physique
		//permet aprés d'avoir syncronisé l'ensemble de l'application

		if(Config.Step == Config.STEP_INGAME){  physique.gameTime+=moyenne;	} //temp général du jeu

		frameTime = time;
		framesPerSecond++;//fps
		// Everything in this block runs at most once per second: the FPS snapshot, toggling the
		// triggers, and the capped counters.
		if (time - lastTime > 1000) {
			curFramesPerSecond = (int)framesPerSecond;
			lastTime = time;
			framesPerSecond = 0;
			physique.trigger1=!physique.trigger1;
			physique.trigger12=!physique.trigger12;
			if(physique.fontCount<20){
				physique.fontCount++;
			}
			if(physique.crashCount<Config.Labyrinthe_countBeforeCrash){
				physique.crashCount++;
			}
			if(physique.endMissionCount!=-1){
				physique.endMissionCount++;
				if(physique.endMissionCount==Config.EndMission_Time){
					myMission.veryEndMission();
					// -1 means idle; reaching 2 ticks ends the mission exactly once.
					physique.endMissionCount=-1;//mi à -1 seulement pour que la mission ne soit fini qu'une fois
					//chose souvent recuperé par un trigger-mission 
				}
			}
			//déclenchement 3sec aprés le depart d'une mission
			if(physique.start5secCount!=-1 && physique.start5secCount<3 && Config.Step == Config.STEP_INGAME ){
				physique.start5secCount++;
				if(physique.start5secCount==3){
					myMission.trigger5Seconde();
					physique.start5secCount=-1;
				}
			}
		}

		// active mode texte
		this.myFont.enableTextMode();
		//affichage compte from
		if(Config.Step==Config.STEP_INGAME){
			if(myMission.Labyrinthe ){
				bigFont.print("Crash : " + String.valueOf(physique.nbCrash) + " / " + String.valueOf(Config.Labyrinthe_maxCrash), 2, -4, Font.PLAIN);
			}else if(myMission.Rocket){
				bigFont.print("Missile : " + String.valueOf(physique.nbRocket) + "/" + String.valueOf(myMission.maxRocket), 2, -4, Font.PLAIN);
				if(myMission.DestroyCar){
					bigFont.print("Point : " + String.valueOf((int)physique.nbPoint) + " / " + String.valueOf(myMission.minPoint), 2, -40, Font.PLAIN);
				}else if(myMission.SearchandDestroy){
					bigFont.print("Can : " + String.valueOf(physique.nbCan) + " / " + String.valueOf(myMission.listSad.size()), 2, -40, Font.PLAIN);
				}
			}else if(myMission.AvoidTrain){
				bigFont.print("Time : " + String.valueOf((int)physique.nbPoint) + " / " + String.valueOf(myMission.minPoint), 2, -40, Font.PLAIN);
				bigFont.print("Time : " + String.valueOf((int)physique.gameTime), 2, -4, Font.PLAIN);
			}else if(myMission.Tutorial){
				// rien à afficher pendant le tutoriel
			}else if(myMission.SearchandDestroy){
				bigFont.print("Time : " + String.valueOf((int)physique.gameTime), 2, -4, Font.PLAIN);
				bigFont.print("Can : " + String.valueOf(physique.nbCan) + " / " + String.valueOf(myMission.listSad.size()), 2, -40, Font.PLAIN);
			}else{
				bigFont.print("Time : " + String.valueOf((int)physique.gameTime), 2, -4, Font.PLAIN);
			}
		}

		this.myFont.disableTextMode();
	}


}
