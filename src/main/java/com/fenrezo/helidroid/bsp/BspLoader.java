package com.fenrezo.helidroid.bsp;

import android.content.Context;
import android.util.Log;

import com.fenrezo.helidroid.Config;
import com.fenrezo.helidroid.Font;
import com.fenrezo.helidroid.Frustum;
import com.fenrezo.helidroid.Mission;
import com.fenrezo.helidroid.PhysiqueMap;
import com.fenrezo.helidroid.Texture;
import com.fenrezo.helidroid.Utils;
import com.fenrezo.helidroid.Vector;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;

public class BspLoader
{
	public static final int POLYGON_FACE = 1;
	public static final int PATCH_FACE = 2;
	public static final int MESH_FACE = 3;
	public static final int BILLBOARD_FACE = 4;	
	private static final int LUMP_ENTITIES = 0;
	private static final int LUMP_MATERIALS = 1;
	private static final int LUMP_PLANES = 2;
	private static final int LUMP_NODES = 3;
	private static final int LUMP_LEAVES = 4;
	private static final int LUMP_LEAFFACES = 5;
	private static final int LUMP_LEAFBRUSHES = 6;
	private static final int LUMP_MODELS = 7;
	private static final int LUMP_BRUSHES = 8;
	private static final int LUMP_BRUSHSIDES = 9;
	private static final int LUMP_VERTICES = 10;
	private static final int LUMP_INDICES = 11;
	private static final int LUMP_EFFECTS = 12;
	private static final int LUMP_FACES = 13;
	private static final int LUMP_LIGHTMAPS = 14;
	private static final int LUMP_LIGHTVOLS = 15;
	private static final int LUMP_VISDATA = 16;
	private static final int LUMP_MAXLUMP = 17;
	
	private static float kEpsilon = 0.03125f;
	private int TYPE_RAY = 0, TYPE_SPHERE = 1, TYPE_BOX = 2;
	private int m_traceType;
	private Vector m_vTraceMins = new Vector(0,0,0), m_vTraceMaxs = new Vector(0,0,0), m_vExtents = new Vector(0,0,0);
	private float m_traceRadius;
	public boolean m_bCollided;
	private int count_check;
	private float m_traceRatio; 
	private Vector m_vTraceStart, m_vTraceEnd;	// the whole trace: m_traceRatio is a fraction of it
	public Vector m_vCollisionNormal = new Vector(0,0,0);
	public String  m_TextureCollision;
	public float m_vPlaneDistance;			// distance of the collision plane
	public float m_vLASTPlaneDistance;			// farthest collision plane distance kept by a ray trace
	
	
	public Font myFont;
    public BSP3Header header; 
    public String entities; 
    private int numVertices; 
    public BSP3Vertex[] vertices; 
    private int numFaces; 
    public BSP3Face[] faces; 
    public int visibleFaces;    //nombre de face dessinnées
    private int numIndices; 
    public BSP3Indices[] indices; 
    private int numMaterials; 
    public BSP3Material[] materials; 
    private Texture myTexture;
    private int numLightmaps; 
    public BSP3Lightmap[] lightmaps; 
    private Texture myTextureLight;
    private int numNodes; 
    public BSP3Node[] nodes; 
    private int numLeaves; 
    public BSP3Leaf[] leaves; 
    private int numLeafFaces; 
    public BSP3LeafFace[] leafFaces; 
    private int numPlanes; 
    public BSP3Plane[] planes; 
    public BSP3Visdata visdata; 
    private int numLeafBrushes; 
    public BSP3LeafBrush[] leafBrushes; 
    private int numBrushes; 
    public BSP3Brush[] brushes; 
    private int numBrushsides; 
    public BSP3Brushside[] brushsides;
    public PhysiqueMap physiqueMap;
    Mission myMission;
        
    /** Bitset, used to avoid drawing faces more than once **/
    private Bitset m_FacesDrawn;
    

