/*
 * Draws the pad texture, loaded once in the constructor, as a 70%-opaque 2D overlay on the fictive
 * screen. Culling and depth testing are switched off and blending and the alpha test are switched
 * on. The square is then placed 32 units in from the right edge and up from the origin.
 */
package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class Pad {
	private Texture myTexture;
	Square2d padCanvas;
	private int mTextureId;
	private int size_Pad = 190;

	public Pad(Texture texture){		
		myTexture = texture;
		if (Config.Tablette) size_Pad = 160;
		// Tablets use a 160-unit square instead of 190.
		padCanvas = new Square2d(0, 0, size_Pad, size_Pad, 1, 1);
		mTextureId = myTexture.loadTextureFromUI(R.drawable.pad, "Pad");
	}
	
	public void draw(GL10 gl)
	{

		gl.glDisable(GL10.GL_CULL_FACE);

		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL10.GL_GREATER, 0.2f);		
		
		gl.glEnable(GL10.GL_TEXTURE_2D);

		//2d draw
		Utils.enableOrthoView(0f, Config.FictifWidth, 0f, Config.FictifHeight, -1, 1, gl);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, myTexture.textureIDs[mTextureId]);
					
			
		
		{
			//Square 1
			gl.glTranslatef(Config.FictifWidth - 32 - size_Pad, 32, 0f);
	    	padCanvas.draw(gl);
		}
		
	    
		Utils.disableOrthoView(gl);		
		
		
	}

}
