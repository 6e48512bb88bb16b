package com.fenrezo.helidroid;

/**
 * A point or direction in 3D space, with the few operations the game uses.
 */
public class Vector {
	public float x, y, z;

	public Vector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Takes the coordinates of another vector. */
	public void copy(Vector v) {
		// Copies the floats, so later changes to v do not move this vector.
		x = v.x;
		y = v.y;
		z = v.z;
	}

	/** Scales this vector in place. */
	public void multiple(float scale) {
		x *= scale;
		y *= scale;
		z *= scale;
	}

	/**
	 * The static forms return a new vector and leave their arguments unchanged.
	 */
	public static Vector Add(Vector a, Vector b) {
		return new Vector(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public static Vector Sub(Vector a, Vector b) {
		return new Vector(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static Vector Multiple(Vector v, float scale) {
		return new Vector(v.x * scale, v.y * scale, v.z * scale);
	}

	public static float Dot(Vector a, Vector b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public static float Distance(Vector a, Vector b) {
		float dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}
}