  public BspLoader(Context context, GL10 gl, String BSPLevel,Font myFont,PhysiqueMap physiqueMap, Mission myMission)
  { 
	  this.physiqueMap=physiqueMap;
	  this.myMission=myMission;
	  this.myFont=myFont;
	try 
	{
		InputStream bspFileInputStream = context.getAssets().open(BSPLevel);
		BinaryFileReader fileReader = new BinaryFileReader(bspFileInputStream);
		
		header = new BSP3Header(fileReader);
		
		//Check que fichier BSP Q3
		if(!(header.magic.equals("IBSP") && header.version==46))
		{
			Log.i("Heli", "Format Bsp Incorrect");
		}
		
		fileReader.setOffset(header.lumps[LUMP_ENTITIES].offset);
		entities = fileReader.readString(header.lumps[LUMP_ENTITIES].length); 

		fileReader.setOffset(header.lumps[LUMP_VERTICES].offset);
		// Each lump count is the lump length divided by the record size: 44 bytes per vertex, 104
		// per face, 4 per index, 72 per material, 49152 (128*128*3) per lightmap, 36 per node, 48
		// per leaf, 16 per plane. A trailing partial record is ignored.
		numVertices = header.lumps[LUMP_VERTICES].length/44;
		vertices = new BSP3Vertex[numVertices];
		for(int i = 0; i<numVertices; i++)
			vertices[i] = new BSP3Vertex(fileReader);

		fileReader.setOffset(header.lumps[LUMP_FACES].offset);
		numFaces = header.lumps[LUMP_FACES].length/104;
		faces  = new BSP3Face[numFaces];
		for(int i = 0; i<numFaces; i++)
			faces[i] = new BSP3Face(fileReader);
		
		fileReader.setOffset(header.lumps[LUMP_INDICES].offset);
		numIndices = header.lumps[LUMP_INDICES].length/4;
		indices = new BSP3Indices[numIndices]; 
		for(int i = 0; i<numIndices; i++)
			indices[i] = new BSP3Indices(fileReader);
		/************Load TEXTURE*************/
		fileReader.setOffset(header.lumps[LUMP_MATERIALS].offset);
		numMaterials = header.lumps[LUMP_MATERIALS].length/72;
		materials  = new BSP3Material[numMaterials];
		myTexture =new Texture(gl, context,numMaterials);
		for(int i = 0; i<numMaterials; i++)
		{
			materials[i] = new BSP3Material(fileReader);
			myTexture.loadTextureFromBsp(materials[i].name);
		}
		/************Load LIGHTMAP*************/
		fileReader.setOffset(header.lumps[LUMP_LIGHTMAPS].offset);
		numLightmaps = header.lumps[LUMP_LIGHTMAPS].length/49152;
		lightmaps  = new BSP3Lightmap[numLightmaps];
		myTextureLight =new Texture(gl, context,numLightmaps);
		for(int i = 0; i<numLightmaps; i++)
		{
			lightmaps[i] = new BSP3Lightmap(fileReader);
			// The texture is created as each lightmap is read. Only the GL id from myTextureLight
			// is used later.
			lightmaps[i].textureID= myTextureLight.createLightmapTexture(lightmaps[i].data,128,128);
			
		}
		// The pixel data is dropped once uploaded, so lightmaps must not be read after the
		// constructor.
		lightmaps=null;
		fileReader.setOffset(header.lumps[LUMP_NODES].offset);
		numNodes = header.lumps[LUMP_NODES].length/36;
		nodes = new BSP3Node[numNodes]; 
		for(int i=0; i<numNodes; i++)
			nodes[i] = new BSP3Node(fileReader);
		
		fileReader.setOffset(header.lumps[LUMP_LEAVES].offset);
		numLeaves = header.lumps[LUMP_LEAVES].length/48;
		leaves = new BSP3Leaf[numLeaves]; 
		for(int i = 0; i<numLeaves;i++)
			leaves[i] = new BSP3Leaf(fileReader);
	
		fileReader.setOffset(header.lumps[LUMP_LEAFFACES].offset);
		numLeafFaces = header.lumps[LUMP_LEAFFACES].length/4;
		leafFaces = new BSP3LeafFace[numLeafFaces]; 
		for(int i = 0; i<numLeafFaces; i++)
			leafFaces[i] = new BSP3LeafFace(fileReader);
		
		fileReader.setOffset(header.lumps[LUMP_PLANES].offset);
		numPlanes = header.lumps[LUMP_PLANES].length/16;
		planes = new BSP3Plane[numPlanes]; 
		for(int i = 0; i<numPlanes; i++)
			planes[i] = new BSP3Plane(fileReader);
		
		// Visdata is optional. When it is absent, visdata stays null and isClusterVisible treats
		// everything as visible.
		if(header.lumps[LUMP_VISDATA].length > 0)
		{
			fileReader.setOffset(header.lumps[LUMP_VISDATA].offset);
			this.visdata = new BSP3Visdata(fileReader);
		}
		
		//Load Murs et brush (Collision)
			fileReader.setOffset(header.lumps[LUMP_LEAFBRUSHES].offset);
			numLeafBrushes = header.lumps[LUMP_LEAFBRUSHES].length/4;
			leafBrushes = new BSP3LeafBrush[numLeafBrushes]; 
			for(int i = 0; i<numLeafBrushes; i++)
				leafBrushes[i] = new BSP3LeafBrush(fileReader);


			fileReader.setOffset(header.lumps[LUMP_BRUSHES].offset);
			numBrushes = header.lumps[LUMP_BRUSHES].length/12;
			brushes = new BSP3Brush[numBrushes]; 
			for(int i = 0; i<numBrushes; i++)
				brushes[i] = new BSP3Brush(fileReader);

			fileReader.setOffset(header.lumps[LUMP_BRUSHSIDES].offset);
			numBrushsides = header.lumps[LUMP_BRUSHSIDES].length/8;
			brushsides = new BSP3Brushside[numBrushsides]; 
			for(int i = 0; i<numBrushsides; i++)
				brushsides[i] = new BSP3Brushside(fileReader);				

			/********************************************/
			//Creates the VAB for all the faces
			createFaceVertexArrays(faces, vertices, indices);
			// The bitset is sized to numFaces because draw indexes it by face index.
			m_FacesDrawn =new Bitset(numFaces);
			
			
	} 
	catch (IOException e) 
	{

		e.printStackTrace();
	}
	
	
	
  } 
  
  class BSP3Header
  {
  	String magic; 
  	int version; 
  	BSP3Lump[] lumps; 
  	 	
  	public BSP3Header(BinaryFileReader fileReader)
  	{
  		// The header has 17 lumps, each an offset and a length in bytes from the start of the
  		// file.
  		lumps = new BSP3Lump[LUMP_MAXLUMP];
  		this.magic = fileReader.readString(4);
  		this.version = fileReader.readInt();
  		
  		for(int i=0; i<LUMP_MAXLUMP; ++i)
  		{
  			lumps[i] = new BSP3Lump();
  			lumps[i].offset = fileReader.readInt(); 
  			lumps[i].length = fileReader.readInt();
  		}
  	}
  }
  
