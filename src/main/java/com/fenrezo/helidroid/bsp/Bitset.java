/*
 * Fixed-length array of boolean flags indexed from zero; Resize and ClearAll both replace it,
 * dropping every set flag.
 */
package com.fenrezo.helidroid.bsp;

public class Bitset {
	int m_size;
	boolean[] m_bits;

	public Bitset(int x) {
		m_size = x;
		ClearAll();
	}

	void ClearAll() {
		m_bits = new boolean[m_size];
	}

	boolean On(int x) {
		return m_bits[x];
	}

	void Resize(int x) {
		m_size = x;
		ClearAll();
	}

	void Set(int x) {
		m_bits[x] = true;

	}
}
