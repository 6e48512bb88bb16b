/*
 * Draws one translucent textured 80x80 button in an orthographic view over the fictitious screen
 * size. The texture is loaded once in the constructor. draw disables culling and depth testing,
 * sets up blending and alpha testing, and places the square on the right, higher when the pad is
 * shown.
 */
package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class NextButton {
	// Variables
	private Texture myTexture ;
	Square2d fireCanvas ;
	private int mTextureId;
	private int offset_FireY = 237; 

	public NextButton(Texture theTexture) {
		this(theTexture, R.drawable.next);
	}

	public NextButton(Texture theTexture, int drawable) {
		myTexture = theTexture;
		
	    // On tablets the button sits at 207 instead of 237, matching the smaller pad there.
	    if (Config.Tablette) offset_FireY=207;
	        
		fireCanvas = new Square2d(0, 0, 80, 80, 1, 1);

		mTextureId = myTexture.loadTextureFromUI(drawable,"Next");
	}

	public void draw (GL10 gl) {
		gl.glDisable(GL10.GL_CULL_FACE);

		gl.glDisable(GL10.GL_DEPTH_TEST);
     
        // On attribue la texture
        gl.glColor4f( 1.0f, 1.0f, 1.0f, 0.8f );
        
	    gl.glEnable(GL10.GL_BLEND);
	    gl.glBlendFunc (GL10.GL_SRC_ALPHA,  GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    // Enable alpha test
	    gl.glEnable(GL10.GL_ALPHA_TEST);
	    // With the 0.8 colour alpha, texels whose resulting alpha is 0.2 or less are discarded
	    // instead of blended.
	    gl.glAlphaFunc(GL10.GL_GREATER, 0.2f);
	    
	    // On demande le MAPPING
	    gl.glEnable(GL10.GL_TEXTURE_2D); 
	    Utils.enableOrthoView(0, Config.FictifWidth, 0, Config.FictifHeight, -1, 1, gl);
	    
        gl.glBindTexture(GL10.GL_TEXTURE_2D,  myTexture.textureIDs[mTextureId]);
	    
        // In pad mode the button sits at x 700 above the pad, otherwise at (685, 35) near the
        // bottom.
        if (Config.System_Pad) gl.glTranslatef(700, offset_FireY, 0);
        else gl.glTranslatef(685, 35, 0);
        
        fireCanvas.draw(gl);
        Utils.disableOrthoView(gl);
	}
}
