/*
 * Runs the game screen: creation checks the mission index against Config.missionsList, builds an
 * OpenglView, picks the pub3 or pub layout by Config.VERSION_BUY and places the view, plus
 * Config.adView when VERSION_BUY is 0, into it. Each lifecycle callback runs its Opengl half first
 * and then forwards to Kiwi. Loading ends through stopLoading, which posts to a handler; with
 * VERSION_BUY 0 the Go button appears only once both that message and a 3.5 s timer have fired,
 * tracked by loadingFinish and timerFinish. Input reaches the view from orientation callbacks when
 * gyro is on, else from Ixrilia joystick and button listeners added on resume. Back must be
 * pressed twice within about half a second to leave.
 */
package com.fenrezo.helidroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.android.Kiwi;
import com.ixrilia.zc.EventAdapter;
import com.ixrilia.zc.IStreamConnector;
import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.IButtonListener;
import com.ixrilia.zc.event.IJoystickListener;
import com.ixrilia.zc.event.JoystickEvent;

/**
 * Game screen activity: hosts the OpenGL view, an optional ad/loading overlay, and routes gyro or
 * Ixrilia input to the view.
 */
public class Opengl extends Activity implements OrientationListener,
		View.OnClickListener, IJoystickListener, IButtonListener {

	public OpenglView myOpenglView;
	private LinearLayout layoutOpengl;
	private RelativeLayout layoutPub;
	/**
	 * Counts back presses: 0 when idle, 1 after a first press until splashHandler resets it.
	 */
	private int touchQuit = 0;
	/**
	 * Set when the second back press is accepted, so the pending delayed message no longer shows
	 * the hint.
	 */
	private boolean isitheEnd = false;
	TextView layoutLoading;
	Button btGo;
	/**
	 * Both flags are set on the UI thread; whichever of the timer and the loading message arrives
	 * second shows btGo.
	 */
	boolean timerFinish = false;
	boolean loadingFinish = false;
	private ImageView imageFond;

	/**
	 * Message 1 arrives 500 ms after a first back press; it shows the hint and re-arms touchQuit,
	 * so the second press must land inside that window.
	 */
	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Context mContext = Opengl.this.getBaseContext();

				if (!isitheEnd)
					Toast.makeText(mContext, "Double Click to Quit ...",
							Toast.LENGTH_SHORT).show();
				touchQuit = 0;
				break;
			}
			}
		}
	};
	@Override
	public void buttonPressed(ButtonEvent evt) {
		myOpenglView.buttonPressed(evt);
		
	}
	
	@Override
	public void buttonReleased(ButtonEvent evt){
		myOpenglView.buttonReleased(evt);
	}

	@Override
	public void joystickMoved(JoystickEvent evt) {
		myOpenglView.joystickMoved(evt);
		
	}
	/**
	 * Created with the activity on the UI thread, so posting to it moves these view updates onto
	 * that thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			loadingFinish = true;
			// Free version waits for the timer too: loading done at 2 s shows the button at 3.5 s,
			// loading done at 5 s shows it at once.
			if (Config.VERSION_BUY == 0) {
				if ( timerFinish == true) {
					layoutLoading.setVisibility(View.GONE);
					btGo.setVisibility(View.VISIBLE);
				}
			} else {
				layoutLoading.setVisibility(View.GONE);
				imageFond.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Kiwi sees each result first; only results it does not claim reach the default handling.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {

		if (v == btGo) {
			// The overlay is hidden 400 ms after the reset is requested.
			myOpenglView.myOpenglRenderer.Reset();
			new Handler().postDelayed(new Runnable() {

				public void run() {		
					btGo.setVisibility(View.GONE);
					layoutPub.setVisibility(View.GONE);
					imageFond.setVisibility(View.GONE);
					
				}

			}, 400);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreateOpengl calls super.onCreate itself, so it must stay the first step here.
		onCreateOpengl(savedInstanceState);
		Kiwi.onCreate(this, true);

	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = Kiwi.onCreateDialog(this, id);
		if (dialog != null) {
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	public void onCreateOpengl(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which comes later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A mission index past the end, e.g. MISSION 3 with three missions, finishes at once with
		// result code 1 and extra CodeRetour 1.
		if (Config.missionsList.size() <= Config.MISSION) {
			Intent intent = new Intent();
			intent.putExtra("CodeRetour", 1);
			setResult(1, intent);
			finish();
		} else {
			try {
				myOpenglView = new OpenglView(this, this);
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.putExtra("CodeRetour", 1);
				setResult(1, intent);
				finish();
				return;
			}

			if  (Config.VERSION_BUY == 0){
			setContentView(R.layout.pub3);
			btGo = (Button) findViewById(R.id.btok);
			btGo.setOnClickListener(this);

			// Keeps the Go button hidden for at least 3.5 s even if loading ends sooner.
			new Handler().postDelayed(new Runnable() {

				public void run() {		
					timerFinish = true;
					if (loadingFinish == true) {
						layoutLoading.setVisibility(View.GONE);
						btGo.setVisibility(View.VISIBLE);
					}
				}

			}, 3500);
			}
			else{
				setContentView(R.layout.pub);
			}

			// These ids are looked up in whichever layout was chosen; btGo is set only in the pub3
			// branch.
			layoutPub = (RelativeLayout) findViewById(R.id.InnerRelativeLayout);
			layoutOpengl = (LinearLayout) findViewById(R.id.linearLayout);
			layoutLoading = (TextView) findViewById(R.id.Loading);
			imageFond = (ImageView) findViewById(R.id.imageFond);
			
			layoutOpengl.addView(myOpenglView);

			if (Config.VERSION_BUY == 0) {
				if (Config.adView != null) {
					layoutPub.addView(Config.adView);

				}
			}

		}

	}

	@Override
	public void onDestroy() {
		onDestroyOpengl();
		Kiwi.onDestroy(this);
	}

	public void onDestroyOpengl() {
		super.onDestroy();

		// The view is null when creation finished early, so nothing needs releasing then.
		if (myOpenglView != null) {
			if (myOpenglView.sound != null) {
				myOpenglView.sound.cleanup();
				myOpenglView.soundMedia.cleanup();

			}
		}
		// Config.adView is a shared static view; detaching it here lets the next game screen add
		// it again, since a view that still has a parent cannot be added elsewhere.
		if (Config.VERSION_BUY == 0) {
			if (layoutPub != null) {
				layoutPub.removeAllViews();

			}
		}

	}

	// A gamepad connected as the Ixrilia controller is given its keys and stick moves first.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		IStreamConnector c = Config.ixriliaController == null ? null : Config.ixriliaController.getStreamConnector();
		return (c instanceof EventAdapter && ((EventAdapter) c).dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		IStreamConnector c = Config.ixriliaController == null ? null : Config.ixriliaController.getStreamConnector();
		return (c instanceof EventAdapter && ((EventAdapter) c).dispatchGenericMotionEvent(event)) || super.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// First press only arms the timer; the thread just schedules the delayed message.
			if (touchQuit == 0) {
				touchQuit++;
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						splashHandler.sendMessageDelayed(msg, 500);

					}
				}.start();
			} else if (touchQuit == 1) {
				isitheEnd = true;
				// Second press within the window gets the default back handling, which closes the
				// activity.
				return super.onKeyDown(keyCode, event);

			}
			return false;
		}
		// Keys other than back get no default handling.
		return false;

	}

	public void onOrientationChanged(float pitch, float roll, int accurancy) {
		myOpenglView.onOrientation(pitch, roll, accurancy);

	}

	@Override
	public void onPause() {
		onPauseOpengl();
		Kiwi.onPause(this);
	}

	protected void onPauseOpengl() {

		super.onPause();
		myOpenglView.onPause();

		// With gyro on but not listening, this falls through to remove Ixrilia listeners, so pause
		// and resume branches are not symmetric.
		if (Config.System_Gyro && OrientationManager.isListening()) {
			OrientationManager.stopListening();
		} else {
			if (Config.ixriliaController!= null){
			Config.ixriliaController.removeJoystickListener(this);
			Config.ixriliaController.removeButtonListener(this); }
		}
		myOpenglView.sound.pauseSound(myOpenglView.sound.streamFond);
		myOpenglView.soundMedia.pauseAllSound();
	}

	@Override
	public void onResume() {
		onResumeOpengl();
		Kiwi.onResume(this);
	}

	protected void onResumeOpengl() {

		super.onResume();
		myOpenglView.onResume();
		// Gyro takes priority; Ixrilia listeners are added only when gyro is off.
		if (Config.System_Gyro) {
			OrientationManager.startListening(this,this);
		}else if (Config.System_Ixrilia){
			if (Config.ixriliaController != null){
			Config.ixriliaController.addJoystickListener(this);
			Config.ixriliaController.addButtonListener(this);
			}
		}
		// Resumes the background stream paused in onPauseOpengl.
		myOpenglView.sound.resumeSound(myOpenglView.sound.streamFond);
		myOpenglView.soundMedia.resumeAllSound();

	}

	@Override
	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	public void stopLoading() {
		if (Config.VERSION_BUY == 0) {
			// Free version hides the loading text at once; the paid version waits 400 ms.
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessageDelayed(0, 400);
		}
	}

}