  class BSP3Lump
  {
  	int offset; 
  	int length;
  }
  
  class BSP3Material
  {
  	String name; 
  	int flags; 
  	int textureType;

  	public BSP3Material(BinaryFileReader br)
  	{
  		this.name = br.readString(64);
  		this.flags = br.readInt();
  		this.textureType = br.readInt();
  	}
  }

  class BSP3Vertex
  {
  	Vector		vPosition;			// (x, y, z) position.
  	float	vTextureCoord[];	// (u, v) texture coordinate
  	float	vLightmapCoord[];	// (u, v) lightmap coordinate
  	Vector		vNormal;			// (x, y, z) normal vector
  	int		color[];			// RGBA color for the vertex
  	
  	public BSP3Vertex(BinaryFileReader fileReader)
  	{
  		this.vTextureCoord = new float[2];
  		this.vLightmapCoord = new float[2];
  		this.color = new int[4];
  		
        // Positions and normals go through createConvertedVector to change axis order. Planes,
        // nodes and leaves are converted the same way, so all geometry shares one space.
        vPosition= Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
  		vTextureCoord[0] = fileReader.readFloat();
  		vTextureCoord[1] = fileReader.readFloat();
  		vLightmapCoord[0] = fileReader.readFloat();
  		vLightmapCoord[1] = fileReader.readFloat();
        vNormal= Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
  		color[0] = fileReader.readByteAsInt();
  		color[1] = fileReader.readByteAsInt();
  		color[2] = fileReader.readByteAsInt();
  		color[3] = fileReader.readByteAsInt();

  	}
  } 
  class BSP3Face
  {
  	int 	textureID;			// The index into the texture array
  	int 	effect;				// The index for the effects (or -1 = n/a)
  	int		type;				// 1=polygon, 2=patch, 3=mesh, 4=billboard
  	int		firstVertex;		// The index into this faces' vertex
  	int		numVertices;		// The number of vertices for this face
  	int		firstMeshvert;		// The index into the first meshvertex
  	int		numMeshverts;		// The number of mesh vertices
  	int		lightmapIndex;		// The texture index for the lightmap
  	int		lightmapStart[]= new int[2];	// The face's lightmap corner in the image
  	int		lightmapSize[] = new int[2];	// The size of the lightmap section
  	Vector		lightmapOrigin;		// The 3D origin of lightmap.
  	Vector		lightmapVectors[] = new Vector[2];	// The 3D space for s and t unit vectors.
  	Vector		normal;				// The face normal.
  	int		size[] = new int[2];			// The bezier patch dimensions.
  	FaceVertexArray faceVertexArray;
    int unsortedIndex = -1;
  	
  	public BSP3Face(BinaryFileReader fileReader)
  	{
  		this.textureID = fileReader.readInt();
  		this.effect = fileReader.readInt();
  		this.type = fileReader.readInt();
  		this.firstVertex = fileReader.readInt();
  		this.numVertices = fileReader.readInt();
  		this.firstMeshvert = fileReader.readInt();
  		this.numMeshverts = fileReader.readInt();
  		this.lightmapIndex = fileReader.readInt();
  		this.lightmapStart[0] = fileReader.readInt();
  		this.lightmapStart[1] = fileReader.readInt();
  		this.lightmapSize[0] = fileReader.readInt();
  		this.lightmapSize[1] = fileReader.readInt();
        this.lightmapOrigin= Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
        this.lightmapVectors[0]= Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
        this.lightmapVectors[1]= Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
        this.normal = Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
  		this.size[0] = fileReader.readInt();
  		this.size[1] = fileReader.readInt();
  	}

  }
  
  class BSP3Indices
  {
  	int offset;
  	
  	public BSP3Indices(BinaryFileReader fileReader)
  	{
  		this.offset = fileReader.readInt();
  	}
  }
  
  class BSP3Lightmap
  {
      int  textureID;
      /**
       * Each lightmap holds 128x128 RGB texels, one int per byte.
       */
      int[]	data=new int[128*128*3];
        
       public BSP3Lightmap(BinaryFileReader fileReader)
  	  {
    	    for(int i = 0; i < 128*128*3; i++)
    	      this.data[i] = fileReader.readByteAsInt();
  	  }
        
  } 
  class BSP3Node
  {
  	int plane;				// The index into the planes array
  	int front;				// The child index for the front node
  	int back;				// The child index for the back node
  	Vector mins;				// The bounding box min position
  	Vector maxs;				// The bounding box max position

  	public BSP3Node(BinaryFileReader fileReader)
  	{
  		this.plane = fileReader.readInt();
  		this.front = fileReader.readInt();
  		this.back = fileReader.readInt();
        this.mins= Utils.createConvertedVector(fileReader.readInt(), fileReader.readInt(), fileReader.readInt());
        this.maxs= Utils.createConvertedVector(fileReader.readInt(), fileReader.readInt(), fileReader.readInt());
  	}

  } 
  
  class BSP3Leaf
  {
  	int				cluster;				// The visibility cluster
  	int				area;					// The area portal
  	Vector				mins;					// The bounding box min position
  	Vector				maxs;					// The bounding box max position
  	int				firstLeafFace;			// The first index into the face array
  	int				numLeafFaces;			// The number of faces for this leaf
  	int				firstLeafBrush;			// The first index for into the brushes
  	int				numLeafBrushes;			// The number of brushes for this leaf
  	
