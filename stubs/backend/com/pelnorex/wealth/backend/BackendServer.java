// Stand-in for the ProWealth backend (it cannot be had here): the HTTP server on loopback.
package com.pelnorex.wealth.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the ProWealth backend, https://www.service.example/mirovel/, which cannot be had:
 * a JSON-over-HTTP server on loopback (JDK HttpServer and Gson) that answers every call of the
 * app's domain/service/*.kt under /mirovel/ in the envelope ProHttpResponseBodyConverter reads
 * ({success, rtnCode, rtnMsg, rtnData}, always HTTP 200), with the Access-Token header protocol
 * of the app's HeaderInterceptor. State is in memory, fresh on each start; the catalogue comes from
 * stubs/backend/catalogue.json. No SMS can be sent, so issued codes are printed to System.out
 * and readable through {@link #lastSmsCode}. The back office's steps are
 * {@link #approveVerification}, {@link #advanceOrder}, {@link #advanceContract} and {@link #payout},
 * also served as POST /backoffice/approveVerification with {"mobile":…} and
 * /backoffice/advanceOrder, /backoffice/advanceContract and /backoffice/payout with {"orderNo":…}.
 * GET /files/&lt;name&gt;.pdf serves a one-page PDF, for the PDF viewer.
 */
public final class BackendServer {

    public static final String DEFAULT_CATALOGUE = "stubs/backend/catalogue.json";
    private static final String API = "/mirovel/";
    private static final String BACK_OFFICE = "/backoffice/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Backend backend;
    private final HttpServer http;

    private BackendServer(int port, String cataloguePath) throws IOException {
        backend = new Backend(GSON, cataloguePath);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on a loopback port (0 = any free one) with the catalogue at stubs/backend/catalogue.json. */
    public static BackendServer start(int port) {
        return start(port, DEFAULT_CATALOGUE);
    }

    public static BackendServer start(int port, String cataloguePath) {
        try {
            return new BackendServer(port, cataloguePath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL on this server, e.g. http://127.0.0.1:8080/mirovel/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued for a mobile number, or null. */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    /** The newest order of the account with this mobile number, or null. */
    public String lastOrderNo(String mobile) {
        return backend.lastOrderNo(mobile);
    }

    /** Back office: approves the planner verification under review; returns the new authStatus. */
    public int approveVerification(String mobile) {
        return backOffice(() -> backend.approveVerification(mobile));
    }

    /** Back office: the order's next step; returns its new orderStatus. */
    public int advanceOrder(String orderNo) {
        return backOffice(() -> backend.advanceOrder(orderNo));
    }

    /** Back office: the next step of the order's contract; returns its new status. */
    public int advanceContract(String orderNo) {
        return backOffice(() -> backend.advanceContract(orderNo));
    }

    /** Back office: pays the order's next payout; returns the amount paid. */
    public double payout(String orderNo) {
        return backOffice(() -> backend.payout(orderNo));
    }

    private static <T> T backOffice(Supplier<T> step) {
        try {
            return step.get();
        } catch (Backend.Fail e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** Starts on the port given (default 8080), with an optional catalogue path, and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port, args.length > 1 ? args[1] : DEFAULT_CATALOGUE);
        System.out.println("[backend] listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/files/") && path.endsWith(".pdf")) {
                send(exchange, 200, "application/pdf", pdf(path.substring(7, path.length() - 4)));
                return;
            }
            int status = 200;
            String newToken = null;
            Map<String, Object> envelope;
            try {
                Backend.Call call = parse(exchange, body);
                Object data;
                if (path.startsWith(API)) {
                    data = backend.call(path.substring(API.length()), call);
                } else if (path.startsWith(BACK_OFFICE)) {
                    data = backOffice(path.substring(BACK_OFFICE.length()), call.body);
                } else {
                    throw new Backend.Fail(Backend.CODE_NOT_FOUND, "接口不存在");
                }
                newToken = call.newToken;
                envelope = envelope(true, "0000", "成功", data);
            } catch (Backend.Fail e) {
                status = Backend.CODE_NOT_FOUND.equals(e.code) ? 404 : 200;
                envelope = envelope(false, e.code, e.getMessage(), null);
            } catch (JsonParseException | NumberFormatException | UnsupportedOperationException
                    | IllegalStateException e) {
                envelope = envelope(false, "9998", "请求参数有误", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                envelope = envelope(false, "9999", "服务器内部错误", null);
            }
            System.out.println("[backend] " + path + " -> " + envelope.get("rtnMsg"));
            if (newToken != null) {
                exchange.getResponseHeaders().set("Access-Token", newToken);
            }
            send(exchange, status, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object backOffice(String step, JsonObject body) {
        String orderNo = body.has("orderNo") ? body.get("orderNo").getAsString() : "";
        switch (step) {
            case "approveVerification":
                String mobile = body.has("mobile") ? body.get("mobile").getAsString() : "";
                return Backend.map("authStatus", backend.approveVerification(mobile));
            case "advanceOrder":
                return Backend.map("orderStatus", backend.advanceOrder(orderNo));
            case "advanceContract":
                return Backend.map("status", backend.advanceContract(orderNo));
            case "payout":
                return Backend.map("distributeAmount", backend.payout(orderNo));
            default:
                throw new Backend.Fail(Backend.CODE_NOT_FOUND, "接口不存在");
        }
    }

    private static Map<String, Object> envelope(boolean success, String code, String message, Object data) {
        return Backend.map("success", success, "isSuccess", success, "rtnCode", code, "rtnMsg", message, "rtnData", data);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Reads a JSON body (empty = {}) or a multipart one (text parts as strings, file parts as bytes). */
    private static Backend.Call parse(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject json = new JsonObject();
        Map<String, List<byte[]>> files = new HashMap<>();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            String boundary = attribute(type, "boundary");
            // ISO-8859-1 maps each byte to one char, so file bytes survive the split unchanged
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (part.startsWith("--") || headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = attribute(headers, "name");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attribute(headers, "filename") != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(bytes);
                } else {
                    json.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject parsed = text.isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
            json = parsed == null ? json : parsed;
        }
        return new Backend.Call(json, files, exchange.getRequestHeaders().getFirst("Access-Token"));
    }

    /** The value of `; key=value` or `; key="value"` in a header, or null. */
    private static String attribute(String header, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=(\"([^\"]*)\"|[^;\\s]*)", Pattern.CASE_INSENSITIVE).matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    /** A minimal valid one-page PDF showing its name. */
    private static byte[] pdf(String name) {
        String stream = "BT /F1 24 Tf 72 760 Td (" + name.replaceAll("[^A-Za-z0-9 ._-]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
