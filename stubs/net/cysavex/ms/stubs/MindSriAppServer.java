/*
 * STAND-IN for the MindSriApp server and its publish server, which this project does not hold.
 * Written from the calls the Mind Sri client makes; it keeps users, sessions, maps and
 * permissions in memory and answers with the client's own beans (Response, UserResources,
 * Command) as XML. Start: MindSriAppServer <user> <password> (see README.md).
 */
package net.cysavex.ms.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.xml.bind.JAXB;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.cysavex.ms.common.beans.Command;
import net.cysavex.ms.common.beans.CommandName;
import net.cysavex.ms.common.beans.Response;
import net.cysavex.ms.common.beans.Status;
import net.cysavex.ms.common.beans.UserResource;
import net.cysavex.ms.common.beans.UserResources;
import net.cysavex.ms.common.beans.WhiteBoardContainer;

public class MindSriAppServer {

	private static final String APP = "/MindSriApp";
	private static final String CONTAINER = APP + "/WBCAdmin/Container";

	/** user id to {password, name, phone} */
	private final Map<String, String[]> users = new HashMap<String, String[]>();
	/** session token to user id */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** map id to {owner, name, xml}, in the order first kept */
	private final Map<String, String[]> maps = new LinkedHashMap<String, String[]>();
	/** {user, map id}: who may open which map */
	private final List<String[]> permissions = new ArrayList<String[]>();
	private final List<OutputStream> subscribers = new CopyOnWriteArrayList<OutputStream>();
	private HttpServer app, publish;

