/*
 * Loads one textured mesh from a text asset into three float buffers and draws it with OpenGL ES
 * 1.x client arrays. The file is read line by line: an "nbvertice N" line allocates the buffers,
 * and the words vertice, normal and texture pick which buffer the following number lines fill. A
 * "group name begin end" line sets the single drawn range and its textures. draw binds either the
 * main or the alternate texture of that group and renders its triangles.
 */
package com.fenrezo.helidroid;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Model {
    private Context context;
    
    public FloatBuffer vertexBuffer; // Buffers to be passed to gl*Pointer() functions
    private FloatBuffer normalBuffer;
    private FloatBuffer textBuffer;

    public int nb_vertice;
    
    private Texture myTexture;
    
    public Group mGroup;
    
    public Model(Context context, Texture myTexture, String filename) {
    	this.context = context;
    	this.myTexture = myTexture;
    	this.loadModelFromAsset(filename);
    }
      
    /**
     * The nbvertice line must come before any number lines, since buf points at a buffer only
     * after the buffers exist and a header word has been read. A later group line replaces the
     * earlier one, so only one range is kept.
     */
    private void loadModelFromAsset(String filename) {
    	try {
    		InputStream ins = context.getAssets().open(filename);
    		
	    	InputStreamReader isr = new InputStreamReader(ins);
	    	BufferedReader   br  = new BufferedReader(isr);
				
	    	 // buffer currently receiving the values read from the file
	    	FloatBuffer buf = null;
	    	
	    	String aux = "";
	    	
	    	// Number lines are split on single spaces and empty pieces are skipped, so doubled
	    	// spaces are tolerated; each value is appended at the current buffer position.
	    	while ((aux=br.readLine()) != null) {
 	    	
	    		if (aux.equals("vertice")) {
	    			buf = vertexBuffer;
	    		} else if (aux.equals("normal")) {
	    			buf = normalBuffer;
	    		} else if (aux.equals("texture")) {
	    			buf = textBuffer;
	    		} else if (aux.contains("nbvertice")) {
	    			String[] values = aux.split(" ");
	    			this.nb_vertice = Integer.parseInt(values[1]);
	    			vertexBuffer = Utils.initFloatBuffer(this.nb_vertice);
	    			normalBuffer = Utils.initFloatBuffer(this.nb_vertice);
	    			textBuffer = Utils.initFloatBuffer(this.nb_vertice);
	    		} else if (aux.contains("group")) {
	    			String[] values = aux.split(" ");	 
	    	    	this.mGroup = new Group(this.myTexture, values[1],  Integer.parseInt(values[2]),  Integer.parseInt(values[3]));	    			
	    		} else if ( !aux.equals("") ) {
	    	    	String[] values = aux.split(" ");
		    		for (int i = 0; i < values.length; i++) {
		    			if (!values[i].equals("")) {
		    				buf.put(Float.parseFloat(values[i]));
		    			}
		    		}
	    		}
	    	}	    	
    		// After reading, each buffer is rewound to position 0 so GL reads from its start
    		// rather than from where the last put left off. An IOException is printed, and the
    		// rewind still runs on whatever was read.
    		br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}   
    	
    	((Buffer) vertexBuffer).position(0);
    	((Buffer) normalBuffer).position(0);
    	((Buffer) textBuffer).position(0);
    } 

    
    /**
     * When normal is true the group's main texture is bound. When it is false, mTextureId2 is
     * used, which is set only for names ending in _b and otherwise stays 0.
     */
    public void draw(GL10 gl, boolean normal) {
		// Enable various states of opengl
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textBuffer);
        	
    	if ( normal) {
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, myTexture.textureIDs[mGroup.mTextureId]);
    	} else {
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, myTexture.textureIDs[mGroup.mTextureId2]);
    	}
    	// Group bounds count triangles inclusively and are scaled by 3 into vertices: begin 2 and
    	// end 5 give mCount 4 and draw 12 vertices starting at vertex 6.
    	gl.glDrawArrays(GL10.GL_TRIANGLES, mGroup.mBegin*3, mGroup.mCount*3);
		
		// Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);      	
    }
    
     
    public class Group {
    	private int mTextureId;
    	private int mTextureId2;
    	public  int mBegin = 0 ;
    	public  int mEnd = 0 ;
    	public  int mCount = 0 ;
    	
    	public Group(Texture myTexture, String name, int begin, int end) {
    		this.mBegin = begin;
    		this.mEnd = end;
    		this.mCount = this.mEnd - this.mBegin + 1;
    		// Load Texture
    		mTextureId = myTexture.loadTextureFromModele( Texture_Data.getTextureRessource(name) );
    		// Deuxieme Texture recto (nom_b)
    		if (name.endsWith("_b")) {
    			// For a name such as wall_b, dropping the last letter and adding r loads wall_r as
    			// the second texture.
    			mTextureId2 = myTexture.loadTextureFromModele( Texture_Data.getTextureRessource(name.substring(0, name.length()-1) + "r"));
    		}
    	}
    }
}
