/*
 * Shows the game's option checkboxes and writes them back into Config. onCreate loads the layout,
 * then box() sets each checkbox from its Config flag and routes its clicks here; onClick reads the
 * boxes, so it relies on onCreate having run first.
 */
package com.fenrezo.helidroid;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

/**
 * Options dialog: each box sets the Config.System_* flag that the game reads while it plays; the
 * Ixrilia box connects or disconnects the controller.
 */
public class DialoqueOption extends Dialog implements android.view.View.OnClickListener
{

    View OK;
    CheckBox Mute,MuteSound,Vibrate,Camdyn,Ixrilia;
    private Acceuil acceuil;

    public DialoqueOption(Acceuil acc)
    {
       super(acc);
       
       acceuil=acc;
    }

	@Override
	public void onClick(View v) {
		// OK does not return after dismissing, so its click also copies the boxes below.
		if (v==OK){
			dismiss();
		}
		
		// Each click, on any box, writes all four flags at once.
		Config.System_MuteAll=Mute.isChecked();
		Config.System_MuteMusic=MuteSound.isChecked();
		Config.System_Vibrate=Vibrate.isChecked();
		Config.System_Camdyn=Camdyn.isChecked();
		
		// Only the Ixrilia box's own click changes its flag and asks Acceuil to connect or
		// disconnect.
		if (v==Ixrilia){
			Config.System_Ixrilia_Want=Ixrilia.isChecked();
			if (Config.System_Ixrilia_Want){
				acceuil.connectIxrilia();
			}else
			{
				acceuil.disconnectIxrilia();
			}
		}
	}

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.diagoption);
         
         Mute=box(R.id.mute,Config.System_MuteAll);
         MuteSound=box(R.id.mutesound,Config.System_MuteMusic);
         Vibrate=box(R.id.vibrate,Config.System_Vibrate);
         Camdyn=box(R.id.camdyn,Config.System_Camdyn);
         Ixrilia=box(R.id.ixrilia,Config.System_Ixrilia_Want);
         
         //OK
         OK = this.findViewById(R.id.btok);  
         OK.setOnClickListener(this);
    }
    
    private CheckBox box(int id,boolean checked)
    {
    	CheckBox c = (CheckBox) this.findViewById(id);
    	c.setChecked(checked);
    	c.setOnClickListener(this);
    	return c;
    }
}
