/*
 * Wraps a SoundPool of up to 10 streams, mapping indices 1 to 5 to loaded samples and tracking
 * stream IDs for the looping background, launch and bing sounds. initSounds must run first; until
 * then, and after cleanup, playSound returns without playing. Stream fields hold -1 when no stream
 * is known, and pause, resume and stop do nothing for -1.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{ 
//Sound
private  SoundPool mSoundPool; 
private  HashMap<Integer, Integer> mSoundPoolMap; 
private  Context mContext;
public int streamFond = -1;
public boolean pause_streamFond = false;
public int streamBing = -1;
public int streamLaunch = -1;

 
	public  void initSounds(Context theContext) 
	{ 
	 mContext = theContext; 
	 mSoundPool =  new SoundPool(10,AudioManager.STREAM_MUSIC,0); 
	 mSoundPoolMap = new HashMap<Integer, Integer>(); 
	
	 addSound(1,R.raw.fond);
	 addSound(2,R.raw.launch);
	 addSound(3,R.raw.bing);
	 addSound(4,R.raw.train);
	 addSound(5,R.raw.canon1);
	} 


	public  void playSound( int index, int info) // index 1=fond, 2=launch, 3=bing, 4=train, 5=canon1
	{ 
		if (Config.System_MuteAll) return;
	
		if (mSoundPool == null) return;
		if (index == 1)
		{
			if (streamFond == -1)
			{
				// The background loops forever (loop -1). Once started, later calls only resume
				// it, and only if it was paused.
				streamFond = mSoundPool.play(mSoundPoolMap.get(index), 0.5f, 0.5f, 1, -1, 1f); 
			}
			else
			{
				resumeSound(streamFond);
			}
		}
		else if (index == 2)
		{
			streamLaunch = mSoundPool.play(mSoundPoolMap.get(index), 0.5f, 0.5f, 1, 0, 1f); 
		}
		else if (index == 3)
		{
			// The bing cuts off the launch sound if one was started.
			if (streamLaunch != -1)
				stopSound(streamLaunch,2);
			streamBing = mSoundPool.play(mSoundPoolMap.get(index), 0.7f, 0.7f, 1, 0, 1f); 
		}
		else if (index == 4)
		{
			mSoundPool.play(mSoundPoolMap.get(index), 0.7f, 0.7f, 1, 0, 1f); 
		}
		else if (index == 5)
		{
			mSoundPool.play(mSoundPoolMap.get(index), 0.5f, 0.5f, 1, 0, 1f); 
		}
		else if (index == 6)
		{
			mSoundPool.play(mSoundPoolMap.get(index), 0.5f, 0.5f, 1, 0, 1f); 
		}
		else if (index == 7)
		{
			mSoundPool.play(mSoundPoolMap.get(index), 0.5f, 0.5f, 1, 0, 1f); 
		}
	
	} 

	public void setRate(float speed, int stream)
	{
		if (mSoundPool != null)
			mSoundPool.setRate(stream, speed);
	}

	public  void addSound(int index, int SoundID) 
	{ 
	 // Stores the SoundPool sample ID under the index; playSound later looks it up by that index.
	 mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1)); 
	} 

	public  void cleanup() 
	{ 
	 // Stop the sounds in case those will still streaming as cleanup is called  
	 this.stopSound(streamFond,1);
	 // The pool is nulled after release so that playSound and setRate return early.
	 mSoundPool.release(); mSoundPool = null; 
	 mSoundPoolMap.clear(); 
	} 

	public void pauseSound(int stream)
	{
		if (stream != -1)
		{
			mSoundPool.pause(stream);
			// The flag is set for any stream paused here, and resumeSound acts only while it is
			// set.
			pause_streamFond=true;
		}
	}

	public void resumeSound(int stream)
	{
		if (stream != -1)
		{
			if (pause_streamFond)
			{
				mSoundPool.resume(stream);
				mSoundPool.setRate(stream, 1f);	
				pause_streamFond = false;
			}
		}
	}

	public  void stopSound(int stream, int ID) 
	{ 
		if (stream != -1)
		{
			mSoundPool.stop(stream);
			// ID 1 clears streamFond so the next playSound(1) starts a fresh loop instead of
			// resuming a stopped stream.
			if (ID == 1)
				streamFond = -1;
		}
	} 
	}
