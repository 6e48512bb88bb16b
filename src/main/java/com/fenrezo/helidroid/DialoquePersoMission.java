/*
 * The mission briefing dialog. It fetches the MissionItem at index nMis from Config.missionsList,
 * fills the layout with its image, immortality notice, type and objectives, and then lets the
 * player pick a control mode. onCreate clears System_Ixrilia, System_Gyro and System_Pad. Each
 * launch button sets one of them, closes the dialog and calls Acceuil.launchMission with the same
 * index, so the game reads only the last choice. The entry must exist before construction, or get
 * throws IndexOutOfBoundsException.
 */
package com.fenrezo.helidroid;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class DialoquePersoMission extends Dialog implements android.view.View.OnClickListener
{

    ImageButton Annuler;
    Button OK,OKpad,OKzeemote;
    private Acceuil acceuil;
    private MissionItem missionItem;
    private int nMission;

    public DialoquePersoMission(Acceuil acc,int nMis)
    {
       super(acc);
       
       acceuil=acc;
       
       missionItem=Config.missionsList.get(nMis);
       nMission=nMis;
    }

	@Override
	public void onClick(View v) {
		// v est le bouton qui a ete clique
		if (v==Annuler){
			dismiss();
		}
		
		if (v==OK){
			dismiss();
			
			// The main button launches with the Ixrilia when one is connected, and with the gyro
			// otherwise.
			if (Config.System_Ixrilia_Connected){
				Config.System_Ixrilia=true;
			}else
			{
				Config.System_Gyro=true;
			}
			
			// Receives the list index, the same number used to fetch missionItem.
			acceuil.launchMission(nMission);
		}
		
		if (v==OKpad){
			dismiss();
			Config.System_Pad=true;
			acceuil.launchMission(nMission);
		}
		
		// Selects Ixrilia whether or not one is connected.
		if (v==OKzeemote){
			dismiss();
			Config.System_Ixrilia=true;
			acceuil.launchMission(nMission);
		}
	}

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         //On definit le XML pour cette activité
         setContentView(R.layout.diagmission);
         
         //Defaut Control
         Config.System_Ixrilia=false;
         Config.System_Gyro=false;
         Config.System_Pad=false;
         
         //OK1
         OK = (Button) this.findViewById(R.id.btok); 
         OK.setOnClickListener(this);
         
         //OKPad
         OKpad = (Button) this.findViewById(R.id.btokpad); 
         OKpad.setOnClickListener(this);
         
         //OKIxrilia
         OKzeemote = (Button) this.findViewById(R.id.btokzeemote); 
         OKzeemote.setOnClickListener(this);
         
         //Annuler
         Annuler = (ImageButton) this.findViewById(R.id.btcancel);  
         Annuler.setOnClickListener(this);
         
         ImageView Image = (ImageView) this.findViewById(R.id.image);  
         Image.setImageResource(missionItem.Img);
         
         
         
         ImageView Immo= (ImageView) this.findViewById(R.id.immo);
         TextView ImmoTitre = (TextView) this.findViewById(R.id.immotitre);  
         
         if (missionItem.isExplosion){
        	 Immo.setImageResource(R.drawable.notimmo);
        	 ImmoTitre.setText("  : NOT Immortal");
         }else{
        	 Immo.setImageResource(R.drawable.immo);
        	 ImmoTitre.setText("  : Immortal");
         }
         
         
         TextView numMis = (TextView) this.findViewById(R.id.nbMission);
         // The label is the list index itself: index 0 reads "Tutorial" and index 3 reads "Mission
         // 3".
         if (nMission==0){
        	 numMis.setText("Tutorial"); 
         }else{
        	 numMis.setText("Mission " + String.valueOf(nMission));	 
         }
         
         
         TextView Titre1 = (TextView) this.findViewById(R.id.titre1); 
         Titre1.setText(missionItem.strType); 
         
         TextView Titre2 = (TextView) this.findViewById(R.id.titre2); 
         // An empty objective hides its line with GONE, so it takes no space and the lines below
         // close up. Calling equals requires these fields to be non-null.
         if (!missionItem.strObj1.equals("")){
        	 Titre2.setVisibility(View.VISIBLE);
        	 Titre2.setText(missionItem.strObj1); 
         }else
         {
        	 Titre2.setVisibility(View.GONE);
         }
       
         
         TextView Titre3 = (TextView) this.findViewById(R.id.titre3);
         if (!missionItem.strObj2.equals("")){
        	 Titre3.setVisibility(View.VISIBLE);
        	 Titre3.setText(missionItem.strObj2); 
         }else
         {
        	 Titre3.setVisibility(View.GONE);
         }
         
         TextView Titre4 = (TextView) this.findViewById(R.id.titre4);
         if (!missionItem.strObj3.equals("")){
        	 Titre4.setVisibility(View.VISIBLE);
        	 Titre4.setText(missionItem.strObj3); 
         }else
         {
        	 Titre4.setVisibility(View.GONE);
         }
         
         TextView Titre6 = (TextView) this.findViewById(R.id.titre6);
         if (!missionItem.strObj5.equals("")){
        	 Titre6.setVisibility(View.VISIBLE);
        	 Titre6.setText(missionItem.strObj5); 
         }else
         {
        	 Titre6.setVisibility(View.GONE);
         }
        
         
         
         // For Id 0 the pad button is hidden and OK is relabelled "Go", leaving OK and the Ixrilia
         // button as the layout defines it.
         if (missionItem.Id==0){
        	 OKpad.setVisibility(View.GONE);
        	 OK.setText("Go");
         }
         
         // With a Ixrilia connected, the other two buttons are hidden, so only the Ixrilia mode
         // can be chosen.
         if (Config.System_Ixrilia_Connected){
        	 // This runs after the Id 0 check and overrides it: with an Ixrilia connected, OK is
        	 // hidden even when it was relabelled.
        	 OKpad.setVisibility(View.GONE);
        	 OK.setVisibility(View.GONE);
        	 OKzeemote.setVisibility(View.VISIBLE);
         }
         
         
    }
}
