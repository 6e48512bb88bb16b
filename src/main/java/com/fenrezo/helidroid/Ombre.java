/*
 * Draws the helicopter's shadow. A point 3.5 units along the heading is cast straight down 100
 * units through the BSP. On a hit, a textured horizontal 10x10 quad is drawn just above the hit
 * height. The quad shrinks and fades linearly with height, and it spins at a rate tied to the
 * vertical force in Physique.
 */
package com.fenrezo.helidroid;

import com.fenrezo.helidroid.bsp.BspLoader;

import javax.microedition.khronos.opengles.GL10;

public class Ombre {
	// Variables
	private Texture myTexture ;
    private BspLoader mBspLoader;
	private PhysiqueMap physiqueMap;
	private int mTextureId;
	private Physique physique ;
	private Square ombreCanvas;
	private Mission myMission ;
	private float rotateY ;
	private Vector vPositionVert = new Vector(0.0f,0.0f,0.0f); 
	private Vector vPositionOrg = new Vector(0.0f,0.0f,0.0f); 
	/**
	 * Only z is used, as the forward offset of the ray's start along the heading.
	 */
	private Vector SphereTranslation   = new Vector(0.0f,0.0f,3.5f); 
	private float pii =  (float) Math.PI ;
	
	// Scale
    private float aScale,bScale ;
    private float aAlpha,bAlpha ;
    
	public Ombre (BspLoader bspLoader, Texture theTexture, Physique p, PhysiqueMap physiqueM,Mission myM) {
        physique = p;
        mBspLoader = bspLoader;
		myTexture=theTexture;
        physiqueMap = physiqueM;
		myMission = myM ;
		
		ombreCanvas = new Square(-5,0.0f,+5,
				 				 5,0.0f,+5,		
				 				-5,0.0f,-5,
				 				 5,0.0f,-5,1.0f, 1.0f);
	
		mTextureId = myTexture.loadTextureFromUI(R.drawable.ombre4,"Ombre");
        
        // Alfa & Scale
        aScale=(0.5f-1.6f)/(100.0f-3.0f) ;
        bScale=1.6f-aScale*3.0f ;

        aAlpha=(0.1f-0.65f)/(100.0f-3.0f) ;
        bAlpha=0.65f-aAlpha*3.0f ;
	}

	public void draw(GL10 gl,Vector position, Vector rotation) {
		
		float spherePosX ;
		float spherePosZ ;
		
		// Position depuis les angles de la physique
		spherePosX=getSpherePosX(position,rotation.y) ;
		spherePosZ=getSpherePosZ(position,rotation.y) ;
		
		vPositionVert.x=spherePosX ;
		// The ray reaches 100 units below the craft; with no hit in that span, no shadow is drawn.
		vPositionVert.y=position.y-100.0f ;
		vPositionVert.z=spherePosZ ;
		vPositionOrg.x=spherePosX ;
		vPositionOrg.y=position.y ;
		vPositionOrg.z=spherePosZ ;
		
        mBspLoader.TraceRay(vPositionOrg, vPositionVert);
        
        if (mBspLoader.m_bCollided) {
            // Collision !

	        // Scale on ajoute quelque chose au Y
	        float spherePosY=mBspLoader.m_vLASTPlaneDistance + 0.2f ; 
	   		float distance = (position.y-(mBspLoader.m_vLASTPlaneDistance+0.2f)) ;
	   		
			// Save
			gl.glPushMatrix();

			// Quel texture ?
		    gl.glEnable(GL10.GL_BLEND);
	        gl.glBlendFunc (GL10.GL_SRC_ALPHA,  GL10.GL_ONE_MINUS_SRC_ALPHA);

		    gl.glBindTexture(GL10.GL_TEXTURE_2D, myTexture.textureIDs[mTextureId]);
		
	        // Position du son canvas	
			gl.glTranslatef(spherePosX,spherePosY,spherePosZ);
			
			// Scale en fonction de la distance
			float Scale=aScale*distance+bScale ;
			float Alpha=aAlpha*distance+bAlpha ;
			
			if (Scale<0.5f) Scale=0.5f ;
			if (Alpha<0.10f) Alpha=0.10f ;
			
			gl.glScalef(Scale,1.0f,Scale);
			
			// Alpha
	        gl.glColor4f(1.0f,0.0f,0.0f,Alpha);
	        
	        // Rotation dont la vitesse suit la poussee verticale
	        float rotSpeed=12.0f*(0.6f+physique.forceY/240.0f);
	        rotateY+=rotSpeed*180.0f*physique.frameInterval/3.0f ;
        	
	        if (rotateY>=360.0f) 
	        	rotateY-=360.0f ;

	        gl.glRotatef(rotateY,0.0f,1.0f,0.0f);
	        
	        // Affichage
	        ombreCanvas.draw (gl);
	        
	        // Annulation du background
	        gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			
	        gl.glDisable(GL10.GL_BLEND);
	        gl.glPopMatrix();
        }
	}
	
	  // Recuperation de la position de la sphere dans l'espace
    float getSpherePosX (Vector position,float rotation) {   
    	// The heading is in degrees: heading 0 puts the point 3.5 units toward -z, and heading 90
    	// puts it 3.5 units toward +x.
    	return position.x+(float)Math.sin((pii/180.0f)*(rotation))*SphereTranslation.z;
    }

    float getSpherePosZ (Vector position,float rotation) {
    	return position.z-(float)Math.cos((pii/180.0f)*(rotation))*SphereTranslation.z;
    }
}
