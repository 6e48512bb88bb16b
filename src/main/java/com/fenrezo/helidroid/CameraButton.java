/*
 * Draws a 56 by 56 textured camera button at (724,404) in an orthographic view sized
 * Config.FictifWidth by Config.FictifHeight. It uses 0.8 alpha blending and an alpha test above
 * 0.2, with culling and depth testing off so it overlays the scene.
 */
package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class CameraButton {

	private Texture myTexture;
	Square2d fireCanvas;
	private int mTextureId;

	public CameraButton( Texture myTexture) {
		this.myTexture = myTexture;
		fireCanvas = new Square2d(0, 0, 56, 56, 1, 1);
		mTextureId = myTexture.loadTextureFromUI(R.drawable.camera, "Camera");
	}


	public void draw(GL10 gl) {
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glColor4f(1,1,1,0.8F);
		gl.glEnable(GL10.GL_BLEND); 

		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL10.GL_GREATER, 0.2f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		Utils.enableOrthoView(0, Config.FictifWidth, 0, Config.FictifHeight, -1, 1, gl);


		gl.glBindTexture(GL10.GL_TEXTURE_2D, myTexture.textureIDs[mTextureId]);
		gl.glTranslatef(724,404,0);

		fireCanvas.draw(gl);

		Utils.disableOrthoView(gl);


	} 



}