  	public BSP3Leaf(BinaryFileReader fileReader)
  	{
  		this.cluster = fileReader.readInt();
  		this.area = fileReader.readInt();
  		this.mins= Utils.createConvertedVector(fileReader.readInt(), fileReader.readInt(), fileReader.readInt());
  		this.maxs= Utils.createConvertedVector(fileReader.readInt(), fileReader.readInt(), fileReader.readInt());
  		this.firstLeafFace = fileReader.readInt();
  		this.numLeafFaces = fileReader.readInt();
  		this.firstLeafBrush = fileReader.readInt();
  		this.numLeafBrushes = fileReader.readInt();
  	}

  }
  
  class BSP3Plane
  {
  	Vector	normal;
  	float			dist;
  	
  	public BSP3Plane(BinaryFileReader fileReader)
  	{
  		this.normal= Utils.createConvertedVector(fileReader.readFloat(), fileReader.readFloat(), fileReader.readFloat());
  		this.dist = fileReader.readFloat();
  	}

  }
  
  class BSP3LeafFace{
  	int				faceIndex;				// The index into the face array

  	public BSP3LeafFace(BinaryFileReader fileReader)
  	{
  		this.faceIndex = fileReader.readInt();
  	}

  }
  
  class BSP3LeafBrush{
  	int brushIndex;
  	
  	public BSP3LeafBrush(BinaryFileReader fileReader)
  	{
  		this.brushIndex = fileReader.readInt();
  	}
  }

  class BSP3Brush{
  	int				firstBrushside;			// The first brushside
  	int				numBrushsides;			// The number of brushsides
  	int				textureID;				// The texture index for the material
  	
  	public BSP3Brush(BinaryFileReader fileReader)
  	{
  		this.firstBrushside = fileReader.readInt();
  		this.numBrushsides = fileReader.readInt();
  		this.textureID = fileReader.readInt();
  	}
  }
  
  class BSP3Brushside{
  	int plane;				// The plane index
  	int	textureID;			// The texture index
  	
  	public BSP3Brushside(BinaryFileReader fileReader)
  	{
  		this.plane = fileReader.readInt();
  		this.textureID = fileReader.readInt();
  	}
  }
  
  class BSP3Visdata
  {
  	int numVectors;				// The number of vectors	
  	int vectorSize;				// The size of each vector
  	byte[] vecs;				// The visibility data, one bit per cluster

  	public BSP3Visdata(BinaryFileReader fileReader)
  	{
  		this.numVectors = fileReader.readInt();
  		this.vectorSize = fileReader.readInt();
  		// The size is numVectors * vectorSize bytes, with one row per cluster.
  		this.vecs = new byte[this.numVectors*this.vectorSize];
  		for(int i = 0; i<vecs.length; i++)
  			this.vecs[i] = fileReader.readByte();
  	}
  } 

  /**
   * Description: Creates the faces vertex arrays for this object
   * 
   * @param faces - Faces for this object
   * @param vertices - Vertex information for this object
   * @param indices - Indices for this object
   */
  public void createFaceVertexArrays(BSP3Face[] faces, BSP3Vertex[] vertices, BSP3Indices[] indices)
  {
		/**************create Vertex Array ***********************/
		for (BSP3Face currentFace : faces) 
		{	
			currentFace.faceVertexArray = new FaceVertexArray(currentFace, vertices, indices);
		}
	
  }// end of createFaceVertexArrays
  
  /**
   * Draws the BSP in camera position using frustum culling
   * @param gl
   * @param viewPosition
   * @param frustum
   */
  public void draw(GL10 gl, Vector viewPosition, Frustum frustum)
  {

      // Map faces wind clockwise. The winding is set back to CCW at the end so other drawing is
      // not affected.
      gl.glFrontFace(GL10.GL_CW); 

     
     gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); 
     
    //This is for the texture units so that you can use multitexturing
    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 
      
	// Clear the faces to be drawn
  	m_FacesDrawn.ClearAll();
  	
  	// Find the leaf our camera is in
  	int leafIndex = findCameraLeaf(viewPosition);
  	// If the camera is in a leaf with a negative cluster, every leaf passes the visibility check.
  	int cluster = leaves[leafIndex].cluster;
  	int i, j;
  	visibleFaces=0;
  	//Parcour toute les feuilles de la maps (Cluster)
  	for(i=0; i<numLeaves; i++)
  	{
  		BSP3Leaf currentLeaf = leaves[i];
  		// The visibility check can be turned off per map
  		if(physiqueMap.checkVIS==false || isClusterVisible(cluster, currentLeaf.cluster))
  		{
  			// Check frustum for each leaf
            if(frustum.BoxInFrustum(currentLeaf.mins.x,currentLeaf.mins.y,currentLeaf.mins.z,
            		currentLeaf.maxs.x,currentLeaf.maxs.y, currentLeaf.maxs.z))
            {
            	int numLeafFaces = currentLeaf.numLeafFaces;
            	//Parcours les faces sur la feuille
            	for(j=0; j<numLeafFaces; j++)
            	{
            		//Les face sur la feuilles
            		int faceIndex = leafFaces[currentLeaf.firstLeafFace + j].faceIndex;
            		BSP3Face currentFace = faces[faceIndex];
            		
                    // Only polygon and mesh faces are drawn
                  	if((currentFace.type != BspLoader.POLYGON_FACE) && (currentFace.type != BspLoader.MESH_FACE))
                  		continue;
            		//Face non dessine dans la boucle
                  	if(!m_FacesDrawn.On(faceIndex))
                  	{
                          
                      	// Count the faces drawn this frame
                      	visibleFaces++;
                          // Turn on this face bit (so we don't draw it again)
                      	m_FacesDrawn.Set(faceIndex);
                      	// Draw the current face
                      	RenderFace(faceIndex,gl);
                        	
                  	}
                    	
            	}
            		
            	
            }
                    
  	}  
    }
      //Disable Source... (the texture coordinate arrays of both units)
     gl.glClientActiveTexture(GL10.GL_TEXTURE1);
  	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
     
