/*
 * Draws the mission intro panel over the scene: a 500x320 textured box, a 160x160 mission image,
 * and a "Tutorial" or "Mission n" title. The constructor loads both textures once through Texture.
 * Each draw switches GL to blended, alpha-tested 2D with no depth test in the 800x480 virtual
 * space, paints, and then restores the projection. Set strMission before draw to change the number
 * shown.
 */
package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class DialogBox{
	private boolean show=false; 
	private int leftText=145;
	private int topText=100;
	 
	private Font myFont;
	private Font bigFont;
	Square2d dialogBox;
	Square2d dialogImg;
	
	private int mTextureIdBox;
	private int mTextureIdMsg;
	
	private boolean isTuto=false;
	
	public String strMission="1";
	
	private Texture myTexture;

	public DialogBox(Texture texture, Font myTFont, Font myTBigFont, boolean isTutoMode, int missionImg){
		
		myFont=myTFont;
		bigFont=myTBigFont;
		
		myTexture=texture;
		
		dialogBox = new Square2d(0,0, 500,320,1,1);
		dialogImg = new Square2d(0,0, 160,160,1,1);
		
		mTextureIdBox=myTexture.loadTextureFromUI(R.drawable.dialogbox, "DialogBox");
		
		mTextureIdMsg=myTexture.loadTextureFromUI(missionImg, "M1Img");
		
		isTuto=isTutoMode;
	}

	public void draw(GL10 gl) {
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL10.GL_GREATER, 0.2f);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		Utils.enableOrthoView(0, Config.FictifWidth,0 , Config.FictifHeight,-1,1, gl);
		
		//Arrière plan
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.myTexture.textureIDs[mTextureIdBox]);
		gl.glTranslatef(leftText,topText, 0);
		dialogBox.draw(gl);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.myTexture.textureIDs[mTextureIdMsg]);
		// This translation stacks on the box offset, so the image lands at 145+27 = 172, 100+78 =
		// 178.
		gl.glTranslatef(27f, 78f, 0f);
		dialogImg.draw(gl);
		
		if (isTuto){
			bigFont.print("Tutorial", leftText+240, topText+200, Font.PLAIN);
		}else{
			bigFont.print("Mission", leftText+240, topText+200, Font.PLAIN);
			bigFont.print(strMission,  leftText+400, topText+200, Font.PLAIN);
		}
		Utils.disableOrthoView(gl);
	}
}
