/*
 * Reads and writes whiteboard containers on the server's WBCAdmin endpoints, sending the token
 * from UserConfiguration as a "token" header on every request. Each call builds its URL from
 * MS_SERVER_IP and MS_SERVER_PORT at the moment it runs. Two commit paths exist: a URL-encoded
 * form POST through NetworkExecutor, and a JAX-WS Dispatch that sends the container XML as the raw
 * body and decodes the reply with ResponseDecoder. listRemoteBoards and getWBC send body-less
 * GETs, copy the reply to text, re-parse it with external entities off, and unmarshal it. All four
 * methods catch every exception and return null, so callers must check for null.
 */
package net.cysavex.ms.controller;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.handler.MessageContext;

import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.common.beans.UserResources;
import net.cysavex.ms.common.beans.WhiteBoardContainer;
import net.cysavex.ms.config.UserConfiguration;
import net.cysavex.ms.fs.XMLService;
import net.cysavex.ms.util.ResponseDecoder;
import net.cysavex.ms.util.XMLServiceFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 		utility class to commit a container, fetch one by id (getWBC) and list remote boards
 */
public class WBCAdminClient {

	
	/**
	 * Posts to .../Container/{id}/Commit with form fields user, filename and data, where data
	 * holds the container's XML text.
	 */
	public static Response commitunused(final String user, final String fileName, final WhiteBoardContainer container) {

		try {

			// container.getId() runs inside the try, so a null container ends in the catch and a
			// null result.
			final HttpPost post = new HttpPost("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT + "/MindSriApp/WBCAdmin/Container/" + container.getId()
					+ "/Commit");

			final List<NameValuePair> nvps = new ArrayList<NameValuePair>();

			final BasicHeader header = new BasicHeader("token", UserConfiguration
					.getInstance().getToken());

			post.addHeader(header);
			nvps.add(new BasicNameValuePair("user", user));
			nvps.add(new BasicNameValuePair("filename", fileName));
			// If marshalling fails, convertToXml returns null and new String(null) throws, which
			// also ends in the catch and a null result.
			nvps.add(new BasicNameValuePair("data", new String(XMLService.convertToXml(container))));

			post.setEntity(new UrlEncodedFormEntity(nvps));

			return NetworkExecutor.execute(post);

		} catch (Exception e) {
			// Unlike the other methods, no stack trace is printed here, so the caller sees only
			// null.
			return null;
		}
	}