	public MindSriAppServer(String user, String password) {
		users.put(user, new String[] { password, user, "" });
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: MindSriAppServer <user> <password>");
			System.exit(2);
		}
		new MindSriAppServer(args[0], args[1]).start(8080, 8081);
		System.out.println("MindSriApp stand-in on :8080, publish server on :8081, user " + args[0]);
	}

	public void start(int appPort, int publishPort) throws IOException {
		app = HttpServer.create(new InetSocketAddress("localhost", appPort), 0);
		app.createContext(APP, exchange -> {
			try {
				answer(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply(exchange, xml(new Response(Status.FAILED, String.valueOf(e))), null);
			}
		});
		app.setExecutor(Executors.newCachedThreadPool());
		app.start();
		publish = HttpServer.create(new InetSocketAddress("localhost", publishPort), 0);
		publish.createContext("/PublishServer/Subscribe", exchange -> {
			// the response stays open: each pushed Command is written to it as it comes
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, 0);
			subscribers.add(exchange.getResponseBody());
		});
		publish.setExecutor(Executors.newCachedThreadPool());
		publish.start();
	}

	public void stop() {
		app.stop(0);
		publish.stop(0);
	}

	private synchronized void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String user = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
		if (path.equals(APP + "/Authentication/Login")) {
			String id = ex.getRequestHeaders().getFirst("User");
			String[] known = users.get(String.valueOf(id));
			if (known == null || !known[0].equals(ex.getRequestHeaders().getFirst("Password"))) {
				reply(ex, xml(new Response(Status.INVALID_USER, "Wrong user or password")), null);
				return;
			}
			String token = UUID.randomUUID().toString();
			sessions.put(token, id);
			reply(ex, xml(new Response(Status.SUCCESS, "Logged in " + id)), token);
			return;
		}
		Map<String, String> form = form(ex);
		if (user == null) {
			// the publish client sends its token as a form field
			user = sessions.get(String.valueOf(form.get("token")));
		}
		if (user == null) {
			reply(ex, xml(new Response(Status.NOT_AUTHENTICATED, "Log in first")), null);
			return;
		}
		if (path.equals(APP + "/Authentication/Logout")) {
			sessions.remove(ex.getRequestHeaders().getFirst("token"));
			reply(ex, xml(new Response(Status.SUCCESS, "Logged out " + user)), null);
		} else if (path.equals(APP + "/User/AdUser")) {
			String id = form.get("NewUserId"), password = form.get("Password");
			if (id == null || id.isEmpty() || password == null || password.isEmpty()) {
				reply(ex, xml(new Response(Status.INVALID_REQUEST, "User id and password are needed")), null);
			} else if (users.containsKey(id)) {
				reply(ex, xml(new Response(Status.FAILED, "User " + id + " exists")), null);
			} else {
				users.put(id, new String[] { password, form.get("NewUserName"), form.get("Phone") });
				reply(ex, xml(new Response(Status.SUCCESS, "User " + id + " added")), null);
			}
		} else if (path.equals(APP + "/User/Permission/All")) {
			StringBuilder b = new StringBuilder();
			for (String[] p : permissions) {
				b.append(p[0]).append(" may open ").append(maps.get(p[1])[1]).append(" (").append(p[1]).append(")\n");
			}
			reply(ex, xml(new Response(Status.SUCCESS, b.toString())), null);
		} else if (path.equals(CONTAINER + "/List")) {
			UserResources resources = new UserResources();
			for (Map.Entry<String, String[]> m : maps.entrySet()) {
				if (mayOpen(user, m.getKey())) {
					resources.getUserResource().add(new UserResource(m.getKey(), m.getValue()[1]));
				}
			}
			reply(ex, xml(resources), null);
		} else if (path.equals(CONTAINER)) {
			String data = new String(body(ex), StandardCharsets.UTF_8);
			reply(ex, xml(keep(user, JAXB.unmarshal(new StringReader(data), WhiteBoardContainer.class), data)), null);
		} else if (path.startsWith(CONTAINER + "/") && path.endsWith("/Commit")) {
			String data = form.get("data");
			reply(ex, xml(keep(user, JAXB.unmarshal(new StringReader(data), WhiteBoardContainer.class), data)), null);
		} else if (path.startsWith(CONTAINER + "/")) {
			String id = path.substring(CONTAINER.length() + 1);
			if (!maps.containsKey(id) || !mayOpen(user, id)) {
				reply(ex, xml(new Response(Status.NOT_AUTHORIZED, "No map " + id + " for " + user)), null);
			} else {
				reply(ex, maps.get(id)[2], null);
			}
		} else if (path.equals(APP + "/Publish/Container/") || path.equals(APP + "/Publish/Container")) {
			String data = form.get("data");
			Response r = keep(user, JAXB.unmarshal(new StringReader(data), WhiteBoardContainer.class), data);
			if (r.getResponse() == Status.SUCCESS) {
				push(xml(new Command(CommandName.WBCUPDATE, data)));
			}
			reply(ex, xml(r), null);
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		}
	}

	/**
	 * Keeps the map under its id; the first to keep it owns it and may open it.
	 */
	private Response keep(String user, WhiteBoardContainer c, String xml) {
		if (c.getId() == null) {
			return new Response(Status.INVALID_REQUEST, "The map has no id");
		}
		String[] old = maps.get(c.getId());
		if (old != null && !mayOpen(user, c.getId())) {
			return new Response(Status.NOT_AUTHORIZED, "Map " + c.getId() + " belongs to " + old[0]);
		}
		maps.put(c.getId(), new String[] { old == null ? user : old[0], c.getName(), xml });
		if (old == null) {
			permissions.add(new String[] { user, c.getId() });
		}
		return new Response(Status.SUCCESS, "Kept " + c.getName());
	}

	private boolean mayOpen(String user, String mapId) {
		for (String[] p : permissions) {
			if (p[0].equals(user) && p[1].equals(mapId)) {
				return true;
			}
		}
		return false;
	}

	private void push(String command) {
		for (OutputStream out : subscribers) {
			try {
				out.write(command.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				subscribers.remove(out);
			}
		}
	}

	private static String xml(Object bean) {
		StringWriter w = new StringWriter();
		JAXB.marshal(bean, w);
		return w.toString();
	}

	private static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int read; (read = in.read(b)) != -1;) {
			out.write(b, 0, read);
		}
		return out.toByteArray();
	}

	/**
	 * The fields of a form post, in the charset its content type names (the client's default is
	 * ISO-8859-1).
	 */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!type.startsWith("application/x-www-form-urlencoded")) {
			return fields;
		}
		String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "ISO-8859-1";
		for (String pair : new String(body(ex), charset).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange ex, String xml, String token) throws IOException {
		byte[] b = xml.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		if (token != null) {
			ex.getResponseHeaders().set("token", token);
		}
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
