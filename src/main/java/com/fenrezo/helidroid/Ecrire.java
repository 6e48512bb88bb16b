package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

/**
 * The mission's two message lines at the top of the screen. A line set with setText1 or setText2
 * shows for Config.System_Write_Sec seconds, timed by physique.fontCount, which Fps counts up once
 * a second to 20.
 */
public class Ecrire {
	private Font font;
	private Physique physique;
	private String text1 = "";
	private String text2 = "";

	public Ecrire(Font font, Physique physique) {
		this.font = font;
		this.physique = physique;
	}

	public void setText1(String text) {
		text1 = text;
		// Restarts the display time. The other line shows again too.
		physique.fontCount = 0;
	}

	public void setText2(String text) {
		text2 = text;
		physique.fontCount = 0;
	}

	public void draw(GL10 gl) {
		// Once the count reaches System_Write_Sec, both lines stay hidden until the next set.
		if (physique.fontCount >= Config.System_Write_Sec) return;
		font.enableTextMode();
		print(text1, -90);
		// The second line sits one font height plus 8 below the first.
		print(text2, -90 - font.getSize() - 8);
		font.disableTextMode();
	}

	private void print(String text, int y) {
		// Each character is taken as 0.85 of the font size. At size 20 that is 17 each, so 10
		// characters span 170 and start at (FictifWidth - 170) / 2, never left of 0.
		int width = text.length() * (int) (font.getSize() * 0.85f);
		font.print(text, Math.max(0, (Config.FictifWidth - width) / 2), y, Font.PLAIN);
	}
}
