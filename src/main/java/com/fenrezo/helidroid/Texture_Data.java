/*
 * Maps a model's texture name to an asset path under heli/, falling back to heli/train.jpg when no
 * name matches. Names are compared exactly, including case.
 */
package com.fenrezo.helidroid;

public class Texture_Data {
	public static String getTextureRessource(String Name){
		
        String filename = "heli/train.jpg";
				
		if (Name.equals("heli2"))filename = "heli/heli8.jpg";
		if (Name.equals("_can3.jpg"))filename = "heli/can3.jpg";
		if (Name.equals("texture_rocket"))filename = "heli/texture_rocket.jpg";
		if (Name.equals("lpcar_LPCAR.BMP_r"))filename = "heli/lpcar_r.jpg";
		if (Name.equals("lpcar_LPCAR.BMP_b"))filename = "heli/lpcar_b.jpg";
		if (Name.equals("TRAIN0021m"))filename = "heli/train.jpg";
		if (Name.equals("_piste.jpg"))filename = "heli/piste.jpg";
		if (Name.equals("Material_texture_cann_texture_cannon.png"))filename = "heli/texture_cannon.jpg";
		if (Name.equals("_ball.png"))filename = "heli/ball.jpg";
		
		return filename;
				
	}

}
