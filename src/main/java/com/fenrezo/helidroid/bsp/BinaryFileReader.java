/*
 * Loads a whole input stream into memory when constructed, then decodes little-endian values from
 * it through one shared cursor that every read advances. Integers are built low byte first, floats
 * reuse the int bits, and strings come from fixed-width zero-padded fields; setOffset moves the
 * cursor. If reading the stream fails, data stays null and every later read throws.
 */
package com.fenrezo.helidroid.bsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BinaryFileReader {
	  private byte data[];
	  private int index = 0;

	  public BinaryFileReader(InputStream inputStream) {
	    try {
	      // Read to the end: available() may tell only part of the length (a compressed or network
	      // stream).
	      ByteArrayOutputStream bos = new ByteArrayOutputStream();
	      byte[] buffer = new byte[8192];
	      int n;
	      while ((n = inputStream.read(buffer)) != -1)
	        bos.write(buffer, 0, n);
	      data = bos.toByteArray();
	      inputStream.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	  }

	  public byte readByte() {
	    index++;
	    return data[index - 1];
	  }

	  public int readByteAsInt() {
	    // Masking with 0xFF yields 0..255 instead of a sign-extended negative value.
	    int result = ((int) data[index]) & 0xFF;
	    index++;
	    return result;
	  }

	  public float readFloat() {
	    return Float.intBitsToFloat(readInt());
	  }

	  public int readInt() {
	    int result = ((int) data[index]) & 0xFF;
	    result |= (((int) data[index + 1]) & 0xFF) << 8;
	    result |= (((int) data[index + 2]) & 0xFF) << 16;
	    result |= (((int) data[index + 3]) & 0xFF) << 24;
	    index += 4;
	    return result;
	  }

	  public int readShort() {
	    int result = ((int) data[index]) & 0xFF;
	    result |= (((int) data[index + 1]) & 0xFF) << 8;
	    index += 2;
	    return result;
	  }

	  /**
	   * The cursor always moves by maxCharLength, even when a zero byte ends the text early: for
	   * "abc" followed by a zero in an 8-byte field, it returns "abc" and advances 8.
	   */
	  public String readString(int maxCharLength) {
	    for (int i = index; i < index + maxCharLength; i++) {
	      if (data[i] == 0) {
	        String r = new String(data, index, i - index);
	        index += maxCharLength;
	        return r;
	      }
	    }
	    String s = new String(data, index, maxCharLength);
	    index += maxCharLength;
	    return s;
	  }

	  public void setOffset(int index) {
	    // The end of the data is an allowed position; values outside 0..data.length are ignored
	    // without notice.
	    if (index >= 0 && index <= data.length)
	      this.index = index;
	  }
	}
