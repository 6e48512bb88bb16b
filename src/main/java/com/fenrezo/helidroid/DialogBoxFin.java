/*
 * Draws the end-of-mission box in 800x480 virtual space, based on Config.Step. On STEP_SUMMARY it
 * shows one score line and three stars; on STEP_FAILED it shows only the failed background. The
 * score line comes from type: 1 shows physique.nbRocket, 2 shows physique.nbCrash, and any other
 * value shows physique.gameTime formatted by df. Call setType and setNbStar before draw, because
 * draw only reads these fields. All four textures are loaded once in the constructor.
 */
package com.fenrezo.helidroid;

import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

public class DialogBoxFin {
	private boolean show = false;
	private int leftText = 145;
	private int topText = 100;
	private String time = "10.23";
	private int nbStar = 1;
	/**
	 * Default 2, so the crash count is shown until setType changes it.
	 */
	private int type = 2;
	private Physique physique;

	private Font myFont;
	private Font bigFont;
	Square2d dialogBox;
	Square2d dialogBoxFailed;
	Square2d dialogImgStar;

	public float time1star;
	public float time2star;
	public float time3star;

	private int mTextureIdBox;
	private int mTextureIdBoxFailed;
	private int mTextureIdStaron;
	private int mTextureIdStaroff;
	
	DecimalFormat df;

	private Texture myTexture;

	public DialogBoxFin(Texture texture, Font myTFont, Font myTBigFont, Physique phy) {
		physique = phy;
		myFont = myTFont;
		bigFont = myTBigFont;

		myTexture = texture;

		dialogBox = new Square2d(0, 0, 500, 320, 1, 1);
		dialogImgStar = new Square2d(0, 0, 46, 45, 1, 1);

		mTextureIdBox = myTexture.loadTextureFromUI(R.drawable.dialogboxfin,
				"DialogBox");
		mTextureIdBoxFailed = myTexture.loadTextureFromUI(
				R.drawable.dialogboxfinfailed, "DialogBox");
		
		mTextureIdStaron = myTexture
				.loadTextureFromUI(R.drawable.staron, "StarOn");
		mTextureIdStaroff = myTexture.loadTextureFromUI(R.drawable.staroff,
				"StarOff");
		// Keeps at most two decimals and drops trailing zeros: 10.236 prints as "10.24" and 12.0
		// as "12".
		df = new DecimalFormat("#.##");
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
		Utils.enableOrthoView(0, Config.FictifWidth, 0, Config.FictifHeight, -1, 1, gl);
		
		// For any step other than STEP_SUMMARY or STEP_FAILED the box draws nothing.
		if (Config.Step==Config.STEP_SUMMARY){
			// Arrière plan
			gl.glBindTexture(GL10.GL_TEXTURE_2D,
					this.myTexture.textureIDs[mTextureIdBox]);
			gl.glTranslatef(leftText, topText, 0);
			dialogBox.draw(gl);
			
			//Type de score
			if (type==1){
				bigFont.print("Missiles Used", leftText + 60, topText + 140, Font.PLAIN);
				// The colon goes at 145+10+338 = 493 and the value 26 units right of it, at 519.
				bigFont.print(":", leftText + 10 + 338, topText + 140, Font.PLAIN);
				bigFont.print(String.valueOf(physique.nbRocket), leftText + 10 + 338 + 26, topText + 140, Font.PLAIN);	
			}else
			if (type==2){
				bigFont.print("Crash Number", leftText + 90, topText + 140, Font.PLAIN);
				bigFont.print(":", leftText + 10 + 338, topText + 140, Font.PLAIN);
				bigFont.print(String.valueOf(physique.nbCrash), leftText + 10 + 338 + 26, topText + 140, Font.PLAIN);	
			}else{
				bigFont.print("Time", leftText + 140, topText + 140, Font.PLAIN);
				bigFont.print(":", leftText + 140+100, topText + 140, Font.PLAIN);
				// The time line uses its own offsets: the colon at 145+140+100 = 385 and the value
				// at 411.
				bigFont.print(df.format(physique.gameTime), leftText + 140+100 + 26, topText + 140, Font.PLAIN);
			}
				

			// Resets the current matrix, so the stars are placed from the origin and not on top of
			// the box offset of (145,100).
			gl.glLoadIdentity();
			// The three slots light at thresholds 1, 2 and exactly 3; nbStar 0 leaves all three
			// off.
			if (nbStar >= 1) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						myTexture.textureIDs[mTextureIdStaron]);
			} else {
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						myTexture.textureIDs[mTextureIdStaroff]);
			}
			// The first star sits at (310,185), and each next translation adds 70, giving 380 and
			// 450.
			gl.glTranslatef(leftText + 165, topText + 85, 0f);
			dialogImgStar.draw(gl);

			if (nbStar >= 2) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						myTexture.textureIDs[mTextureIdStaron]);
			} else {
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						myTexture.textureIDs[mTextureIdStaroff]);
			}
			gl.glTranslatef(70f, 0, 0f);
			dialogImgStar.draw(gl);

			if (nbStar == 3) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						myTexture.textureIDs[mTextureIdStaron]);
			} else {
				gl.glBindTexture(GL10.GL_TEXTURE_2D,
						myTexture.textureIDs[mTextureIdStaroff]);
			}
			gl.glTranslatef(70f, 0, 0f);
			dialogImgStar.draw(gl);
		} else if (Config.Step == Config.STEP_FAILED) {
			
			// Arrière plan
			gl.glBindTexture(GL10.GL_TEXTURE_2D,
					this.myTexture.textureIDs[mTextureIdBoxFailed]);
			gl.glTranslatef(leftText, topText, 0);
			dialogBox.draw(gl);
		}
		Utils.disableOrthoView(gl);
	}

	public void setNbStar(int n) {
		nbStar = n;
	}

	public void setType(int t) {
		type = t;
	}
	
}