     gl.glDisableClientState(GL10.GL_VERTEX_ARRAY); 
     // Unit 0 is made active again so later drawing does not target the lightmap unit.
     gl.glActiveTexture(GL10.GL_TEXTURE0);
     gl.glClientActiveTexture(GL10.GL_TEXTURE0);
     gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

     // Reset face orientation
     gl.glFrontFace(GL10.GL_CCW); 
  }// end of draw
  
  /**
   * Draws the array face 
   * @param faceIndex
   * @param gl
   */
  public void RenderFace(int faceIndex, GL10 gl)
  {
      BSP3Face currentFace = faces[faceIndex];
      	// Only the faces allowed by the map are drawn when checkpoints are hidden
     	 if(myMission.isHideCheckPoint==false || physiqueMap.isDrawFace(materials[currentFace.textureID].name))
      		{
   	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, currentFace.faceVertexArray.vertexBuffer);
   	 
   	   // Texture unit 0 holds the face texture
         gl.glActiveTexture(GL10.GL_TEXTURE0);
         gl.glClientActiveTexture(GL10.GL_TEXTURE0);
         gl.glEnable(GL10.GL_TEXTURE_2D);
         gl.glBindTexture(GL10.GL_TEXTURE_2D,myTexture.textureIDs[currentFace.textureID]);
         physiqueMap.setColor(gl, materials[currentFace.textureID].name,myMission);

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, currentFace.faceVertexArray.decalBuffer);
        //Les lightmap
        int iLightmapID = currentFace.lightmapIndex;
         // A negative lightmap index means the face has no lightmap, so only texture unit 0 is
         // used.
         if(iLightmapID >= 0)
           {
        	 
         	 gl.glActiveTexture(GL10.GL_TEXTURE1);
         	 gl.glClientActiveTexture(GL10.GL_TEXTURE1);
         	 gl.glEnable(GL10.GL_TEXTURE_2D);
        	 gl.glBindTexture(GL10.GL_TEXTURE_2D,myTextureLight.textureIDs[iLightmapID]);
             gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
             gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, currentFace.faceVertexArray.lightmapBuffer);
           }
	 
 	    gl.glDrawElements(currentFace.faceVertexArray.primitive ,currentFace.faceVertexArray.count, GL10.GL_UNSIGNED_SHORT ,
         currentFace.faceVertexArray.indexBuffer);  // The last parameter is the indexBuffer 
	    // Only the texture unit that is currently active is disabled here. Unit 1 may stay enabled
	    // until draw resets the active unit.
	    gl.glDisable(GL10.GL_TEXTURE_2D);
      	}
	    
  }
  
  /**
   * Returns the leaf index that the camera is located in
   * @param cameraData
   * @return
   */
  public int findCameraLeaf(Vector cameraData)
  {
  	int i = 0;

  	//Tant que l'index n'est pas une feuille
     while(i >= 0)
     {
  		//Le node number 0 c'est le premier node ds le tableau des node ds le fichier BSP
  		BSP3Node currentNode = nodes[i];
  		// On OBTIENT le plan du noeud
  		BSP3Plane currentPlane = planes[currentNode.plane];
  		
  		//Dist
  		float distance =  cameraData.x * currentPlane.normal.x+
                 cameraData.y *currentPlane.normal.y+
                 cameraData.z *currentPlane.normal.z-
  				currentPlane.dist;
  		// fit front ou back feuilles
  		if(distance >= 0)
  			i = currentNode.front;
  		else
  			i = currentNode.back;
  		
  	}		
     
  	//C'est l'index de la feuille
  	return -(i + 1);
  	
  }// END OF FIND CAMERA LEAF

  /**
   * Returns the origin of the last deathmatch spawn entity of the map
   * @return
   */
  public Vector getRandomSpawnPoint()
  {
	// Entities are split at closing braces, one token per entity. Every matching spawn overwrites
	// x, y and z, so the last one wins. With none, the default (0, 40, 0) gives the result (0, 20,
	// 0).
	StringTokenizer entityTokenizer = new StringTokenizer(entities, "}");
	float x = 0f;
	float y = 40f;
	float z = 0f;
	while(entityTokenizer.hasMoreTokens())
	{
		String entity = entityTokenizer.nextToken();
		if(entity.indexOf("info_player_deathmatch") != -1)
		{
			StringTokenizer lineTokenizer = new StringTokenizer(entity, "\n");
			while(lineTokenizer.hasMoreTokens())
			{
				String line = lineTokenizer.nextToken();
				// Lines that contain "angle" are skipped even when they also contain "origin".
				if(line.indexOf("angle") == -1 && line.indexOf("origin") != -1)
				{
					// Skips the quoted "origin" key and the quotes around the value
					String values = line.substring(10, line.length() - 1);
					StringTokenizer valueTokenizer = new StringTokenizer(values, " ");
					if(valueTokenizer.countTokens() == 3)
					{
						x = Float.parseFloat(valueTokenizer.nextToken());
						// File Y and Z are swapped and Z is negated to match the engine's up axis.
						// The result is lowered by 20 at the return.
						z = -Float.parseFloat(valueTokenizer.nextToken());
						y = Float.parseFloat(valueTokenizer.nextToken());
					}
				}
			}
		}
	}
	return new Vector(x, y - 20f, z);
  }
  
  //**************************************************
