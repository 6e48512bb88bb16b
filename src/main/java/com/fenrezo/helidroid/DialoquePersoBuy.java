/*
 * A purchase dialog with three buttons. OK asks the billing library to buy the "allmission" item,
 * Restore asks it to restore earlier transactions, and the cancel image button just closes. A
 * NullPointerException from either billing call is caught and shown as a DialoquePerso2 message in
 * mode 2. The purchase dialog closes in both the success and failure cases.
 */
package com.fenrezo.helidroid;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import net.robotmedia.billing.BillingController;

public class DialoquePersoBuy extends Dialog implements android.view.View.OnClickListener
{

    ImageButton Annuler;
    Button OK;
    Button Restore;
	Context context;

    public DialoquePersoBuy(Context ma)
    {
       super(ma);
       
       context=ma;
       
       
    }

	@Override
	public void onClick(View v) {
		
		// v est le bouton qui a ete clique
		if (v==Annuler){
			dismiss();
		}
		
		if (v==OK){
			try {
				BillingController.requestPurchase(context, "allmission",true);
			} catch (NullPointerException e) {
				DialoquePerso2 d3 = new DialoquePerso2(context,2,"Strange error, maybe you have not accept the Market EULA... Please contact me if it still doesn't work !");
				d3.getWindow();
				// Must run before show, because show triggers onCreate and its setContentView,
				// after which a window feature can no longer be requested.
				d3.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
				d3.getWindow().setType(android.R.style.Theme_Light);
				d3.show();
			}
			// Dismissing after the catch as well means a failure leaves only the error message on
			// screen.
			dismiss();
		}
		
		if (v==Restore){
			try {
				BillingController.restoreTransactions(context);
			} catch (NullPointerException e) {
				DialoquePerso2 d3 = new DialoquePerso2(context,2,"Strange error, maybe you have not accept the Market EULA... Please contact me if it still doesn't work !");
				d3.getWindow();
				d3.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
				d3.getWindow().setType(android.R.style.Theme_Light);
				d3.show();
			}
			dismiss();
		}
	}

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         //On definit le XML pour cette activité
         setContentView(R.layout.diagbuy);
         
        
        
         //OK1
         OK = (Button) this.findViewById(R.id.btok); 
         OK.setOnClickListener(this);
         
         //Restore
         Restore = (Button) this.findViewById(R.id.btrestore); 
         Restore.setOnClickListener(this);
         
         //Annuler
         Annuler = (ImageButton) this.findViewById(R.id.btcancel);  
         Annuler.setOnClickListener(this);
         
        
    }
}
