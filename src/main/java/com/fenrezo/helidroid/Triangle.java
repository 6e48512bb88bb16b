/*
 * Draws a single textured triangle. The constructor packs three 3D corners with texture
 * coordinates (w,0), (0,0) and (w,h), and draw() sends them in one GL_TRIANGLES call between
 * enabling and disabling the arrays.
 */
package com.fenrezo.helidroid;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Triangle {
	private FloatBuffer vertexBuffer;   // buffer holding the vertices
	private FloatBuffer texBuffer;

	/**
	 * Reads only vPosition[0] to vPosition[2]; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Triangle(Vector [] vPosition,float w, float h){ 	

		float vertexPBR[] =
		{
				vPosition[0].x,  vPosition[0].y, vPosition[0].z,
				vPosition[1].x,  vPosition[1].y, vPosition[1].z,
				vPosition[2].x,  vPosition[2].y, vPosition[2].z,
		};

		float texarray[] =
		{
				w, 0f,
				0.0f, 0f,
				w, h,

		};

		vertexBuffer = Utils.floatTofloatbuffer(vertexPBR);
		texBuffer = Utils.floatTofloatbuffer(texarray);
	}

	public void draw(GL10 gl) {

		// Enable vertex-array and define the buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);


		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 3);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

	}
}
