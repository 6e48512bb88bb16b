package com.fenrezo.helidroid;

/**
 * The rocket button: the next button's place and drawing, with the fire picture.
 */
public class FireButton extends NextButton {
	/**
	 * Only the drawable passed to NextButton differs.
	 */
	public FireButton(Texture theTexture) {
		super(theTexture, R.drawable.fire);
	}
}
