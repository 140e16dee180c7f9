/*
 * Logs in and out against the server's Authentication endpoints through a JAX-WS Dispatch bound to
 * plain HTTP, sending a GET with no body whose request headers carry either the credentials or the
 * stored token. login reads a "token" response header and decodes the XML body into a Response. It
 * stores the token in the shared UserConfiguration only when the status is SUCCESS and the header
 * is present. logout sends UserConfiguration's current token and removes it on success. Both
 * methods print any exception and return false, so a network failure and a refusal by the server
 * look the same to the caller.
 */
package net.cysavex.ms.controller;

import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.handler.MessageContext;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.common.beans.Status;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.util.ResponseDecoder;

public class AuthenticationController {
	public static boolean login(String user, String password) {
		try {
			// Both QNames use the server base URL as namespace only to name the port added below;
			// no WSDL is fetched.
			QName svcQName = new QName("http://"+UserConfiguration.MS_SERVER_IP+":"+
					UserConfiguration.MS_SERVER_PORT, "svc");

			QName portQName = new QName("http://"+UserConfiguration.MS_SERVER_IP+":"+
					UserConfiguration.MS_SERVER_PORT, "port");
			Service svc = Service.create(svcQName);

			// This binding URI is the JAX-WS HTTP binding, so the payload travels as a bare HTTP
			// body with no SOAP envelope.
			svc.addPort(portQName, "http://www.w3.org/2004/08/wsdl/http", 
					"http://"+UserConfiguration.MS_SERVER_IP+":"+
							UserConfiguration.MS_SERVER_PORT+"/MindSriApp/Authentication/Login");
			Dispatch<Source> dis = svc.createDispatch(portQName, Source.class, Service.Mode.PAYLOAD);
			Map<String, List<String>> headers = new HashMap<String, List<String>>();
			headers.put("User", Collections.singletonList(user));
			headers.put("Password", Collections.singletonList(password));

			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_METHOD, "GET");
			// With GET no request payload is sent, hence the null argument; the call blocks until
			// the response arrives.
			Source result = dis.invoke(null);
			Map<String, List<String>> responseHeaders= (Map<String,List<String>>)
			dis.getResponseContext().get( MessageContext.HTTP_RESPONSE_HEADERS );

			List<String> tokens = responseHeaders.get("token");
			// Only the first value of the header is used; a missing header gives null, which makes
			// the login fail below.
			String token = tokens == null ? null : tokens.get(0);

			StringWriter writer=new StringWriter();
			// An identity transform serializes the returned Source into the XML text that
			// ResponseDecoder parses.
			TransformerFactory.newInstance().newTransformer().transform(result, new StreamResult(writer));
			Response res=ResponseDecoder.decode(writer.toString());

			// Both checks must pass: a SUCCESS status without a token header still returns false
			// and stores nothing.
			if(res.getResponse() != Status.SUCCESS || token == null) {
				return false;
			} else {
				UserConfiguration.getInstance().addConfig("token", token);
				return true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean logout() {
		try {
			QName svcQName = new QName("http://"+UserConfiguration.MS_SERVER_IP+":"+
					UserConfiguration.MS_SERVER_PORT, "svc");

			QName portQName = new QName("http://"+UserConfiguration.MS_SERVER_IP+":"+
					UserConfiguration.MS_SERVER_PORT, "port");
			Service svc = Service.create(svcQName);

			svc.addPort(portQName, "http://www.w3.org/2004/08/wsdl/http", 
					"http://"+UserConfiguration.MS_SERVER_IP+":"+
							UserConfiguration.MS_SERVER_PORT+"/MindSriApp/Authentication/Logout");
			Dispatch<Source> dis = svc.createDispatch(portQName, Source.class, Service.Mode.PAYLOAD);
			Map<String, List<String>> headers = new HashMap<String, List<String>>();
			headers.put("token", Collections.singletonList(UserConfiguration.getInstance().getToken()));

			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, headers);
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_METHOD, "GET");
			Source result = dis.invoke(null);

			StringWriter writer=new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(result, new StreamResult(writer));
			Response res=ResponseDecoder.decode(writer.toString());

			if(res.getResponse() != Status.SUCCESS) {
				return false;
			} else {
				// The token is dropped only after the server confirms; on a failure status it
				// stays stored.
				UserConfiguration.getInstance().removeConfig("token");
				return true;
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
