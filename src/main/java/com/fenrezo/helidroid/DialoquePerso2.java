/*
 * A message dialog. Mode 1 fills the two text lines with fixed credit text; any other mode leaves
 * the first line empty and shows the given string in the second. The OK button closes it. The text
 * is set in onCreate, so mode and str must come through the constructor before show.
 */
package com.fenrezo.helidroid;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialoquePerso2 extends Dialog implements android.view.View.OnClickListener
{

    Button Annuler;
    String str;
    int mode;
	Context context;

    public DialoquePerso2(Context ma,int mod,String st)
    {
       super(ma);
       
       str=st;
       mode=mod;
       context=ma;
    }

	@Override
	public void onClick(View v) {
		// v est le bouton qui a ete clique
		
		if (v==Annuler){
			dismiss();
		}
	
	}

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         //On definit le XML pour cette activité
         setContentView(R.layout.diag2);
         
         if (mode==1){
        	((TextView)findViewById(R.id.titre1)).setText("Sample Studio © 2011");
        	((TextView)findViewById(R.id.titre2)).setText("contact@studio.example");
         }else
         {
        	 ((TextView)findViewById(R.id.titre1)).setText(""); 
        	 ((TextView)findViewById(R.id.titre2)).setText(str);
         }
       
         
         //Annuler
         Annuler = (Button) this.findViewById(R.id.btok);  
         Annuler.setOnClickListener(this);
         
        
    }
}
