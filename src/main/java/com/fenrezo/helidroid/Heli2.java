package com.fenrezo.helidroid;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Heli2 {
	float rotateY = 0, rotateX = 0;
	private float Scale = 0.04f; // scale du modele
	private Vector TranslatePale1 = new Vector(0.0f, 110f, -25f), //traslates qui aide à réaligné les mesh
			TranslatePale2 = new Vector(5f, 50f, 285f), //car dans cmd3ds (mesh)
			TranslateBox = new Vector(0f, -45f, -60f); // le repere ne corresponds pas au repere 3d du logiciel
	private float rotationX = 0, rotationZ = 0;
	private float oldrotationX = 0;
	public Vector vPosition = new Vector(0, 0, 0);
	public float Radius = 5.6f; // Radius of the object's bounding sphere
	public Vector SphereTranslation = new Vector(0, 0.2f, 3.9f); // Translation
	// de la sphere englobante
	private float pii = (float) Math.PI; // constante pi
	public Vector BoxMin = new Vector(-110f, -100f, -110f), // boite englobante
			// de l'helicopteres
			BoxMax = new Vector(110f, 130f, 110f);
	private Physique physique;
	private PhysiqueCam physiqueCam; // permet de gerer l'haliement de l'helico
	private Model heli_corps;
	private Model heli_pale1;
	private Model heli_pale2;

	public Heli2(Context context, Texture texture, Physique physique, PhysiqueCam physiqueCam){
		this.physique = physique;
		this.physiqueCam = physiqueCam;

		//chargement des models
		this.heli_corps = new Model(context, texture, "heli2_corps.h");
		this.heli_pale1 = new Model(context, texture, "heli2_pale1.h");
		this.heli_pale2 = new Model(context, texture, "heli2_pale2.h");

		//multiplication par le scale
		TranslatePale1.multiple(Scale);
		TranslatePale2.multiple(Scale);
		TranslateBox.multiple(Scale);
		BoxMin.multiple(Scale);
		BoxMax.multiple(Scale);

	}

	/**
	 * methode specialisé pour la translation de l'helico
	 * @param Translate
	 */
	private void TranslateHeli(GL10 gl,Vector Translate){
		// Parts are placed relative to the body offset, so the rotor offsets are measured from the
		// body, not from the origin.
		gl.glTranslatef(Translate.x+TranslateBox.x,
				Translate.y+TranslateBox.y,
				Translate.z+TranslateBox.z);
	}

	/**
	 * methode d'affichage de l'helicopteres à partir des 3 models 
	 * constituant l'helico ( corps / pale1 / pale2 )
	 * @param gl
	 */
	public void draw(GL10 gl) {
		
		// Rotor speed scales with lift. forceY = 0 gives 0.6*12 = 7.2, i.e. 7.2*180 = 1296 degrees
		// per second. Each forceX unit adds (1/540)*7 to the tail rotor factor.
		float vit = 0.6f + (physique.forceY/240f);
		vit=(vit*12f);
		float vitrot = ((physique.forceX/6f)/90f);
		vitrot*=7;
		rotateY+=vit*180*physique.frameInterval; //permet de tourner les palles petit a petit
		// Only one lap is subtracted, so an angle can pass 360 briefly if a frame advances more
		// than a full turn.
		if(rotateY>=360){rotateY-=360;}
		rotateX+=vit*180*physique.frameInterval + vitrot*180*physique.frameInterval;
		if(rotateX>=360){rotateX-=360;}
		rotationX =  physiqueCam.getRotationHeli(); //rotation globale quand avance etc
		rotationZ = physiqueCam.getRotationHeliZ(); //rotation globale quand avance etc
		if(physique.Atterissage==1){
			rotationX=0;
			rotationZ=0;
		}
		
		gl.glPushMatrix(); 
		// Pitch is applied about the origin. Roll is applied about a point 0.5 up by translating
		// there and back, so the body tilts around its rotor mast rather than its base.
		gl.glRotatef(rotationX,1,0,0 );
		gl.glTranslatef(0, 0.5f, 0);
		gl.glRotatef(rotationZ,0,0,1 );
		gl.glTranslatef(0, -0.5f, 0);
		//corps heli
		gl.glPushMatrix(); 
			gl.glTranslatef(TranslateBox.x,
					TranslateBox.y,
					TranslateBox.z);
			// The mesh axes differ from GL's: it is turned 270 degrees about X to make Z point up,
			// then 180 degrees about Z to face forward.
			gl.glRotatef(270, 1,0,0);
			gl.glRotatef(180, 0,0,1);
			gl.glScalef(Scale,Scale,Scale);
			heli_corps.draw(gl,true);
		gl.glPopMatrix();
	
		//palle1
		gl.glPushMatrix();
			TranslateHeli(gl, TranslatePale1);
			gl.glScalef(Scale,Scale,Scale);
			gl.glRotatef(rotateY,0,1,0);
			gl.glRotatef(270, 1, 0, 0);
			heli_pale1.draw(gl,true);
		gl.glPopMatrix();
		
		//palle2
		gl.glPushMatrix();
			TranslateHeli(gl,TranslatePale2);
			gl.glScalef(Scale,Scale,Scale);
			gl.glRotatef(rotateX,1,0,0);
			heli_pale2.draw(gl,true);
		gl.glPopMatrix();
		gl.glPopMatrix();
		
	}
	
	//même chose que pour draw mais à la difference que la rotation ne se fait pas par la cam
	//et que l'helico est placé à la position vPosition
	public void draw_object(GL10 gl) {
		float vit = 0.6f + (physique.forceY/240f);
		vit=(vit*12f);
		float vitrot = ((physique.forceX/6f)/90f);
		vitrot*=7;
		rotateY+=vit*180*physique.frameInterval; //permet de tourner les palles petit a petit
		if(rotateY>=360){rotateY-=360;}
		rotateX+=vit*180*physique.frameInterval + vitrot*180*physique.frameInterval;
		if(rotateX>=360){rotateX-=360;}
		rotationX =  0; //rotation globale quand avance etc
		
		gl.glPushMatrix(); 
		gl.glTranslatef(vPosition.x,
				vPosition.y,
				vPosition.z);
		gl.glRotatef(rotationX,1,0,0 );
		//corps heli
		gl.glPushMatrix(); 
			gl.glTranslatef(TranslateBox.x,
					TranslateBox.y,
					TranslateBox.z);
			gl.glRotatef(270, 1,0,0);
			gl.glRotatef(180, 0,0,1);
			gl.glScalef(Scale,Scale,Scale);
			heli_corps.draw(gl,true);
		gl.glPopMatrix();
	
		//palle1
		gl.glPushMatrix();
			TranslateHeli(gl, TranslatePale1);
			gl.glScalef(Scale,Scale,Scale);
			gl.glRotatef(rotateY,0,1,0);
			gl.glRotatef(270, 1, 0, 0);
			heli_pale1.draw(gl,true);
		gl.glPopMatrix();
		
		//palle2
		gl.glPushMatrix();
			TranslateHeli(gl,TranslatePale2);
			gl.glScalef(Scale,Scale,Scale);
			gl.glRotatef(rotateX,1,0,0);
			heli_pale2.draw(gl,true);
		gl.glPopMatrix();
		gl.glPopMatrix();
	}
	//methode qui calcul la position de la 
	//sphere & du collider en prenant en compte sa rotation 
	//et sa traislation
	//pas besion de le faire avec la boite car fixe.
	Vector getSpherePos(Vector Position,float Rotation){
		// The sphere centre is offset along the heading by SphereTranslation.z, with Rotation in
		// degrees. At 0 degrees it sits at z - 3.9. At 90 degrees it sits at x + 3.9. The box
		// needs no such update.
		Vector Position1 = new Vector(0, 0, 0); //resultat
		Position1.x = Position.x
		+ (float) Math.sin(
				(pii / 180) * Rotation) * SphereTranslation.z;
		Position1.z = Position.z
		- (float) Math.cos(
				(pii / 180) * Rotation) * SphereTranslation.z;
		Position1.y = Position.y + SphereTranslation.y;
		return Position1;
	}


}
