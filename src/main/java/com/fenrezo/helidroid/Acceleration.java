/*
 * Draws a textured 87 by 260 quad at (15,10) in an orthographic view sized Config.FictifWidth by
 * Config.FictifHeight. Culling and depth testing are turned off so it overlays the 3D scene, and
 * it is drawn with 0.9 alpha blending. Blending, alpha testing and texturing are left enabled
 * after it returns.
 */
package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class Acceleration {

	private Texture myTexture;
	Square2d accelerationCanvas;
	private int mTextureId;
	 
	public Acceleration( Texture myTexture) {
		this.myTexture = myTexture;
		accelerationCanvas = new Square2d(0, 0, 87, 260, 1, 1);
		mTextureId = myTexture.loadTextureFromUI(R.drawable.acceleration4, "Accelarateur");
	}
	

	public void draw(GL10 gl) {

		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glColor4f(1,1,1,0.9f);
		gl.glEnable(GL10.GL_BLEND); 
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		gl.glEnable(GL10.GL_ALPHA_TEST);
		// Texels with alpha at or below 0.2 are discarded rather than blended.
		gl.glAlphaFunc(GL10.GL_GREATER, 0.2f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		Utils.enableOrthoView(0, Config.FictifWidth, 0, Config.FictifHeight, -1, 1, gl);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, myTexture.textureIDs[mTextureId]);
		
		gl.glTranslatef(15,10,0);

		accelerationCanvas.draw(gl);
		
		Utils.disableOrthoView(gl);


	} 
}