//Determines whether the current cluster is visible.
//**************************************************
  public boolean isClusterVisible(int iCurrentCluster, int iTestCluster)
  {
   // A negative cluster, or a map without a visdata lump, makes every cluster count as visible, so
   // nothing is culled by visibility.
   if(iCurrentCluster < 0 || this.visdata==null)
       return true;

   // Each cluster owns a row of vectorSize bytes in vecs, one bit per other cluster, low bit
   // first. For example, with vectorSize 4, current cluster 3 and test cluster 10, the byte index
   // is 3*4 + 10/8 = 13 and the mask is 1 << (10 & 7) = 4.
   return (visdata.vecs[iCurrentCluster * visdata.vectorSize + (iTestCluster / 8)] & (1 << (iTestCluster & 7))) != 0;
  }
  
  
  /********************** COLLISION ***********************/
  private Vector Trace(Vector vStart, Vector vEnd)
  {
  	Vector vNewPos = vEnd;
  	
  	// CheckBrush only ever lowers m_traceRatio, so a value still at 1 means nothing was hit.
  	m_traceRatio = 1f;		// Default we didn't hit anything, so set it to 1.0
  	m_vTraceStart = vStart; m_vTraceEnd = vEnd;
  	
  	CheckNode(0, 0f, 1f, vStart, vEnd);

     // Check if we hit anything at all
  	if(m_traceRatio == 1)
  		vNewPos = vEnd;
  	else
  	{
        // When checkpoints are hidden, a box hitting a heli collision material keeps the end position.
      if(myMission.isHideCheckPoint == false || m_traceType != TYPE_BOX 
        	|| !physiqueMap.isCollisionHeli(m_TextureCollision))
      {

          // This is the point where the trace stops, at m_traceRatio along the trace.
          vNewPos = Vector.Add(vStart, Vector.Multiple(Vector.Sub(vEnd, vStart), m_traceRatio));

          if(m_traceType == TYPE_BOX)
          {
              // count_check counts every CheckNode call since TraceBox reset it, including
              // recursive slides. Above 1000 the slide gives up and stays at the start, which
              // bounds the recursion.
              if(count_check > Config.System_Max_Check_Node)
              {
               	  return vStart;
              }
              // This removes the part of the remaining motion that goes into the collision plane,
              // so the next trace slides along the surface.
              float dist = Vector.Dot(Vector.Sub(vEnd, vNewPos), m_vCollisionNormal);

              Vector vMove = Vector.Sub(vEnd, Vector.Multiple(m_vCollisionNormal , dist));

              // Slide along the collision plane
              vNewPos = Trace(vNewPos,vMove);
          }
      }

     	
  	}
  	
  	return vNewPos;
  }
  

public Vector TraceSphere(Vector vStart, Vector vEnd, float radius)
  {
  	// Set the trace type so we can adjust the testing accordingly
  	m_traceType = TYPE_SPHERE;
  	// Turn this off to start
  	m_bCollided = false;
  	// Set the sphere's radius
  	m_traceRadius = radius;
  	// Trace the ray/box and return it's new position
  	return Trace(vStart, vEnd);
  } 

/*************************************
	*   Trace Box 
	*************************************/

	/**
	 * Description: Used to test collision on an AABB
	 * 
	 * @param startPosition  The starting position
	 * @param endPosition    The ending position
	 * @param mins           The minimum point of the box
	 * @param maxs           The maximum point of the box
	 * @return
	 */
public Vector TraceBox(Vector startPosition, Vector endPosition, Vector mins, Vector maxs)
	{
	   // The counter is reset only here, so the slide limit in Trace applies per TraceBox call.
	   count_check=0;
	   // Set the trace type so we can adjust the testing accordingly
	   m_traceType = TYPE_BOX;
	   // Set the box's min then max bounderies
	   m_vTraceMaxs = maxs;
	   m_vTraceMins = mins;
	   // Turn this to false before we check collision
	   m_bCollided = false;
	   
	   // Take the largest extent of the box on each axis
	   m_vExtents.x = (-m_vTraceMins.x > m_vTraceMaxs.x) ? -m_vTraceMins.x : m_vTraceMaxs.x;
	   m_vExtents.y = (-m_vTraceMins.y > m_vTraceMaxs.y) ? -m_vTraceMins.y : m_vTraceMaxs.y;
	   m_vExtents.z = (-m_vTraceMins.z > m_vTraceMaxs.z) ? -m_vTraceMins.z : m_vTraceMaxs.z;
	   // Trace the ray/box and return it's new position
	   return Trace(startPosition, endPosition);
	} 
  
  /*************************************
	  *   Trace Ray 
	  *************************************/

  /**
   * Description: This performs a ray trace on the leafs with brushes
   * 
   * @param vStart
   * @param vEnd
   * @return
   */
public Vector TraceRay(Vector vStart, Vector vEnd)
  {
	// Set the trace type so we can adjust testing accordingly
	m_traceType = TYPE_RAY;
	// Turn this to false until we check for collision
	m_bCollided = false;
	// This starts the farthest-plane tracking below any expected plane distance, so the first
	// rejected material in a ray trace can still be recorded.
	m_vLASTPlaneDistance=-100;
	// Test for ray collision
	return Trace(vStart, vEnd);
  } 

  /*
   *   Check Node 
   * 
   */
