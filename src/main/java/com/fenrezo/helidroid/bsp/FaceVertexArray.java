/*
 * Converts one BSP face into direct buffers for drawing: positions at three floats per vertex,
 * decal and lightmap texture coordinates at two floats each, and a short index buffer counting 0
 * to n-1. The constructor dispatches on the face type. Polygon and mesh faces both take the mesh
 * path, which looks up each vertex through the shared index table. Other types build nothing,
 * leaving the buffers null and the counts zero. primitive and count record the OpenGL mode and the
 * number of entries the buffers hold.
 */
package com.fenrezo.helidroid.bsp;

import android.util.Log;

import com.fenrezo.helidroid.Utils;
import com.fenrezo.helidroid.bsp.BspLoader.BSP3Face;
import com.fenrezo.helidroid.bsp.BspLoader.BSP3Indices;
import com.fenrezo.helidroid.bsp.BspLoader.BSP3Vertex;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class FaceVertexArray {
	public static final int POLYGON_FACE = 1;
	public static final int PATCH_FACE = 2;
	public static final int MESH_FACE = 3;
	public static final int BILLBOARD_FACE = 4;

	public int primitive;
	public FloatBuffer vertexBuffer;
	public FloatBuffer decalBuffer;
	public FloatBuffer lightmapBuffer;
	public ShortBuffer indexBuffer;

	/**
	 * Number of entries to draw with primitive; on the mesh path it equals the face's mesh vertex
	 * count.
	 */
	public int count;

	public int numVertices = 0;
	public int numTriangles = 0;

	public FaceVertexArray(BSP3Face face, BSP3Vertex[] g_Vertices,
			BSP3Indices[] g_VertexIndices) {
		createVertexArray(face, g_Vertices, g_VertexIndices);

	}

	private void parseMeshFace(BSP3Face Member, BSP3Vertex[] g_Vertices,
			BSP3Indices[] g_VertexIndices) {
		int i, VertIndex;
		primitive = GL10.GL_TRIANGLES;

		count = Member.numMeshverts;
		vertexBuffer = Utils.createFloatBuffer(Member.numMeshverts * 3);
		decalBuffer = Utils.createFloatBuffer(Member.numMeshverts * 2);
		lightmapBuffer = Utils.createFloatBuffer(Member.numMeshverts * 2);
		indexBuffer = Utils.createShortBuffer(Member.numMeshverts);

		for (i = 0; i < Member.numMeshverts; i++) {
			// Do a lookup in the index buffor to get the correct vertex
			VertIndex = g_VertexIndices[Member.firstMeshvert + i].offset;

			// The stored offset is relative to the face's first vertex: firstVertex 100 and offset
			// 3 select vertex 103.
			BSP3Vertex toAdd = g_Vertices[Member.firstVertex + VertIndex];

			vertexBuffer.put((i * 3) + 0, toAdd.vPosition.x);
			vertexBuffer.put((i * 3) + 1, toAdd.vPosition.y);
			vertexBuffer.put((i * 3) + 2, toAdd.vPosition.z);

			// decalcoordinaten
			decalBuffer.put((i * 2) + 0, toAdd.vTextureCoord[0]);
			decalBuffer.put((i * 2) + 1, toAdd.vTextureCoord[1]);

			// lightmapcoordinaten
			lightmapBuffer.put((i * 2) + 0, toAdd.vLightmapCoord[0]);
			lightmapBuffer.put((i * 2) + 1, toAdd.vLightmapCoord[1]);

			// Vertices are already copied out in draw order, so the index buffer is simply 0..n-1.
			indexBuffer.put(i, (short) i);
		}

		// Absolute puts leave the position at 0, so remaining() equals capacity; 6 mesh verts give
		// 18 floats, numTriangles 2 and numVertices 6.
		numTriangles = vertexBuffer.remaining() / 9;
		numVertices = vertexBuffer.remaining() / 3;

		vertexBuffer.position(0);
		decalBuffer.position(0);
		lightmapBuffer.position(0);
	}

	/**
	 * Builds a triangle fan straight from the face's consecutive vertices, without the index
	 * table, and logs each position.
	 */
	private void parsePolygonFace(BSP3Face Member, BSP3Vertex[] g_Vertices) {
		int i;
		primitive = GL10.GL_TRIANGLE_FAN;

		count = Member.numVertices;

		vertexBuffer = Utils.createFloatBuffer(Member.numVertices * 3);
		decalBuffer = Utils.createFloatBuffer(Member.numVertices * 2);
		lightmapBuffer = Utils.createFloatBuffer(Member.numVertices * 2);
		indexBuffer = Utils.createShortBuffer(Member.numVertices);

		Log.i("Heli", String.valueOf(Member.numVertices));
		for (i = 0; i < Member.numVertices; i++) {
			BSP3Vertex toAdd = g_Vertices[Member.firstVertex + i];

			vertexBuffer.put((i * 3) + 0, toAdd.vPosition.x);
			vertexBuffer.put((i * 3) + 1, toAdd.vPosition.y);
			vertexBuffer.put((i * 3) + 2, toAdd.vPosition.z);

			Log.i("Heli", String.valueOf(toAdd.vPosition.x) + " - "
					+ String.valueOf(toAdd.vPosition.y) + " - "
					+ String.valueOf(toAdd.vPosition.z));

			// decalcoordinaten
			decalBuffer.put((i * 2) + 0, toAdd.vTextureCoord[0]);
			decalBuffer.put((i * 2) + 1, toAdd.vTextureCoord[1]);

			// lightmapcoordinaten
			lightmapBuffer.put((i * 2) + 0, toAdd.vLightmapCoord[0]);
			lightmapBuffer.put((i * 2) + 1, toAdd.vLightmapCoord[1]);

			indexBuffer.put(i, (short) i);
		}
		// A fan of n vertices holds n-2 triangles, so 5 vertices give 3.
		numTriangles = indexBuffer.remaining() - 2;
		numVertices = indexBuffer.remaining();
	}

	/**
	 * Rebuilds from scratch and replaces the buffers. Patch, billboard and unknown types build
	 * nothing, so any earlier values stay in place.
	 */
	public void createVertexArray(BSP3Face Member, BSP3Vertex[] g_Vertices,
			BSP3Indices[] g_VertexIndices) {

		switch (Member.type) {
		case POLYGON_FACE:
			this.parseMeshFace(Member, g_Vertices, g_VertexIndices);
			break;
		case MESH_FACE:
			this.parseMeshFace(Member, g_Vertices, g_VertexIndices);
			break;
		case PATCH_FACE:
			break;
		case BILLBOARD_FACE:
			break;
		default:
			break;
		}
	}
}
