/*
 * Stand-in for the app's backend (the hosts status-api.example, service.example, api.example,
 * fontservice.example, media.example, status-server.example and privacy.example, all mapped to
 * 127.0.0.1 by stubs/hosts). One JDK HttpServer answers every endpoint of api/StatusService from
 * the data file stubs/server/data.json by the request's form fields, serves the placeholder
 * images, the font zips (built from the copies in stubs/server/fonts) and the privacy page.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start with {@link #start()} (127.0.0.1:80, data from ./stubs/server or the system property
 * {@code backend.dir}), {@link #start(int)} or {@link #start(int, File)}; end with {@link #stop()}.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 80;
    /** Path of the font zips, as in the "zipurl" answers: /webservice/fonts/NAME.zip */
    static final String FONT_ZIP_PATH = "/webservice/fonts/";
    static final String FONT_HOST = "http://fontservice.example";

    private final File dir;
    private final Map<String, Object> data;
    private final Map<String, byte[]> images = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(int port, File dir) throws IOException {
        this.dir = dir;
        this.data = readData(new File(dir, "data.json"));
        collectImages(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, defaultDir());
    }

    /** stubs/server of the working directory, or the folder the system property backend.dir names. */
    static File defaultDir() {
        return new File(System.getProperty("backend.dir", "stubs/server"));
    }

    /**
     * @param port 0 picks a free port (see {@link #getPort()})
     * @param dir  the folder holding data.json and fonts/
     */
    public static BackendServer start(int port, File dir) throws IOException {
        return new BackendServer(port, dir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server alone: [port [data dir]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = args.length > 1 ? new File(args[1]) : defaultDir();
        BackendServer server = start(port, dir);
        System.out.println("Backend stand-in on 127.0.0.1:" + server.getPort() + ", data " + dir.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readData(File file) throws IOException {
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** Every image the data names: its http URLs ending in .png, and the pictures' folder/file. */
    @SuppressWarnings("unchecked")
    private void collectImages(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            if (map.get("folder") instanceof String && map.get("file_name") instanceof String) {
                addImage("/webservice/" + map.get("folder") + "/" + map.get("file_name"));
            }
            for (Object value : map.values()) {
                collectImages(value);
            }
        } else if (node instanceof List) {
            for (Object value : (List<Object>) node) {
                collectImages(value);
            }
        } else if (node instanceof String) {
            String s = (String) node;
            if (s.startsWith("http://") && s.endsWith(".png")) {
                addImage(URI.create(s).getPath());
            }
        }
    }

    private void addImage(String path) {
        images.put(path, Png.placeholder(path));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.endsWith(".php")) {
                answerApi(exchange, last.substring(0, last.length() - 4), readForm(exchange));
            } else if (images.containsKey(path)) {
                send(exchange, 200, "image/png", images.get(path));
            } else if (path.startsWith(FONT_ZIP_PATH) && path.endsWith(".zip")) {
                byte[] zip = fontZip(path.substring(FONT_ZIP_PATH.length(), path.length() - 4));
                if (zip == null) {
                    send(exchange, 404, "text/plain", "no such font category".getBytes("UTF-8"));
                } else {
                    send(exchange, 200, "application/zip", zip);
                }
            } else if (path.equals("/") || path.equals("/privacy")) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) data.get("privacy_page")).getBytes("UTF-8"));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void answerApi(HttpExchange exchange, String endpoint, Map<String, String> form) throws IOException {
        String field;
        switch (endpoint) {
            case "GetStatusMainCategoryByPackagename":
            case "GetAdForPackage":
                field = "packagename";
                break;
            case "GetStatusCategoryByName":
            case "GetPictureDataByCategoryNameAndSubCategory":
                field = "cat_id";
                break;
            case "GetStatusBySubCategory":
                field = "sub_cat_id";
                break;
            case "GetPictureData":
            case "GetFontCategoryFromFolder":
                field = "category";
                break;
            case "GetFontZipFile":
                field = "category_name";
                break;
            default:
                send(exchange, 404, "text/plain", ("no endpoint " + endpoint).getBytes("UTF-8"));
                return;
        }
        String value = form.get(field);
        if (value == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("error", "missing field " + field);
            sendJson(exchange, 400, error);
            return;
        }

        List<Object> results;
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (endpoint) {
            case "GetStatusMainCategoryByPackagename":
                results = listIn("main_categories", value);
                break;
            case "GetStatusCategoryByName":
                results = listIn("sub_categories", value);
                break;
            case "GetStatusBySubCategory":
                results = listIn("statuses", value);
                break;
            case "GetPictureDataByCategoryNameAndSubCategory":
                results = listIn("picture_categories", value);
                break;
            case "GetAdForPackage":
                results = new ArrayList<>();
                for (Object app : (List<Object>) data.get("apps")) {
                    if (!value.equals(((Map<String, Object>) app).get("package_name"))) {
                        results.add(app);
                    }
                }
                break;
            case "GetPictureData": {
                // "AllPictureData/<id>/<name>": the pictures of category <id>
                String[] parts = value.split("/");
                results = parts.length >= 2 && parts[0].equals("AllPictureData")
                        ? listIn("pictures", parts[1]) : new ArrayList<>();
                break;
            }
            case "GetFontCategoryFromFolder":
                results = new ArrayList<>();
                for (Object category : (List<Object>) data.get("font_categories")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", ((Map<String, Object>) category).get("name"));
                    item.put("font_count", ((List<Object>) ((Map<String, Object>) category).get("files")).size());
                    results.add(item);
                }
                break;
            default: // GetFontZipFile
                answer.put("status", "100");
                results = new ArrayList<>();
                if (fontCategory(value) != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("zipurl", FONT_HOST + FONT_ZIP_PATH + value + ".zip");
                    results.add(item);
                }
        }
        answer.put("results", results);
        sendJson(exchange, 200, answer);
    }

    /** The list under data[section][key], or an empty list. */
    @SuppressWarnings("unchecked")
    private List<Object> listIn(String section, String key) {
        Object list = ((Map<String, Object>) data.get(section)).get(key);
        return list == null ? new ArrayList<>() : (List<Object>) list;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> fontCategory(String name) {
        for (Object category : (List<Object>) data.get("font_categories")) {
            if (name.equals(((Map<String, Object>) category).get("name"))) {
                return (Map<String, Object>) category;
            }
        }
        return null;
    }

    /** NAME/ holding that category's font files, the layout FontCategoryAdapter unzips. */
    @SuppressWarnings("unchecked")
    private byte[] fontZip(String name) throws IOException {
        Map<String, Object> category = fontCategory(name);
        if (category == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry(name + "/"));
        zip.closeEntry();
        for (Object file : (List<Object>) category.get("files")) {
            zip.putNextEntry(new ZipEntry(name + "/" + file));
            zip.write(Files.readAllBytes(new File(new File(dir, "fonts"), (String) file).toPath()));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    /** Form fields of an application/x-www-form-urlencoded body, and of the query string. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        for (String part : new String[]{query, body.toString("UTF-8")}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", Json.write(body).getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
