/*
 * Draws a textured quad in 3D. The constructors or setXYZ pack four corners and their texture
 * coordinates into float buffers, and draw() sends them as a four-vertex triangle strip.
 */
package com.fenrezo.helidroid;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Square
{
	private FloatBuffer vertexBuffer;   // buffer holding the vertices
	private FloatBuffer texBuffer;

	/**
	 * Leaves both buffers unset, so setXYZ must run before draw.
	 */
	public Square(){}

	public Square(float x1, float y1, float z1,
			float x2, float y2, float z2,
			float x3, float y3, float z3,
			float x4, float y4, float z4,
			float w, float h){ 

		float vertexPBR[] =
		{
				x1,  y1, z1,
				x2,  y2, z2,
				x3,  y3, z3,
				x4,  y4, z4,
		};

		// Corner 1 gets (w,0), corner 2 gets (0,0), corner 3 gets (w,h) and corner 4 gets (0,h).
		float texarray[] =
		{
				w, 0.0f,
				0f, 0.0f,
				w,   h,
				0.0f, h,
		};

		vertexBuffer = Utils.floatTofloatbuffer(vertexPBR);
		texBuffer = Utils.floatTofloatbuffer(texarray);

	}


	public Square(Vector [] vPosition,float w, float h){ 	

		float vertexPBR[] =
		{
				vPosition[0].x,  vPosition[0].y, vPosition[0].z,
				vPosition[1].x,  vPosition[1].y, vPosition[1].z,
				vPosition[2].x,  vPosition[2].y, vPosition[2].z,
				vPosition[3].x,  vPosition[3].y, vPosition[3].z,
		};

		float texarray[] =
		{
				w, 0.0f,
				0f, 0.0f,
				w,   h,
				0.0f, h,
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


		// In a strip, corners 1-2-3 and 2-3-4 form the two triangles, so the corners must be given
		// in zigzag order rather than around the edge.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

	}

	/**
	 * Replaces both buffers with new ones built the same way as in the full constructor.
	 */
	public void setXYZ(float x1, float y1, float z1,
			float x2, float y2, float z2,
			float x3, float y3, float z3,
			float x4, float y4, float z4,
			float w, float h){ 

		float vertexPBR[] =
		{
				x1, y1, z1,   
				x2, y2, z2,   
				x3, y3, z3,   
				x4, y4, z4,   
		};

		float texarray[] =
		{
				w, 0.0f,
				0f, 0.0f,
				w, h,
				0.0f, h,

		};

		vertexBuffer = Utils.floatTofloatbuffer(vertexPBR);
		texBuffer = Utils.floatTofloatbuffer(texarray);
	}

}
