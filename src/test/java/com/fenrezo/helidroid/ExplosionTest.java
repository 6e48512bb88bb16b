package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;

import glstub.GLStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExplosionTest {
	/**
	 * frameInterval is fixed at 0.05, and at most 200 draws run, 10 s of game time, so an
	 * explosion that never ends stops the loop.
	 */
	private void burnOut(Explosion explosion, Physique physique, GLStandIn host) {
		physique.frameInterval = 0.05f;
		for (int i = 0; i < 200 && physique.Explosion != Config.EXPLOSION_NON && physique.Explosion != Config.EXPLOSION_FIN; i++) {
			explosion.draw(host.gl, 30, 10);
		}
	}

	@Test
	public void aCrashEndsInTheFailedBoxAndARocketBlastLetsTheFlightGoOn() {
		GLStandIn host = new GLStandIn(null);
		Physique physique = new Physique(null);
		Explosion explosion = new Explosion(null, physique);

		Config.Step = Config.STEP_PREFAILED;
		physique.Explosion = Config.EXPLOSION_MONHELI;
		explosion.setPostion(new Vector(0, 10, 0), 10);
		explosion.setContinu(false);
		explosion.Reset();
		// After the first draw the step is still STEP_PREFAILED: it becomes STEP_FAILED only once
		// the explosion has burned out to EXPLOSION_FIN.
		explosion.draw(host.gl, 0, 0);
		assertEquals(Config.STEP_PREFAILED, Config.Step);
		burnOut(explosion, physique, host);
		assertEquals(Config.EXPLOSION_FIN, physique.Explosion);
		assertEquals(Config.STEP_FAILED, Config.Step);

		Config.Step = Config.STEP_INGAME;
		physique.Explosion = Config.EXPLOSION_ROCKET;
		// With setContinu(true) a rocket blast ends in EXPLOSION_NON and leaves the step at
		// STEP_INGAME.
		explosion.setContinu(true);
		explosion.Reset();
		burnOut(explosion, physique, host);
		assertEquals(Config.EXPLOSION_NON, physique.Explosion);
		assertEquals(Config.STEP_INGAME, Config.Step);
	}
}
