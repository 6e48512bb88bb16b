package com.fenrezo.helidroid;

import javax.microedition.khronos.opengles.GL11;

/**
 * The six planes of the view volume, read from the current projection and modelview matrices, so
 * that the map draws only the leaves that the camera can see.
 */
public class Frustum {
	// Plane i holds a, b, c, d of a*x + b*y + c*z + d >= 0 for points inside.
	private float[][] planes = new float[6][4];
	private float[] proj = new float[16];
	private float[] modl = new float[16];
	private float[] clip = new float[16];

	/**
	 * Run after the frame's camera is set, since it reads the matrices current at that time.
	 */
	public void CalculateFrustum(GL11 gl) {
		gl.glGetFloatv(GL11.GL_PROJECTION_MATRIX, proj, 0);
		gl.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, modl, 0);

		// clip = projection * modelview, both stored column by column.
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				// Element (row, col) is the sum over k of proj(row, k) * modl(k, col). Both are
				// stored column by column at index col * 4 + row.
				clip[col * 4 + row] = modl[col * 4] * proj[row] + modl[col * 4 + 1] * proj[4 + row]
						+ modl[col * 4 + 2] * proj[8 + row] + modl[col * 4 + 3] * proj[12 + row];
			}
		}
		// Right, left, bottom, top, far and near: the fourth row of clip less or plus one of the
		// first three.
		for (int i = 0; i < 6; i++) {
			// Rows 0, 1 and 2 give two planes each, subtracted for even i and added for odd i.
			int row = i / 2;
			float sign = (i % 2 == 0) ? -1 : 1;
			float length = 0;
			for (int k = 0; k < 4; k++) {
				planes[i][k] = clip[k * 4 + 3] + sign * clip[k * 4 + row];
				if (k < 3) length += planes[i][k] * planes[i][k];
			}
			// With a unit normal, a*x + b*y + c*z + d is the distance to the plane.
			length = (float) Math.sqrt(length);
			for (int k = 0; k < 4; k++) planes[i][k] /= length;
		}
	}

	/**
	 * True when at least part of the box lies inside the six planes: a box is dropped only when
	 * all its corners lie behind one same plane.
	 */
	public boolean BoxInFrustum(float x, float y, float z, float x2, float y2, float z2) {
		for (float[] p : planes) {
			boolean inside = false;
			for (int corner = 0; corner < 8 && !inside; corner++) {
				// Bits 0, 1 and 2 of corner pick the low or high x, y and z, which covers all 8
				// corners.
				float cx = (corner & 1) == 0 ? x : x2;
				float cy = (corner & 2) == 0 ? y : y2;
				float cz = (corner & 4) == 0 ? z : z2;
				// A corner exactly on the plane counts as outside.
				inside = p[0] * cx + p[1] * cy + p[2] * cz + p[3] > 0;
			}
			if (!inside) return false;
		}
		return true;
	}
}
