package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Missions played on the placeholder level (a floor textured textures/test/piste2). */
@RunWith(RobolectricTestRunner.class)
public class MissionPlayTest {

	/** The ad view stays in this test's undestroyed screen: the next test must not reuse it. */
	@After
	public void dropTheAd() {
		Config.adView = null;
	}

	/** Mission 1 (Id 3): tap, push up, let go, come down on the pad; 3 stars under 13 s. */
	@Test
	public void landingOnThePadEndsTheMissionWithItsStars() {
		// This climbs for 10 frames, drifts for 20 more, then holds the thrust down until
		// touchdown.
		Game g = Game.play(1).climb(10).frames(20).land();
		assertEquals(Config.STEP_LAND, Config.Step);
		g.until(Config.STEP_SUMMARY, 200);
		assertEquals(Config.STEP_SUMMARY, Config.Step);
		// Stars are saved under the mission's Id (3), not its list index (1).
		assertEquals(3, g.stars(3));
		g.tap(400, 240);
		assertTrue(g.opengl.isFinishing());
	}

	/** Mission 15's canons fire once the helicopter is off; a ball brings it down; OK retries. */
	@Test
	public void aCrashExplodesIntoTheFailedBoxWhereOkRetries() {
		// Up to 700 frames are allowed for a canon ball to bring the helicopter down.
		Game g = Game.play(15).climb(5).until(Config.STEP_PREFAILED, 700);
		assertEquals(Config.STEP_PREFAILED, Config.Step);
		assertEquals(Config.EXPLOSION_MONHELI, g.physique.Explosion);
		g.until(Config.STEP_FAILED, 300);
		assertEquals(Config.STEP_FAILED, Config.Step);

		// (200, 240) is on OK in the failed box, which retries. A tap off OK, as in
		// rocketsPastTheLimitFail, closes the screen instead.
		g.tap(200, 240);
		assertEquals(Config.STEP_PREPAREGAME, Config.Step);
		assertEquals(Config.EXPLOSION_NON, g.physique.Explosion);
		// After a retry the helicopter is back on the ground.
		assertEquals(1, g.physique.Atterissage);
		assertFalse(g.opengl.isFinishing());
		g.until(Config.STEP_INSTRUCTION, 100).fly();
		assertEquals(Config.STEP_INGAME, Config.Step);
	}

	/**
	 * Mission 9: each can flown into is destroyed and counted; with the last one down the pad ends
	 * the mission. The helicopter is moved beside each can (isStable cleared, or the hover would
	 * hold it at its old height).
	 */
	@Test
	public void flyingIntoEveryCanOpensThePad() {
		Game g = Game.play(9).climb(3);
		for (Sad can : g.mission.listSad) {
			assertFalse(g.mission.isEndMission("textures/test/piste2"));
			// This places the helicopter 6 units along +z from the can. Heading 0 points the nose
			// to -z, so it faces the can.
			g.renderer.vPosition.copy(can.vPosition);
			g.renderer.vPosition.z += 6;
			g.renderer.vRotation.y = 0;
			g.physique.isStable = false;
			g.frames(2);
			assertTrue(can.isDestroy);
		}
		// Mission 9 has four cans.
		assertEquals(4, g.physique.nbCan);
		g.land();
		assertEquals(Config.STEP_LAND, Config.Step);
	}

	/** Mission 4 allows 10 rockets: the 11th fails it, and a tap off OK closes the screen. */
	@Test
	public void rocketsPastTheLimitFail() {
		Game g = Game.play(4).climb(5);
		// The first 10 rockets are within the limit.
		for (int i = 0; i < 10; i++) g.tap(700, 200);
		assertEquals(Config.STEP_INGAME, Config.Step);
		g.tap(700, 200);
		assertEquals(Config.STEP_FAILED, Config.Step);
		g.tap(600, 240);
		assertTrue(g.opengl.isFinishing());
	}

	@Test
	public void aBetterStarCountIsNeverLowered() {
		Game g = new Game(1, false, false).surface();
		Game.app().getSharedPreferences("Helidroid", Context.MODE_PRIVATE).edit().putInt("Mission_3_Star", 2).commit();
		// 30 s earns no more than the saved 2, which stays. 10 s earns 3, which replaces it.
		g.physique.gameTime = 30;
		g.mission.endMission(g.view.sound, g.view.soundMedia);
		assertEquals(2, g.stars(3));
		g.physique.gameTime = 10;
		g.mission.endMission(g.view.sound, g.view.soundMedia);
		assertEquals(3, g.stars(3));
	}

	/**
	 * Mission 11, a labyrinth: a wall hit counts once in five seconds (crashCount, which Fps counts
	 * up once a second, is set here to stand for them) and the third explodes. The wall is the
	 * floor slab's side, flown into from below its edge.
	 */
	@Test
	public void theLabyrinthsThirdWallHitExplodes() {
		Game g = Game.play(11);
		// This starts below the slab's edge, heading -90, so pushing forward flies into its side.
		g.renderer.vPosition.x = 1034;
		g.renderer.vPosition.y = -10;
		g.renderer.vRotation.y = -90;
		g.climb(3).hold(673, 270, 30).hold(673, 270, 30);
		assertEquals(1, g.physique.nbCrash);
		// A value of 5 stands for five seconds gone, so the next hit counts.
		g.physique.crashCount = 5;
		g.hold(673, 270, 5);
		assertEquals(2, g.physique.nbCrash);
		assertEquals(Config.STEP_INGAME, Config.Step);
		g.physique.crashCount = 5;
		g.hold(673, 270, 5);
		assertEquals(Config.STEP_PREFAILED, Config.Step);
	}

