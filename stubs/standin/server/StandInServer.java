/*
 * Stand-in for the app's backend REST and media server (Text2Park Enforcer), which cannot be had here.
 * A small in-memory HTTP server on 127.0.0.1 (JDK HttpServer + Gson), seeded from data.json next to this file.
 *
 * Wire format: every REST call is POST /api/<endpoint> with a JSON body; every answer has "Success" and, on
 * failure, "Error": {"Code": "<ResultCode @SerializedName, e.g. \"1001\">", "Message": "<text>"}.
 * Headers checked on /api/: secretKey (= the key given to the constructor), version, versionCode; else HTTP 401.
 * A wrong Email/Pin pair answers HTTP 401 (v1/Login/In answers 200, Success false, Code "1001"); so does an officer whose
 * session endSession ended, until that officer logs in again.
 * Domain errors (1002 location, 1003 area, 1004 employee, 1005 account, 1006 car, 400 bad input) answer 200, Success false.
 *
 * JSON keys chosen for the request DTOs that are missing in the app:
 *   LogOutRequest:              Email, Pin, AccountId, EmployeeId, LocationId (nullable), AreaId (nullable)
 *   ParkingIdsRequest:          Email, Pin, AccountId, EmployeeId, LocationId, AreaId
 *   AddPhotoForCitationRequest: Email, Pin, EmployeeId, AccountId, CarId, FileId
 *   MonthlyDetailsRequest:      Email, Pin, MonthlyGroupId, FirstDayOfWeek (the trailing int, accepted and ignored)
 *   SendEmailRequest:           Email, Pin, EmployeeId, CarId, Message
 *   ParkCarRequest:             Email, Pin, EmployeeId, LocationId, AreaId, MonthlyParkerId, DateOut, Plate, Spot
 *   CheckoutCarRequest:         Email, Pin, EmployeeId, CarId
 * Missing response DTOs: BasicResponse = Success, Error; MonthlyDetailsResponse = Success, Error, AvailableHours, CustomerCanPark.
 * Dates are UTC "yyyy-MM-dd'T'HH:mm:ss"; CheckChanges' CurrentTimestamp is an ISO-8601 instant, sent back as TimeStamp.
 * Media: POST /File (multipart: part "image" = the file, part "description") -> {"Success":true,"FileId":"..."};
 * GET /File/<FileId> serves the stored bytes (citation "Photos" are these URLs).
 */
package standin.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Loads data.json once, links each area back to its location, and turns the seeded cars' and
 * citations' relative minutes and days into UTC times at start-up. Every request goes through
 * respond, which runs the route while holding the server's lock. It turns an ApiError into that
 * error's HTTP status and any other RuntimeException into HTTP 400, each with a Success-false
 * body. Most API routes call officer to check credentials before area resolves the location and
 * area against that officer's locations. Cars, citations, uploads, logouts and sent messages live
 * only in memory.
 */
public final class StandInServer {

    public static final long PARKED = 1, CHECKED_OUT = 2;
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    // ---- state records (field names map to the PascalCase keys of data.json) ----
    public static final class Officer { public String email, pin, name; public long accountId, employeeId; public List<Long> locationIds = new ArrayList<>(); }
    public static final class SpotRange { @SerializedName("first") public Integer first; @SerializedName("second") public Integer second; }
    public static final class Area {
        @SerializedName("VALAreaId") public long id;
        public String name, amountDue, priceList;
        public Double latitude, longitude;
        public int isSpotEnabled;
        public SpotRange spotRange;
        transient Location location;
    }
    public static final class Location {
        @SerializedName("VALLocationId") public long id;
        public String name, locale, state;
        public List<Area> areas = new ArrayList<>();
        public Map<String, List<String>> violations;
        public List<Integer> dueTo;
    }
    public static final class Hours { public int startDayOfWeek, endDayOfWeek; public String startTime, endTime; }
    public static final class Monthly {
        public long areaId;
        public String plate, monthlyParkerId, groupId, customerId, phoneNumber;
        public boolean isFreeParkingEnabled, customerCanPark;
        public List<Hours> availableHours = new ArrayList<>();
    }
    public static final class Car {
        public String carId, plate, spot, dateInUtc, dateOutUtc, automaticCheckoutDateUtc, parkingAmount, phoneNumber, email, customerId, monthlyGroupId;
        public long locationId, areaId, status = PARKED;
        int minutesAgo, minutesLeft;
    }
    public static final class Citation {
        public long id, locationId, areaId, employeeId;
        public String guid, dateUtc, carId, plate, spot, violation, state, make, model, color, bodyStyle, vehicleType, dueDate, officerRemarks, amountDue;
        public boolean rental;
        public List<String> photos = new ArrayList<>();
        int daysAgo, dueDays;
    }
    public static final class Message { public long id; public String title, content; }
    public record SentMessage(String kind, long employeeId, String carId, String customerId, String to, String message, String timeUtc) {}
    public record UploadedFile(String fileId, String contentType, byte[] data) {}
    public record Logout(long employeeId, String timeUtc) {}