	/**
	 * Sends the container XML as the raw body to .../Container and decodes the reply. No HTTP
	 * method is set, unlike the two GET calls, so the binding's default applies.
	 */
	public static Response commit(final String user, final String fileName, final WhiteBoardContainer container) {

		try {
			// The QNames only name the service and port on the client side; namespace is the
			// server base URL and local parts "svc" and "port". The real address is the one given
			// to addPort.
			final QName svcQName = new QName("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT, "svc");
			final QName portQName = new QName("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT, "port");

			final Service svc = Service.create(svcQName);

			// This binding id is the standard JAX-WS XML/HTTP binding, so there is no SOAP
			// envelope and the body is plain XML.
			svc.addPort(portQName, "http://www.w3.org/2004/08/wsdl/http", "http://"
					+ UserConfiguration.MS_SERVER_IP + ":" + UserConfiguration.MS_SERVER_PORT
					+ "/MindSriApp/WBCAdmin/Container");

			// PAYLOAD mode means invoke takes and returns just the message body as a Source.
			final Dispatch<Source> dis = svc.createDispatch(portQName, Source.class, Service.Mode.PAYLOAD);

			final Map<String, List<String>> headers = new HashMap<String, List<String>>();

			// HTTP_REQUEST_HEADERS expects a Map of header name to a list of values, hence the
			// singleton list.
			headers.put("token", Collections.singletonList(UserConfiguration.getInstance().getToken()));
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS,
					headers);

			// Marshals through XMLServiceFactory, not through XMLService as commitunused does.
			final String s = XMLServiceFactory.getDefaultXMLServiceFactory().marshalAsXMLString(
					container);

			final Source result = dis.invoke(new StreamSource(new StringReader(s)));

			final StringWriter r = new StringWriter();

			// An identity transformer copies the reply Source into the StringWriter as text.
			TransformerFactory.newInstance().newTransformer()
					.transform(result, new StreamResult(r));

			return ResponseDecoder.decode(r.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * GETs .../Container/List and unmarshals the reply as UserResources.
	 */
	public static UserResources listRemoteBoards() {

		try {
			final QName svcQName = new QName("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT, "svc");
			final QName portQName = new QName("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT, "port");

			final Service svc = Service.create(svcQName);

			svc.addPort(portQName, "http://www.w3.org/2004/08/wsdl/http", "http://"
					+ UserConfiguration.MS_SERVER_IP + ":" + UserConfiguration.MS_SERVER_PORT
					+ "/MindSriApp/WBCAdmin/Container/List");

			final Dispatch<Source> dis = svc.createDispatch(portQName, Source.class, Service.Mode.PAYLOAD);

			final Map<String, List<String>> headers = new HashMap<String, List<String>>();
			headers.put("token", Collections.singletonList(UserConfiguration.getInstance().getToken()));
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS,
					headers);
			// The request has no body, so GET is set explicitly.
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_METHOD, "GET");
			
			
			// Prints the header map, token included, to standard output.
			System.out.println(dis
									.getRequestContext()
									.get(MessageContext.HTTP_REQUEST_HEADERS));

			// A null payload sends no request body.
			final Source result = dis.invoke(null);

			final StringWriter r = new StringWriter();

			TransformerFactory.newInstance().newTransformer()
					.transform(result, new StreamResult(r));

			// the response comes from the network, so external entities are not resolved
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Passes the parsed Document node itself; getWBC passes the root element instead.
			return (UserResources) XMLServiceFactory.getDefaultXMLServiceFactory().unmarshal(
					UserResources.class,
					dbf
							.newDocumentBuilder()
							.parse(new ByteArrayInputStream(r.toString().getBytes("UTF-8"))));
		}

		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * GETs .../Container/{id}; id is appended to the path as given, without encoding.
	 */
	public static WhiteBoardContainer getWBC(final String id) {

		try {
			System.out.println("Committing Container");
			final QName svcQName = new QName("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT, "svc");
			final QName portQName = new QName("http://" + UserConfiguration.MS_SERVER_IP + ":"
					+ UserConfiguration.MS_SERVER_PORT, "port");

			final Service svc = Service.create(svcQName);

			svc.addPort(portQName, "http://www.w3.org/2004/08/wsdl/http", "http://"
					+ UserConfiguration.MS_SERVER_IP + ":" + UserConfiguration.MS_SERVER_PORT
					+ "/MindSriApp/WBCAdmin/Container/" + id);

			final Dispatch<Source> dis = svc.createDispatch(portQName, Source.class, Service.Mode.PAYLOAD);

			final Map<String, List<String>> headers = new HashMap<String, List<String>>();
			headers.put("token", Collections.singletonList(UserConfiguration.getInstance().getToken()));
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS,
					headers);
			dis.getRequestContext().put(MessageContext.HTTP_REQUEST_METHOD, "GET");

			final Source result = dis.invoke(null);

			final StringWriter r = new StringWriter();

			TransformerFactory.newInstance().newTransformer()
					.transform(result, new StreamResult(r));

			// the response comes from the network, so external entities are not resolved
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Unmarshals from the document's root element, cast to WhiteBoardContainer.
			return (WhiteBoardContainer) XMLServiceFactory.getDefaultXMLServiceFactory().unmarshal(
					WhiteBoardContainer.class,
					dbf.newDocumentBuilder().parse(new ByteArrayInputStream(r.toString().getBytes("UTF-8"))).getDocumentElement());
		}

		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
