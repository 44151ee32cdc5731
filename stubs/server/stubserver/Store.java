/*
 * Stand-in for the real procurement server, which can't be had here; used for runs and tests.
 * The in-memory state and the rules of every call. load() reads /stubserver/seed.json from the
 * class path, turning relative dates ("now", "now+5d", "now-3h", "now-30m") into ISO-8601
 * instants. Each method checks the caller's rights and input, changes state and returns the
 * record to send; rule breaks throw ApiError with the codes the app's ErrorText knows. Callers
 * hold the Store's lock, so nothing here is thread-safe on its own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.Data.*;

final class Store {
    static final long MAX_UPLOAD = 10L * 1024 * 1024;
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");
    private static final String NAME_RULE = "[A-Za-z0-9._-]{4,32}";
    private static final List<String> ISSUE_TYPES = List.of("OUT_OF_STOCK", "SPEC_CHANGE",
            "PRICE_DISPUTE", "LOGISTICS_DELAY", "QUALITY_ISSUE", "CANCELLATION", "OTHER");

    List<Account> accounts;
    List<Product> products;
    List<Attachment> attachments;
    List<Demand> demands;
    List<Quote> quotes;
    List<FollowUp> followUps;
    List<Issue> issues;
    List<Notice> notices;
    List<Group> groups;
    final transient Map<String, Account> tokens = new HashMap<>();
    /** Idempotency-Key replays: "kind:scope:key" to what the first call produced. */
    final transient Map<String, Object> replays = new HashMap<>();
    private transient long seq = 1000;

    static Store load() {
        try (Reader in = new InputStreamReader(
                Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            JsonElement seed = JsonParser.parseReader(in);
            Store s = new Gson().fromJson(dates(seed, Instant.now().truncatedTo(ChronoUnit.SECONDS)), Store.class);
            for (Attachment a : s.attachments) {
                a.bytes = Base64.getDecoder().decode(a.base64);
                a.sizeBytes = a.bytes.length;
                a.url = "/api/attachments/" + a.id;
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /stubserver/seed.json", e);
        }
    }

    private static JsonElement dates(JsonElement e, Instant now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(dates(m.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, dates(a.get(i), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                long n = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                Duration d = "d".equals(m.group(2)) ? Duration.ofDays(n)
                        : "h".equals(m.group(2)) ? Duration.ofHours(n) : Duration.ofMinutes(n);
                return new JsonPrimitive(now.plus(d).toString());
            }
        }
        return e;
    }

    // --- Auth ---

    Object login(JsonObject b) {
        String username = str(b, "username"), password = str(b, "password");
        if (blank(username) || blank(password)) throw invalid(Map.of("username", "Username and password are required"));
        Account a = byUsername(username);
        if (a == null || !a.password.equals(password)) {
            throw new ApiError(401, "BAD_CREDENTIALS", "Wrong username or password");
        }
        return session(a);
    }

    Object register(JsonObject b) {
        String username = str(b, "username"), password = str(b, "password");
        String contact = str(b, "contactName"), country = str(b, "country");
        Map<String, String> errors = new LinkedHashMap<>();
        if (blank(contact)) errors.put("contactName", "Contact name is required");
        if (country == null || country.trim().length() < 2) errors.put("country", "Country code is required");
        if (username == null || !username.matches(NAME_RULE)) {
            errors.put("username", "Username must be 4-32 letters, digits, dots, underscores or hyphens");
        }
        if (password == null || password.length() < 8) errors.put("password", "Password must have at least 8 characters");
        if (!errors.isEmpty()) throw invalid(errors);
        if (byUsername(username) != null) throw taken();
        Account a = new Account();
        a.password = password;
        a.customer = copy(b, Customer.class); // contactName, contactChannel, timezone
        a.customer.id = next();
        a.customer.name = blank(str(b, "companyName")) ? contact : str(b, "companyName");
        a.customer.country = country.trim().toUpperCase();
        a.customer.status = "ACTIVE";
        a.user = copy(b, User.class); // username
        a.user.id = next();
        a.user.customerId = a.customer.id;
        a.user.displayName = contact;
        a.user.role = "CUSTOMER";
        a.user.status = "ACTIVE";
        accounts.add(a);
        return session(a);
    }

    Object updateProfile(Account me, JsonObject b) {
        String username = str(b, "username");
        if (username != null && !username.trim().matches(NAME_RULE)) {
            throw invalid(Map.of("username", "Username must be 4-32 letters, digits, dots, underscores or hyphens"));
        }
        if (username != null) {
            Account other = byUsername(username.trim());
            if (other != null && other != me) throw taken();
            me.user.username = username.trim();
        }
        if (!blank(str(b, "nickname"))) me.user.displayName = str(b, "nickname").trim();
        if (!blank(str(b, "country"))) me.customer.country = str(b, "country").trim().toUpperCase();
        if (!blank(str(b, "companyName"))) me.customer.name = str(b, "companyName").trim();
        return obj("user", me.user, "customer", me.customer);
    }

    private Object session(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        return obj("token", token, "tokenType", "Bearer", "expiresInSeconds", 86400,
                "user", a.user, "customer", a.customer);
    }

    private Account byUsername(String username) {
        return first(accounts, a -> a.user.username.equalsIgnoreCase(username));
    }

    private static ApiError taken() {
        return new ApiError(409, "USERNAME_TAKEN", "This username is already taken",
                Map.of("username", "Choose another username"));
    }

    // --- Products ---

    Object products(Map<String, String> q) {
        String text = blank(q.get("q")) ? null : q.get("q").trim().toLowerCase();
        String category = blank(q.get("category")) ? null : q.get("category");
        return page(products.stream()
                .filter(p -> category == null || category.equalsIgnoreCase(p.category))
                .filter(p -> text == null || contains(p.name, text) || contains(p.sku, text)
                        || contains(p.brand, text) || contains(p.productNo, text))
                .collect(Collectors.toList()), q);
    }

    Object categories() {
        return products.stream().map(p -> p.category).filter(c -> c != null).distinct().sorted()
                .collect(Collectors.toList());
    }

    Product product(long id) {
        return found(first(products, p -> p.id == id), "Product");
    }

    // --- Demands ---

    Object demands(Account me, Map<String, String> q) {
        String status = blank(q.get("status")) ? null : q.get("status");
        return page(demands.stream()
                .filter(d -> d.customerId.equals(me.customer.id))
                .filter(d -> status == null || status.equals(d.status))
                .sorted(Comparator.comparing((Demand d) -> d.createdAt).thenComparing(d -> d.id).reversed())
                .map(this::summary)
                .collect(Collectors.toList()), q);
    }

    private DemandSummary summary(Demand d) {
        Version v = current(d);
        Quote qt = quoteOf(d);
        DemandSummary s = copy(d, DemandSummary.class); // id, demandNo, status, versionNo, updatedAt
        s.title = v.title;
        s.quantity = v.quantity;
        s.unit = v.unit;
        s.destination = destination(v);
        s.needsInfo = "NEED_INFO".equals(d.status);
        s.quoteId = qt == null ? null : qt.id;
        s.quoteStatus = qt == null ? null : qt.status;
        Attachment image = first(attachmentsOf(d), a -> a.contentType.startsWith("image/"));
        s.imageUrl = image == null ? null : image.url;
        return s;
    }

    Demand demand(Account me, long id) {
        Demand d = first(demands, x -> x.id == id && x.customerId.equals(me.customer.id));
        return found(d, "Demand");
    }

    /** Fills the fields computed for the reply: current version, visible messages, quote, files, actions. */
    Demand view(Demand d) {
        d.currentVersion = current(d);
        d.messages = d.allMessages.stream().filter(m -> !m.internalOnly).collect(Collectors.toList());
        d.quote = quoteOf(d) == null ? null : view(quoteOf(d));
        d.attachments = attachmentsOf(d);
        d.allowedActions = actions(d.status);
        return d;
    }

    private static List<String> actions(String status) {
        switch (status) {
            case "SUBMITTED": case "NEED_INFO": case "QUOTED": return List.of("EDIT", "CANCEL", "SUPPLEMENT");
            case "PROCESSING": return List.of("CANCEL", "SUPPLEMENT");
            default: return List.of();
        }
    }

    Demand createDemand(Account me, JsonObject b, String key) {
        String replay = key == null ? null : "demand:" + me.customer.id + ":" + key;
        if (replay != null && replays.containsKey(replay)) return view((Demand) replays.get(replay));
        Version v = version(b, 1);
        List<Long> files = attachmentIds(me, b);
        Demand d = new Demand();
        d.id = next();
        d.demandNo = String.format("DM-%05d", d.id);
        d.status = "SUBMITTED";
        d.currentVersionNo = 1;
        d.customerId = me.customer.id;
        d.customerTimezone = me.customer.timezone;
        d.createdAt = d.updatedAt = now();
        d.versions.add(v);
        if (files != null) d.attachmentIds = files;
        demands.add(d);
        if (replay != null) replays.put(replay, d);
        notify(me, "DEMAND_CREATED", "Demand submitted", d.demandNo + " " + v.title + " was submitted.", "/demands/" + d.id);
        return view(d);
    }

    Demand updateDemand(Account me, long id, JsonObject b) {
        Demand d = demand(me, id);
        if (!actions(d.status).contains("EDIT")) {
            throw conflict("DEMAND_NOT_EDITABLE", "This demand can no longer be edited");
        }
        if (!d.currentVersionNo.equals(integer(b, "expectedVersionNo"))) {
            throw conflict("STALE_DEMAND_VERSION", "The demand was changed meanwhile; reload it");
        }
        Version v = version(b, d.currentVersionNo + 1);
        List<Long> files = attachmentIds(me, b);
        d.versions.add(v);
        d.currentVersionNo = v.versionNo;
        if (files != null) d.attachmentIds = files;
        if ("NEED_INFO".equals(d.status)) d.status = "SUBMITTED";
        d.updatedAt = now();
        return view(d);
    }

    Demand cancelDemand(Account me, long id, JsonObject b) {
        Demand d = demand(me, id);
        if (!actions(d.status).contains("CANCEL")) {
            throw conflict("DEMAND_NOT_CANCELLABLE", "This demand can no longer be cancelled");
        }
        String reason = required(b, "reason");
        d.status = "CANCELLED";
        Quote qt = quoteOf(d);
        if (qt != null && "SENT".equals(qt.status)) close(qt);
        say(me, d, "Cancelled: " + reason);
        return view(d);
    }

    Demand supplement(Account me, long id, JsonObject b) {
        Demand d = demand(me, id);
        if (!actions(d.status).contains("SUPPLEMENT")) {
            throw conflict("DEMAND_CLOSED", "Information can no longer be added to this demand");
        }
        String content = required(b, "content");
        if ("NEED_INFO".equals(d.status)) d.status = "SUBMITTED";
        say(me, d, content);
        return view(d);
    }

    private Version version(JsonObject b, int no) {
        Version v = copy(b, Version.class); // title, quantity, unit, spec, brand, destination, description
        v.title = blank(v.title) ? null : v.title.trim();
        Map<String, String> errors = new LinkedHashMap<>();
        if (v.title == null) errors.put("title", "Title is required");
        if (v.quantity == null || v.quantity.signum() <= 0) errors.put("quantity", "Quantity must be greater than 0");
        if (!errors.isEmpty()) throw invalid(errors);
        v.versionNo = no;
        v.createdAt = now();
        return v;
    }

    /** The attachmentIds of a body, each of which must be the caller's upload; null when absent. */
    private List<Long> attachmentIds(Account me, JsonObject b) {
        if (!b.has("attachmentIds") || b.get("attachmentIds").isJsonNull()) return null;
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("attachmentIds")) {
            long id = e.getAsLong();
            if (first(attachments, a -> a.id == id && me.customer.id.equals(a.customerId)) == null) {
                throw new ApiError(400, "ATTACHMENT_NOT_FOUND", "Unknown attachment",
                        Map.of("attachmentIds", "Attachment " + id + " is not one of your uploads"));
            }
            ids.add(id);
        }
        return ids;
    }

    private void say(Account me, Demand d, String content) {
        Message m = new Message();
        m.authorType = "CUSTOMER";
        m.authorName = me.user.displayName;
        m.content = content;
        m.createdAt = d.updatedAt = now();
        d.allMessages.add(m);
    }

    private static Version current(Demand d) {
        return first(d.versions, v -> v.versionNo.equals(d.currentVersionNo));
    }

    private Quote quoteOf(Demand d) {
        Quote last = null;
        for (Quote q : quotes) if (q.demandId.equals(d.id)) last = q;
        return last;
    }

    private List<Attachment> attachmentsOf(Demand d) {
        return d.attachmentIds.stream().map(id -> first(attachments, a -> a.id.equals(id)))
                .collect(Collectors.toList());
    }

    private static String destination(Version v) {
        String s = Stream.of(v.destinationCountry, v.destinationCity, v.destinationDetail)
                .filter(x -> !blank(x)).collect(Collectors.joining(" / "));
        return s.isEmpty() ? null : s;
    }

    // --- Quotes ---

    Quote quote(Account me, long id) {
        Quote q = first(quotes, x -> x.id == id && first(demands,
                d -> d.id.equals(x.demandId) && d.customerId.equals(me.customer.id)) != null);
        return view(found(q, "Quote"));
    }

    private static Quote view(Quote q) {
        q.currentVersion = first(q.history, v -> v.versionNo.equals(q.currentVersionNo));
        return q;
    }

    Acceptance accept(Account me, long id, JsonObject b, String key) {
        Quote q = quote(me, id);
        String replay = key == null ? null : "accept:" + id + ":" + key;
        if (replay != null && replays.containsKey(replay)) return (Acceptance) replays.get(replay);
        Demand d = demand(me, q.demandId);
        QuoteVersion v = q.currentVersion;
        if (!"SENT".equals(q.status) || !"SENT".equals(v.status)) {
            throw conflict("QUOTE_NOT_ACCEPTABLE", "This quote can no longer be accepted");
        }
        if (!v.versionNo.equals(integer(b, "versionNo"))) {
            throw conflict("QUOTE_SUPERSEDED", "A newer version of this quote exists");
        }
        if (!d.currentVersionNo.equals(integer(b, "expectedDemandVersionNo"))
                || (q.demandVersionNo != null && !q.demandVersionNo.equals(d.currentVersionNo))) {
            throw conflict("DEMAND_CHANGED", "The demand changed after this quote was made");
        }
        if (!"FORMAL".equals(v.quoteType)) throw conflict("QUOTE_NOT_FORMAL", "Only a formal quote can be accepted");
        if (!v.feesVerified || v.hasUnknownCost) {
            throw conflict("QUOTE_FEES_UNVERIFIED", "The fees of this quote are not verified yet");
        }
        if (!Instant.parse(v.validUntil).isAfter(Instant.now())) throw conflict("QUOTE_EXPIRED", "This quote has expired");
        if (v.customerMoq != null && v.quantity.compareTo(v.customerMoq) < 0) {
            throw conflict("MOQ_NOT_MET", "The quantity is below the minimum order quantity");
        }
        q.status = v.status = "ACCEPTED";
        d.status = "FOLLOW_UP";
        d.updatedAt = now();
        FollowUp f = copy(v, FollowUp.class); // product, spec, unit, quantity, amount, currency
        f.id = next();
        f.orderNo = String.format("PO-%05d", f.id);
        f.customerId = me.customer.id;
        f.customerTimezone = me.customer.timezone;
        f.stage = "PROCESSING";
        event(f, "QUOTE_ACCEPTED", "PROCESSING", me.user.displayName, "Quote " + q.quoteNo + " v" + v.versionNo + " accepted");
        followUps.add(f);
        d.followUpId = f.id;
        Acceptance a = copy(v, Acceptance.class); // product, quantity, unit, amount, currency, versionNo
        a.id = next();
        a.quoteId = q.id;
        a.followUpId = f.id;
        a.acceptedAt = now();
        a.followUpStage = f.stage;
        if (replay != null) replays.put(replay, a);
        notify(me, "QUOTE_ACCEPTED", "Quote accepted", q.quoteNo + " accepted; order " + f.orderNo + " is being processed.",
                "/follow-ups/" + f.id);
        return a;
    }

    Object decline(Account me, long id, JsonObject b) {
        Quote q = openQuote(me, id);
        String reason = required(b, "reason");
        close(q);
        say(me, demand(me, q.demandId), "Quote " + q.quoteNo + " declined: " + reason);
        return null;
    }

    Object requestAdjustment(Account me, long id, JsonObject b) {
        Quote q = openQuote(me, id);
        String note = required(b, "note");
        say(me, demand(me, q.demandId), "Adjustment requested on " + q.quoteNo + " v" + q.currentVersionNo + ": " + note);
        return null;
    }

    private Quote openQuote(Account me, long id) {
        Quote q = quote(me, id);
        if (!"SENT".equals(q.status)) throw conflict("QUOTE_NOT_ACCEPTABLE", "This quote is no longer open");
        return q;
    }

    private static void close(Quote q) {
        q.status = "CLOSED_LOST";
        view(q).currentVersion.status = "CLOSED_LOST";
    }

    // --- Follow-ups and exceptions ---

    FollowUp followUp(Account me, long id) {
        FollowUp f = found(first(followUps, x -> x.id == id && x.customerId.equals(me.customer.id)), "Follow-up");
        f.exceptions = issues.stream().filter(x -> f.id.equals(x.followUpId)).collect(Collectors.toList());
        return f;
    }

    Issue createIssue(Account me, JsonObject b) {
        Long followUpId = b.has("followUpId") && !b.get("followUpId").isJsonNull() ? b.get("followUpId").getAsLong() : null;
        if (followUpId == null) throw invalid(Map.of("followUpId", "Choose the order the issue is about"));
        FollowUp f = followUp(me, followUpId);
        String type = str(b, "type");
        if (!ISSUE_TYPES.contains(type)) throw invalid(Map.of("type", "Choose an issue type"));
        Issue x = new Issue();
        x.description = required(b, "description");
        x.id = next();
        x.caseNo = String.format("EX-%05d", x.id);
        x.type = type;
        x.status = "OPEN";
        x.followUpId = f.id;
        x.customerId = me.customer.id;
        x.createdAt = x.updatedAt = now();
        issues.add(x);
        event(f, "EXCEPTION_REPORTED", null, me.user.displayName, x.caseNo + " " + type + ": " + x.description);
        return x;
    }

    Issue feedback(Account me, long id, JsonObject b) {
        Issue x = found(first(issues, i -> i.id == id && me.customer.id.equals(i.customerId)), "Exception");
        String decision = str(b, "decision");
        if (!"ACCEPTED".equals(decision) && !"REJECTED".equals(decision)) {
            throw invalid(Map.of("decision", "Decision must be ACCEPTED or REJECTED"));
        }
        if (!x.allowedActions.contains("ACCEPT_SOLUTION")) {
            throw conflict("NO_SOLUTION_PENDING", "No proposed solution awaits your decision");
        }
        x.customerDecision = decision;
        x.customerFeedback = str(b, "feedback");
        x.allowedActions = new ArrayList<>();
        x.updatedAt = now();
        if ("ACCEPTED".equals(decision)) {
            x.status = "RESOLVED";
            x.resolvedAt = x.updatedAt;
            x.resolution = "Customer accepted the proposed solution.";
        } else {
            x.status = "IN_PROGRESS";
        }
        FollowUp f = first(followUps, u -> u.id.equals(x.followUpId));
        if (f != null) event(f, "SOLUTION_" + decision, null, me.user.displayName, x.caseNo + " solution " + decision.toLowerCase());
        return x;
    }

    private void event(FollowUp f, String action, String toStage, String operator, String note) {
        Event e = new Event();
        e.action = action;
        e.toStage = toStage;
        e.operatorName = operator;
        e.note = note;
        e.createdAt = f.updatedAt = now();
        f.events.add(e);
    }

    // --- Notifications ---

    Object notifications(Account me, Map<String, String> q) {
        boolean unreadOnly = "true".equalsIgnoreCase(q.get("unreadOnly"));
        return page(notices.stream()
                .filter(n -> me.customer.id.equals(n.customerId) && !(unreadOnly && n.read))
                .sorted(Comparator.comparing((Notice n) -> n.createdAt).thenComparing(n -> n.id).reversed())
                .collect(Collectors.toList()), q);
    }

    Notice markRead(Account me, long id) {
        Notice n = found(first(notices, x -> x.id == id && me.customer.id.equals(x.customerId)), "Notification");
        n.read = true;
        return n;
    }

    Object markAllRead(Account me) {
        int count = 0;
        for (Notice n : notices) {
            if (me.customer.id.equals(n.customerId) && !n.read) {
                n.read = true;
                count++;
            }
        }
        return obj("updated", count);
    }

    private void notify(Account me, String type, String title, String body, String path) {
        Notice n = new Notice();
        n.id = next();
        n.customerId = me.customer.id;
        n.type = type;
        n.title = title;
        n.body = body;
        n.actionPath = path;
        n.createdAt = now();
        notices.add(n);
    }

    // --- Group buys ---

    Object groups(Account me, Map<String, String> q) {
        String status = blank(q.get("status")) ? null : q.get("status");
        return page(groups.stream().filter(g -> status == null || status.equals(g.status))
                .map(g -> view(g, me)).collect(Collectors.toList()), q);
    }

    Group group(Account me, long id) {
        return view(found(first(groups, g -> g.id == id), "Group buy"), me);
    }

    /** Recomputes the totals and fills the caller's own participation fields. */
    private static Group view(Group g, Account me) {
        List<Participant> active = g.participants.stream().filter(p -> "ACTIVE".equals(p.status))
                .collect(Collectors.toList());
        g.totalQuantity = active.stream().map(p -> p.quantity).reduce(BigDecimal.ZERO, BigDecimal::add);
        g.participantCount = active.size();
        g.moqReached = g.totalQuantity.compareTo(g.moq) >= 0;
        Participant mine = mine(g, me);
        boolean activeMine = mine != null && "ACTIVE".equals(mine.status);
        g.myParticipationId = mine == null ? null : mine.id;
        g.myStatus = mine == null ? null : mine.status;
        g.myQuantity = activeMine ? mine.quantity : null;
        g.myParticipationVersion = mine == null ? null : mine.version;
        return g;
    }

    Group join(Account me, long id, JsonObject b, String key) {
        Group g = found(first(groups, x -> x.id == id), "Group buy");
        String replay = key == null ? null : "join:" + id + ":" + me.customer.id + ":" + key;
        if (replay != null && replays.containsKey(replay)) return view(g, me);
        checkOpen(g);
        Participant p = mine(g, me);
        if (p != null && "ACTIVE".equals(p.status)) throw conflict("ALREADY_JOINED", "You already joined this group buy");
        BigDecimal quantity = checkQuantity(g, dec(b, "quantity"));
        if (p == null) {
            p = new Participant();
            p.id = next();
            p.customerId = me.customer.id;
            p.customerName = me.customer.name;
            p.joinedAt = now();
            g.participants.add(p);
        }
        p.quantity = quantity;
        p.status = "ACTIVE";
        p.version++;
        if (replay != null) replays.put(replay, p.id);
        notify(me, "GROUP_JOINED", "Joined group buy", g.groupNo + " " + g.title + ": "
                + quantity.stripTrailingZeros().toPlainString() + " " + g.unit, "/group-buys/" + g.id);
        return view(g, me);
    }

    Group updateParticipation(Account me, long id, long participationId, JsonObject b) {
        Group g = found(first(groups, x -> x.id == id), "Group buy");
        Participant p = activeParticipation(me, g, participationId);
        if (!Integer.valueOf(p.version).equals(integer(b, "expectedVersion"))) {
            throw conflict("STALE_PARTICIPATION_VERSION", "Your participation changed meanwhile; reload it");
        }
        p.quantity = checkQuantity(g, dec(b, "quantity"));
        p.version++;
        return view(g, me);
    }

    Group withdraw(Account me, long id, long participationId) {
        Group g = found(first(groups, x -> x.id == id), "Group buy");
        Participant p = activeParticipation(me, g, participationId);
        p.status = "WITHDRAWN";
        p.version++;
        return view(g, me);
    }

    private static Participant activeParticipation(Account me, Group g, long participationId) {
        Participant p = found(first(g.participants, x -> x.id == participationId
                && x.customerId.equals(me.customer.id)), "Participation");
        checkOpen(g);
        if (!"ACTIVE".equals(p.status)) throw conflict("PARTICIPATION_NOT_ACTIVE", "You are not in this group buy");
        return p;
    }

    private static Participant mine(Group g, Account me) {
        return first(g.participants, p -> p.customerId.equals(me.customer.id));
    }

    private static boolean open(Group g) {
        return "RECRUITING".equals(g.status) && Instant.now().isBefore(Instant.parse(g.deadlineAt));
    }

    private static void checkOpen(Group g) {
        if (!"RECRUITING".equals(g.status)) throw conflict("GROUP_NOT_RECRUITING", "This group buy is not recruiting");
        if (!open(g)) throw conflict("GROUP_DEADLINE_REACHED", "The deadline of this group buy has passed");
    }

    private static BigDecimal checkQuantity(Group g, BigDecimal q) {
        if (q == null || q.signum() <= 0) throw new ApiError(400, "QUANTITY_INVALID", "Quantity must be greater than 0");
        if (q.compareTo(g.minParticipantQty) < 0) {
            throw new ApiError(400, "QUANTITY_BELOW_MIN", "Quantity is below the minimum of " + g.minParticipantQty);
        }
        if (q.remainder(g.stepQty).signum() != 0) {
            throw new ApiError(400, "QUANTITY_STEP_INVALID", "Quantity must be a multiple of " + g.stepQty);
        }
        return q;
    }

    // --- Attachments ---

    Attachment upload(Account me, String fileName, String contentType, byte[] bytes) {
        if (bytes == null || bytes.length == 0) throw new ApiError(400, "FILE_EMPTY", "The file is empty");
        if (bytes.length > MAX_UPLOAD) throw new ApiError(413, "FILE_TOO_LARGE", "The file is larger than 10 MB");
        String type = contentType;
        if ((blank(type) || "application/octet-stream".equals(type)) && fileName != null) {
            type = URLConnection.guessContentTypeFromName(fileName);
        }
        if (type == null || !(type.startsWith("image/") || type.equals("application/pdf"))) {
            throw new ApiError(415, "FILE_TYPE_NOT_ALLOWED", "Only images and PDF files can be uploaded");
        }
        Attachment a = new Attachment();
        a.id = next();
        a.fileName = blank(fileName) ? "file-" + a.id : fileName;
        a.contentType = type;
        a.sizeBytes = bytes.length;
        a.url = "/api/attachments/" + a.id;
        a.customerId = me.customer.id;
        a.bytes = bytes;
        attachments.add(a);
        return a;
    }

    Attachment download(Account me, long id) {
        return found(first(attachments, a -> a.id == id
                && (a.customerId == null || a.customerId.equals(me.customer.id))), "Attachment");
    }

    // --- Helpers ---

    /** A rule break, answered as {code, message, fieldErrors} with its status. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final Map<String, String> fieldErrors;

        ApiError(int status, String code, String message) {
            this(status, code, message, null);
        }

        ApiError(int status, String code, String message, Map<String, String> fieldErrors) {
            super(message);
            this.status = status;
            this.code = code;
            this.fieldErrors = fieldErrors;
        }
    }

    private long next() {
        return seq++;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static Object page(List<?> all, Map<String, String> q) {
        int page = Math.max(0, number(q.get("page"), 0));
        int size = Math.max(1, number(q.get("size"), 20));
        int from = (int) Math.min((long) page * size, all.size());
        return obj("items", all.subList(from, Math.min(from + size, all.size())), "total", all.size(),
                "page", page, "size", size, "totalPages", (all.size() + size - 1) / size);
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw invalid(Map.of("page", "page and size must be numbers"));
        }
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** A new T holding the fields that it shares by name with from. */
    private static <T> T copy(Object from, Class<T> type) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJsonTree(from), type);
    }

    private static <T> T first(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static <T> T found(T value, String what) {
        if (value == null) throw new ApiError(404, "NOT_FOUND", what + " not found");
        return value;
    }

    private static ApiError conflict(String code, String message) {
        return new ApiError(409, code, message);
    }

    private static ApiError invalid(Map<String, String> fieldErrors) {
        return new ApiError(400, "VALIDATION_ERROR", "Please check the input", fieldErrors);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static boolean contains(String value, String lowerText) {
        return value != null && value.toLowerCase().contains(lowerText);
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String required(JsonObject b, String key) {
        String s = str(b, key);
        if (blank(s)) throw invalid(Map.of(key, key + " is required"));
        return s.trim();
    }

    private static BigDecimal dec(JsonObject b, String key) {
        try {
            return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsBigDecimal() : null;
        } catch (RuntimeException e) {
            throw invalid(Map.of(key, key + " must be a number"));
        }
    }

    private static Integer integer(JsonObject b, String key) {
        try {
            return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsInt() : null;
        } catch (RuntimeException e) {
            throw invalid(Map.of(key, key + " must be a whole number"));
        }
    }
}
