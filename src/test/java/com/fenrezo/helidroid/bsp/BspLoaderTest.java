package com.fenrezo.helidroid.bsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrezo.helidroid.Config;
import com.fenrezo.helidroid.Frustum;
import com.fenrezo.helidroid.Mission;
import com.fenrezo.helidroid.MissionInit;
import com.fenrezo.helidroid.Physique;
import com.fenrezo.helidroid.PhysiqueMap;
import com.fenrezo.helidroid.Utils;
import com.fenrezo.helidroid.Vector;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import glstub.GLStandIn;

import javax.microedition.khronos.opengles.GL11;

@RunWith(RobolectricTestRunner.class)
public class BspLoaderTest {

	/**
	 * Each mission's level loads from the assets, draws its face, and the helicopter's box
	 * (Heli2's, scaled) swept from the spawn down past the floor lands on it, as the renderer
	 * tells a landing.
	 */
	@Test
	public void everyMissionLevelLandsTheHelicopterOnItsFloor() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// missionsList is static and shared with other tests, so it is filled only once.
		if (Config.missionsList.isEmpty()) MissionInit.initMission(context);
		Config.Width = 800;
		Config.Height = 480;
		for (int i = 0; i < Config.missionsList.size(); i++) {
			Mission mission = new Mission(context, i);
			GL11 gl = new GLStandIn(null).gl;
			BspLoader level = new BspLoader(context, gl, mission.mapName, null, new PhysiqueMap(new Physique(mission)), mission);

			String face = level.materials[level.faces[0].textureID].name;
			assertEquals("textures/test/piste2", face);
			// Throws if the face's texture is missing from the assets. The stream is only opened
			// to check and is closed at once.
			context.getAssets().open("bsp/" + face + ".jpg").close();
			Utils.enablePerspectiveView(gl);
			Frustum frustum = new Frustum();
			frustum.CalculateFrustum(gl);
			level.draw(gl, level.getRandomSpawnPoint(), frustum);
			assertEquals(1, level.visibleFaces);
			FaceVertexArray face0 = level.faces[0].faceVertexArray;
			// Mesh vertices come in triples: 6 of them make 2 triangles.
			assertEquals(level.faces[0].numMeshverts / 3, face0.numTriangles);
			assertEquals(level.faces[0].numMeshverts, face0.numVertices);

			Vector spawn = level.getRandomSpawnPoint();
			// The box spans 8.8 × 9.2 × 8.8 with its bottom 4 below the origin. It is swept
			// straight down to y -50.
			Vector end = level.TraceBox(spawn, new Vector(spawn.x, -50, spawn.z),
					new Vector(-4.4f, -4f, -4.4f), new Vector(4.4f, 5.2f, 4.4f));
			assertTrue(mission.mapName, spawn.y > 50 && level.m_bCollided);
			// With the bottom 4 below the origin, an end at y 4 puts the box on a floor at height
			// 0.
			assertEquals(4f, end.y, 0.05f);
			Vector n = level.m_vCollisionNormal;
			assertTrue(n.x == 0 && n.y == 1 && n.z == 0);
			assertEquals("textures/test/piste2", level.m_TextureCollision);
		}
	}

	/** A stream that tells only part of its length as available (here its first piece) is read whole. */
	@Test
	public void aLevelStreamIsReadToItsEnd() throws Exception {
		byte[] level = RuntimeEnvironment.getApplication().getAssets().open("bsp/m1.bsp").readAllBytes();
		// SequenceInputStream.available() reports only its current piece, 8 bytes at first, which
		// is less than the whole level.
		BinaryFileReader reader = new BinaryFileReader(new SequenceInputStream(
				new ByteArrayInputStream(level, 0, 8), new ByteArrayInputStream(level, 8, level.length - 8)));
		reader.setOffset(level.length - 4);
		// The last four bytes, read as a little-endian int.
		assertEquals(ByteBuffer.wrap(level, level.length - 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt(), reader.readInt());
	}
}
