package com.fenrezo.helidroid;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A burst of particles at one point, drawn as small squares facing the camera. When every particle
 * has died out the explosion ends: one that lets the flight go on (setContinu(true)) sets
 * physique.Explosion back to EXPLOSION_NON; the helicopter's own sets EXPLOSION_FIN and turns
 * Step 8 (PREFAILED) into Step 4 (FAILED).
 */
public class Explosion {
	private static final int NB_PARTICULES = 60;

	private Physique physique;
	private Particule[] particules = new Particule[NB_PARTICULES];
	private Vector vPosition = new Vector(0, 0, 0);
	private float size = 10;
	private boolean continu = false;
	private Random random = new Random();

	public Explosion(Texture myTexture, Physique physique) {
		this.physique = physique;
		for (int i = 0; i < NB_PARTICULES; i++) {
			particules[i] = new Particule();
			// A unit square centred on the origin, scaled to size / 4 when drawn.
			particules[i].carrer = new Square(-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, -0.5f, 0.5f, 0, 0.5f, 0.5f, 0, 1, 1);
		}
	}

	/** Where the next burst starts, and how far it spreads. */
	public void setPostion(Vector position, float size) {
		vPosition.copy(position);
		this.size = size;
	}

	public void setContinu(boolean continu) {
		this.continu = continu;
	}

	/** Starts the burst again: every particle alive at the centre, flying out. */
	public void Reset() {
		for (Particule p : particules) {
			p.life = 1.0f;
			// Life starts at 1 and drops by fade, 0.6 to 1.6, per unit of frameInterval. A
			// particle lasts about 0.6 to 1.7 of those units.
			p.fade = 0.6f + random.nextFloat();
			p.r = 1.0f;
			p.g = 0.3f + 0.5f * random.nextFloat();
			p.b = 0.0f;
			p.x = vPosition.x;
			p.y = vPosition.y;
			p.z = vPosition.z;
			p.xi = (random.nextFloat() - 0.5f) * 2 * size;
			// Vertical speed leans upward: -0.4 to 1.6 times size, against -1 to 1 on the other
			// axes.
			p.yi = (random.nextFloat() - 0.2f) * 2 * size;
			p.zi = (random.nextFloat() - 0.5f) * 2 * size;
			p.xg = 0;
			// Gravity scales with size, so a bigger burst keeps the same shape.
			p.yg = -size;
			p.zg = 0;
		}
	}

	/**
	 * Draws the live particles turned towards the camera (its heading angleY and pitch angleX),
	 * then moves them on by one frame.
	 */
	public void draw(GL10 gl, float angleY, float angleX) {
		float dt = physique.frameInterval;
		boolean alive = false;

		// Additive blending makes overlaps brighten. Depth writes are off so particles do not hide
		// one another.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glDepthMask(false);
		for (Particule p : particules) {
			if (p.life <= 0) continue;
			alive = true;
			gl.glPushMatrix();
			gl.glTranslatef(p.x, p.y, p.z);
			// Undoes the camera's turns so that each square faces it.
			gl.glRotatef(-angleY, 0, 1, 0);
			gl.glRotatef(-angleX, 1, 0, 0);
			gl.glScalef(size / 4, size / 4, size / 4);
			// Alpha follows life, so a particle fades as it dies.
			gl.glColor4f(p.r, p.g, p.b, p.life);
			p.carrer.draw(gl);
			gl.glPopMatrix();

			// Drawn before moving, so the first frame shows every particle at the centre.
			p.x += p.xi * dt;
			p.y += p.yi * dt;
			p.z += p.zi * dt;
			p.xi += p.xg * dt;
			p.yi += p.yg * dt;
			p.zi += p.zg * dt;
			p.life -= p.fade * dt;
		}
		// Puts back depth writes, opaque white and texturing for whatever is drawn next.
		gl.glDepthMask(true);
		gl.glDisable(GL10.GL_BLEND);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// The end state is set only once no particle is alive.
		if (!alive) {
			if (continu) {
				physique.Explosion = Config.EXPLOSION_NON;
			} else {
				physique.Explosion = Config.EXPLOSION_FIN;
				// Only a pending failure becomes final here. Any other step is left unchanged.
				if (Config.Step == Config.STEP_PREFAILED) Config.Step = Config.STEP_FAILED;
			}
		}
	}
}
