/*
 * Builds a grid of points on a sphere of the given radius and draws them as red two-pixel points,
 * either at the current origin or moved to a given position. The constructor fills a direct buffer
 * through build(), and draw() points GL at that buffer.
 */
package com.fenrezo.helidroid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sphere {

	float [] mVertices;
	double mStep,mRaduis;
	int mPoints;


	/**
	 * Static, so every Sphere draws from the buffer that the most recent constructor filled.
	 */
	private static FloatBuffer sphereNormal;
	private static FloatBuffer sphereVertex;


	static float [] sphere_parms = new float[3];


	private static double DEG = Math.PI / 180.0f;




	//Sphere(radius,step)
	public Sphere(float r,double step){

		mRaduis = r;
		mStep = 25.0f;

		ByteBuffer vbb = ByteBuffer.allocateDirect(100000*4);
		vbb.order(ByteOrder.nativeOrder());
		sphereVertex = vbb.asFloatBuffer();
		mPoints = build();


	}

	private int build()
	{

		int i = 0;

		double a = 0;
		double b = 0;
		double da = mStep * DEG;
		double db = mStep * DEG;

		// Steps of 25 degrees give 15 values per loop (-180 to 170 and 0 to 350), which makes 225
		// points or 675 floats.
		for(a = -Math.PI; a <= Math.PI; a += da) {
			for(b = 0.0; b <= 2 * Math.PI; b += db) {

				sphereVertex.put((float)(mRaduis*Math.sin(a)*Math.cos(b)));
				sphereVertex.put((float)(mRaduis*Math.sin(a)*Math.sin(b)));
				sphereVertex.put((float)(mRaduis*Math.cos(a)));

				i++ ;

			}
		}
		sphereVertex.position(0);

		return i;

	}




	public void draw(GL10 gl){


		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,sphereVertex);




		gl.glColor4f(1.0f,0,0,1.0f);

		gl.glPointSize(2.0f);
		gl.glDrawArrays(GL10.GL_POINTS, 0,mPoints);



		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY );
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);

	}


	public void draw(GL10 gl,Vector vPosition){

		gl.glPushMatrix();
		gl.glTranslatef(vPosition.x, vPosition.y, vPosition.z);
		draw(gl);
		gl.glPopMatrix();
	}


}
