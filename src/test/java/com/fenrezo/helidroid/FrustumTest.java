package com.fenrezo.helidroid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import glstub.GLStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrustumTest {
	@Test
	public void keepsABoxInFrontAndDropsOneBehindOrBeyondTheSide() {
		GLStandIn host = new GLStandIn(null);
		Config.Width = 800;
		Config.Height = 480;
		Utils.enablePerspectiveView(host.gl);
		host.gl.glRotatef(-90, 0, 1, 0); // looking along -x now

		Frustum frustum = new Frustum();
		frustum.CalculateFrustum(host.gl);

		assertTrue(frustum.BoxInFrustum(-60, -5, -5, -50, 5, 5));
		// Dropped in turn: a box behind the eye, one far off the side at z 200, and one past the
		// far plane 1350 away.
		assertFalse(frustum.BoxInFrustum(50, -5, -5, 60, 5, 5));
		assertFalse(frustum.BoxInFrustum(-60, -5, 200, -50, 5, 210));
		assertFalse(frustum.BoxInFrustum(-1400, -5, -5, -1350, 5, 5));
		// A box that straddles a plane is kept.
		assertTrue(frustum.BoxInFrustum(-60, -5, -100, -50, 5, 0));
	}
}
