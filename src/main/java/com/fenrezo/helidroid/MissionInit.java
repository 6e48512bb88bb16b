/*
 * Builds a fixed catalogue of helicopter missions and appends it to the shared
 * Config.missionsList. The single static method resolves localized texts through the Context it is
 * given. For each mission it creates a MissionItem and sets only the fields that mission needs,
 * then adds it to the list. Any field a block leaves unset keeps whatever default MissionItem
 * gives it. Entries are appended in block order (tutorial, then M1 to M30), not in Id order, so
 * code reading the list must look a mission up by Id rather than by its index.
 */
package com.fenrezo.helidroid;

import android.content.Context;

/**
 * Holds only static state and one static method, so it is used without creating an instance.
 */
public class MissionInit
{
	/**
	 * Holds the Context passed to the latest initMission call; it is read only to resolve string
	 * resources, and the reference stays stored after the method returns.
	 */
	private static Context context;

	/*
	 * Initialisation de la liste des missions
	 */
	public static void initMission(Context cnt)
	{

		// Must be assigned before any getString call below, because each call goes through this
		// field; a null cnt makes the first getString throw NullPointerException. Nothing here
		// clears Config.missionsList, so each call appends another full set of 31 entries.
		context = cnt;
		/*
		 * TUTORIAL
		 */
		MissionItem tuto = new MissionItem();
		// Id and list position differ: the tutorial has Id 0 at index 0, but M1 has Id 3 at index
		// 1 and M24 has Id 1 at index 23. Across the 31 blocks, every Id from 0 to 30 appears
		// exactly once.
		tuto.Id = 0;
		// Every block fills strType, strObj1 and strObj5; strObj2 and strObj3 are set only where a
		// mission has extra text, and this entry sets neither.
		tuto.strType = context.getString(R.string.tuto_1);
		tuto.strObj1 = context.getString(R.string.tuto_2);
		tuto.strObj5 = context.getString(R.string.tuto_3);

		// Every numbered mission takes the drawable named m plus its own Id (Id 3 uses
		// R.drawable.m3, Id 25 uses R.drawable.m25); only this entry uses a drawable of its own.
		tuto.Img = R.drawable.tuto;
		// All three thresholds are equal here, as in M8, M18 and M24. In every other block the
		// values never increase from time1star to time3star, for example 60, 22, 13 for M1.
		tuto.time1star = 1000;
		tuto.time2star = 1000;
		tuto.time3star = 1000;
		tuto.isExplosion = false;
		tuto.mapName = "bsp/tuto.bsp";
		tuto.heliRotation = -90;
		// This is the only block that sets Tutorial.
		tuto.Tutorial = true;
		
		// Appended first, so the tutorial is always at index 0 after a single call on an empty
		// list.
		Config.missionsList.add(tuto);
		/*
		 * M1
		 */
		MissionItem M1 = new MissionItem();
		M1.Id = 3;
		M1.strType = context.getString(R.string.m1_1);
		M1.strObj1 = context.getString(R.string.m1_2);
		M1.strObj2 = context.getString(R.string.m1_3);
		M1.strObj3 = context.getString(R.string.m1_4);
		M1.strObj5 = context.getString(R.string.m1_5);
		M1.Img = R.drawable.m3;
		// The time3star value of 13 is the lowest of the three missions that share the 60 and 22
		// thresholds; M2 and M3 use 16.
		M1.time1star = 60;
		M1.time2star = 22;
		M1.time3star = 13;
		// This mission and most others that set FinishTexture pass the same path to ActiveTexture;
		// M3, M7 and M25 set only FinishTexture, and M16 sets only ActiveTexture to a path.
		M1.FinishTexture = "textures/test/piste2";
		M1.ActiveTexture = "textures/test/piste2";
		M1.isExplosion = false;
		// Nine blocks load this same map (M1, M2, M4, M9, M15, M17, M22, M26, M30) and differ only
		// in the fields set around it.
		M1.mapName = "bsp/m1.bsp";
		
		Config.missionsList.add(M1);
		/*
		 * M2
		 */
		MissionItem M2 = new MissionItem();
		M2.Id = 4;
		M2.strType = context.getString(R.string.m2_1);
		M2.strObj1 = context.getString(R.string.m2_2);
		M2.strObj5 = context.getString(R.string.m2_3);
		M2.Img = R.drawable.m4;
		M2.time1star = 60;
		M2.time2star = 22;
		M2.time3star = 16;
		M2.FinishTexture = "textures/test/piste3";
		M2.ActiveTexture = "textures/test/piste3";
		// Uses the same map and textures as M1, but turns isExplosion on and adds a soundDebut.
		M2.isExplosion = true;
		M2.soundDebut = R.raw.mylove;
		M2.mapName = "bsp/m1.bsp";
		Config.missionsList.add(M2);

		/*
		 * M3
		 */
		MissionItem M3 = new MissionItem();
		M3.Id = 8;
		M3.strType = context.getString(R.string.m3_1);
		M3.strObj1 = context.getString(R.string.m3_2);
		M3.strObj5 = context.getString(R.string.m3_3);
		M3.Img = R.drawable.m8;
		M3.time1star = 60;
		M3.time2star = 22;
		M3.time3star = 16;
		// This checkpoint pattern is shared by M3, M7 and M25: CheckPoint and isHideCheckPoint are
		// on, isFinish is off, and nbCheckPoint is 4, 5 and 7 respectively.
		M3.CheckPoint = true;
		M3.isHideCheckPoint = true;
		M3.nbCheckPoint = 4;
		M3.isFinish = false;
		M3.FinishTexture = "textures/test/piste2";
		M3.isExplosion = false;
		// heliRotation takes several values across blocks: -90, 45, 90, 95, 115 and 255. A block
		// that does not set it keeps the MissionItem default.
		M3.heliRotation = 95;
		M3.mapName = "bsp/m19.bsp";
		M3.soundDebut = R.raw.beginning2;
		Config.missionsList.add(M3);

		/*
		 * M4
		 */
		MissionItem M4 = new MissionItem();
		M4.Id = 28;
		M4.strType = context.getString(R.string.m4_1);
		M4.strObj1 = context.getString(R.string.m4_2);
		M4.strObj2 = context.getString(R.string.m4_3);
		M4.strObj5 = context.getString(R.string.m4_4);
		M4.Img = R.drawable.m28;
		M4.time1star = 10;
		M4.time2star = 5;
		M4.time3star = 3;
		M4.isExplosion = false;
		M4.Rocket = true;
		M4.mapName = "bsp/m1.bsp";
		// Each listSad entry in this file passes 0 as its last Sad argument; nonzero values appear
		// only in listCanon entries. M26 reuses these three positions in a different order.
		M4.listSad.add(new Sad(new Vector(302, 42, 46), false, true, 0));
		M4.listSad.add(new Sad(new Vector(120, 78, 106), false, true, 0));
		M4.listSad.add(new Sad(new Vector(18, 78, 106), false, true, 0));
		M4.SearchandDestroy = true;
		// Every block that sets Rocket also sets maxRocket, with values of 6, 10 or 15. M9 sets
		// SearchandDestroy without setting Rocket or maxRocket.
		M4.maxRocket = 10;
		M4.soundDebut = R.raw.independent;
		Config.missionsList.add(M4);
		
		/*
		 * M5
		 */
		MissionItem M5 = new MissionItem();
		M5.Id = 12;
		M5.strType = context.getString(R.string.m5_1);
		M5.strObj1 = context.getString(R.string.m5_2);
		M5.strObj5 = context.getString(R.string.m5_3);
		M5.Img = R.drawable.m12;
		M5.time1star = 60;
		M5.time2star = 20;
		M5.time3star = 16;
		M5.FinishTexture = "textures/test/piste3";
		M5.ActiveTexture = "textures/test/piste3";
		M5.isHideCheckPoint = true;
		M5.isExplosion = true;
		M5.mapName = "bsp/m15.bsp";
		M5.soundDebut = R.raw.emptiness2;
		// Distance_Camera is set in only some blocks, with values from 15 (M22) to 40 (M10).
		M5.Distance_Camera = 35f;
		Config.missionsList.add(M5);
		/*
		 * M6
		 */
		MissionItem M6 = new MissionItem();
		M6.Id = 20;
		M6.strType = context.getString(R.string.m6_1);
		M6.strObj1 = context.getString(R.string.m6_2);
		M6.strObj5 = context.getString(R.string.m6_3);
		M6.Img = R.drawable.m20;
		M6.time1star = 19;
		M6.time2star = 13;
		M6.time3star = 9;
		M6.FinishTexture = "";
		M6.ActiveTexture = "";
		M6.isExplosion = true;
		M6.mapName = "bsp/m10.bsp";
		// M6 and M29 share this train setup: the m10 map, Crash_Y 40, Crash_Z 1000,
		// Distance_Camera 35 and heliRotation 90. They differ in vitesse (42 against 28), and only
		// M29 adds a canon and rockets.
		M6.TrainPiste = true;
		M6.Crash_Y = 40f;
		M6.Crash_Z = 1000;
		M6.Distance_Camera = 35f;
		M6.heliRotation = 90;
		M6.vitesse = 42f;
		M6.soundDebut = R.raw.heroes;
		Config.missionsList.add(M6);

		/*
		 * M7
		 */
		MissionItem M7 = new MissionItem();
		M7.Id = 7;
		M7.strType = context.getString(R.string.m7_1);
		M7.strObj1 = context.getString(R.string.m7_2);
		M7.strObj5 = context.getString(R.string.m7_3);
		M7.Img = R.drawable.m7;
		M7.time1star = 65;
		M7.time2star = 40;
		M7.time3star = 33;
		M7.CheckPoint = true;
		M7.isHideCheckPoint = true;
		// With isFinish off, as in M3 and M25, this mission relies on the nbCheckPoint count of 5
		// rather than a finish texture alone.
		M7.nbCheckPoint = 5;
		M7.isFinish = false;
		M7.FinishTexture = "textures/test/piste2";
		M7.isExplosion = false;
		M7.heliRotation = 115;
		M7.mapName = "bsp/m2.bsp";
		M7.soundDebut = R.raw.beginning2;
		Config.missionsList.add(M7);

		/*
		 * M8
		 */
		MissionItem M8 = new MissionItem();
		M8.Id = 2;
		M8.strType = context.getString(R.string.m8_1);
		M8.strObj1 = context.getString(R.string.m8_2);
		M8.strObj5 = context.getString(R.string.m8_3);
		M8.Img = R.drawable.m2;
		M8.time1star = 1000;
		M8.time2star = 1000;
		M8.time3star = 1000;
		M8.isHideCheckPoint = true;
		// M8, M18 and M24 share this Acceleration block: thresholds of 1000, Distance_Camera 30,
		// Crash_Z 10, the same two sounds and piste2 textures. They differ only in Id, map (m12,
		// m5, m13) and heliRotation (90, 115, 115).
		M8.Acceleration = true;
		M8.Distance_Camera = 30;
		M8.FinishTexture = "textures/test/piste2";
		M8.ActiveTexture = "textures/test/piste2";
		M8.isExplosion = true;
		M8.heliRotation = 90;
		M8.Crash_Z = 10;
		M8.mapName = "bsp/m12.bsp";
		// soundEpreuve is set alongside soundDebut here. M16 sets only soundEpreuve, and M21 sets
		// neither sound field.
		M8.soundEpreuve = R.raw.abstractionsymphonylongue;
		M8.soundDebut = R.raw.mylove;
		Config.missionsList.add(M8);

		/*
		 * M9
		 */
		MissionItem M9 = new MissionItem();
		M9.Id = 9;
		M9.strType = context.getString(R.string.m9_1);
		M9.strObj1 = context.getString(R.string.m9_2);
		M9.strObj2 = context.getString(R.string.m9_3);
		M9.strObj3 = context.getString(R.string.m9_4);
		M9.strObj5 = context.getString(R.string.m9_5);
		M9.Img = R.drawable.m9;
		M9.time1star = 90;
		M9.time2star = 70;
		M9.time3star = 57;
		M9.isExplosion = true;
		M9.SearchandDestroy = true;
		M9.Crash_Z = 10;
		M9.mapName = "bsp/m1.bsp";
		M9.soundDebut = R.raw.afterall;
		// ecrireDebut1 is assigned a literal string instead of a resource lookup. M20 is the only
		// other block that uses ecrireDebut fields, and it sets both ecrireDebut1 and
		// ecrireDebut2.
		M9.ecrireDebut1 = "Search and Destroy !";
		// Four targets, the most of any search mission here. M17 reuses two of these positions:
		// (230, 140, -130) and (-304, 14, 104).
		M9.listSad.add(new Sad(new Vector(296, 42, -40), false, true, 0));
		M9.listSad.add(new Sad(new Vector(-166, 56, -178), false, true, 0));
		M9.listSad.add(new Sad(new Vector(230, 140, -130), false, true, 0));
		M9.listSad.add(new Sad(new Vector(-304, 14, 104), false, true, 0));
		Config.missionsList.add(M9);
		/*
		 * M10
		 */
		MissionItem M10 = new MissionItem();
		M10.Id = 24;
		M10.strType = context.getString(R.string.m10_1);
		M10.strObj1 = context.getString(R.string.m10_2);
		M10.strObj5 = context.getString(R.string.m10_3);
		M10.Img = R.drawable.m24;
		M10.time1star = 10;
		M10.time2star = 5;
		M10.time3star = 3;
		M10.FinishTexture = "";
		M10.ActiveTexture = "";
		M10.isExplosion = true;
		M10.mapName = "bsp/m18.bsp";
		M10.CarInMove = true;
		M10.Distance_Camera = 40f;
		M10.heliRotation = 90;
		M10.Rocket = true;
		M10.maxRocket = 10;
		// Moving-car targets are spaced 40 apart on x, with z alternating 16.3, 10.3, 16.3, and
		// both boolean arguments false. M14 and M23 use the same pattern shifted to x = -260,
		// -220, -180.
		M10.listSad.add(new Sad(new Vector(-180, 13, 16.3f), false, false, 0));
		M10.listSad.add(new Sad(new Vector(-140, 13, 10.3f), false, false, 0));
		M10.listSad.add(new Sad(new Vector(-100, 13, 16.3f), false, false, 0));

		// endLargeur is set only in the three CarInMove missions: 888 here, 780 for M14 and 840
		// for M23.
		M10.endLargeur = 888;
		M10.vitesse = 48f;
		M10.soundDebut = R.raw.desertchase;
		Config.missionsList.add(M10);

		/*
		 * M11
		 */
		MissionItem M11 = new MissionItem();
		M11.Id = 13;
		M11.strType = context.getString(R.string.m11_1);
		M11.strObj1 = context.getString(R.string.m11_2);
		M11.strObj2 = context.getString(R.string.m11_3);
		M11.strObj5 = "Another labyrinth, but like it is more dificult, you can touch the walls three times before crashing your Helicopter !";
		M11.Img = R.drawable.m13;
		// M11 and M27 share thresholds of 2, 1 and 0, the Labyrinthe flag, Distance_Camera 35,
		// Crash_Z 10 and both sounds. They differ in map (m16 against m4) and in whether strObj2
		// or strObj3 carries the extra text.
		M11.time1star = 2;
		M11.time2star = 1;
		M11.time3star = 0;
		M11.FinishTexture = "textures/test/piste3";
		M11.ActiveTexture = "textures/test/piste3";
		M11.isExplosion = true;
		M11.Labyrinthe = true;
		M11.isHideCheckPoint = true;
		M11.Distance_Camera = 35f;
		M11.Crash_Z = 10;
		M11.mapName = "bsp/m16.bsp";
		M11.soundEpreuve = R.raw.expiritu;
		M11.soundDebut = R.raw.mylove;
		Config.missionsList.add(M11);
		/*
		 * M12
		 */
		MissionItem M12 = new MissionItem();
		M12.Id = 18;
		M12.strType = context.getString(R.string.m12_1);
		M12.strObj1 = context.getString(R.string.m12_2);
		M12.strObj5 = context.getString(R.string.m12_3);
		M12.Img = R.drawable.m18;
		M12.time1star = 10;
		M12.time2star = 4;
		M12.time3star = 2;
		M12.FinishTexture = "";
		M12.ActiveTexture = "";
		M12.isExplosion = true;
		M12.Rocket = true;
		M12.mapName = "bsp/m8.bsp";
		// Six targets in two rows. Three sit at x = 21 with z of 0, -100 and -200, with the first
		// boolean false. Three sit at x = 43 with z of 10, 110 and 210, with the first boolean
		// true. M28 repeats these six exactly.
		M12.listSad.add(new Sad(new Vector(21, 13, 0), false, false, 0));
		M12.listSad.add(new Sad(new Vector(21, 13, -100), false, false, 0));
		M12.listSad.add(new Sad(new Vector(21, 13, -200), false, false, 0));

		M12.listSad.add(new Sad(new Vector(43, 13, 10), true, false, 0));
		M12.listSad.add(new Sad(new Vector(43, 13, 110), true, false, 0));
		M12.listSad.add(new Sad(new Vector(43, 13, 210), true, false, 0));

		M12.vitesse = 30f;
		M12.DestroyCar = true;
		M12.maxRocket = 10;
		// minPoint is 350 here; the related DestroyCar missions M21 and M28 use 300.
		M12.minPoint = 350;
		M12.soundDebut = R.raw.independent;
		Config.missionsList.add(M12);

		/*
		 * M13
		 */
		MissionItem M13 = new MissionItem();
		M13.Id = 6;
		M13.strType = context.getString(R.string.m13_1);
		M13.strObj1 = context.getString(R.string.m13_2);
		M13.strObj5 = context.getString(R.string.m13_3);
		M13.Img = R.drawable.m6;
		M13.time1star = 40;
		M13.time2star = 20;
		M13.time3star = 18;
		M13.FinishTexture = "textures/test/piste3";
		M13.ActiveTexture = "textures/test/piste3";
		M13.isExplosion = true;
		// Gamma is set only in this block.
		M13.Gamma = 0.5f;
		M13.heliRotation = 255;
		M13.mapName = "bsp/m14.bsp";
		M13.soundDebut = R.raw.mylove;
		Config.missionsList.add(M13);
		/*
		 * M14
		 */
		MissionItem M14 = new MissionItem();
		M14.Id = 22;
		M14.strType = context.getString(R.string.m14_1);
		M14.strObj1 = context.getString(R.string.m14_2);
		M14.strObj5 = context.getString(R.string.m14_3);
		M14.Img = R.drawable.m22;
		M14.time1star = 7;
		M14.time2star = 5;
		M14.time3star = 3;
		M14.FinishTexture = "";
		M14.ActiveTexture = "";
		M14.isExplosion = true;
		M14.mapName = "bsp/m11.bsp";
		M14.CarInMove = true;
		M14.heliRotation = 90;
		M14.Rocket = true;
		M14.maxRocket = 10;
		// Same three target positions as M23. Only the map (m11 against m17) and endLargeur (780
		// against 840) differ, and both use vitesse 51.
		M14.listSad.add(new Sad(new Vector(-260, 13, 16.3f), false, false, 0));
		M14.listSad.add(new Sad(new Vector(-220, 13, 10.3f), false, false, 0));
		M14.listSad.add(new Sad(new Vector(-180, 13, 16.3f), false, false, 0));

		M14.endLargeur = 780;
		M14.vitesse = 51f;
		M14.soundDebut = R.raw.scourge;
		Config.missionsList.add(M14);
		/*
		 * M15
		 */
		MissionItem M15 = new MissionItem();
		M15.Id = 26;
		M15.strType = context.getString(R.string.m15_1);
		M15.strObj1 = context.getString(R.string.m15_2);
		M15.strObj5 = context.getString(R.string.m15_3);
		M15.Img = R.drawable.m26;
		M15.time1star = 10;
		M15.time2star = 5;
		M15.time3star = 3;
		M15.FinishTexture = "";
		M15.ActiveTexture = "";
		M15.isExplosion = true;
		M15.mapName = "bsp/m1.bsp";
		// Canon missions put their guns in listCanon, built with the same Sad class as targets.
		// Here the last argument is nonzero (4.8 and 4), whereas every listSad entry uses 0.
		M15.Canon = true;
		M15.heliRotation = 45f;
		M15.Rocket = true;
		M15.maxRocket = 10;
		// canDestroyCanon is true here and in M29 and M30, and false in M26 and M28.
		M15.canDestroyCanon = true;
		// This position and the next match the second and third targets of M4, (120, 78, 106) and
		// (18, 78, 106).
		M15.listCanon.add(new Sad(new Vector(120, 78, 106), false, true, 4.8f));

		M15.listCanon.add(new Sad(new Vector(18, 78, 106), false, true, 4f));
		M15.soundDebut = R.raw.longhair;
		Config.missionsList.add(M15);
		/*
		 * M16
		 */
		MissionItem M16 = new MissionItem();
		M16.Id = 19;
		M16.strType = context.getString(R.string.m16_1);
		M16.strObj1 = context.getString(R.string.m16_2);
		M16.strObj5 = context.getString(R.string.m16_3);
		M16.Img = R.drawable.m19;
		M16.time1star = 102;
		M16.time2star = 85;
		M16.time3star = 82;
		M16.FinishTexture = "";
		M16.ActiveTexture = "textures/test/piste3";
		M16.isExplosion = true;
		M16.mapName = "bsp/m9.bsp";
		// AvoidTrain appears only in this block. It is also the only one to set soundEpreuve
		// without soundDebut.
		M16.AvoidTrain = true;
		M16.minPoint = 30;
		M16.minPoint = 35;
		M16.soundEpreuve = R.raw.afterall;
		Config.missionsList.add(M16);
		/*
		 * M17
		 */
		MissionItem M17 = new MissionItem();
		M17.Id = 27;
		M17.strType = context.getString(R.string.m17_1);
		M17.strObj1 = context.getString(R.string.m17_2);
		M17.strObj5 = context.getString(R.string.m17_3);
		M17.Img = R.drawable.m27;
		M17.time1star = 8;
		M17.time2star = 5;
		M17.time3star = 4;
		M17.isExplosion = true;
		M17.Rocket = true;
		M17.mapName = "bsp/m1.bsp";
		// Mixes two positions from M9 with two new ones, (-176, 22, -182) and (-144, 56, -178),
		// and uses the lower thresholds of 8, 5 and 4.
		M17.listSad.add(new Sad(new Vector(230, 140, -130), false, true, 0));
		M17.listSad.add(new Sad(new Vector(-176, 22, -182), false, true, 0));
		M17.listSad.add(new Sad(new Vector(-304, 14, 104), false, true, 0));
		M17.listSad.add(new Sad(new Vector(-144, 56, -178), false, true, 0));

		M17.SearchandDestroy = true;
		M17.maxRocket = 10;
		M17.soundDebut = R.raw.independent;
		Config.missionsList.add(M17);
		/*
		 * M18
		 */
		MissionItem M18 = new MissionItem();
		M18.Id = 10;
		M18.strType = context.getString(R.string.m18_1);
		M18.strObj1 = context.getString(R.string.m18_2);
		M18.strObj5 = context.getString(R.string.m18_3);
		M18.Img = R.drawable.m10;
		M18.time1star = 1000;
		M18.time2star = 1000;
		M18.time3star = 1000;
		M18.isHideCheckPoint = true;
		M18.Acceleration = true;
		M18.Distance_Camera = 30;
		M18.FinishTexture = "textures/test/piste2";
		M18.ActiveTexture = "textures/test/piste2";
		M18.isExplosion = true;
		M18.heliRotation = 115;
		M18.Crash_Z = 10;
		// Same Acceleration setup as M8 and M24; this block differs only in Id 10, the m5 map and
		// heliRotation 115.
		M18.mapName = "bsp/m5.bsp";
		M18.soundEpreuve = R.raw.abstractionsymphonylongue;
		M18.soundDebut = R.raw.mylove;
		Config.missionsList.add(M18);

		/*
		 * M19
		 */
		MissionItem M19 = new MissionItem();
		M19.Id = 16;
		M19.strType = context.getString(R.string.m19_1);
		M19.strObj1 = context.getString(R.string.m19_2);
		M19.strObj2 = context.getString(R.string.m19_3);
		M19.strObj5 = context.getString(R.string.m19_4);
		M19.Img = R.drawable.m16;
		M19.time1star = 8;
		M19.time2star = 6;
		M19.time3star = 4;
		M19.FinishTexture = "textures/test/piste3";
		M19.ActiveTexture = "textures/test/piste3";
		M19.isExplosion = true;
		M19.isHideCheckPoint = true;
		M19.Rocket = true;
		M19.mapName = "bsp/m7.bsp";
		// All three targets share x = 296 and sit close together, and this mission allows 15
		// rockets instead of the usual 10.
		M19.listSad.add(new Sad(new Vector(296, 96, -16), false, true, 0));
		M19.listSad.add(new Sad(new Vector(296, 70, -32), false, true, 0));
		M19.listSad.add(new Sad(new Vector(296, 70, 0), false, true, 0));
		M19.SearchandDestroy = true;
		M19.maxRocket = 15;
		M19.soundDebut = R.raw.timetraveler;
		Config.missionsList.add(M19);

		/*
		 * M20
		 */
		MissionItem M20 = new MissionItem();
		M20.Id = 11;
		M20.strType = context.getString(R.string.m20_1);
		M20.strObj1 = context.getString(R.string.m20_2);
		M20.strObj5 = context.getString(R.string.m20_3);
		M20.Img = R.drawable.m11;
		M20.time1star = 70;
		M20.time2star = 40;
		M20.time3star = 35;
		M20.FinishTexture = "textures/test/piste3";
		M20.ActiveTexture = "textures/test/piste3";
		M20.isHideCheckPoint = true;
		M20.isExplosion = true;
		M20.heliRotation = 90;
		M20.Crash_Z = 10;
		M20.mapName = "bsp/m6.bsp";
		M20.soundDebut = R.raw.emptiness2;
		// Sets a second intro line, ecrireDebut2, as well as ecrireDebut1; no other block does.
		M20.ecrireDebut1 = "Don't go too far...";
		M20.ecrireDebut2 = "Stay in the lights !";
		Config.missionsList.add(M20);

		/*
		 * M21
		 */
		MissionItem M21 = new MissionItem();
		M21.Id = 17;
		M21.strType = context.getString(R.string.m21_1);
		M21.strObj1 = context.getString(R.string.m21_2);
		M21.strObj2 = context.getString(R.string.m21_3);
		M21.strObj5 = context.getString(R.string.m21_4);
		M21.Img = R.drawable.m17;
		M21.time1star = 10;
		M21.time2star = 5;
		M21.time3star = 2;
		M21.FinishTexture = "";
		M21.ActiveTexture = "";
		M21.isExplosion = true;
		M21.Rocket = true;
		M21.mapName = "bsp/m8.bsp";
		// Spacing here is 70 on z instead of 100, and two entries (the middle of the x = 21 row
		// and the last of the x = 43 row) pass true as the second boolean, unlike M12 and M28.
		M21.listSad.add(new Sad(new Vector(21, 13, 70), false, false, 0));
		M21.listSad.add(new Sad(new Vector(21, 13, 0), false, true, 0));
		M21.listSad.add(new Sad(new Vector(21, 13, -70), false, false, 0));

		M21.listSad.add(new Sad(new Vector(43, 13, 70), true, false, 0));
		M21.listSad.add(new Sad(new Vector(43, 13, 140), true, false, 0));
		M21.listSad.add(new Sad(new Vector(43, 13, 210), true, true, 0));

		M21.vitesse = 40f;
		M21.DestroyCar = true;
		M21.maxRocket = 10;
		M21.minPoint = 300;
		Config.missionsList.add(M21);
		/*
		 * M22
		 */
		MissionItem M22 = new MissionItem();
		M22.Id = 5;
		M22.strType = context.getString(R.string.m22_1);
		M22.strObj1 = context.getString(R.string.m22_2);
		M22.strObj2 = context.getString(R.string.m22_3);
		M22.strObj5 = context.getString(R.string.m22_4);
		M22.Img = R.drawable.m5;
		M22.time1star = 30;
		M22.time2star = 19;
		M22.time3star = 14;
		M22.FinishTexture = "textures/test/piste3";
		M22.ActiveTexture = "textures/test/piste3";
		M22.isExplosion = true;
		// ViewPort and Radius_Camera are set only in this block, and its Distance_Camera of 15 is
		// the lowest in the file.
		M22.ViewPort = 130f;
		M22.Distance_Camera = 15f;
		M22.Radius_Camera = 10f;
		M22.mapName = "bsp/m1.bsp";
		M22.soundDebut = R.raw.mylove;
		Config.missionsList.add(M22);
		/*
		 * M23
		 */
		MissionItem M23 = new MissionItem();
		M23.Id = 23;
		M23.strType = context.getString(R.string.m23_1);
		M23.strObj1 = context.getString(R.string.m23_2);
		M23.strObj5 = context.getString(R.string.m23_3);
		M23.Img = R.drawable.m23;
		M23.time1star = 7;
		M23.time2star = 5;
		M23.time3star = 3;
		M23.FinishTexture = "";
		M23.ActiveTexture = "";
		M23.isExplosion = true;
		M23.mapName = "bsp/m17.bsp";
		M23.CarInMove = true;
		M23.heliRotation = 90;
		M23.Rocket = true;
		M23.maxRocket = 10;
		M23.listSad.add(new Sad(new Vector(-260, 13, 16.3f), false, false, 0));
		M23.listSad.add(new Sad(new Vector(-220, 13, 10.3f), false, false, 0));
		M23.listSad.add(new Sad(new Vector(-180, 13, 16.3f), false, false, 0));

		M23.endLargeur = 840;
		M23.vitesse = 51f;
		M23.soundDebut = R.raw.desertchase;
		Config.missionsList.add(M23);
		/*
		 * M24
		 */
		MissionItem M24 = new MissionItem();
		M24.Id = 1;
		M24.strType = context.getString(R.string.m24_1);
		M24.strObj1 = context.getString(R.string.m24_2);
		M24.strObj5 = context.getString(R.string.m24_3);
		M24.Img = R.drawable.m1;
		M24.time1star = 1000;
		M24.time2star = 1000;
		M24.time3star = 1000;
		M24.isHideCheckPoint = true;
		M24.Acceleration = true;
		M24.Distance_Camera = 30;
		M24.FinishTexture = "textures/test/piste2";
		M24.ActiveTexture = "textures/test/piste2";
		M24.isExplosion = true;
		M24.heliRotation = 115;
		M24.Crash_Z = 10;
		// Third of the three Acceleration entries, with Id 1 and the m13 map.
		M24.mapName = "bsp/m13.bsp";
		M24.soundEpreuve = R.raw.abstractionsymphonylongue;
		M24.soundDebut = R.raw.mylove;
		Config.missionsList.add(M24);

		/*
		 * M25
		 */
		MissionItem M25 = new MissionItem();
		M25.Id = 14;
		M25.strType = context.getString(R.string.m25_1);
		M25.strObj1 = context.getString(R.string.m25_2);
		M25.strObj5 = context.getString(R.string.m25_3);
		M25.Img = R.drawable.m14;
		M25.time1star = 55;
		M25.time2star = 43;
		M25.time3star = 37;
		M25.CheckPoint = true;
		M25.isHideCheckPoint = true;
		// nbCheckPoint 7 is the highest of the three checkpoint missions.
		M25.nbCheckPoint = 7;
		M25.isFinish = false;
		M25.FinishTexture = "textures/test/piste2";
		M25.isExplosion = false;
		M25.heliRotation = 115;
		M25.mapName = "bsp/m3.bsp";
		M25.soundDebut = R.raw.beginning2;
		Config.missionsList.add(M25);
		/*
		 * M26
		 */
		MissionItem M26 = new MissionItem();
		M26.Id = 29;
		M26.strType = context.getString(R.string.m26_1);
		M26.strObj1 = context.getString(R.string.m26_2);
		M26.strObj5 = context.getString(R.string.m26_3);
		M26.Img = R.drawable.m29;
		M26.time1star = 10;
		M26.time2star = 7;
		M26.time3star = 4;
		M26.isExplosion = false;
		M26.Rocket = true;
		M26.mapName = "bsp/m1.bsp";
		M26.listSad.add(new Sad(new Vector(120, 78, 106), false, true, 0));
		M26.listSad.add(new Sad(new Vector(302, 42, 46), false, true, 0));
		M26.listSad.add(new Sad(new Vector(18, 78, 106), false, true, 0));
		M26.SearchandDestroy = true;
		M26.maxRocket = 15;
		M26.Canon = true;
		// A search mission that also has a gun it cannot destroy (canDestroyCanon false). The same
		// gun position reappears as the third canon of M30.
		M26.listCanon.add(new Sad(new Vector(-104, 56, -152), false, true, 3f));
		M26.canDestroyCanon = false;
		M26.soundDebut = R.raw.strongman;
		Config.missionsList.add(M26);

		/*
		 * M27
		 */
		MissionItem M27 = new MissionItem();
		M27.Id = 15;
		M27.strType = context.getString(R.string.m27_1);
		M27.strObj1 = context.getString(R.string.m27_2);
		M27.strObj3 = context.getString(R.string.m27_3);
		M27.strObj5 = context.getString(R.string.m27_4);
		M27.Img = R.drawable.m15;
		M27.time1star = 2;
		M27.time2star = 1;
		M27.time3star = 0;
		M27.FinishTexture = "textures/test/piste3";
		M27.ActiveTexture = "textures/test/piste3";
		M27.isExplosion = true;
		M27.Labyrinthe = true;
		M27.isHideCheckPoint = true;
		M27.Distance_Camera = 35f;
		M27.Crash_Z = 10;
		M27.mapName = "bsp/m4.bsp";
		M27.soundEpreuve = R.raw.expiritu;
		M27.soundDebut = R.raw.mylove;
		Config.missionsList.add(M27);
		/*
		 * M28
		 */
		MissionItem M28 = new MissionItem();
		M28.Id = 30;
		M28.strType = context.getString(R.string.m28_1);
		M28.strObj1 = context.getString(R.string.m28_2);
		M28.strObj5 = context.getString(R.string.m28_3);
		M28.Img = R.drawable.m30;
		M28.time1star = 10;
		M28.time2star = 5;
		M28.time3star = 2;
		M28.FinishTexture = "";
		M28.ActiveTexture = "";
		M28.isExplosion = true;
		M28.Rocket = true;
		M28.mapName = "bsp/m8.bsp";
		M28.listSad.add(new Sad(new Vector(21, 13, 0), false, false, 0));
		M28.listSad.add(new Sad(new Vector(21, 13, -100), false, false, 0));
		M28.listSad.add(new Sad(new Vector(21, 13, -200), false, false, 0));

		M28.listSad.add(new Sad(new Vector(43, 13, 10), true, false, 0));
		M28.listSad.add(new Sad(new Vector(43, 13, 110), true, false, 0));
		M28.listSad.add(new Sad(new Vector(43, 13, 210), true, false, 0));

		M28.vitesse = 30f;
		M28.DestroyCar = true;
		M28.maxRocket = 10;
		// Repeats M12's six targets and vitesse 30, but lowers minPoint to 300 and adds a gun that
		// cannot be destroyed.
		M28.minPoint = 300;
		M28.Canon = true;
		M28.listCanon.add(new Sad(new Vector(290, 18, -18), false, true, 3f));
		M28.canDestroyCanon = false;
		M28.soundDebut = R.raw.strongman;

		Config.missionsList.add(M28);
		/*
		 * M29
		 */
		MissionItem M29 = new MissionItem();
		M29.Id = 21;
		M29.strType = context.getString(R.string.m29_1);
		M29.strObj1 = context.getString(R.string.m29_2);
		M29.strObj2 = context.getString(R.string.m29_3);
		M29.strObj5 = context.getString(R.string.m29_4);
		M29.Img = R.drawable.m21;
		M29.time1star = 5;
		M29.time2star = 3;
		M29.time3star = 1;
		M29.FinishTexture = "";
		M29.ActiveTexture = "";
		M29.isExplosion = true;
		M29.mapName = "bsp/m10.bsp";
		M29.TrainPiste = true;
		M29.Crash_Y = 40f;
		M29.Crash_Z = 1000;
		M29.Distance_Camera = 35f;
		M29.heliRotation = 90;
		M29.vitesse = 28f;
		// withCanon is set only in this block; speedBall is 50 here against 58 in M30.
		M29.withCanon = true;
		M29.canDestroyCanon = true;
		M29.Canon = true;
		M29.Rocket = true;
		M29.maxRocket = 6;
		// The single gun here sits low, at y = 12.3, near the x range the car targets use, and its
		// last argument is 4.
		M29.listCanon.add(new Sad(new Vector(-190, 12.3f, 13.3f), false, true, 4f));
		M29.speedBall = 50f;
		M29.soundDebut = R.raw.heroes;
		Config.missionsList.add(M29);

		/***************************
		 * M30
		 ***************************/
		MissionItem M30 = new MissionItem();
		M30.Id = 25;
		M30.strType = context.getString(R.string.m30_1);
		M30.strObj1 = context.getString(R.string.m30_2);
		M30.strObj5 = context.getString(R.string.m30_3);
		M30.Img = R.drawable.m25;
		M30.time1star = 12;
		M30.time2star = 7;
		M30.time3star = 4;
		M30.FinishTexture = "";
		M30.ActiveTexture = "";
		M30.isExplosion = true;
		M30.mapName = "bsp/m1.bsp";
		M30.Canon = true;
		M30.heliRotation = 45f;
		M30.Rocket = true;
		M30.maxRocket = 15;
		M30.canDestroyCanon = true;
		M30.speedBall = 58f;
		// Three guns with last arguments of 3, 2.8 and 3.2. The second position, (112, 78, 112),
		// is close to, but not equal to, M15's (120, 78, 106).
		M30.listCanon.add(new Sad(new Vector(300, 70, -16), false, true, 3f));
		M30.listCanon.add(new Sad(new Vector(112, 78, 112), false, true, 2.8f));
		M30.listCanon.add(new Sad(new Vector(-104, 56, -152), false, true, 3.2f));

		M30.soundDebut = R.raw.longhair;
		// Appended last, at index 30 with Id 25; after one call on an empty list, the list holds
		// 31 entries.
		Config.missionsList.add(M30);

	}

}
