// Stand-in for the jobs web API (https://www.jobs-api.example/), which is not reachable here:
// a small in-memory HTTPS server on 127.0.0.1 for runs and tests, seeded from jobs-api-seed.json beside it,
// reached through a proxy port that tunnels each CONNECT to it.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class JobsApiServer {
    public static final String SEED_FILE = "stubs/server/jobs-api-seed.json";
    static final String[] DEVICE_FIELDS = {"devi_android_id", "devi_advertising_id", "devi_onesignal_id",
            "devi_fcm_token", "devi_app_version", "devi_device", "devi_model", "devi_brand", "devi_sdk",
            "devi_version_code", "devi_android_ip"};
    static final String[] LOG_FIELDS = {"logs_device_id", "logs_user_id", "logs_source", "logs_tag", "logs_device_ip"};
    static final String[] USER_REPLY_FIELDS = {"user_id", "user_name", "user_email", "user_device_id", "user_type",
            "user_has_outline", "user_resume", "user_has_resume"};
    static final String[] JOB_TEXT_FIELDS = {"job_title", "job_designation", "job_vacancy", "job_description",
            "job_skills", "job_qualification", "job_salary", "job_experience", "job_type", "job_shift"};

    public JSONObject settings;
    public JSONArray countries, cities, categories, users, jobs, devices, logs, applications, resumes;
    /** The mails that forget-password would send: each holds user_email and user_password. */
    public JSONArray mails;
    /** The bytes of each sent resume: resumeFiles.get(i) belongs to resumes entry i. */
    public final List<byte[]> resumeFiles = new ArrayList<>();
    /** The stand-in's key and certificate for www.jobs-api.example, made by the JDK's keytool; clients trust it. */
    public static final String KEYSTORE = "target/jobs-api-stand-in.p12";
    public static final String KEYSTORE_PASSWORD = "stand-in";
    private HttpsServer server;
    private ServerSocket proxy;

    public static JobsApiServer start() {
        JobsApiServer api = new JobsApiServer();
        api.reset();
        try {
            api.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            api.server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            api.proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the API stand-in", e);
        }
        api.server.createContext("/", api::handle);
        api.server.start();
        daemon(api::acceptTunnels);
        return api;
    }

    /** The proxy port: set it as https.proxyPort, with https.proxyHost 127.0.0.1. */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext tlsContext() throws Exception {
        if (!Files.exists(Paths.get(KEYSTORE))) {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", KEYSTORE_PASSWORD,
                    "-alias", "api", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=www.jobs-api.example",
                    "-ext", "SAN=dns:www.jobs-api.example").inheritIO().start();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "jobs-api-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the client's CONNECT, then carries the TLS bytes both ways between it and the HTTPS server. */
    private void tunnel(Socket client) {
        try (Socket c = client; Socket api = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            daemon(() -> {
                try {
                    in.transferTo(api.getOutputStream());
                    api.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            api.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    public synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED_FILE)), UTF_8));
            settings = seed.getJSONObject("settings");
            countries = seed.getJSONArray("countries");
            cities = seed.getJSONArray("cities");
            categories = seed.getJSONArray("categories");
            users = seed.getJSONArray("users");
            jobs = seed.getJSONArray("jobs");
            devices = seed.getJSONArray("devices");
            logs = seed.getJSONArray("logs");
            applications = seed.getJSONArray("applications");
            resumes = seed.getJSONArray("resumes");
            resumeFiles.clear();
            mails = new JSONArray();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + SEED_FILE, e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String[] pieces = exchange.getRequestURI().getRawPath().split("&");
            Map<String, String> p = new HashMap<>();
            for (int i = 1; i < pieces.length; i++) addPair(p, pieces[i]);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Upload upload = new Upload();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, upload);
            } else if (body.length > 0) {
                for (String pair : new String(body, UTF_8).split("&")) addPair(p, pair);
            }
            Object reply = route(pieces[0], p, upload);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = new JSONObject().put("JOBS_APP", reply).toString().getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Object route(String endpoint, Map<String, String> p, Upload upload) throws Exception {
        switch (endpoint) {
            case "/get/device-info": {
                JSONObject device = find(devices, "devi_android_id", p.get("devi_android_id"));
                return new JSONArray().put(device != null ? device : new JSONObject().put("devi_id", 0));
            }
            case "/post/register-device": {
                JSONObject device = new JSONObject();
                int id = nextId(devices, "devi_id");
                device.put("devi_id", id);
                for (String f : DEVICE_FIELDS) device.put(f, p.getOrDefault(f, ""));
                device.put("devi_onesignal_is_subscribed", toInt(p.get("devi_onesignal_is_subscribed")));
                device.put("devi_user_id", "0").put("devi_location", "").put("devi_status", 1).put("devi_updates", 0);
                devices.put(device);
                return new JSONObject().put("devi_id", id);
            }
            case "/post/update-device": {
                JSONObject d = find(devices, "devi_id", p.get("devi_id"));
                if (d == null) return new JSONObject().put("devi_id", 0);
                d.put("devi_user_id", p.getOrDefault("devi_user_id", d.optString("devi_user_id")));
                d.put("devi_advertising_id", p.getOrDefault("devi_advertising_id", d.optString("devi_advertising_id")));
                d.put("devi_app_version", p.getOrDefault("devi_app_version", d.optString("devi_app_version")));
                d.put("devi_location", p.getOrDefault("devi_location", d.optString("devi_location")));
                if (p.containsKey("devi_onesignal_is_subscribed")) {
                    d.put("devi_onesignal_is_subscribed", toInt(p.get("devi_onesignal_is_subscribed")));
                }
                if (!p.getOrDefault("devi_fcm_token", "").isEmpty()) d.put("devi_fcm_token", p.get("devi_fcm_token"));
                if (!p.getOrDefault("devi_onesignal_user_id", "").isEmpty()) {
                    d.put("devi_onesignal_id", p.get("devi_onesignal_user_id"));
                }
                d.put("devi_updates", d.optInt("devi_updates") + 1);
                return new JSONObject().put("devi_id", d.getInt("devi_id"));
            }
            case "/post/blocked-device": {
                JSONObject d = find(devices, "devi_id", p.get("devi_id"));
                if (d == null) return new JSONObject().put("devi_id", 0);
                d.put("devi_status", 0);
                return new JSONObject().put("devi_id", d.getInt("devi_id"));
            }
            case "/post/add-logs": {
                JSONObject log = new JSONObject().put("logs_id", nextId(logs, "logs_id"));
                for (String f : LOG_FIELDS) log.put(f, p.getOrDefault(f, ""));
                logs.put(log);
                return new JSONObject().put("logs_id", log.getInt("logs_id"));
            }
            case "/get/app-detail": {
                JSONObject s = new JSONObject(settings.toString());
                JSONObject d = find(devices, "devi_id", p.get("devi_id"));
                if (d != null) {
                    s.put("devi_id", d.getInt("devi_id")).put("devi_location", d.optString("devi_location"))
                            .put("devi_status", d.optInt("devi_status"));
                }
                return ok(null, s);
            }
            case "/get/user-login": {
                JSONObject u = findEmail(p.get("user_e"));
                if (u == null || !u.optString("user_password").equals(p.get("user_p"))) {
                    return failed("Invalid email or password");
                }
                JSONObject reply = new JSONObject();
                for (String f : USER_REPLY_FIELDS) reply.put(f, u.opt(f));
                if ("2".equals(u.optString("user_type")) && "1".equals(u.optString("user_has_outline"))) {
                    reply.put("outl_id", u.optInt("outl_id")).put("outl_name", u.optString("outl_name"))
                            .put("outl_verified", u.optInt("outl_verified"));
                }
                return ok("Login successfully", reply);
            }
            case "/post/forget-password": {
                JSONObject u = findEmail(p.get("user_email"));
                if (u == null) return failed("No account found with this email");
                String password = UUID.randomUUID().toString().substring(0, 8);
                u.put("user_password", password);
                mails.put(new JSONObject().put("user_email", u.optString("user_email")).put("user_password", password));
                return ok("A new password has been sent to your email", idOf("user_id", u.opt("user_id")));
            }
            case "/post/add-profile": {
                if (findEmail(p.get("user_email")) != null) return ok("Email already exists", idOf("user_id", 0));
                int id = nextId(users, "user_id");
                users.put(new JSONObject().put("user_id", id)
                        .put("user_name", p.getOrDefault("user_name", ""))
                        .put("user_email", p.getOrDefault("user_email", ""))
                        .put("user_password", p.getOrDefault("user_password", ""))
                        .put("user_type", "1").put("user_coun_id", p.getOrDefault("user_coun_id", ""))
                        .put("user_has_outline", "0").put("user_has_resume", "0").put("user_resume", "")
                        .put("user_device_id", p.getOrDefault("user_device_id", "0")));
                return ok("Registered successfully", idOf("user_id", id));
            }
            case "/get/country-list":
                return ok(null, countries);
            case "/post/update-profile": {
                JSONObject u = find(users, "user_id", p.get("user_id"));
                if (u == null) return failed("User not found");
                if ("yes".equals(p.get("user_device_info"))) {
                    u.put("user_device_id", p.getOrDefault("user_device_id", "0"));
                    return ok("Device saved successfully", idOf("user_id", u.opt("user_id")));
                }
                JSONObject other = findEmail(p.get("user_email"));
                if (other != null && other != u) return failed("This email is already used by another account");
                for (String f : new String[] {"user_name", "user_email", "user_coun_id"}) {
                    if (p.containsKey(f)) u.put(f, p.get(f));
                }
                return ok("Profile updated successfully", idOf("user_id", u.opt("user_id")));
            }
            case "/get/category-list":
                return ok(null, categories);
            case "/get/city-list": {
                JSONObject country = find(countries, "coun_id", p.get("coun_id"));
                JSONArray list = new JSONArray();
                for (int i = 0; country != null && i < cities.length(); i++) {
                    JSONObject c = cities.getJSONObject(i);
                    if (!c.optString("city_coun_id").equals(country.optString("coun_id"))) continue;
                    list.put(new JSONObject().put("city_id", c.getInt("city_id"))
                            .put("city_coun_id", c.getInt("city_coun_id"))
                            .put("coun_name", country.optString("coun_name"))
                            .put("coun_code", country.optString("coun_code"))
                            .put("city_name", c.optString("city_name")).put("city_code", c.optString("city_code")));
                }
                return ok(null, list);
            }
            case "/get/job-detail": {
                JSONObject job = find(jobs, "job_id", p.get("job_id"));
                return job == null ? failed("Job not found") : ok(null, job);
            }
            case "/post/edit-job": {
                JSONObject job = find(jobs, "job_id", p.get("job_id"));
                if (job == null) return failed("Job not found");
                for (String f : JOB_TEXT_FIELDS) {
                    if (p.containsKey(f)) job.put(f, p.get(f));
                }
                for (String f : new String[] {"job_cate_id", "job_city_id"}) {
                    if (p.containsKey(f)) job.put(f, toInt(p.get(f)));
                }
                return ok("Job updated successfully", idOf("job_id", job.opt("job_id")));
            }
            case "/post/apply-job": {
                JSONObject user = find(users, "user_id", p.get("user_id"));
                JSONObject job = find(jobs, "job_id", p.get("job_id"));
                if (user == null || job == null) return failed("Job or user not found");
                for (int i = 0; i < applications.length(); i++) {
                    JSONObject a = applications.getJSONObject(i);
                    if (a.optString("user_id").equals(user.optString("user_id"))
                            && a.optString("job_id").equals(job.optString("job_id"))) {
                        return failed("You have already applied for this job");
                    }
                }
                int id = nextId(applications, "appl_id");
                applications.put(new JSONObject().put("appl_id", id)
                        .put("user_id", user.opt("user_id")).put("job_id", job.opt("job_id")));
                return ok("Applied successfully", idOf("appl_id", id));
            }
            case "/post/send-resume": {
                if (upload.bytes == null) return failed("No file received");
                int id = nextId(resumes, "resume_id");
                resumes.put(new JSONObject().put("resume_id", id).put("user_id", toInt(p.get("user_id")))
                        .put("send_email", p.getOrDefault("send_email", "")).put("file_name", upload.fileName));
                resumeFiles.add(upload.bytes);
                return ok("Resume sent successfully", idOf("resume_id", id));
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    static class Upload {
        String fileName;
        byte[] bytes;
    }

    private static void addPair(Map<String, String> p, String pair) {
        if (pair.isEmpty()) return;
        int eq = pair.indexOf('=');
        String name = eq < 0 ? pair : pair.substring(0, eq);
        String value = eq < 0 ? "" : pair.substring(eq + 1);
        p.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
    }

    /** Splits a multipart/form-data body; text parts go into p, the (one) file part into upload. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Upload upload) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) return;
        String text = new String(body, ISO_8859_1); // one char per byte, so the file bytes survive
        for (String part : text.split(Pattern.quote("--" + m.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                upload.fileName = new String(fileName.getBytes(ISO_8859_1), UTF_8);
                upload.bytes = content.getBytes(ISO_8859_1);
            } else if (name != null) {
                p.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static JSONObject find(JSONArray table, String key, String value) throws Exception {
        for (int i = 0; value != null && i < table.length(); i++) {
            if (table.getJSONObject(i).optString(key).equals(value)) return table.getJSONObject(i);
        }
        return null;
    }

    private JSONObject findEmail(String email) throws Exception {
        for (int i = 0; email != null && i < users.length(); i++) {
            if (users.getJSONObject(i).optString("user_email").equalsIgnoreCase(email)) return users.getJSONObject(i);
        }
        return null;
    }

    private static int nextId(JSONArray table, String key) throws Exception {
        int max = 0;
        for (int i = 0; i < table.length(); i++) max = Math.max(max, table.getJSONObject(i).optInt(key));
        return max + 1;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject idOf(String key, Object id) throws Exception {
        return new JSONObject().put(key, id);
    }

    private static JSONObject ok(String message, Object data) throws Exception {
        JSONObject reply = new JSONObject().put("status", "ok");
        if (message != null) reply.put("message", message);
        return reply.put("data", data instanceof JSONArray ? data : new JSONArray().put(data));
    }

    private static JSONObject failed(String message) throws Exception {
        return new JSONObject().put("status", "failed").put("message", message).put("data", new JSONArray());
    }
}
