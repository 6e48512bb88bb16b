package com.fenrezo.helidroid;

import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Helpers for native-order direct NIO buffers and matrix setup for OpenGL ES.
 */
public class Utils
{

	/**
	 * Creates a ByteBuffer and sets its ByteOrder
	 * 
	 * @param i size of the buffer
	 * @return successfully created buffer
	 */
	public static ByteBuffer createByteBuffer(int i)
	{
		// GL reads the memory directly, so the buffer must be direct and in native byte order.
		return ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
	}

	/**
	 * Converts model coordinates to OpenGL ES coordinates: the y and z
	 * coordinates are interchanged and the new z is negated.
	 * 
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 * @param z The z coordinate.
	 * @return A new Vector object with the converted coordinates.
	 */
	public static Vector createConvertedVector(float x, float y, float z)
	{
		return new Vector(x, z, -y);
	}

	/**
	 * Creates a FloatBuffer with a given size.
	 * @param i size of the created FloatBuffer instance
	 * @return successfully created FloatBuffer instance
	 */
	public static FloatBuffer createFloatBuffer(int i)
	{
		// The count is in floats; shifting by 2 multiplies by 4 bytes each, so 6 floats take 24
		// bytes.
		return createByteBuffer(i << 2).asFloatBuffer();
	}

	/**
	 * Creates a IntBuffer with a given size.
	 * @param i size of the created IntBuffer instance
	 * @return successfully created IntBuffer instance
	 */
	public static IntBuffer createIntBuffer(int i)
	{
		return createByteBuffer(i << 2).asIntBuffer();
	}

	/**
	 * Creates a ShortBuffer with a given size.
	 * @param i size of the created ShortBuffer instance
	 * @return successfully created ShortBuffer instance
	 */
	public static ShortBuffer createShortBuffer(int i)
	{
		// Shifting by 1 gives 2 bytes per short.
		return createByteBuffer(i << 1).asShortBuffer();
	}

	/**
	 * Disables orthographic projection
	 * @param gl the GL context
	 */
	public static void disableOrthoView(GL10 gl)
	{
		// Pops in reverse of enableOrthoView: the modelview first, then the projection, ending in
		// modelview mode; it must pair with one enable call or the matrix stacks get out of
		// balance.
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		// Resets colour, blending, alpha test and depth test for the 3D drawing that follows,
		// whatever the 2D pass changed.
		gl.glColor4f(1, 1, 1, 1);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_ALPHA_TEST);
        gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * Enables orthographic projection
	 * @param left The left clipping plane.
     * @param right the right clipping plane.
     * @param bottom The bottom clipping plane.
     * @param top The top clipping plane.
     * @param near The near clipping plane.
     * @param far The far clipping plane.
	 * @param gl the GL context
	 */
	public static void enableOrthoView(float left,float right,float bottom,float top,float near,float far,GL10 gl)
	{
		// Both matrices are pushed, so disableOrthoView can bring back the perspective setup.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glOrthof(left, right, bottom, top, near, far);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
        
	}

	public static void enablePerspectiveView(GL10 gl)
	{
		gl.glViewport(0, 0, Config.Width, Config.Height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// Near 4 and far 1300 limit the visible depth; the aspect uses float division so an
		// integer ratio does not cut off the fraction.
		GLU.gluPerspective(gl, Config.System_ViewPort, (float) Config.Width / Config.Height, 4.0f, 1300.0f);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
		
	  public static FloatBuffer floatTofloatbuffer(float[] buffer)
	  {	 
		    ByteBuffer byteBuffer=ByteBuffer.allocateDirect(buffer.length * 4);  		
		    byteBuffer.order(ByteOrder.nativeOrder());     
		    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();     
		    floatBuffer.put(buffer);
		    // Rewinds to 0 so GL reads from the first value and not from the end of the put.
		    floatBuffer.position(0); 	 
	     return floatBuffer; 
	  }

	  public static FloatBuffer initFloatBuffer(int floatCount)
	  {
        // Space for floatCount times 3 floats, which suits three-component vertices; the position
        // is left at 0.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatCount * 3 * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer.asFloatBuffer();
      }	
	  
	  

}
