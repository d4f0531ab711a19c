// Stand-in for the game's server (backend/game): a plain HTTP server on 127.0.0.1 (JDK httpserver) that
// answers the requests CloudSync sends (uploadsave, getranking, changeplayername, recoversave) from
// state kept in memory: saves by player key, the ranking by score, names, recovery codes, purchases
// from the save's purchase events that the billing stand-in approved, deleted accounts and the server's version number.
package server;

import com.android.billingclient.api.a_2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welnovan.games.leek.factory.tycoon.json.JChangeNameRequest;
import com.welnovan.games.leek.factory.tycoon.json.JChangeNameResponse;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;
import com.welnovan.games.leek.factory.tycoon.json.JGetRankingRequest;
import com.welnovan.games.leek.factory.tycoon.json.JGetRankingResponse;
import com.welnovan.games.leek.factory.tycoon.json.JRecoverSaveRequest;
import com.welnovan.games.leek.factory.tycoon.json.JSaveState;
import com.welnovan.games.leek.factory.tycoon.json.JSaveStateResponse;
import com.welnovan.games.leek.factory.tycoon.json.JSaveStateUpload;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    /** A player seen (uploading) within this time shows as online in the ranking. */
    private static final long ONLINE_MILLIS = 30_000;
    /** The purchase token in a purchase event's payload (the store's original JSON). */
    private static final Pattern PURCHASE_TOKEN = Pattern.compile("\"purchaseToken\":\"([^\"]*)\"");

    /** The server's version number, sent with every save reply; the game asks for an update above its own 16. */
    public volatile int version = 16;
    /** The address to point the game at (-Dleek.server). */
    public final String url;

    private final HttpServer http;
    private final Json json = new Json();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Random random = new Random();

    private static class Account {
        String pk;
        String pkAuth;
        String name;
        String recoveryCode;
        JSaveState save;
        double score;
        long lastSeen;
        boolean hasNoAds;
        boolean hasStarterPack;
        boolean deleted;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static GameServer start() {
        try {
            return new GameServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private GameServer() throws IOException {
        json.setIgnoreUnknownFields(true);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Every request is a POST of JSON to .../<name>. The game marks its bodies "content-encoding:
     * gzip" but sends them plain, so they are read as sent.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String reply;
        try {
            synchronized (this) {
                switch (path.substring(path.lastIndexOf('/') + 1)) {
                    case "uploadsave" -> reply = upload(json.fromJson(JSaveStateUpload.class, body).getSave());
                    case "getranking" -> reply = ranking(json.fromJson(JGetRankingRequest.class, body));
                    case "changeplayername" -> reply = changeName(json.fromJson(JChangeNameRequest.class, body));
                    case "recoversave" -> reply = recover(json.fromJson(JRecoverSaveRequest.class, body));
                    default -> reply = null;
                }
            }
        } catch (RuntimeException e) {
            reply = "server_error";
        }
        byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Keeps the save under its player key and takes its queued events (each acknowledged in the
     * receipts): a purchase grants its product, "delete_account" deletes the account. A key whose
     * account was recovered on another device (new pk_auth) gets the recovery code "-": logged out.
     */
    private String upload(JSaveState save) {
        Account account = accounts.get(save.getPk());
        if (account == null) {
            account = new Account();
            account.pk = save.getPk();
            account.pkAuth = save.getPk_auth();
            account.name = save.getName();
            account.recoveryCode = newRecoveryCode();
            accounts.put(account.pk, account);
        }
        if (account.deleted) {
            return "deleted";
        }
        JSaveStateResponse response = new JSaveStateResponse();
        Array<String> receipts = new Array<>();
        if (Objects.equals(account.pkAuth, save.getPk_auth())) {
            for (JEvent event : save.getEvents()) {
                if ("delete_account".equals(event.getType())) {
                    account.deleted = true;
                    return "deleted";
                }
                if ("purchase_google".equals(event.getType()) && approved(event)) {
                    if ("buy.leek.factory.tycoon.noads".equals(event.getDescription())) account.hasNoAds = true;
                    if ("buy.leek.factory.tycoon.starterpack".equals(event.getDescription())) account.hasStarterPack = true;
                }
                if (event.getUuid() != null) receipts.add(event.getUuid());
            }
            save.getEvents().clear();
            account.save = save;
            account.score = save.getAccount_all_time();
            account.lastSeen = System.currentTimeMillis();
            response.setRecovery_code(account.recoveryCode);
        } else {
            response.setRecovery_code("-");
        }
        int rank = ranked().indexOf(account);
        response.setVersion(version);
        response.setPlayer_rank(rank);
        response.setPlayer_rank_text(rank < 0 ? "-" : "#" + (rank + 1));
        response.setCurrent_server_time(System.currentTimeMillis());
        response.setName(account.name);
        response.setHas_no_ads(account.hasNoAds);
        response.setHas_starter_pack(account.hasStarterPack);
        response.setReceipts(receipts);
        return json.toJson(response, JSaveStateResponse.class);
    }

    /**
     * The real server checks a purchase's token with the store: here the billing stand-in in this
     * process, which keeps the tokens it approved. An unknown token, or one for another product, is refused.
     */
    private static boolean approved(JEvent event) {
        Matcher token = PURCHASE_TOKEN.matcher(String.valueOf(event.getPayload()));
        return token.find() && Objects.equals(a_2.approvedProduct(token.group(1)), event.getDescription());
    }

    /** Accounts with a save, by score, highest first (ties keep the order they came in). */
    private List<Account> ranked() {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (!account.deleted && account.save != null) list.add(account);
        }
        list.sort((a, b) -> Double.compare(b.score, a.score));
        return list;
    }

    /**
     * Type 0 (global) gives ranks rank_start..rank_end (zero-based). Type 1 (friends: there are no
     * friend lists, so the players around the player) gives 20 ranks around the player's own.
     */
    private String ranking(JGetRankingRequest request) {
        List<Account> list = ranked();
        int self = list.indexOf(accounts.get(request.getPk()));
        int start;
        int end;
        if (request.getType() == 1) {
            if (self < 0) return "not_ranked";
            start = Math.max(0, self - 10);
            end = start + 19;
        } else {
            start = Math.max(0, request.getRank_start());
            end = request.getRank_end();
        }
        end = Math.min(end, list.size() - 1);
        if (start > end) return "not_ranked";
        int n = end - start + 1;
        int[] ranks = new int[n];
        String[] names = new String[n];
        double[] scores = new double[n];
        boolean[] on = new boolean[n];
        long now = System.currentTimeMillis();
        for (int i = 0; i < n; i++) {
            Account account = list.get(start + i);
            ranks[i] = start + i;
            names[i] = account.name;
            scores[i] = account.score;
            on[i] = now - account.lastSeen < ONLINE_MILLIS;
        }
        JGetRankingResponse response = new JGetRankingResponse();
        response.setRanks(ranks);
        response.setNames(names);
        response.setAccounts(scores);
        response.setOn(on);
        response.setListEndReachedTop(start == 0);
        response.setListEndReachedBottom(end == list.size() - 1);
        response.setPlayer_rank(self);
        return json.toJson(response, JGetRankingResponse.class);
    }

    /**
     * Result 0 = changed, 1 = not allowed (other than 1-13 letters, digits, spaces, '_', '-', '.'),
     * 2 = empty, 3 = taken by another player; the reply's name is the one the account has now.
     */
    private String changeName(JChangeNameRequest request) {
        Account account = accounts.get(request.getPk());
        if (account == null || account.deleted) return "server_error";
        String name = request.getName() == null ? "" : request.getName().trim();
        int result;
        if (name.isEmpty()) {
            result = 2;
        } else if (!name.matches("[\\p{L}\\p{N} _.-]{1,13}")) {
            result = 1;
        } else if (nameTaken(name, account)) {
            result = 3;
        } else {
            account.name = name;
            result = 0;
        }
        JChangeNameResponse response = new JChangeNameResponse();
        response.setName(account.name);
        response.setResult(result);
        return json.toJson(response, JChangeNameResponse.class);
    }

    private boolean nameTaken(String name, Account self) {
        for (Account account : accounts.values()) {
            if (account != self && !account.deleted && name.equalsIgnoreCase(account.name)) return true;
        }
        return false;
    }

    /**
     * The save kept under the code's account, with a new pk_auth: the device that recovers it takes
     * the account over, and the device that had it is logged out on its next upload.
     */
    private String recover(JRecoverSaveRequest request) {
        for (Account account : accounts.values()) {
            if (!account.deleted && account.save != null && account.recoveryCode.equalsIgnoreCase(request.getRecovery_code().trim())) {
                account.pkAuth = UUID.randomUUID().toString();
                account.save.setPk_auth(account.pkAuth);
                account.save.setName(account.name);
                account.save.setRecovery_code(account.recoveryCode);
                return json.toJson(account.save, JSaveState.class);
            }
        }
        return "server_error";
    }

    private String newRecoveryCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) code.append(letters.charAt(random.nextInt(letters.length())));
            boolean used = false;
            for (Account account : accounts.values()) used |= code.toString().equals(account.recoveryCode);
            if (!used) return code.toString();
        }
    }
}