private void CheckNode(int num,float startFraction, float endFraction, Vector vStart, Vector vEnd) 
{
    count_check++;

    // Leaves are encoded as -(leafIndex + 1), so -1 is leaf 0. Only leaves hold brushes, so
    // collision is only tested here.
    if(num < 0)		// A negative index is a leaf
	{
		//Devient positif leaf num
		BSP3Leaf leaf = leaves[-(num + 1)];		// Grab the current leaf

		// Go through and check all of the brushes  contained in this leaf
		for(int i = 0; i <leaf.numLeafBrushes ; i++)
	    {
	      // Get the current brush to check collision with
	      BSP3Brush brush = brushes[leafBrushes[leaf.firstLeafBrush + i].brushIndex];

	      // Check if the current brush has any sides we can collide with
	      if(brush.numBrushsides > 0)
	      {
	        CheckBrush(brush,m_vTraceStart, m_vTraceEnd);    // Check the whole trace against our brush
	      }
	    }
		
		return;
	}
				// Creat a pointer to the current node
	BSP3Node node = nodes[num];
				// Here we grab the current plane that we are checking

	BSP3Plane plane  = this.planes[node.plane];

				// Distance of the start point from the splitting plane
	float Dist1 = Vector.Dot(vStart, plane.normal) - plane.dist;
				// Distance of the end point from the splitting plane
	float Dist2 = Vector.Dot(vEnd, plane.normal) -plane.dist;
			
	float Offset = 0.0f;
				// If we are testing a bounding sphere, we use it's radius as our Offset.
				// If not, it must be the default which is a ray, so the Offset is always 0.
			
	if(	m_traceType == TYPE_SPHERE)
		Offset = m_traceRadius;
				// For a box, the offset is the box extents projected on the plane normal

	else if(m_traceType == TYPE_BOX)
	{
					// The box extents are projected onto the plane normal to get how far the box
					// reaches toward the plane. For extents (10,5,2) and normal (0,1,0), Offset is
					// 5.
					Offset = Math.abs( m_vExtents.x * plane.normal.x ) +
									   Math.abs( m_vExtents.y * plane.normal.y ) +
									   Math.abs( m_vExtents.z * plane.normal.z );
	}

	// If both distances are in front of the plane, only the front child is checked
	if(Dist1 >= Offset && Dist2 >= Offset)
	{
	  CheckNode(node.front, Dist1, Dist2, vStart, vEnd);
	  return;
	}				// Basically the same thing as above but instead if they are both behind the plane
	if(Dist1 < -Offset && Dist2 < -Offset)
	{
		// Move on down the to next level with our current node
	  CheckNode(node.back,Dist1,Dist2,vStart, vEnd);
	  return;
	}				
				// The trace crosses the plane: it is split and both halves are checked
	int	 side;	// Child checked first
	float Fraction1 = 1.0f;	
	float Fraction2 = 0.0f;
	float MiddleF = 0.0f;
	Vector vMiddle = new Vector(0,0,0);

				// The start is behind the plane: the back child is checked first
	if(Dist1 < Dist2)
	{
	  side = node.back;
					
	  // Dist1 differs from Dist2 here, so the division cannot be by zero.
	  float fInverseDistance = 1.0f / (Dist1-Dist2);
					
	  // kEpsilon widens the split on both sides, so the two halves overlap slightly around the
	  // plane. For Dist1 = -10, Dist2 = 10, Offset 0: inverse is -0.05, Fraction2 = (-10 +
	  // 0.03125) * -0.05 ≈ 0.498 and Fraction1 ≈ 0.502.
	  Fraction2 = (Dist1 + Offset + kEpsilon) * fInverseDistance;
	  Fraction1 = (Dist1 - Offset - kEpsilon) * fInverseDistance;
	 
	}
				// The start is in front of the plane: the front child is checked first
	else if(Dist1 > Dist2)
	{
	  side = node.front;
					
	  {
		  float fInverseDistance = 1.0f / (Dist1-Dist2);

		  // The same calculations for what we did above.
		  Fraction1 = (Dist1 + Offset + kEpsilon) * fInverseDistance;
		  Fraction2 = (Dist1 - Offset - kEpsilon) * fInverseDistance;
	  }
	}
				// Both distances are equal
			
	else {side = node.front; Fraction1 = 1.0f; Fraction2 = 0.0f;}

				// Clamp the fractions to the trace
	if(Fraction1 < 0.0f)	Fraction1 = 0.0f;
	else if(Fraction1 > 1.0f)	Fraction1 = 1.0f;

	if(Fraction2 < 0.0f)	Fraction2 = 0.0f;
	else if(Fraction2 > 1.0f)	Fraction2 = 1.0f;
	
	// Local fractions are mapped back onto the whole trace. For a segment covering 0.2 to 0.6 and
	// Fraction1 0.5, MiddleF is 0.4.
	MiddleF = startFraction + ((endFraction - startFraction)*Fraction1);

				// Middle point of the first half of the trace
	vMiddle = Vector.Add(vStart, Vector.Multiple(Vector.Sub(vEnd ,vStart) , Fraction1));
				// Check the first half of the trace on the first side
				CheckNode(side,startFraction,MiddleF, vStart,vMiddle );

				// Fraction where the second half of the trace begins
	  MiddleF = startFraction + ((endFraction - startFraction)*Fraction2);	

				// Do the same calculations as above, but with the point for the second half of the ray
	vMiddle = Vector.Add(vStart, Vector.Multiple( Vector.Sub(vEnd,vStart) , Fraction2));

				// Check the second half of the trace on the other side
				CheckNode( (side == node.back) ? node.front : node.back,MiddleF,endFraction,vMiddle,vEnd );
} 
/********************** CHECK BRUSH **********************/
//
////This checks the brush collision 
	void CheckBrush(BSP3Brush brush ,Vector vStart, Vector vEnd)
	{
		float StartFraction = -1.0f;		// Initialize the start and end fractions
		float EndFraction = 1.0f;
		boolean StartsOut = false;			// Tells us if we are starting outside of the brush
		int i;
		 
	// Let's go through all the sides and check collision against our start and end point
		for( i = 0; i < brush.numBrushsides; i++)   
		{
				// Here we grab the current side and plane that we want to check    			
				BSP3Brushside brushside = brushsides[brush.firstBrushside+i];			// Current brush side from the brush
				BSP3Plane plane = planes[brushside.plane];							// Get the plane for this brush side
			
				float distanceStart, distanceEnd;		// These will hold the start and end distances of our ray to our plane
				// This is used for radius collision Offset
				float radius = 0;
				if(m_traceType == TYPE_SPHERE)
					radius = m_traceRadius;

				// For a ray or a sphere, the plane is pushed out by the radius
				distanceStart = Vector.Dot(vStart, plane.normal) - (plane.dist + radius);
				// For a ray the radius stays 0, so only a sphere pushes the plane outward.
				distanceEnd   = Vector.Dot(vEnd, plane.normal) - (plane.dist + radius);

				Vector vOffset = new Vector(0,0,0);
		
		   if(m_traceType == TYPE_BOX)
		   {
				// For a box, the corner nearest to the plane is tested
				
				// We test where the X direction of the plane is, then change once we know.
			  	if(plane.normal.x < 0)	vOffset.x = m_vTraceMaxs.x;
			   	else					vOffset.x = m_vTraceMins.x;
			    
				// We test where the Y direction of the plane is, then change once we know.
				if(plane.normal.y < 0)	vOffset.y = m_vTraceMaxs.y;
				else					vOffset.y = m_vTraceMins.y;

				// We test where the Z direction of the plane is, then change once we know.
				if(plane.normal.z < 0)	vOffset.z = m_vTraceMaxs.z;
				else					vOffset.z = m_vTraceMins.z;
			   
		   //Distance en plan de la boite (y =x.m + b ) vOffset represente le coin de la boite
		   distanceStart = Vector.Dot(Vector.Add(vStart, vOffset) , plane.normal) - plane.dist;
		   // vOffset is the box corner nearest to the plane. That corner is the first one to touch
		   // it, so its distance decides contact.
		   distanceEnd   = Vector.Dot(Vector.Add(vEnd  , vOffset) , plane.normal) - plane.dist;
	     }

		// The start is in front of this side, so outside of the brush
		if(distanceStart >= 0)
			StartsOut = true;					// If we are here, we are in front

		// If the trace is in front of the plane, it can't hit this brush
		if(distanceStart > 0 && distanceEnd > 0)
			return;
		
		// The trace stays behind this side, it doesn't limit the collision
		if(distanceStart < 0 && distanceEnd <= 0)
		{
			continue;
		}
					
		if(distanceStart > distanceEnd)
		{
			// Here we set the fraction slightly before the plane
			// so we don't exactly land on the plane.
			float Fraction = (distanceStart - kEpsilon) / (distanceStart-distanceEnd);
						
			if(Fraction > StartFraction){

				StartFraction = Fraction;

				m_vCollisionNormal = plane.normal;    
				//Plane distance.
				m_vPlaneDistance = plane.dist;
				// We need to signal that we collided with something
				m_bCollided = true;
				 
				// For a ray, a material rejected by isCollisionOmbre only replaces
				// m_TextureCollision when its plane distance is larger than the best one kept so
				// far. TraceRay starts that best distance at -100.
				if(m_traceType != TYPE_RAY || physiqueMap.isCollisionOmbre(materials[brush.textureID].name,myMission.isHideCheckPoint))
         	    {
	     	   // The texture collision indique marche ou non le son
	     	    m_TextureCollision=materials[brush.textureID].name;
         	    }
	     	    else
	     	    {
	     	   //Check ray: garde la texture du plan le plus loin
	     	   if( m_vPlaneDistance> m_vLASTPlaneDistance)
	     	   {
	     	    m_vLASTPlaneDistance=m_vPlaneDistance;
	     	    m_TextureCollision = materials[brush.textureID].name;
	     	   }
	     	    }
				
			}
		}
		else
		{
			// The trace leaves the brush through this side
			float Fraction = (distanceStart + kEpsilon) / (distanceStart-distanceEnd);
			
			if(Fraction < EndFraction)
				EndFraction = Fraction;
		}
	}

	// If we started inside the brush, there is no collision to store
	if(StartsOut == false)
	{
	    return;
	}
				// If we got here, we have a definate hit with a polygon.
				if(StartFraction < EndFraction)
					// Keep the closest collision to the origin, without negative values.
					if(StartFraction > -1 && StartFraction < m_traceRatio)
					{	
							// StartFraction can go below 0 because of the epsilon pull-back. It is
							// clamped so the ratio stays within the trace.
							if (StartFraction < 0)
									StartFraction = 0f;

							// Return our fraction of collision which will be the closest to our origin.
							m_traceRatio = StartFraction;
					}

	}

}// end of class BspLoader
