package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL10;

public class PhysiqueMap {

    private Physique physique;    
    public boolean checkVIS=true;
    
    public PhysiqueMap(Physique p) {
        physique=p;
       
    } 
    
    /**
    * Vrai si on doit faire le test des collisions pour la camera
    * @param currentTexture Nom de la texture
    * @param onCollisionCam vrai si on a un point du polygone qui touche au polygone du decor
    * @return onCollisionCam Vrai si on doit faire le test de collision
    */
   public boolean isCollisionCam(String currentTexture, boolean onCollisionCam)
   {
	   // These four texture prefixes mark collision surfaces for the camera; a match also clears
	   // checkVIS.
	   if (onCollisionCam) {
		   if (currentTexture.startsWith("textures/test/check")) {
			   onCollisionCam = true;
			   checkVIS = false;
			   return onCollisionCam;
		   }
		   if (currentTexture.startsWith("textures/test/active")) {
			   onCollisionCam = true;
			   checkVIS = false;
			   return onCollisionCam;
		   }
		   if (currentTexture.startsWith("textures/test/invis")) {
			   onCollisionCam = true;
			   checkVIS = false;
			   return onCollisionCam;
		   }
		   if (currentTexture.startsWith("textures/common/full_clip")) {
			   onCollisionCam = true;
			   checkVIS = false;
			   return onCollisionCam;
		   }
	}
	// Any other texture, or a false input, turns off the camera test and sets checkVIS back to
	// true.
	onCollisionCam=false;
	checkVIS=true;
	return onCollisionCam;
   }
   /**
    * Vrai si on doit faire le test des collisions pour l helico
    * @param currentTexture Nom de la texture
    * @return onCollisionHeli Vrai si on doit faire le test de collision
    */
   public boolean isCollisionHeli(String currentTexture)
   {
	   // The helicopter only collides with check and active surfaces, not invis or full_clip.
	   return (currentTexture.startsWith("textures/test/check") || currentTexture.startsWith("textures/test/active"));
   }
   /**
    * Vrai si on doit faire le test des collisions pour l ombre
    * @param currentTexture Nom de la texture
    * @return onCollisionOmbre Vrai si on doit faire le test de collision
    */
   public boolean isCollisionOmbre(String currentTexture, boolean isCollisionOmbre)
   {
       // The shadow uses the same four prefixes as the camera, and only when the caller already
       // passed true.
       return (isCollisionOmbre  && (currentTexture.startsWith("textures/test/check") || currentTexture.startsWith("textures/test/active")
               || currentTexture.startsWith("textures/test/invis") || currentTexture.startsWith("textures/common/full_clip")));
   }
   
   /**
    * Vrai si on doit afficher la face
    * @return booleen Vrai si on doit afficher
    */
   public boolean isDrawFace(String currentTexture){
   
	   // Check and invis surfaces are collision-only and not drawn.
	   if (currentTexture.startsWith("textures/test/check")) {
		   return false;
	   }
	   if (currentTexture.startsWith("textures/test/invis")) {
		   return false;
	   }
	   return true;
   }
   /**
    * Mettre la couleur de la map
    * @param gl Contexte OpenGL
    * @param currentTexture Nom de la texture
    */
   public void setColor(GL10 gl, String currentTexture, Mission mission)
   {
    // Only the mission's active texture turns red, and only while trigger1 is set; all others are
    // drawn white.
    if (currentTexture.equals(mission.ActiveTexture))
    {
     if (physique.trigger1)
     {
      gl.glColor4f(1.0f,0.0f,0.0f,1.0f);
     } else
     {
      gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
     }
    } else
    {
     gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
    }
     
   }
}
