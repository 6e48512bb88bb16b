/*
 * Draws a textured quad in 2D. Each constructor packs four x,y corners and four texture
 * coordinates, and draw() sends them as a triangle strip with two floats per vertex.
 */
package com.fenrezo.helidroid;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Square2d
{
	private FloatBuffer vertexBuffer;   // buffer holding the vertices
	private FloatBuffer texBuffer;
	public Square2d(float x1, float y1,float x2, float y2,float x3, float y3,float x4, float y4,float u, float v,float w, float h){

		float vertexPBR[] =
		{
				x1, y1,   
				x2, y2,   
				x3, y3,   
				x4, y4,   
		};
		// The texture rectangle runs from (u,v) to (w,h): corners 1 and 2 take the h row, and
		// corners 3 and 4 take the v row.
		float texarray[] =
		{	
				u, h,
				w,h,
				u,v,
				w,v
		};

		vertexBuffer = Utils.floatTofloatbuffer(vertexPBR);
		texBuffer = Utils.floatTofloatbuffer(texarray);
	}

	/**
	 * Here w and h are the far corner coordinates, not sizes: x=10, y=20, w=110, h=70 spans 10 to
	 * 110 by 20 to 70.
	 */
	public Square2d(int x, int y,int w, int h,int TexSizeCanvasW, int TexSizeCanvasH){
		float vertexPBR[] =
		{
				x,  y,   	   
				w,  y,   	   
				x,  h,   	   
				w,  h,   	   
		};
		// The first two corners take row TexSizeCanvasH and the last two take row 0, so the
		// texture is flipped vertically against the y order of the corners.
		float texarray[] =
		{	

				0.0f, TexSizeCanvasH ,    
				TexSizeCanvasW, TexSizeCanvasH,    
				0.0f,   0,    
				TexSizeCanvasW,   0,   
		};	
		vertexBuffer = Utils.floatTofloatbuffer(vertexPBR);

		texBuffer = Utils.floatTofloatbuffer(texarray);

	}


	/**
	 * Only x and y of each position are kept, the two floats per vertex that draw() reads.
	 */
	public Square2d(Vector [] vPosition,float w, float h){

		float vertexPBR[] =
		{
				vPosition[0].x,  vPosition[0].y,
				vPosition[1].x,  vPosition[1].y,
				vPosition[2].x,  vPosition[2].y,
				vPosition[3].x,  vPosition[3].y,
		};
		float texarray[] =
		{
				w, 0.0f,
				0.0f, 0.0f,
				w, h,
				0.0f, h,
		};

		vertexBuffer = Utils.floatTofloatbuffer(vertexPBR);
		texBuffer = Utils.floatTofloatbuffer(texarray);
	}

	public void draw(GL10 gl) {
		// Enable vertex-array and define the buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);


		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Disable the vertices buffer.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

	}



}
