// Stand-in for the towing dispatch company's server, which can't be had here: a small working replacement on the
// JDK's HTTP server that keeps its data in memory, seeded from stubs/seed.json. It serves the app's paths under
// /apps/tow123, the sign-in paths under /apps/usergw, and reads and writes JSON with the project's own data classes
// and JsonSerializer. Start it with: java ... com.cynoto.tms.stub.TmsStubServer PORT [SEED]
package com.cynoto.tms.stub;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.restservice.util.JsonSerializer;
import com.cynoto.tms.TmsError;
import com.cynoto.tms.data.StateObject;
import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsMessage;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketEvent;
import com.cynoto.tms.data.TmsTicketFile;
import com.cynoto.tms.data.TmsTrackVector;
import com.cynoto.tms.data.TmsTruck;
import com.cynoto.tms.data.TmsUser;
import com.cynoto.tms.data.TmsUserProfile;
import com.cynoto.tms.data.TmsVehicle;
import com.cynoto.tms.data.transmit.DriverDutyRequest;
import com.cynoto.tms.data.transmit.GcmRegisterRequest;
import com.cynoto.tms.data.transmit.InitResponse;
import com.cynoto.tms.data.transmit.MessageRequest;
import com.cynoto.tms.data.transmit.PlacesSearchRequest;
import com.cynoto.tms.data.transmit.PlacesSearchResponse;
import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.data.transmit.TruckRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class TmsStubServer {
	private static final String APP = "/apps/tow123";
	private static final String AUTH = "/apps/usergw";

	/** What seed.json holds. */
	public static class Seed {
		List<TmsUser> users;
		List<TmsUserProfile> profiles;
		List<TmsDriver> drivers;
		List<TmsTruck> trucks;
		List<TmsAccount> accounts;
		List<TmsTicket> templates;
		List<TmsTicket> tickets;
		List<TmsMessage> messages;
		List<String> places;
		List<UUID> touAgreed;
		String tou;
	}

	private interface Handler<Req extends TmsRequest> {
		TmsResponse handle(Req request, TmsUserProfile caller) throws StubError;
	}

	private static class Route {
		final Class<? extends TmsRequest> type;
		final Handler<TmsRequest> handler;

		@SuppressWarnings("unchecked")
		<Req extends TmsRequest> Route(Class<Req> type, Handler<Req> handler) {
			this.type = type;
			this.handler = (Handler<TmsRequest>) handler;
		}
	}

	private static class StubError extends Exception {
		final TmsError.TmsErrorCode code;

		StubError(TmsError.TmsErrorCode code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final JsonSerializer json = new JsonSerializer();
	private final Map<String, Route> routes = new HashMap<>();
	private final Seed seed;
	private HttpServer http;
	private long revision;

	public final Map<UUID, TmsUser> users = new LinkedHashMap<>();
	public final Map<UUID, TmsDriver> drivers = new LinkedHashMap<>();
	public final Map<UUID, TmsTruck> trucks = new LinkedHashMap<>();
	public final Map<UUID, TmsAccount> accounts = new LinkedHashMap<>();
	public final Map<UUID, TmsTicket> templates = new LinkedHashMap<>();
	public final Map<UUID, TmsTicket> tickets = new LinkedHashMap<>();
	public final Map<UUID, TmsMessage> messages = new LinkedHashMap<>();
	public final Map<UUID, TmsTrackVector> locations = new HashMap<>();
	public final Map<UUID, String> pushRegistrations = new HashMap<>();
	public final Map<String, byte[]> files = new HashMap<>();
	public final Set<UUID> touAgreed = new HashSet<>();
	/** Access token to user id; a token not here is unknown or expired. */
	public final Map<String, UUID> accessTokens = new HashMap<>();
	private final Map<String, UUID> refreshTokens = new HashMap<>();
	/** Paths in the order they were called, for a look at what the app sent. */
	public final List<String> calls = new ArrayList<>();

	public TmsStubServer(Path seedFile) throws Exception {
		seed = json.deserialize(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
		for (TmsUser o : seed.users) users.put(o.getId(), changed(o));
		for (TmsDriver o : seed.drivers) drivers.put(o.getId(), changed(o));
		for (TmsTruck o : seed.trucks) trucks.put(o.getId(), changed(o));
		for (TmsAccount o : seed.accounts) accounts.put(o.getId(), changed(o));
		for (TmsTicket o : seed.templates) templates.put(o.getId(), changed(o));
		for (TmsTicket o : seed.tickets) tickets.put(o.getId(), changed(o));
		for (TmsMessage o : seed.messages) messages.put(o.getId(), changed(o));
		touAgreed.addAll(seed.touAgreed);

		routes.put("/init", new Route(TmsRequest.class, this::init));
		routes.put("/checkin", new Route(TmsRequest.class, this::checkin));
		routes.put("/tou/agree", new Route(TmsRequest.class, (r, c) -> {
			touAgreed.add(c.getUserId());
			return reply(new TmsResponse(), r, c);
		}));
		routes.put("/ticket/add", new Route(TicketRequest.class, this::addTicket));
		routes.put("/ticket/update", new Route(TicketRequest.class, (r, c) -> {
			return ticketReply(changed(copyFields(r.getTicket(), ticket(r), r.getUpdateFields())), r, c);
		}));
		routes.put("/ticket/status/update", new Route(TicketRequest.class, this::updateStatus));
		routes.put("/ticket/complete", new Route(TicketRequest.class, (r, c) -> {
			TmsTicket t = ticket(r);
			t.setCompleted(now());
			t.setCompletedById(c.getUserId());
			return ticketReply(changed(t), r, c);
		}));
		routes.put("/ticket/uncomplete", new Route(TicketRequest.class, (r, c) -> {
			TmsTicket t = ticket(r);
			t.setCompleted(null);
			t.setCompletedById(null);
			return ticketReply(changed(t), r, c);
		}));
		routes.put("/truck/driver/assign", new Route(TruckRequest.class, this::assignTruck));
		routes.put("/message/send", new Route(MessageRequest.class, this::sendMessage));
		routes.put("/gcm/register", new Route(GcmRegisterRequest.class, (r, c) -> {
			pushRegistrations.put(c.getUserId(), r.getRegistrationId());
			return reply(new TmsResponse(), r, c);
		}));
		// Unregistering goes by registration id and needs no session: a logged-out device may still send it.
		routes.put("/gcm/unregister", new Route(GcmRegisterRequest.class, (r, c) -> {
			pushRegistrations.values().remove(r.getRegistrationId());
			return reply(new TmsResponse(), r, c);
		}));
		routes.put("/driver/duty/update", new Route(DriverDutyRequest.class, (r, c) -> {
			changed(driver(c)).setDuty(r.getDuty());
			return reply(new TmsResponse(), r, c);
		}));
		routes.put("/places/search", new Route(PlacesSearchRequest.class, this::searchPlaces));
	}

	public static void main(String[] args) throws Exception {
		TmsStubServer server = new TmsStubServer(Paths.get(args.length > 1 ? args[1] : "stubs/seed.json"));
		System.out.println("Stand-in server on http://127.0.0.1:" + server.start(Integer.parseInt(args[0])));
	}

	/** Starts on the given port of this machine (0 takes a free one) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Gives an object a new revision, so callers that hold an older one get it again. */
	public synchronized <T extends StateObject> T changed(T o) {
		o.setRevision(++revision);
		return o;
	}

	private synchronized void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		calls.add(path);
		try {
			if (path.equals(AUTH + "/authorize")) {
				authorize(ex);
			} else if (path.equals(AUTH + "/token")) {
				token(ex);
			} else if (path.startsWith(APP + "/file/view/")) {
				viewFile(ex, path.substring((APP + "/file/view/").length()).split("/"));
			} else if (path.startsWith(APP + "/file/upload/")) {
				uploadFile(ex, path.substring((APP + "/file/upload/").length()).split("/"));
			} else if (path.startsWith(APP) && routes.containsKey(path.substring(APP.length()))) {
				call(ex, routes.get(path.substring(APP.length())));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes());
		}
	}

	private void call(HttpExchange ex, Route route) throws Exception {
		TmsRequest request = json.deserialize(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), route.type);
		TmsUserProfile caller = profile(accessTokens.get(request.getAccessToken()));
		JsonElement body;
		if (caller == null && ex.getRequestURI().getPath().endsWith("/gcm/unregister")) {
			body = JsonParser.parseString(json.serialize(route.handler.handle(request, new TmsUserProfile())));
		} else if (caller == null) {
			body = error(TmsError.TmsErrorCode.ACCESS_TOKEN_EXPIRED, "access token expired", "ACCESS_TOKEN_EXPIRED");
		} else {
			try {
				body = JsonParser.parseString(json.serialize(route.handler.handle(request, caller)));
			} catch (StubError e) {
				body = error(e.code, e.getMessage(), null);
			}
		}
		send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private JsonElement error(TmsError.TmsErrorCode code, String message, String cause) throws Exception {
		JsonObject o = JsonParser.parseString(json.serialize(new TmsResponse(TmsResponse.TmsResponseStatus.ERROR))).getAsJsonObject();
		o.addProperty("code", code.name());
		o.addProperty("message", message);
		if (cause != null) o.addProperty("cause", cause);
		return o;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return q;
	}

	// Sign-in: the user named by `username` (the first driver when none is named) is signed in at once, and the
	// browser is sent back to the app's redirect uri with new tokens in the fragment.
	private void authorize(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		TmsUser user = null;
		for (TmsUser u : users.values()) {
			if (q.containsKey("username") ? u.getUsername().equals(q.get("username")) : user == null && driverOf(u.getId()) != null) user = u;
		}
		if (user == null || !"token".equals(q.get("response_type")) || q.get("redirect_uri") == null) {
			send(ex, 400, "text/plain", "unknown user or bad request".getBytes());
			return;
		}
		String[] pair = newTokens(user.getId());
		ex.getResponseHeaders().set("Location", q.get("redirect_uri") + "#access_token=" + pair[0]
				+ "&refresh_token=" + pair[1] + "&token_type=bearer&state=" + q.getOrDefault("state", ""));
		send(ex, 302, "text/plain", new byte[0]);
	}

	// POST token with a form body: a refresh-token grant gives new tokens.
	private void token(HttpExchange ex) throws IOException {
		Map<String, String> q = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		UUID userId = "refresh_token".equals(q.get("grant_type")) ? refreshTokens.remove(q.get("refresh_token")) : null;
		if (userId == null) {
			send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes());
			return;
		}
		String[] pair = newTokens(userId);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", pair[0]);
		o.addProperty("refresh_token", pair[1]);
		send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String[] newTokens(UUID userId) {
		String access = UUID.randomUUID().toString();
		String refresh = UUID.randomUUID().toString();
		accessTokens.put(access, userId);
		refreshTokens.put(refresh, userId);
		return new String[] { access, refresh };
	}

	private UUID fileUser(HttpExchange ex) throws IOException {
		UUID user = accessTokens.get(ex.getRequestHeaders().getFirst("x-access-token"));
		if (user == null) send(ex, 401, "text/plain", "access token expired".getBytes());
		return user;
	}

	// GET file/view/m@W_H/<ticketId>/<filename>: the stored image scaled to fit W by H.
	private void viewFile(HttpExchange ex, String[] parts) throws IOException {
		if (fileUser(ex) == null) return;
		byte[] stored = parts.length == 3 ? files.get(parts[1] + "/" + parts[2]) : null;
		if (stored == null) {
			send(ex, 404, "text/plain", "no such file".getBytes());
			return;
		}
		String[] size = parts[0].replace("m@", "").split("_");
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(stored));
		double scale = Math.min(1, Math.min(Double.parseDouble(size[0]) / image.getWidth(), Double.parseDouble(size[1]) / image.getHeight()));
		int w = Math.max(1, (int) (image.getWidth() * scale));
		int h = Math.max(1, (int) (image.getHeight() * scale));
		BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		scaled.getGraphics().drawImage(image.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "jpg", out);
		send(ex, 200, "image/jpeg", out.toByteArray());
	}

	// POST file/upload/<ticketId>/<filename>: stores the image and adds it to the ticket's files.
	private void uploadFile(HttpExchange ex, String[] parts) throws IOException {
		UUID user = fileUser(ex);
		if (user == null) return;
		TmsTicket ticket = parts.length == 2 ? tickets.get(UUID.fromString(parts[0])) : null;
		byte[] body = ex.getRequestBody().readAllBytes();
		if (ticket == null || ImageIO.read(new ByteArrayInputStream(body)) == null) {
			send(ex, 400, "text/plain", "no such ticket or not an image".getBytes());
			return;
		}
		files.put(parts[0] + "/" + parts[1], body);
		TmsTicketFile file = new TmsTicketFile();
		file.setTicketId(ticket.getId());
		file.setFilename(parts[1]);
		file.setTitle(parts[1]);
		file.setNotes("Photo by " + users.get(user).getDisplayName());
		if (ticket.getFiles() == null) ticket.setFiles(new ArrayList<TmsTicketFile>());
		ticket.getFiles().add(file);
		changed(ticket);
		send(ex, 200, "text/plain", "ok".getBytes());
	}

	private TmsUserProfile profile(UUID userId) {
		if (userId == null) return null;
		TmsUserProfile p = new TmsUserProfile();
		p.setUserId(userId);
		p.setDriverId(driverOf(userId));
		for (TmsTruck t : trucks.values()) {
			if (p.getDriverId() != null && p.getDriverId().equals(t.getDriverId())) p.setTruckId(t.getId());
		}
		return p;
	}

	private UUID driverOf(UUID userId) {
		for (TmsUserProfile p : seed.profiles) {
			if (p.getUserId().equals(userId)) return p.getDriverId();
		}
		return null;
	}

	private TmsDriver driver(TmsUserProfile caller) throws StubError {
		TmsDriver d = caller.getDriverId() == null ? null : drivers.get(caller.getDriverId());
		if (d == null) throw new StubError(TmsError.TmsErrorCode.NO_DRIVER_ASSIGNED, "the user is no driver");
		return d;
	}

	private TmsTicket ticket(TicketRequest r) throws StubError {
		TmsTicket t = r.getTicket() == null || r.getTicket().getId() == null ? null : tickets.get(r.getTicket().getId());
		if (t == null) throw new StubError(TmsError.TmsErrorCode.TICKET_NOT_FOUND, "no such ticket");
		return t;
	}

	private static ServiceDateTime now() {
		return new ServiceDateTime(new Date());
	}

	/** The caller's objects, those newer than the given revision only. */
	private TmsResponse.Updates updates(TmsUserProfile caller, long since) {
		TmsResponse.Updates u = new TmsResponse.Updates();
		u.setTicket(newer(tickets, since, t -> t.getDriver() != null && caller.getDriverId() != null
				&& caller.getDriverId().equals(t.getDriver().getId())));
		u.setMessage(newer(messages, since, m -> caller.getUserId().equals(m.getTo()) || caller.getUserId().equals(m.getFrom())));
		u.setTruck(newer(trucks, since, o -> true));
		u.setDriver(newer(drivers, since, o -> true));
		u.setUser(newer(users, since, o -> true));
		u.setAccount(newer(accounts, since, o -> true));
		u.setTemplate(newer(templates, since, o -> true));
		return u;
	}

	private static <T extends StateObject> List<T> newer(Map<UUID, T> all, long since, Predicate<T> visible) {
		List<T> list = new ArrayList<>();
		for (T o : all.values()) {
			if (o.getRevision() > since && visible.test(o)) list.add(o);
		}
		return list.isEmpty() ? null : list;
	}

	private <R extends TmsResponse> R reply(R response, TmsRequest request, TmsUserProfile caller) {
		response.setRevision(Math.max(1, revision));
		response.setTime(now());
		response.setTouAgreed(caller.getUserId() == null || touAgreed.contains(caller.getUserId()));
		if (caller.getUserId() != null) response.setUpdates(updates(caller, request.getRevision()));
		return response;
	}

	private TicketResponse ticketReply(TmsTicket ticket, TmsRequest request, TmsUserProfile caller) {
		TicketResponse response = reply(new TicketResponse(), request, caller);
		response.setNewId(ticket.getId());
		return response;
	}

	private TmsResponse init(TmsRequest r, TmsUserProfile caller) {
		InitResponse response = new InitResponse();
		response.setUser(caller);
		response.setCache(updates(caller, 0));
		reply(response, r, caller).setUpdates(null);
		return response;
	}

	private TmsResponse checkin(TmsRequest r, TmsUserProfile caller) {
		if (r.getLocation() != null && caller.getDriverId() != null) locations.put(caller.getDriverId(), r.getLocation());
		if (r.getCommands() != null) {
			for (TmsRequest.TmsCommand command : r.getCommands()) {
				if ("mark_messages_read".equals(command.getCommand()) && command.getProperties() != null) {
					for (String id : command.getProperties().keySet()) {
						TmsMessage m = messages.get(UUID.fromString(id));
						if (m != null && caller.getUserId().equals(m.getTo()) && m.getReadOn() == null) {
							m.setReadOn(now());
							m.setReadBy(caller.getUserId());
							changed(m);
						}
					}
				}
			}
		}
		TmsResponse response = reply(new TmsResponse(), r, caller);
		response.setTou(seed.tou);
		return response;
	}

	private TmsResponse addTicket(TicketRequest r, TmsUserProfile caller) throws StubError {
		TmsTicket t = r.getTicket();
		if (t == null) throw new StubError(TmsError.TmsErrorCode.INPUT_MISSING, "no ticket");
		t.setId(UUID.randomUUID());
		if (t.getNumber() == null || t.getNumber().trim().isEmpty()) {
			long next = 1000;
			for (TmsTicket o : tickets.values()) {
				if (o.getNumber() != null && o.getNumber().matches("\\d+")) next = Math.max(next, Long.parseLong(o.getNumber()) + 1);
			}
			t.setNumber(String.valueOf(next));
		}
		t.setCreated(now());
		tickets.put(t.getId(), changed(t));
		return ticketReply(t, r, caller);
	}

	private TmsResponse updateStatus(TicketRequest r, TmsUserProfile caller) throws StubError {
		TmsTicket t = ticket(r);
		if (r.getTicket().getStatus() == null) throw new StubError(TmsError.TmsErrorCode.INPUT_MISSING, "no status");
		t.setStatus(r.getTicket().getStatus());
		TmsTicketEvent event = new TmsTicketEvent();
		event.setStatus(t.getStatus().toString());
		event.setTime(now());
		if (t.getEvents() == null) t.setEvents(new ArrayList<TmsTicketEvent>());
		t.getEvents().add(event);
		if (r.getOdometer() != null) {
			if (t.getVehicle() == null) t.setVehicle(new TmsVehicle());
			t.getVehicle().setOdometer(r.getOdometer().toString());
		}
		return ticketReply(changed(t), r, caller);
	}

	private TmsResponse assignTruck(TruckRequest r, TmsUserProfile caller) throws StubError {
		TmsTruck truck = r.getTruck() == null || r.getTruck().getId() == null ? null : trucks.get(r.getTruck().getId());
		if (truck == null) throw new StubError(TmsError.TmsErrorCode.INPUT_INVALID, "no such truck");
		TmsDriver driver = drivers.get(r.getTruck().getDriverId() != null ? r.getTruck().getDriverId() : caller.getDriverId());
		if (driver == null) throw new StubError(TmsError.TmsErrorCode.DRIVER_REQUIRED, "no such driver");
		for (TmsTruck t : trucks.values()) {
			if (driver.getId().equals(t.getDriverId())) changed(t).setDriverId(null);
		}
		changed(truck).setDriverId(driver.getId());
		changed(driver).setTruckId(truck.getId());
		return reply(new TmsResponse(), r, caller);
	}

	// A chat message goes to the dispatcher: the first user who is no driver.
	private TmsResponse sendMessage(MessageRequest r, TmsUserProfile caller) throws StubError {
		TmsMessage m = r.getMessage();
		if (m == null || m.getBody() == null) throw new StubError(TmsError.TmsErrorCode.INPUT_MISSING, "no message");
		for (TmsUser u : users.values()) {
			if (m.getTo() == null && driverOf(u.getId()) == null) m.setTo(u.getId());
		}
		m.setId(UUID.randomUUID());
		m.setFrom(caller.getUserId());
		m.setSent(now());
		messages.put(m.getId(), changed(m));
		m.setSortRevision(m.getRevision());
		return reply(new TmsResponse(), r, caller);
	}

	private TmsResponse searchPlaces(PlacesSearchRequest r, TmsUserProfile caller) {
		PlacesSearchResponse response = new PlacesSearchResponse();
		List<PlacesSearchResponse.Place> found = new ArrayList<>();
		String search = r.getSearch() == null ? "" : r.getSearch().trim().toLowerCase();
		for (String name : seed.places) {
			if (name.toLowerCase().contains(search)) {
				PlacesSearchResponse.Place p = new PlacesSearchResponse.Place();
				p.name = name;
				found.add(p);
			}
		}
		response.setPlaces(found);
		return reply(response, r, caller);
	}

	/** Copies the dotted field paths, such as vehicle.make, from the request's ticket onto the stored one. */
	private TmsTicket copyFields(TmsTicket from, TmsTicket to, String[] fields) throws StubError {
		if (fields == null) throw new StubError(TmsError.TmsErrorCode.INPUT_MISSING, "no update fields");
		try {
			JsonObject sourceRoot = JsonParser.parseString(json.serialize(from)).getAsJsonObject();
			JsonObject targetRoot = JsonParser.parseString(json.serialize(to)).getAsJsonObject();
			for (String field : fields) {
				JsonObject source = sourceRoot;
				JsonObject target = targetRoot;
				String[] names = field.split("\\.");
				for (int i = 0; i < names.length - 1; i++) {
					source = source.has(names[i]) && source.get(names[i]).isJsonObject() ? source.getAsJsonObject(names[i]) : new JsonObject();
					if (!target.has(names[i]) || !target.get(names[i]).isJsonObject()) target.add(names[i], new JsonObject());
					target = target.getAsJsonObject(names[i]);
				}
				String last = names[names.length - 1];
				if (source.has(last)) target.add(last, source.get(last));
				else target.remove(last);
			}
			TmsTicket updated = json.deserialize(targetRoot.toString(), TmsTicket.class);
			tickets.put(updated.getId(), updated);
			return updated;
		} catch (JsonSerializer.ServiceParseException e) {
			throw new StubError(TmsError.TmsErrorCode.INPUT_INVALID, e.getMessage());
		}
	}
}
