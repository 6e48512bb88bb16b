/*
 * A small dialog built from R.layout.diag whose one clickable view closes it. If it was built with
 * a mission number other than -1, the click then asks Acceuil to open that mission's dialog, so -1
 * means close only.
 */
package com.fenrezo.helidroid;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class DialoquePerso extends Dialog implements android.view.View.OnClickListener
{

    View Annuler;
    private Acceuil acceuil;
    private int Mission;
	Context context;

    public DialoquePerso(Acceuil acc,int Mis)
    {
       super(acc);
       
       acceuil=acc;
       Mission=Mis;
       
       
    }

	@Override
	public void onClick(View v) {
		dismiss();
		
		if (Mission!=-1){
			acceuil.launchDialogMisison(Mission);	
		}
	}

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         //On definit le XML pour cette activité
         setContentView(R.layout.diag);
         
         //Annuler
         Annuler = (View) this.findViewById(R.id.all);  
         Annuler.setOnClickListener(this);
         
        
    }
}
