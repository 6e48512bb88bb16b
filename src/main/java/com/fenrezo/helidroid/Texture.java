/*
 * Allocates a fixed pool of GL texture names and fills them one at a time from raw resources,
 * assets or generated lightmap data. mCount is the next free slot: load methods bind
 * textureIDs[mCount], upload, advance mCount and return the slot used. Image loads go through
 * loadBitmap, which stretches sizes to powers of two and builds mipmaps where the GL offers the
 * extension.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public class Texture{

	private GL10 gl;
	private Context context;

	public int [] textureIDs;

	private int mCount = 0;

	/**
	 * Maps a model file name to its slot, so loadTextureFromModele loads each file only once.
	 */
	private HashMap<String, Integer> hashTexture = new HashMap<String, Integer> ();

	/**
	 * textureCount fixes how many texture names exist; every load uses the next slot through mCount
	 * and goes past the end once textureCount are used.
	 */
	public Texture(GL10 agl,Context c,int textureCount) {

		textureIDs = new int[textureCount];
		context =c;
		gl = agl;
		gl.glGenTextures(textureCount,textureIDs,0);//Genere une ID pour charger une texture

	}

	/**
	 * Returns the smallest power of two that is at least number, and never less than 2: 1 gives 2,
	 * 256 stays 256, and 300 gives 512.
	 */
	private static int getNextPowerOfTwo(int number){

		int result = 2;
		while(result < number){
			result *= 2;
		}
		return result;
	}

	/**
	 * With mipmaps on, the min filter set here must match the levels actually made, or
	 * sampling fails.
	 */
	private void loadBitmap(InputStream is,int ID,boolean mipmaps)
	{

		//Bind SET
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[ID]);

		if (!mipmaps)
		{

			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR_MIPMAP_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}

		try
		{
			Bitmap bitmap = BitmapFactory.decodeStream(is);

			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			// looking for power of two
			int width = getNextPowerOfTwo(bitmapWidth);
			int height = getNextPowerOfTwo(bitmapHeight);

			// Stretches rather than pads, so a 300x200 image becomes 512x256 and texture
			// coordinates 0..1 still cover the whole picture.
			if(width != bitmapWidth || height != bitmapHeight){//Image qui n'est pas un puissance de 2
				bitmap = Bitmap.createScaledBitmap(bitmap, width,height, true);
			}

			if(bitmap != null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

			// glGenerateMipmapOES works from the level 0 image, so it must come after texImage2D.
			// Without the extension, the min filter drops back to linear.
			if(mipmaps){
				try
				{

					if (gl instanceof GL11ExtensionPack)//Y a t-il la compatibilité
					{

						GL11ExtensionPack gl11ep = (GL11ExtensionPack) gl;

						gl11ep.glGenerateMipmapOES(GL10.GL_TEXTURE_2D);
						gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,  GL10.GL_MODULATE);
					}
					else
					{
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
					}
				}
				catch (UnsupportedOperationException e)
				{

					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				}
			}


			// glTexImage2D has already copied the pixels into GL, so the bitmap can be freed.
			if(bitmap != null)
				bitmap.recycle();

		}
		catch(OutOfMemoryError e){
			Log.e("Heli","Not enouch memory for texture");
		}
		finally 
		{
			try {
				is.close();

			} catch(IOException e) {

			}
		}
	}

	private void loadTexture(int texno, int id)
	{

		InputStream is = context.getResources().openRawResource(id);

		loadBitmap(is,texno,false);
	}

	private void loadTextureFromAsset(int texno, String chemin)
	{

		boolean mipmaps = false;

		AssetManager assets = context.getAssets();

		try {
			// If the asset can't be opened, the slot stays empty, yet callers still advance mCount
			// past it.
			InputStream istr = assets.open(chemin);

			// these textures are loaded with mipmaps
			if (chemin.endsWith("dvd1.jpg"))mipmaps = true;
			if (chemin.endsWith("book2.jpg"))mipmaps = true;
			if (chemin.endsWith("bart.jpg"))mipmaps = true;
			if (chemin.endsWith("lisa.jpg"))mipmaps = true;
			if (chemin.endsWith("wood4.jpg"))mipmaps = true;
			if (chemin.endsWith("can3.jpg"))mipmaps = true;
			if (chemin.endsWith("simpson2.jpg"))mipmaps = true;
			if (chemin.endsWith("warning1.jpg"))mipmaps = true;
			if (chemin.endsWith("warning2.jpg"))mipmaps = true;

			if (chemin.endsWith("heli.jpg"))mipmaps = true;
			if (chemin.endsWith("help.jpg"))mipmaps = true;
			if (chemin.endsWith("carpet2.jpg"))mipmaps = true;

			if (chemin.endsWith("mur1.jpg"))mipmaps = true;




			loadBitmap(istr,texno,mipmaps);

		} catch (IOException e) {

			e.printStackTrace();

		}

	}




	/**
	 * Expects data as width*height RGB triples of 0..255 ints and rescales them in place by
	 * Config.System_Gamma. It then uploads a 128x128 RGB texture into the next slot and returns
	 * that slot.
	 */
	public int createLightmapTexture(int[] data,int width,int height) {


		// Tightly packed RGB rows have no padding to four bytes, so the unpack alignment must be
		// 1.
		gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 1);


		// intensitify
		float scale = Config.System_Gamma;


		for (int j = 0; j < width*height; j++) {
			float r = data[j * 3 + 0];
			float g = data[j * 3 + 1];
			float b = data[j * 3 + 2];


			// Dividing by the brightest channel keeps the hue. With scale 2, (200,100,50) becomes
			// about (1.57,0.78,0.39), max becomes about 0.64, and the stored values come out near
			// 255, 127 and 63.
			float max = 1.0f;


			r *= scale / 255.0f;
			g *= scale / 255.0f;
			b *= scale / 255.0f;

			// scale the colour down so no channel exceeds 1.0
			if (r > 1.0f && 1.0f / r < max)
				max = (1.0f / r);

			if (g > 1.0f && 1.0f / g < max)
				max = (1.0f / g);

			if (b > 1.0f && 1.0f / b < max)
				max = 1.0f / b;

			r *= max * 255;
			g *= max * 255;
			b *= max * 255;

			data[j * 3 + 0] = (int)r;
			data[j * 3 + 1] = (int)g;
			data[j * 3 + 2] = (int)b;
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[mCount]);

		// 128x128 RGB lightmap
		ByteBuffer lightMapByteBuffer = Utils.createByteBuffer(128*128*3);


		// Copies exactly 128*128*3 entries whatever width and height were, so data must hold at
		// least that many. Values over 127 become negative bytes, which GL reads back as the same
		// unsigned value.
		int stop  = 128*128*3;

		for (int h=0;h<stop;h++)
		{

			lightMapByteBuffer.put(h,(byte)data[h]);

		}

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR_MIPMAP_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, 128, 128,
				0, GL10.GL_RGB, GL10.GL_UNSIGNED_BYTE, lightMapByteBuffer);

		// With no mipmap support the filter falls back to linear, as in loadBitmap.
		try
		{					
			if (gl instanceof GL11ExtensionPack)//Y a t-il la compatibilité
			{


				GL11ExtensionPack gl11ep = (GL11ExtensionPack) gl;

				gl11ep.glGenerateMipmapOES(GL10.GL_TEXTURE_2D);
				gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,  GL10.GL_MODULATE);

			}
			else
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		}
		catch (UnsupportedOperationException e)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
		}


		mCount++;

		return mCount-1;


	}





	public int loadTextureFromBsp(String file) 
	{
		int returnValue = -1;

		// The "noshader" and "NULL" names still use up a slot but return -1.
		if(file.endsWith("noshader"))
		{
			mCount++;
		}
		else
			if(file.endsWith("NULL"))
			{
				mCount++;
			}
			else
			{
				String filename = "";
				try
				{
					filename = "bsp/" +file + ".jpg";
					// This only checks that the file exists; it tries .jpg, then .JPG.
					context.getAssets().open(filename).close();
				}
				catch (IOException e) {

					// If neither spelling opens, the .JPG name is still passed on; the load then
					// fails inside loadTextureFromAsset, and the empty slot is still returned.
					try
					{
						filename = "bsp/" +file + ".JPG";
						context.getAssets().open(filename).close();
					}
					catch (IOException e1) {

						e1.printStackTrace();
					}
				}

				loadTextureFromAsset(mCount, filename);



				mCount++;
				returnValue =  mCount - 1;
			}


		return returnValue;

	}


	public int loadTextureFromModele(String filename){

		Integer value = hashTexture.get(filename);

		// The first request loads into the next slot and records it; later requests for the same
		// name return that slot without loading again.
		if (value == null)
		{


			loadTextureFromAsset(mCount, filename);
			mCount++;
			hashTexture.put(filename,mCount-1);
			return mCount-1;
		}
		else
		{
			return value;
		}
	}


	/**
	 * filename is not read; the texture comes from the raw resource id, without mipmaps.
	 */
	public int loadTextureFromUI(int texture,String filename) {


		loadTexture(mCount, texture);

		mCount++;

		return mCount-1;
	}

}
