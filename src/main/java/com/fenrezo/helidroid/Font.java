package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class Font {
	private GL10 gl;
	public static final int PLAIN = 0;
	public static final int BOLD = 1;
	
	private int textureID; 
	private Square2d[] fontSquare; 
	private Texture myTexture;
	private int fontSize=0;

	public Font(Texture myTexture, GL10 gl,int fontID ,int Size){
		this.myTexture = myTexture;
		this.gl=gl;
		this.fontSquare = new Square2d[256];
		this.createFont(fontID,Size);
	}
	
	public boolean createFont( int fontId , int Size)
	{ 
		float cordx;
		float cordy;
		fontSize = Size;
		//récup de la texture via mon image ui
		textureID = this.myTexture.loadTextureFromUI(fontId,"Font"); 
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.myTexture.textureIDs[textureID]); 

		for(int i=0;i<256;i++)
		{
			//cordx,cordy represente la cordonnée de la texture selon le caractere
			cordx = (i%16)/16.0f; 
			cordy = (i/16)/16.0f; //plus on veut de caractéres plus il va falloir changer ce chiffre
			//création d'un square2d par caractere
			fontSquare[i] = new Square2d(
					0,0,						
					fontSize,0,				
					0,fontSize,			
					fontSize,fontSize, 
					cordx,cordy,	
					cordx+0.0625f,cordy+0.0625f); 
		}
		return true;


	}

	//desactive mode texte
	public void disableTextMode()
	{
		Utils.disableOrthoView(this.gl);
	
	}
	//active mode texte
	public void enableTextMode()
	{
		
		gl.glDisable(GL10.GL_CULL_FACE); 
		gl.glDisable(GL10.GL_DEPTH_TEST); 
		
		gl.glEnable(GL10.GL_BLEND); 
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glEnable(GL10.GL_ALPHA_TEST);
		// Texels with alpha at or below 0.7 are discarded, so glyph backgrounds leave no halo even
		// with depth testing off.
		gl.glAlphaFunc(GL10.GL_GREATER, 0.7f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// Text coordinates assume an 800x480 screen. print() uses the same constants to anchor
		// negative offsets.
		Utils.enableOrthoView(0f,Config.FictifWidth,0f, Config.FictifHeight, -1f,1f,gl);
		
		
	}

	public int getSize(){
		return this.fontSize;
	}
	
	//methode de création de texte;
	public void print(String Text, int cordx, int cordy,int Style)
	{
		//bon à savoir :
		// de 48 à 57 on a les chiffres
		// de 65 à 90 on a les lettre majuscules 
		// et de 97 à 122 ce sont les minuscules (a à z)
		// on pourrait mettre |}~•€ etc..sans pb si l'image le permet
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.myTexture.textureIDs[textureID]);
		// Styles are clamped to BOLD; negative values are not clamped.
		if(Style > BOLD) {Style = BOLD;}
		int glyph;
		gl.glLoadIdentity();
		
		// coordonnées négatives : position relative au bord droit / haut de l'écran
		if(cordy >= 0 && cordx >= 0){
			gl.glTranslatef(cordx, cordy, 0);
		}else if(cordy < 0 && cordx >= 0){
			gl.glTranslatef(cordx, Config.FictifHeight-this.fontSize + cordy, 0);
		}else if(cordy >= 0 && cordx < 0){
			// Right-anchored text estimates the width as length times (int)(fontSize*0.85). With
			// size 20 and 5 chars that is 5*17 = 85, so x = 800-85+cordx. The 0.65 spacing for 'i'
			// is ignored here.
			gl.glTranslatef(Config.FictifWidth-(Text.length()*(int)(fontSize*0.85f)) + cordx, cordy, 0);
		}else if(cordy < 0 && cordx < 0){
			gl.glTranslatef(Config.FictifWidth-(Text.length()*(int)(fontSize*0.85f)) + cordx, Config.FictifHeight-this.fontSize + cordy, 0);
		}
		
		for(int i=0;i<Text.length();++i)
		{
			// Glyph index is the character code plus 128*Style: 'A' (65) is cell 65 in PLAIN and 193
			// in BOLD. Anything past 255 is skipped without advancing the cursor.
			glyph = (Text.charAt(i)-128)+96+(Style*128)+32;
			if(glyph>=0 && glyph<=255)
			{
				fontSquare[glyph].draw(gl);
				// A letter 'i', or the letter just before one, advances only 0.65*fontSize instead
				// of 0.85*fontSize, so narrow glyphs pack tighter.
				if(i+1<Text.length() && Text.charAt(i+1)=='i') {gl.glTranslatef(fontSize*0.65f, 0f, 0f);}
				else if(Text.charAt(i)=='i') {gl.glTranslatef(fontSize*0.65f, 0f, 0f);}
				else
				{
					gl.glTranslatef(fontSize*0.85f, 0f, 0f);
				}
			}
		}
	}

}
