/*
 * Holds named MediaPlayer instances in a map and plays, pauses, resumes, stops or releases them by
 * name. initSounds must run first: it creates the map and loads six effects, while the two music
 * names "epreuve" and "debut" are present only if a caller adds them with addSound, and every
 * method skips a name that has no player. Playing some sounds stops the music on separate threads,
 * and "start" chains into a looping "debut" when it finishes. pauseAllSound records which music
 * was playing so that resumeAllSound restarts only those tracks.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

public class MyMediaPlayer {
   
	/**
	 * Players keyed by sound name; a later addSound with the same name replaces the stored player.
	 */
	private HashMap<String, MediaPlayer> mSoundPoolMap;
    private Context mContext;
    Mission myMission;

    /**
     * Set by pauseSound only when that music was actually playing, and cleared by resumeAllSound
     * after each resume.
     */
    private boolean havetoresumeEpreuve=false;
    private boolean havetoresumeDebut=false;
    
    private void pauseSound(String index) {
		MediaPlayer mp = mSoundPoolMap.get(index);
        if (mp != null) { 
        	if (mp.isPlaying()) {
        		mp.pause();
        		
        		if (index.equals("epreuve")) havetoresumeEpreuve=true;
        		else if (index.equals("debut")) havetoresumeDebut=true;
        	}
        }
    }
    
    private void resumeSound(String index,boolean resume) {
		MediaPlayer mp = mSoundPoolMap.get(index);
        if (mp != null) { 
        	// Restarts only a player that is not playing, whose flag is set, and only while the
        	// step is not STEP_PREPAREGAME.
        	if (mp.isPlaying() == false) {
        		// Pas de reprise en fin de partie
        		if (Config.Step!=Config.STEP_PREPAREGAME)
        		{
        			if (resume)
        				mp.start();
        		}
        	}
        }
    }
    
    /* Add a new sound to the map */
	public void addSound(String index, int SoundID)	{
		// MediaPlayer.create returns null when creation fails; the null is stored, and every
		// lookup skips it.
		MediaPlayer mp = MediaPlayer.create(mContext, SoundID);
        mSoundPoolMap.put(index, mp);
    }

    /**
     * Releases all eight named players but leaves the map entries in place, so initSounds must run
     * again before anything plays.
     */
    public void cleanup() {
    	stopSound("start",true);
    	stopSound("stop",true);
    	stopSound("crash",true);
    	stopSound("epreuve",true);
    	stopSound("debut",true);
    	stopSound("not1",true);
    	stopSound("not2",true);
    	stopSound("not3",true);
    }

    public void initSounds(Context theContext,Mission missi) {
        mContext = theContext;
        myMission=missi;
        mSoundPoolMap = new HashMap<String, MediaPlayer>();
        addSound("start",R.raw.start4);
        addSound("stop",R.raw.stop2);
        addSound("crash",R.raw.crash);
        addSound("not1",R.raw.not1);
        addSound("not2",R.raw.not2);
        addSound("not3",R.raw.not3);
    }

    /**
     * Effects are stopped and rewound, so they start again from the beginning; only the two music
     * tracks are paused so they can resume.
     */
    public void pauseAllSound() {
    	stopSound("start",false);
    	stopSound("stop",false);
    	stopSound("crash",false);
    	stopSound("not1",false);
    	stopSound("not2",false);
    	stopSound("not3",false);
    	pauseSound("epreuve");
    	pauseSound("debut");
    }

    public void playSound(final String index, final boolean looping, final float vol,final boolean stopEpreuve) {
        // Music obeys its own mute flag, and MuteAll silences every sound.
        if ((Config.System_MuteMusic==true) && (index.equals("debut")==true || index.equals("epreuve")==true )) return ;
        if (Config.System_MuteAll==true) return ;
        
        MediaPlayer mp = mSoundPoolMap.get(index);
        if (mp != null) {            
        	mp.setLooping(looping);
            // Volume is offset by 0.5, so the 0.4 used for "debut" gives 0.9 on both channels.
            mp.setVolume(0.5f+vol, 0.5f+vol);
            mp.start();
            
            // "stop" ends both music tracks, "crash" ends them only when stopEpreuve is set, and
            // "epreuve" ends "debut".
            if (index.equals("stop"))
            {
            	new Thread(new Runnable() { public void run() {
            		stopSound("debut",false);
            		stopSound("epreuve",false);
	          } }).start();
            }
            
            if (index.equals("crash") && stopEpreuve==true)
            {
            	new Thread(new Runnable() { public void run() {
            		stopSound("debut",false);
            		stopSound("epreuve",false);
 	          } }).start();
            }
            
            if (index.equals("start"))
            {
            	// The listener is set each time "start" plays; when it finishes, "debut" loops at
            	// volume 0.9.
            	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            		
            	    @Override
            	    public void onCompletion(MediaPlayer mp) {
                		playSound("debut",true, 0.4f,false);
            	    }
            	});
            }
            
            if (index.equals("epreuve"))
            {
            	new Thread(new Runnable() { public void run() {
            		stopSound("debut",false);
	          } }).start();
            }
        }
    }

    public void resumeAllSound() {
    	resumeSound("epreuve",havetoresumeEpreuve);
    	resumeSound("debut",havetoresumeDebut);
    	havetoresumeEpreuve=false;
    	havetoresumeDebut=false;
    }
    
    /**
     * Only a playing player is stopped; when kept, it is prepared and rewound so start() can be
     * called again. A player to release is released whether it plays or not.
     */
    public void stopSound(final String index,boolean ButtoRelease) {
		final MediaPlayer mp = mSoundPoolMap.get(index);
        if (mp != null) { 
        	if (mp.isPlaying()) {
        	        	  mp.stop();
        	        	  
        	        	if (ButtoRelease==true) {
        	        		mp.release();
        	        	} else {
        	        		try {
    							mp.prepare();
    							mp.seekTo(0);
    						} catch (IllegalStateException e) {
    							// When prepare fails, the error is printed and the player stays
    							// stopped.
    							e.printStackTrace();
    						} catch (IOException e) {
    							e.printStackTrace();
    						}
        	        	}
        	} else if (ButtoRelease==true) {
        		mp.release();
        	}
        }
    }
}