    private static final class Data {
        String citationPrefix;
        List<Officer> officers; List<Location> locations; List<Car> cars; List<Monthly> monthlyParkers;
        List<Message> storedMessages; List<Citation> citations;
        JsonObject settings;
    }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http; final String code;
        ApiError(int http, String code, String message) { super(message); this.http = http; this.code = code; }
    }

    private final HttpServer server;
    private final String apiKey;
    private final Data data;
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final List<Citation> citations = new ArrayList<>();
    private final Map<String, UploadedFile> uploads = new LinkedHashMap<>();
    private final List<SentMessage> sent = new ArrayList<>();
    private final List<Logout> logouts = new ArrayList<>();
    private final Map<Long, long[]> currentAreas = new LinkedHashMap<>();
    private final Set<Long> endedSessions = new HashSet<>();
    private final AtomicLong sequence = new AtomicLong(1000);
    private Instant citationsChangedAt = Instant.now();

    public StandInServer(int port, String apiKey) {
        this.apiKey = apiKey;
        try {
            data = GSON.fromJson(readData(), Data.class);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Instant now = Instant.now();
        for (Location l : data.locations) l.areas.forEach(a -> a.location = l);
        for (Car c : data.cars) {
            c.dateInUtc = UTC.format(now.minus(Duration.ofMinutes(c.minutesAgo)));
            c.automaticCheckoutDateUtc = UTC.format(now.plus(Duration.ofMinutes(c.minutesLeft)));
            cars.put(c.carId, c);
        }
        for (Citation x : data.citations) {
            x.dateUtc = UTC.format(now.minus(Duration.ofDays(x.daysAgo)));
            // as the app sends it: local midnight of the day the fine is due, with no zone
            if (x.dueDays > 0) x.dueDate = LocalDate.now().minusDays(x.daysAgo).plusDays(x.dueDays) + "T00:00:00";
            if (x.guid == null) x.guid = UUID.randomUUID().toString();
            citations.add(x);
        }
        server.createContext("/api/", ex -> respond(ex, this::api));
        server.createContext("/File", ex -> respond(ex, this::file));
    }

    /** Data file: stubs/standin/server/data.json, read from the project's folder. */
    private static String readData() throws IOException {
        return Files.readString(Path.of("stubs/standin/server/data.json"));
    }

    public void start() { server.start(); }
    public void stop() { server.stop(0); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String apiUrl() { return baseUrl() + "api/"; }

    // ---- read access for tests ----
    public synchronized List<SentMessage> sentMessages() { return List.copyOf(sent); }
    public synchronized List<Citation> citations() { return List.copyOf(citations); }
    public synchronized Map<String, UploadedFile> uploadedFiles() { return Map.copyOf(uploads); }
    public synchronized List<Car> parkedCars() { return cars.values().stream().filter(c -> c.status == PARKED).toList(); }
    public synchronized List<Logout> logouts() { return List.copyOf(logouts); }
    /** {locationId, areaId} the officer set with SetArea, or null. */
    public synchronized long[] currentArea(long employeeId) { return currentAreas.get(employeeId); }
    /** Ends the officer's session, as the real server does when it expires: calls answer HTTP 401 until the next log-in. */
    public synchronized void endSession(String email) {
        data.officers.stream().filter(o -> o.email.equalsIgnoreCase(email.trim())).forEach(o -> endedSessions.add(o.employeeId));
    }

    // ---- HTTP plumbing ----
    private interface Route { Object handle(HttpExchange ex) throws IOException; }

    private void respond(HttpExchange ex, Route route) throws IOException {
        int status = 200;
        Object body;
        try {
            synchronized (this) { body = route.handle(ex); }
        } catch (ApiError e) {
            status = e.http;
            body = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = error("400", "Bad request: " + e);
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (body instanceof UploadedFile f) {
            bytes = f.data();
            type = f.contentType() == null ? "application/octet-stream" : f.contentType();
        } else {
            bytes = GSON.toJson(body).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private Object api(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, "400", "POST only");
        var h = ex.getRequestHeaders();
        if (!apiKey.equals(h.getFirst("secretKey")) || blank(h.getFirst("version")) || blank(h.getFirst("versionCode"))) {
            throw new ApiError(401, "401", "Missing or refused secretKey/version/versionCode header");
        }
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject b = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
        if (path.matches("v\\d+/Car/Tickets")) return tickets(b);
        return switch (path) {
            case "v1/Login/In" -> logIn(b);
            case "v1/Login/Out" -> logOut(b);
            case "v1/Login/AreaLogOut" -> areaLogOut(b);
            case "v1/Login/SetArea" -> setArea(b);
            case "v1/Citation/AddCitationForCar" -> createCitation(b);
            case "v1/Citation/AddPhotoForCitation" -> addPhoto(b);
            case "v1/Citation/UpdateCitationForCar" -> updateCitation(b);
            case "v1/Citation/CheckCarIsParkedNow" -> carParked(b);
            case "v1/Citation/Ticket" -> citationStatus(b);
            case "v1/Citation/GetCitationCount" -> citationCount(b);
            case "v2/Citation/GetCitationList" -> citationList(b);
            case "v1/Car/Statistics" -> statistics(b);
            case "v1/Car/RepeatOffenderInfo" -> repeatOffender(b);
            case "v1/Car/GetMonthlyDetails" -> monthlyDetails(b);
            case "v2/Car/SendSMS" -> sendSms(b);
            case "v1/Car/SendMail" -> sendMail(b);
            case "v1/Employee/ParkCar" -> parkCar(b);
            case "v1/Employee/CheckoutCar" -> checkoutCar(b);
            case "v1/Employee/HideCar" -> hideCar(b);
            case "v1/Employee/CheckChanges" -> checkChanges(b);
            default -> throw new ApiError(404, "400", "Unknown endpoint " + path);
        };
    }

    // ---- login and area ----
    private Object logIn(JsonObject b) {
        Officer o = findOfficer(b);
        if (o == null) throw fail("1001", "Invalid e-mail or PIN");
        endedSessions.remove(o.employeeId);
        JsonObject r = ok("AccountId", o.accountId, "EmployeeId", o.employeeId, "EmployeeName", o.name,
                "Locations", data.locations.stream().filter(l -> o.locationIds.contains(l.id)).toList(),
                "StoredMessages", data.storedMessages, "MediaServerAddress", baseUrl());
        data.settings.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
        return r;
    }

    private Object logOut(JsonObject b) {
        Officer o = officer(b);
        currentAreas.remove(o.employeeId);
        logouts.add(new Logout(o.employeeId, now()));
        return ok();
    }

    private Object setArea(JsonObject b) {
        Officer o = officer(b);
        Area a = area(o, b, "LocationId", "AreaId");
        currentAreas.put(o.employeeId, new long[] {a.location.id, a.id});
        return ok();
    }

    private Object areaLogOut(JsonObject b) {
        currentAreas.remove(officer(b).employeeId);
        return ok();
    }

    // ---- cars ----
    private Object tickets(JsonObject b) {
        Officer o = officer(b);
        Area a = area(o, b, "LocationId", "AreaId");
        String plate = norm(str(b, "Plate"));
        Comparator<Car> order = "Spot".equals(str(b, "cookieSortBySpotMode"))
                ? Comparator.comparingInt((Car c) -> spotNumber(c.spot)).thenComparing(c -> c.plate)
                : Comparator.comparing((Car c) -> c.plate);
        List<Object> tickets = new ArrayList<>();
        for (Car c : cars.values().stream().filter(c -> c.areaId == a.id && c.status == PARKED && norm(c.plate).contains(plate)).sorted(order).toList()) {
            tickets.add(ticket(c, a, tickets.size() + 1));
        }
        if (Boolean.TRUE.equals(bool(b, "ReturnMonthlies"))) {
            for (Monthly m : data.monthlyParkers) {
                if (m.areaId == a.id && norm(m.plate).contains(plate) && parkedCar(m.plate, a.id) == null) {
                    tickets.add(kv("IsSpotEnabled", a.isSpotEnabled == 1, "Plate", m.plate, "IsPhoneEnabled", blank(m.phoneNumber) ? 0 : 1,
                            "IsMailEnabled", 0, "OrderNumber", tickets.size() + 1, "CitationCount", 0, "PhoneNumber", m.phoneNumber,
                            "TicketType", 3, "MonthlyGroupId", m.groupId, "CustomerId", m.customerId));
                }
            }
        }
        Monthly monthly = plate.isEmpty() ? null
                : data.monthlyParkers.stream().filter(m -> m.areaId == a.id && norm(m.plate).equals(plate)).findFirst().orElse(null);
        Citation cited = plate.isEmpty() ? null : lastCitation(x -> norm(x.plate).equals(plate));
        return ok("ShowSpot", a.isSpotEnabled == 1, "CitationCar", cited == null ? null : kv("Plate", cited.plate,
                "LastCitationId", String.valueOf(cited.id), "LastCitationDateUTC", cited.dateUtc),
                "Tickets", tickets, "MonthlyParker", monthly == null ? null : kv(
                "GroupId", monthly.groupId, "MonthlyParkerId", monthly.monthlyParkerId, "IsFreeParkingEnabled", monthly.isFreeParkingEnabled,
                "DateOut", endOfDay(), "DateOutUTC", endOfDay(), "CustomerCanPark", monthly.customerCanPark, "AvailableHours", monthly.availableHours));
    }

    private Map<String, Object> ticket(Car c, Area a, int orderNumber) {
        Citation last = lastCitation(x -> norm(x.plate).equals(norm(c.plate)));
        boolean overdue = c.automaticCheckoutDateUtc != null && c.automaticCheckoutDateUtc.compareTo(now()) < 0;
        return kv("IsSpotEnabled", a.isSpotEnabled == 1, "Plate", c.plate, "IsPhoneEnabled", blank(c.phoneNumber) ? 0 : 1,
                "IsMailEnabled", blank(c.email) ? 0 : 1, "LastCitationId", last == null ? null : String.valueOf(last.id),
                "LastCitationDateUTC", last == null ? null : last.dateUtc, "OrderNumber", orderNumber,
                "CitationCount", citations.stream().filter(x -> norm(x.plate).equals(norm(c.plate))).count(), "PhoneNumber", c.phoneNumber,
                "TicketType", c.monthlyGroupId == null ? 1 : 2, "AutomaticCheckoutStatus", overdue ? 1 : 0,
                "MonthlyGroupId", c.monthlyGroupId, "CustomerId", c.customerId,
                "ParkedCar", kv("CarId", c.carId, "Spot", c.spot, "AutomaticCheckoutDateUTC", c.automaticCheckoutDateUtc,
                        "DateInUtc", c.dateInUtc, "DateOutUtc", c.dateOutUtc, "VALDictCarStatusId", c.status, "ParkingAmount", c.parkingAmount));
    }

    private Object parkCar(JsonObject b) {
        Officer o = officer(b);
        Area a = area(o, b, "LocationId", "AreaId");
        String plate = str(b, "Plate"), parkerId = str(b, "MonthlyParkerId"), dateOut = str(b, "DateOut"), spot = str(b, "Spot");
        if (blank(plate)) throw fail("400", "Plate is required");
        Monthly m = data.monthlyParkers.stream().filter(x -> x.monthlyParkerId.equals(parkerId)).findFirst().orElse(null);
        if (!blank(parkerId) && m == null) throw fail("400", "Unknown monthly parker " + parkerId);
        Car c = parkedCar(plate, a.id);
        if (c == null) {
            c = new Car();
            c.carId = "car-" + sequence.incrementAndGet();
            c.plate = norm(plate);
            c.locationId = a.location.id;
            c.areaId = a.id;
            c.dateInUtc = now();
            c.parkingAmount = "0.00";
            cars.put(c.carId, c);
        }
        if (!blank(spot)) c.spot = spot.trim();
        if (blank(dateOut)) {
            c.automaticCheckoutDateUtc = m != null ? endOfDay() : UTC.format(Instant.now().plus(Duration.ofHours(1)));
        } else {
            c.automaticCheckoutDateUtc = UTC.format(LocalDateTime.parse(dateOut.substring(0, Math.min(19, dateOut.length()))).toInstant(ZoneOffset.UTC));
        }
        if (m != null) {
            c.monthlyGroupId = m.groupId;
            c.customerId = m.customerId;
            c.phoneNumber = m.phoneNumber;
        }
        return ok();
    }

    private Object checkoutCar(JsonObject b) {
        officer(b);
        Car c = car(str(b, "CarId"));
        c.status = CHECKED_OUT;
        c.dateOutUtc = c.automaticCheckoutDateUtc = now();
        return ok();
    }

    private Object hideCar(JsonObject b) {
        officer(b);
        cars.remove(car(str(b, "CarId")).carId);
        return ok();
    }

    private Object carParked(JsonObject b) {
        Officer o = officer(b);
        Car c = parkedCar(str(b, "Plate"), area(o, b, "LocationId", "AreaId").id);
        return ok("isParked", c == null ? 0 : 1, "Spot", c == null ? null : c.spot);
    }

    private Object statistics(JsonObject b) {
        Officer o = officer(b);
        Area a = area(o, b, "LocationId", "AreaId");
        List<Car> inArea = cars.values().stream().filter(c -> c.areaId == a.id).toList();
        List<Car> parked = inArea.stream().filter(c -> c.status == PARKED).toList();
        double revenue = inArea.stream().mapToDouble(c -> blank(c.parkingAmount) ? 0 : Double.parseDouble(c.parkingAmount)).sum();
        double minutes = inArea.stream().mapToLong(c -> Duration.between(instant(c.dateInUtc),
                c.dateOutUtc == null ? Instant.now() : instant(c.dateOutUtc)).toMinutes()).average().orElse(0);
        return ok("EstRevenue", String.format(Locale.US, "%.2f", revenue), "TotalCars", parked.size(),
                "SpaceInUse", parked.stream().map(c -> c.spot).filter(s -> !blank(s)).distinct().count(),
                "AvgParkTime", Math.round(minutes), "PriceList", a.priceList);
    }

    private Object monthlyDetails(JsonObject b) {
        officer(b);
        String groupId = str(b, "MonthlyGroupId");
        Monthly m = data.monthlyParkers.stream().filter(x -> x.groupId.equals(groupId)).findFirst()
                .orElseThrow(() -> fail("400", "Unknown monthly group " + groupId));
        return ok("AvailableHours", m.availableHours, "CustomerCanPark", m.customerCanPark);
    }

    private Object sendSms(JsonObject b) {
        Officer o = officer(b);
        String carId = str(b, "CarId"), customerId = str(b, "CustomerId"), text = str(b, "Message");
        if (blank(text)) throw fail("400", "Message is required");
        Car c = cars.get(carId);
        Monthly m = data.monthlyParkers.stream().filter(x -> x.customerId.equals(customerId)).findFirst().orElse(null);
        if (c == null && m == null) throw fail("1006", "Unknown car " + carId);
        String to = c != null && !blank(c.phoneNumber) ? c.phoneNumber : m != null ? m.phoneNumber : null;
        if (blank(to)) throw fail("400", "No phone number for this car");
        sent.add(new SentMessage("SMS", o.employeeId, carId, customerId, to, text, now()));
        return ok();
    }

    private Object sendMail(JsonObject b) {
        Officer o = officer(b);
        Car c = car(str(b, "CarId"));
        String text = str(b, "Message");
        if (blank(text)) throw fail("400", "Message is required");
        if (blank(c.email)) throw fail("400", "No e-mail address for this car");
        sent.add(new SentMessage("MAIL", o.employeeId, c.carId, c.customerId, c.email, text, now()));
        return ok();
    }

    // ---- citations ----
    private Object createCitation(JsonObject b) {
        Officer o = officer(b);
        JsonObject d = b.getAsJsonObject("CitationDetails");
        Area a = area(o, d, "VALLocationId", "VALAreaId");
        String plate = str(d, "CarPlate");
        if (blank(plate)) throw fail("400", "CarPlate is required");
        Car c = cars.get(str(d, "CarId"));
        if (c == null) c = parkedCar(plate, a.id);
        Citation x = new Citation();
        x.id = citations.stream().mapToLong(y -> y.id).max().orElse(1000) + 1;
        x.guid = UUID.randomUUID().toString();
        x.dateUtc = now();
        x.carId = c != null ? c.carId : "car-" + sequence.incrementAndGet();
        x.plate = norm(plate);
        x.spot = !blank(str(d, "Spot")) ? str(d, "Spot") : c != null ? c.spot : null;
        x.locationId = a.location.id;
        x.areaId = a.id;
        x.employeeId = o.employeeId;
        x.amountDue = a.amountDue;
        citations.add(x);
        citationsChangedAt = Instant.now();
        return ok("CitationId", String.valueOf(x.id), "CitationDateUTC", x.dateUtc, "CitationGuid", x.guid, "CarId", x.carId);
    }

    private Object updateCitation(JsonObject b) {
        officer(b);
        JsonObject d = b.getAsJsonObject("CitationDetails");
        Citation x = citationOfCar(str(d, "CarId"));
        if (d.has("Violation")) x.violation = str(d, "Violation");
        if (d.has("DueDate")) x.dueDate = str(d, "DueDate");
        if (d.has("State")) x.state = str(d, "State");
        if (d.has("Make")) x.make = str(d, "Make");
        if (d.has("Model")) x.model = str(d, "Model");
        if (d.has("VehicleType")) x.vehicleType = str(d, "VehicleType");
        if (d.has("BodyStyle")) x.bodyStyle = str(d, "BodyStyle");
        if (d.has("Color")) x.color = str(d, "Color");
        if (d.has("OfficerRemarks")) x.officerRemarks = str(d, "OfficerRemarks");
        if (d.has("IsRentalCar")) x.rental = Boolean.TRUE.equals(bool(d, "IsRentalCar"));
        citationsChangedAt = Instant.now();
        return ok();
    }

    private Object addPhoto(JsonObject b) {
        officer(b);
        Citation x = citationOfCar(str(b, "CarId"));
        String fileId = str(b, "FileId");
        if (!uploads.containsKey(fileId)) throw fail("400", "Unknown FileId " + fileId);
        x.photos.add(fileId);
        citationsChangedAt = Instant.now();
        return ok();
    }

    private Object citationStatus(JsonObject b) {
        Officer o = officer(b);
        Area a = area(o, b, "LocationId", "AreaId");
        String plate = norm(str(b, "Plate"));
        Car c = parkedCar(plate, a.id);
        Citation last = lastCitation(x -> norm(x.plate).equals(plate));
        boolean today = last != null && last.dateUtc.startsWith(LocalDate.now(ZoneOffset.UTC).toString());
        return ok("CarId", today ? last.carId : c != null ? c.carId : null,
                "LastCitationId", last == null ? null : String.valueOf(last.id), "LastCitationDate", last == null ? null : last.dateUtc);
    }

    private Object citationCount(JsonObject b) {
        Officer o = officer(b);
        return ok("CitationCount", citations.stream().filter(x -> x.employeeId == o.employeeId).count());
    }

    private Object citationList(JsonObject b) {
        Officer o = officer(b);
        Area a = area(o, b, "LocationId", "AreaId");
        List<Object> list = new ArrayList<>();
        for (Citation x : citations.stream().filter(x -> x.employeeId == o.employeeId && x.areaId == a.id)
                .sorted(Comparator.comparing((Citation x) -> x.dateUtc).reversed()).toList()) {
            list.add(kv("AreaName", a.name, "Address1", a.location.name, "CarId", x.carId, "Plate", x.plate, "IsRental", x.rental ? 1 : 0,
                    "Ticket", String.valueOf(x.id), "CitationIDPrefix", data.citationPrefix, "FullTicketString", data.citationPrefix + "-" + x.id,
                    "LastIssueAtUTC", x.dateUtc, "Violation", x.violation, "State", x.state, "VehicleType", x.vehicleType, "Make", x.make,
                    "Model", x.model, "Color", x.color, "BodyStyle", x.bodyStyle, "DueDate", x.dueDate, "Spot", x.spot, "AmountDue", x.amountDue,
                    "OfficerRemarks", x.officerRemarks, "Corporation", data.settings.get("CorporationName").getAsString(), "CitationGuid", x.guid,
                    "Photos", x.photos.stream().map(f -> baseUrl() + "File/" + f).toList()));
        }
        return ok("citationList", list);
    }

    private Object repeatOffender(JsonObject b) {
        Long locationId = num(b, "CookieVALLocationId");
        if (data.locations.stream().noneMatch(l -> locationId != null && l.id == locationId)) throw fail("1002", "Invalid location");
        String plate = norm(str(b, "Plate"));
        List<Object> list = new ArrayList<>();
        for (Citation x : citations) {
            if (!plate.isEmpty() && norm(x.plate).equals(plate)) {
                Area a = areaById(x.areaId);
                list.add(kv("Id", String.valueOf(x.id), "LocationName", a == null ? null : a.location.name,
                        "AreaName", a == null ? null : a.name, "DateInUtc", x.dateUtc, "Violation", x.violation));
            }
        }
        return ok("IsRepeatOffender", list.size() >= 2, "Citations", list);
    }

    private Object checkChanges(JsonObject b) {
        officer(b);
        String since = str(b, "TimeStamp");
        Instant sinceInstant = null;
        try {
            if (!blank(since)) sinceInstant = Instant.parse(since);
        } catch (RuntimeException ignored) {
            // an unknown timestamp counts as "changed"
        }
        boolean changed = sinceInstant == null || !citationsChangedAt.isBefore(sinceInstant);
        return ok("UpdateCitationCount", changed ? 1 : 0, "CurrentTimestamp", Instant.now().toString());
    }

    // ---- media ----
    private Object file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/File/")) {
            UploadedFile f = uploads.get(path.substring("/File/".length()));
            if (f == null) throw new ApiError(404, "400", "Unknown file");
            return f;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !path.equals("/File")) throw new ApiError(404, "400", "POST /File only");
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) throw fail("400", "multipart/form-data expected");
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        byte[] image = null;
        String type = null;
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerValue(head, "\\bname=\"([^\"]*)\"");
            if ("image".equals(name)) {
                image = content.getBytes(ISO_8859_1);
                type = headerValue(head, "(?im)^Content-Type:\\s*(\\S+)");
            }
        }
        if (image == null) throw fail("400", "Part \"image\" is missing");
        String fileId = UUID.randomUUID().toString();
        uploads.put(fileId, new UploadedFile(fileId, type, image));
        return ok("FileId", fileId);
    }

    private static String headerValue(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- lookups and checks ----
    private Officer findOfficer(JsonObject b) {
        String email = str(b, "Email"), pin = str(b, "Pin");
        return data.officers.stream().filter(o -> o.email.equalsIgnoreCase(email == null ? "" : email.trim()) && o.pin.equals(pin))
                .findFirst().orElse(null);
    }

    /** Checks Email/Pin (HTTP 401 when wrong) and, when sent, EmployeeId/VALEmployeeId and AccountId. */
    private Officer officer(JsonObject b) {
        Officer o = findOfficer(b);
        if (o == null) throw new ApiError(401, "401", "Wrong e-mail or PIN");
        if (endedSessions.contains(o.employeeId)) throw new ApiError(401, "401", "Session ended");
        Long employeeId = num(b, "EmployeeId") != null ? num(b, "EmployeeId") : num(b, "VALEmployeeId");
        if (employeeId != null && employeeId != o.employeeId) throw fail("1004", "Invalid employee id");
        Long accountId = num(b, "AccountId");
        if (accountId != null && accountId != o.accountId) throw fail("1005", "Invalid account id");
        return o;
    }

    private Area area(Officer o, JsonObject b, String locationKey, String areaKey) {
        Long locationId = num(b, locationKey), areaId = num(b, areaKey);
        Location l = data.locations.stream().filter(x -> locationId != null && x.id == locationId && o.locationIds.contains(x.id))
                .findFirst().orElseThrow(() -> fail("1002", "Invalid location"));
        return l.areas.stream().filter(x -> areaId != null && x.id == areaId).findFirst().orElseThrow(() -> fail("1003", "Invalid area"));
    }

    private Area areaById(long id) {
        return data.locations.stream().flatMap(l -> l.areas.stream()).filter(a -> a.id == id).findFirst().orElse(null);
    }

    private Car parkedCar(String plate, long areaId) {
        return cars.values().stream().filter(c -> c.status == PARKED && c.areaId == areaId && norm(c.plate).equals(norm(plate)))
                .findFirst().orElse(null);
    }

    private Car car(String carId) {
        Car c = carId == null ? null : cars.get(carId);
        if (c == null) throw fail("1006", "Invalid car id " + carId);
        return c;
    }

    private Citation lastCitation(java.util.function.Predicate<Citation> filter) {
        return citations.stream().filter(filter).max(Comparator.comparing((Citation x) -> x.dateUtc).thenComparingLong(x -> x.id)).orElse(null);
    }

    private Citation citationOfCar(String carId) {
        Citation x = lastCitation(y -> y.carId.equals(carId));
        if (x == null) throw fail("1006", "No citation for car " + carId);
        return x;
    }

    // ---- small helpers ----
    private static ApiError fail(String code, String message) { return new ApiError(200, code, message); }

    private static JsonObject error(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", false);
        r.add("Error", GSON.toJsonTree(kv("Code", code, "Message", message)));
        return r;
    }

    private static JsonObject ok(Object... keysAndValues) {
        JsonObject r = new JsonObject();
        r.addProperty("Success", true);
        GSON.toJsonTree(kv(keysAndValues)).getAsJsonObject().entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
        return r;
    }

    /** Ordered map of key/value pairs; null values are left out. */
    private static Map<String, Object> kv(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b == null ? null : b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long num(JsonObject b, String key) {
        JsonElement e = b == null ? null : b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private static Boolean bool(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }
    private static String norm(String plate) { return plate == null ? "" : plate.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT); }
    private static String now() { return UTC.format(Instant.now()); }
    private static Instant instant(String utc) { return LocalDateTime.parse(utc).toInstant(ZoneOffset.UTC); }
    private static String endOfDay() { return LocalDate.now(ZoneOffset.UTC) + "T23:59:00"; }

    private static int spotNumber(String spot) {
        try {
            return Integer.parseInt(spot == null ? "" : spot.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
