/*
 * Sends user-administration requests to the server with a blocking HTTP client, one new client per
 * call. Each request carries UserConfiguration's token as a "token" header. createNewUser posts
 * the new user's details as form fields. getAllPermissions issues a GET. Both read the response
 * body as text, decode it with ResponseDecoder into a Response, and then release the entity. Any
 * exception is printed and turns into a null result, so callers must check for null before reading
 * the status.
 */
package net.cysavex.ms.controller;

import java.util.ArrayList;
import java.util.List;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.util.MSUtility;
import net.cysavex.ms.util.ResponseDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class UserController {
	public static Response createNewUser(String newUserId, char password[], String name, String phone) {
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://"+UserConfiguration.MS_SERVER_IP+":"+
					UserConfiguration.MS_SERVER_PORT+"/MindSriApp/User/AdUser");
			BasicHeader header= new BasicHeader("token",UserConfiguration.getInstance().getToken());
			httppost.addHeader(header);

			List <NameValuePair> nvps = new ArrayList <NameValuePair>();
			nvps.add(new BasicNameValuePair("NewUserName",name));
			// The password char array is turned into a String to become a form value.
			nvps.add(new BasicNameValuePair("Password",new String(password)));
			nvps.add(new BasicNameValuePair("NewUserId",newUserId));
			nvps.add(new BasicNameValuePair("Phone",phone));

			httppost.setEntity(new UrlEncodedFormEntity(nvps));
			HttpResponse response = httpclient.execute(httppost);
			// This prints the content stream object's toString, not the body text, which is read
			// on the next line.
			System.out.println(response.getEntity().getContent());
			Response res=ResponseDecoder.decode(MSUtility.inputStreamToString(response.getEntity().getContent()));
			HttpEntity entity = response.getEntity();
			EntityUtils.consume(entity);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Response getAllPermissions() {
		try {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet("http://"+UserConfiguration.MS_SERVER_IP+":"+
					UserConfiguration.MS_SERVER_PORT+"/MindSriApp/User/Permission/All");
			BasicHeader header= new BasicHeader("token",UserConfiguration.getInstance().getToken());
			httpGet.addHeader(header);
			HttpResponse response = httpclient.execute(httpGet);
			// The body is decoded before the entity is consumed, because consuming it would
			// discard the content still to be read.
			Response res=ResponseDecoder.decode(MSUtility.inputStreamToString(response.getEntity().getContent()));
			HttpEntity entity = response.getEntity();
			EntityUtils.consume(entity);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