	/** The tutorial's Next (the fire button's place) works once the step shows it; step 7 ends it. */
	@Test
	public void theTutorialsNextMovesItsStepsOn() {
		Game g = Game.play(0);
		g.tap(700, 200);
		assertEquals(1, Config.Tutorial_Step);
		for (int step = 2; step <= 7; step++) {
			// A value of 20 stands for the time the step needs before it shows Next.
			Config.Tutorial_Count = 20;
			g.frames(1).tap(700, 200);
			assertEquals(step, Config.Tutorial_Step);
		}
		g.frames(1);
		assertTrue(g.opengl.isFinishing());
		// The tutorial's stars are saved under Id 0.
		assertEquals(3, g.stars(0));
	}

	/** Mission 3's four checkpoints count only in order; after the last, its pad ends it; Reset starts them again. */
	@Test
	public void checkpointsCountInOrderThenThePadEnds() {
		Mission m = new Mission(Game.app(), 3);
		// A checkpoint out of order is ignored, so the target stays at check1 (active1).
		m.checkTexture("textures/test/check2");
		assertEquals("textures/test/active1", m.ActiveTexture);
		for (int i = 1; i <= 4; i++) {
			assertFalse(m.isEndMission("textures/test/piste2"));
			m.checkTexture("textures/test/check" + i);
		}
		assertEquals("textures/test/piste2", m.ActiveTexture);
		assertTrue(m.isEndMission("textures/test/piste2"));

		m.Reset();
		assertFalse(m.isEndMission("textures/test/piste2"));
		m.checkTexture("textures/test/check1");
		assertEquals("textures/test/active2", m.ActiveTexture);
	}

	/** Mission 8: past the dash's start (check1, which the placeholder lacks) even the pad is deadly. */
	@Test
	public void duringTheAccelerationTheGroundExplodes() {
		Game g = Game.play(8).climb(5);
		// This is called directly because the placeholder level has no check1 to fly over.
		g.mission.checkTextureAcceleration("textures/test/check1");
		g.land();
		assertEquals(Config.STEP_PREFAILED, Config.Step);
	}

	/** A ball that hits the ground is removed in the same frame that every other ball moves on. */
	@Test
	public void everyCanonBallMovesEachFrame() {
		Game g = Game.play(15).climb(5);
		Sad canon = g.mission.listCanon.get(0);
		Ball down = new Ball(180, 0, new Vector(300, 3, 0)), up = new Ball(0, 0, new Vector(300, 30, 0));
		// A Distance of 5 with y 3 puts this ball at the ground in the next frame.
		down.Distance = 5;
		canon.canonBall.add(down);
		canon.canonBall.add(up);
		g.frames(1);
		assertFalse(canon.canonBall.contains(down));
		assertTrue(up.vPosition.y > 30);
	}

	/** Mission 6: landing on the train's strip ends it, and the helicopter rides on with the train. */
	@Test
	public void landingOnTheTrainRidesWithIt() {
		Game g = Game.play(6).climb(3);
		TrainPiste train = g.renderer.trainPiste;
		// This sits 3.9 units beside the train's centre, still on its strip, at height 30.
		g.renderer.vPosition.x = train.vPosition.x - 3.9f;
		g.renderer.vPosition.y = 30;
		g.renderer.vPosition.z = train.vPosition.z;
		g.frames(1);
		assertEquals(Config.STEP_LAND, Config.Step);
		// 29 more frames let the landing settle before the ride is checked.
		g.frames(29);
		float trainX = train.vPosition.x;
		g.frames(1);
		// Riding keeps the helicopter at the train's x minus offsetX.
		assertEquals(trainX - train.offsetX, g.renderer.vPosition.x, 0.001f);
		assertTrue(train.vPosition.x > -180);
	}

	/** Mission 21: a rocket on a car of the first colour fails the mission. */
	@Test
	public void aRocketOnAFirstColourCarFails() {
		Game g = Game.play(21);
		// listSad index 1 is a car of the first colour.
		Sad car = g.mission.listSad.get(1);
		g.renderer.vPosition.x = car.vPosition.x;
		g.renderer.vPosition.y = 15;
		// This places the helicopter 40 units along -z from the car. Heading 180 points the nose
		// to +z, at the car.
		g.renderer.vPosition.z = car.vPosition.z - 40;
		g.renderer.vRotation.y = 180;
		g.climb(2).tap(700, 200).until(Config.STEP_FAILED, 100);
		assertTrue(car.isDestroy);
		assertEquals(Config.STEP_FAILED, Config.Step);
	}
}
