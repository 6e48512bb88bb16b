/*
 * Fetches a web page over HTTP GET with the Apache client and returns its body as text, logging
 * any failure under the tag "Heli" instead of throwing it.
 */
package com.fenrezo.helidroid;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Http {
	/**
	 * Every line of the body comes back ending in "\n", since readLine strips each terminator and
	 * the loop appends its own: a reply of "a\r\nb" is returned as "a\nb\n".
	 */
	public static String getPage(String url) {
		StringBuffer reponseBuffer = new StringBuffer("");
		BufferedReader in = null;
		try {
			HttpGet requete = new HttpGet();
			requete.setURI(new URI(url));
			HttpParams httpParameters = new BasicHttpParams();
			// le 2e argument est le timeout (non de la réponse du serveur, mais de prise de contact TCP)
			HttpConnectionParams.setConnectionTimeout(httpParameters, 4000);
			// le 2e argument est le timeout en début de réponse
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpResponse reponse = client.execute(requete);
			in = new BufferedReader(new InputStreamReader(reponse.getEntity().getContent()));
			String ligne = in.readLine();
			while (ligne != null) {
				reponseBuffer.append(ligne);
				reponseBuffer.append("\n");
				ligne = in.readLine();
			}
		} catch (Exception e) {
			Log.e("Heli", "erreur"+e.getMessage());
		} finally {
			// The reader is closed whether reading succeeded or not; it is still null when the
			// failure happened before a response arrived.
			if (in != null) {
				try {in.close();}
				catch (IOException e) {
					Log.e("Heli", "erreur"+e.getMessage());
				}
			}
		}
		// After an exception the caller gets only the lines read before it, which is an empty
		// string when the request itself failed.
		return reponseBuffer.toString();
	}
}
