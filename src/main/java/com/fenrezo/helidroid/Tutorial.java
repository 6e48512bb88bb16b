/*
 * Runs a step-by-step tutorial on top of the flight physics. Each draw call adds
 * physique.frameInterval to the shared timer Config.Tutorial_Count, zeroes the forces and speeds
 * chosen for the current Config.Tutorial_Step, and shows timed two-line messages, each with a
 * sound played once. When a step's last message appears, the next button is drawn and showButton
 * is set; only then does Next advance the step, reset the timer and the Once flags, and run the
 * entry actions for steps 2, 4 and 6. From step 7 on, draw stores a three-star result for mission
 * 0 and calls finish on the renderer's opengl object.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.content.SharedPreferences;

import javax.microedition.khronos.opengles.GL10;

public class Tutorial
{
	private OpenglRenderer openglRenderer;
	private Physique physique;
	private Move move;
	private PhysiqueCam physiqueCam;
	private Font font;
	private Texture texture;
	private NextButton nextButton;
	/**
	 * Set by draw when a step's last message is shown; until then Next does nothing, and Next
	 * clears it again so the new step must reach its last message first.
	 */
	private boolean showButton=false;
	private Context context;
	private MyMediaPlayer soundMedia;
	
	/**
	 * Once1 to Once4 let each message window play its sound only on the first frame it is shown;
	 * Next clears them all so the next step's windows can play again.
	 */
	private boolean Once1=false;
	private boolean Once2=false;
	private boolean Once3=false;
	private boolean Once4=false;
	
	private String msg1;
	private String msg3;
	private String msg4;
	private String msg5;
	private String msg6;
	private String msg61;
	private String msg7;
	private String msg2;
	
	private String msg20;
	private String msg21;
	
	private String msg8;
	private String msg9;
	private String msg10;
	private String msg11;
	private String msg12;
	private String msg13;
	private String msg15;
	private String msg16;
	private String msg17;
	private String msg18;
	private String msg14;
	private String msg30;
	private String msg31;
	
	/**
	 * Cached from the font at construction; ecrireText uses it both to estimate line width and to
	 * space the second line.
	 */
	private int fontSize;
	
	public Tutorial(Context context1,Physique physique1,PhysiqueCam physiqueCam1,Font font1,Texture texture1,OpenglRenderer openglRenderer1,MyMediaPlayer soundMedia1,Move move1)
	{
		move=move1;
		nextButton=new NextButton(texture1);
		openglRenderer=openglRenderer1;
		physique=physique1;
		font=font1;
		physiqueCam=physiqueCam1;
		fontSize=font.getSize();
		context=context1;
		soundMedia=soundMedia1;
		
    	// The Ixrilia and default string sets fill the same fields, so the rest of the class never
    	// checks the input mode again.
    	if(Config.System_Ixrilia){
    		msg1=context.getString(R.string.tutorial1Z);
    		msg3=context.getString(R.string.tutorial2Z);
    		msg4=context.getString(R.string.tutorial3Z);
    		msg5=context.getString(R.string.tutorial4Z);
    		msg6=context.getString(R.string.tutorial5Z);
    		msg61=context.getString(R.string.tutorial6Z);
    		msg7=context.getString(R.string.tutorial7Z);
    		msg2=context.getString(R.string.tutorial8Z);
    		msg20=context.getString(R.string.tutorial9Z);
    		msg21=context.getString(R.string.tutorial10Z);
    		msg8=context.getString(R.string.tutorial11Z);
    		msg9=context.getString(R.string.tutorial12Z);
    		msg10=context.getString(R.string.tutorial13Z);
    		msg11=context.getString(R.string.tutorial14Z);
    		msg12=context.getString(R.string.tutorial15Z);
    		msg13=context.getString(R.string.tutorial16Z);
    		msg15=context.getString(R.string.tutorial17Z);
    		msg16=context.getString(R.string.tutorial18Z);
    		msg17=context.getString(R.string.tutorial19Z);
    		msg18=context.getString(R.string.tutorial20Z);
    		msg14=context.getString(R.string.tutorial21Z);
    		msg30=context.getString(R.string.tutorial22Z);
    		msg31=context.getString(R.string.tutorial23Z);	
    	}
    	else{
			msg1=context.getString(R.string.tutorial1);
	    	msg3=context.getString(R.string.tutorial2);
	    	msg4=context.getString(R.string.tutorial3);
	    	msg5=context.getString(R.string.tutorial4);
	    	msg6=context.getString(R.string.tutorial5);
	    	msg61=context.getString(R.string.tutorial6);
			msg7=context.getString(R.string.tutorial7);
			msg2=context.getString(R.string.tutorial8);
			msg20=context.getString(R.string.tutorial9);
			msg21=context.getString(R.string.tutorial10);
			msg8=context.getString(R.string.tutorial11);
			msg9=context.getString(R.string.tutorial12);
			msg10=context.getString(R.string.tutorial13);
			msg11=context.getString(R.string.tutorial14);
			msg12=context.getString(R.string.tutorial15);
			msg13=context.getString(R.string.tutorial16);
			msg15=context.getString(R.string.tutorial17);
			msg16=context.getString(R.string.tutorial18);
			msg17=context.getString(R.string.tutorial19);
			msg18=context.getString(R.string.tutorial20);
			msg14=context.getString(R.string.tutorial21);
			msg30=context.getString(R.string.tutorial22);
    		msg31=context.getString(R.string.tutorial23);
    	}
	}
	
	/**
	 * Both arguments must be non-null, since msg2.equals is called. Each line is centred on x=400,
	 * assuming each character is 0.85*fontSize wide. For example, with fontSize 20 and a
	 * 10-character message, x = 400 - (20*10*0.85)/2 = 315. The second line sits 1.2*fontSize
	 * below y=-77 and is skipped when it is empty.
	 */
	private void ecrireText(String msg,String msg2)
	{
		font.enableTextMode();
		int lg=msg.length();
		int x=(int)(400-(fontSize*lg*0.85F)/2);
		font.print(msg, x,-77, Font.PLAIN);
		
		if(!msg2.equals("")){
			int lg2=msg2.length();
			int x2=(int)(400-(fontSize*lg2*0.85F)/2);
			font.print(msg2, x2,(int)(-77-fontSize*1.2F), Font.PLAIN);}
		font.disableTextMode();
	}

	
	public void Next()
	{
		if(showButton)
		{
			// The entry actions below test the value after this increment, so going from step 1 to
			// step 2 runs the step 2 block.
			Config.Tutorial_Step++;
			if(Config.Tutorial_Step==2)
			{
				// Entering step 2 puts the renderer's vPosition at (0,108,0) and calls
				// physique.setForce(2,120).
				openglRenderer.vPosition.y=108;
				openglRenderer.vPosition.x=0;
				openglRenderer.vPosition.z=0;
				physique.setForce(2,120);
			}
			if(Config.Tutorial_Step==4)
				openglRenderer.opengl.myOpenglView.setDefaultRoll();
			
			// Entering step 6 stops all forces, levels the camera and switches input to the pad,
			// turning gyro and Ixrilia off.
			if(Config.Tutorial_Step==6)
			{
				physique.forceX=0;
				physique.forceY=0;
				physique.forceZ=0;
				physiqueCam.setGoalRot(0);
				physiqueCam.setGoalRotZ(0);
				Config.System_Pad=true;
				Config.System_Gyro=false;
				Config.System_Ixrilia=false;
			}
				
			// Restarts the timeline of the new step. draw adds the frame interval before testing,
			// so windows starting at 1 appear only after about one unit of count, while step 6's
			// window starts at 0 and shows on the first frame.
			Config.Tutorial_Count=0;
			showButton=false;
			Once1=false;
			Once2=false;
			Once3=false;
			Once4=false;
			
		}
	}
	
	public void draw(GL10 gl)
	{
		// Counts in frame-interval units, not frames, so every window below is in those units.
		// Gaps between windows, such as 6 to 7, show no text.
		Config.Tutorial_Count+=physique.frameInterval;
		
		// Step 1 clears X and Z force and speed and holds both camera goal rotations at 0. This
		// runs on every frame, so the values stay cleared for the whole step while Y stays free.
		if(Config.Tutorial_Step==1)
		{
			physique.forceX=0;
			physique.forceZ=0;
			physique.vitesseX=0;
			physique.vitesseZ=0;
			physiqueCam.setGoalRot(0);
			physiqueCam.setGoalRotZ(0);
			// Step 1 has four windows: [1,6), [7,12), [13,18) and 20 or more. The last one has no
			// upper bound, so its text and the button stay up until Next is called.
			if(Config.Tutorial_Count>=1 && Config.Tutorial_Count<6)
			{
				if(!Once1)
				{
					soundMedia.playSound("not1", false,0.5F, false);
					Once1=true;
				}
				ecrireText(msg1,msg3);
			}
			else
				if(Config.Tutorial_Count>=7 && Config.Tutorial_Count<12)
				{
					if(!Once2)
					{
						soundMedia.playSound("not2", false,0.3F, false);
						Once2=true;
					}
					ecrireText(msg4,msg5);
				}
			else
				if(Config.Tutorial_Count>=13 && Config.Tutorial_Count<18)
				{
					if(!Once3)
					{
						soundMedia.playSound("not1", false,0.5F, false);
						Once3=true;
					}
					ecrireText(msg6,msg61);
				}
			else
				if(Config.Tutorial_Count>=20)
				{
					if(!Once4)
					{
						soundMedia.playSound("not2", false,0.3F, false);
						Once4=true;
					}
					ecrireText(msg7,msg2);
					nextButton.draw(gl);
					showButton=true;
				}	
		}
		else
			if(Config.Tutorial_Step==2)
			{
				// Step 2 clears all three axes, both for force and for speed.
				physique.forceY=0;
				physique.forceZ=0;
				physique.forceX=0;
				physique.vitesseY=0;
				physique.vitesseZ=0;
				physique.vitesseX=0;
				physiqueCam.setGoalRot(0);
				physiqueCam.setGoalRotZ(0);
				
				if(Config.Tutorial_Count>=1 && Config.Tutorial_Count<6)
				{
					if(!Once1)
					{
						soundMedia.playSound("not1", false,0.5F, false);
						Once1=true;
					}
					ecrireText(msg20,msg21);
				}
			else
				if(Config.Tutorial_Count>=8)
				{
					if(!Once2)
					{
						soundMedia.playSound("not2", false,0.3F, false);
						Once2=true;
					}
					ecrireText(msg7,msg2);
					nextButton.draw(gl);
					showButton=true;
				}	
			}
			else if(Config.Tutorial_Step==3)
			{
				// Step 3 leaves X force and speed free and holds only the goal rotation, not the Z
				// goal rotation.
				physique.forceY=0;
				physique.forceZ=0;
				physique.vitesseY=0;
				physique.vitesseZ=0;
				physiqueCam.setGoalRot(0);
				
				if(Config.Tutorial_Count>=1 && Config.Tutorial_Count<6)
				{
					if(!Once1)
					{
						soundMedia.playSound("not1", false,0.5F, false);
						Once1=true;
					}
					ecrireText(msg8,msg9);
				}
				else if(Config.Tutorial_Count>=8)
				{
					if(!Once2)
					{
						soundMedia.playSound("not2", false,0.3F, false);
						Once2=true;
					}
					ecrireText(msg7,msg2);
					nextButton.draw(gl);
					showButton=true;
				}
			}
		else if(Config.Tutorial_Step==4)
		{
			
			// Step 4 leaves Z free, the reverse of step 3, and holds only the Z goal rotation.
			physique.forceY=0;
			physique.forceX=0;
			physique.vitesseY=0;
			physique.vitesseX=0;
			physiqueCam.setGoalRotZ(0);
			if(Config.Tutorial_Count>=1 && Config.Tutorial_Count<6)
			{
				if(!Once1)
				{
					soundMedia.playSound("not1", false,0.5F, false);
					Once1=true;
				}
				ecrireText(msg10,msg11);
			}		
		else if(Config.Tutorial_Count>=8)
			{
				if(!Once2)
				{
					soundMedia.playSound("not2", false,0.3F, false);
					Once2=true;
				}
				ecrireText(msg7,msg2);
				nextButton.draw(gl);
				showButton=true;
			}
		}
		else if(Config.Tutorial_Step==5)
		{
		
			// Step 5 zeroes nothing, so every axis stays under the player's control. Its windows
			// are [1,5), [6,10) and 11 or more.
			if(Config.Tutorial_Count>=1 && Config.Tutorial_Count<5)
			{
				if(!Once1)
				{
					soundMedia.playSound("not1", false,0.5F, false);
					Once1=true;
				}
				ecrireText(msg12,msg13);
			}
			else if(Config.Tutorial_Count>=6 && Config.Tutorial_Count<10)
			{
				if(!Once2)
				{
					soundMedia.playSound("not2", false,0.3F, false);
					Once2=true;
				}
				ecrireText(msg15,msg16);
			}
			else if(Config.Tutorial_Count>=11 )
			{
				if(!Once3)
				{
					soundMedia.playSound("not2", false,0.3F, false);
					Once3=true;
				}
				ecrireText(msg17,msg17);
				nextButton.draw(gl);
				showButton=true;
			}
		}
		else if(Config.Tutorial_Step==6)
		{
			if(Config.Tutorial_Count>=0 && Config.Tutorial_Count<10)
			{
				if(!Once1)
				{
					// Runs once, on the first frame of step 6, after Next has already switched
					// input to the pad.
					move.setSize();
					soundMedia.playSound("not1", false,0.5F, false);
					Once1=true;
				}
				ecrireText(msg30,msg31);
			}
			else if(Config.Tutorial_Count>=11 )
			{
				if(!Once2)
				{
					soundMedia.playSound("not2", false,0.3F, false);
					Once2=true;
				}
				ecrireText(msg18,msg14);
				nextButton.draw(gl);
				showButton=true;
			}
		}
		else if(Config.Tutorial_Step>=7)
		{
			// Runs on each draw call while the step is 7 or higher, so the write and the finish
			// call repeat for as long as draw keeps being called.
			SharedPreferences settings = context.getSharedPreferences("Helidroid", Context.MODE_PRIVATE);
   			SharedPreferences.Editor edit = settings.edit();
					
			edit.putInt("Mission_0_Star", 3);
            // commit writes synchronously on the drawing thread, before finish is called.
            edit.commit();
			openglRenderer.opengl.finish();
		}
	}
}
