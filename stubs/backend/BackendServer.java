package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's PHP backend, which can't be had here: a small HTTP server on loopback
 * that keeps its own store in memory, loaded at start from a seed file (stubs/backend/seed.json),
 * and answers the app's form posts in the backend's JSON shape. Everything the app writes goes into
 * the store and is read back from it. Start it with: BackendServer PORT [SEED_FILE].
 */
public class BackendServer {

    private final Map<String, List<Map<String, String>>> mStore;
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final HttpServer mServer;

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("Backend stand-in at http://127.0.0.1:" + server.port() + "/");
    }

    public static BackendServer start(int port, String seedFile) throws IOException {
        try (Reader reader = new FileReader(seedFile)) {
            Map<String, List<Map<String, String>>> store = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() {
                    }.getType());
            return new BackendServer(store, port);
        }
    }

    private BackendServer(Map<String, List<Map<String, String>>> store, int port) throws IOException {
        mStore = store;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The rows of one table of the store, such as "products" or "agents". */
    public synchronized List<Map<String, String>> table(String name) {
        return mStore.get(name);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        byte[] answer;
        int code = 200;
        String type = "application/json";
        if (name.startsWith("images/")) {
            answer = mImages.get(name.substring("images/".length()));
            type = "image/jpeg";
            if (answer == null) {
                code = 404;
                answer = new byte[0];
            }
        } else if (name.equals("product-img.php")) {
            answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, Object> result;
            try {
                result = answer(name, form(new String(body, StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                result = result("Failed", "Bad request: " + e, null);
            }
            answer = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Map<String, Object> answer(String name, Map<String, String> p) throws IOException {
        switch (name) {
            case "insert_shopOwnerRegistration.php":
                if (first("owners", "username", p.get("username")) != null) {
                    return result("Failed", "Username already exists", null);
                }
                insert("owners", "shop_owner_id", row("owner_name", p.get("owner_name"), "shop_name", p.get("shop_name"),
                        "shop_address", p.get("shop_add"), "contact_num", p.get("contact"), "alt_contact", p.get("alt_contact"),
                        "hallmark_num", p.get("hallmark"), "gst_num", p.get("gst_num"), "username", p.get("username"),
                        "password", p.get("password"), "imei", p.get("imei")));
                return result("Success", "Registered successfully", null);
            case "shopOwnerLogin.php": {
                Map<String, String> owner = first("owners", "username", p.get("username"));
                if (owner == null || !owner.get("password").equals(p.get("password"))) {
                    return result("Error", "Invalid username or password", null);
                }
                return result("Success", "Login successful", Collections.singletonList(
                        pick(owner, "shop_owner_id", "shop_name", "contact_num")));
            }
            case "agent_loginList.php": {
                Map<String, String> agent = first("agents", "mobileNo", p.get("mobileNo"));
                if (agent == null) {
                    return result("Failed", "Data Could not found", null);
                }
                if (!agent.get("status").equals("1")) {
                    return result("Failed", "Login Disabled By Shop Owner", null);
                }
                Map<String, String> data = pick(first("owners", "shop_owner_id", agent.get("shop_owner_id")),
                        "shop_owner_id", "shop_name", "contact_num");
                data.put("agent_id", agent.get("agent_id"));
                return result("Success", "Login successful", Collections.singletonList(data));
            }
            case "get_category.php":
                return result("Success", "Category list", table("categories"));
            case "get_rate.php":
                return result("Success", "Rate", table("rates"));
            case "add_customer.php":
                insert("customers", "customer_id", row("cust_name", p.get("cust_name"), "cust_mobile", p.get("cust_mobile"),
                        "cust_address", p.get("cust_address"), "shop_owner_id", p.get("owner_id"), "agent_id", ""));
                return result("Success", "Customer added", null);
            case "add_agentcustomer.php": {
                Map<String, String> agent = first("agents", "agent_id", p.get("agent_id"));
                if (agent == null) {
                    return result("Failed", "Agent not found", null);
                }
                insert("customers", "customer_id", row("cust_name", p.get("cust_name"), "cust_mobile", p.get("cust_mobile"),
                        "cust_address", p.get("cust_address"), "shop_owner_id", agent.get("shop_owner_id"), "agent_id", agent.get("agent_id")));
                return result("Success", "Customer added", null);
            }
            case "add_agent.php":
                if (first("agents", "mobileNo", p.get("mobileNo")) != null) {
                    return result("Failed", "An agent already has this mobile number", null);
                }
                insert("agents", "agent_id", row("name", p.get("name"), "mobileNo", p.get("mobileNo"), "address", p.get("address"),
                        "shop_owner_id", p.get("shop_owner_id"), "status", "1"));
                return result("Success", "Agent added", null);
            case "agent_report.php":
                return result("1", "Agent list", where("agents", "shop_owner_id", p.get("shop_owner_id")));
            case "disable_agent.php": {
                Map<String, String> agent = first("agents", "agent_id", p.get("agent_id"));
                if (agent == null) {
                    return result("0", "Agent not found", null);
                }
                agent.put("status", p.get("status"));
                return result("1", "Status Updated", null);
            }
            case "customer_report.php":
                return result("1", "Customer list", where("customers", "shop_owner_id", p.get("shop_owner_id")));
            case "agent_customer_report.php": {
                List<Map<String, String>> customers = new ArrayList<>();
                for (Map<String, String> customer : where("customers", "agent_id", p.get("agent_id"))) {
                    Map<String, String> data = new LinkedHashMap<>(customer);
                    data.put("agent_name", first("agents", "agent_id", customer.get("agent_id")).get("name"));
                    customers.add(data);
                }
                return result("1", "Customer list", customers);
            }
            case "insert_product.php":
                insert("products", "product_id", product(p, new LinkedHashMap<String, String>()));
                return result("Success", "Product added", null);
            case "edit_product.php": {
                Map<String, String> product = ownProduct(p);
                if (product == null) {
                    return result("0", "Product not found", null);
                }
                product(p, product);
                return result("1", "Product updated", null);
            }
            case "delete_product.php": {
                Map<String, String> product = ownProduct(p);
                if (product == null) {
                    return result("Failed", "Product not found", null);
                }
                table("products").remove(product);
                return result("Success", "Product deleted", null);
            }
            case "get_productByCategory.php": {
                List<Map<String, String>> products = new ArrayList<>();
                for (Map<String, String> product : where("products", "category_id", p.get("category_id"))) {
                    products.add(productJson(product, p.get("owner_id")));
                }
                return result("Success", "Product list", products);
            }
            case "get_allFavourites.php": {
                List<Map<String, String>> products = new ArrayList<>();
                for (Map<String, String> favourite : where("favourites", "owner_id", p.get("owner_id"))) {
                    Map<String, String> product = first("products", "product_id", favourite.get("product_id"));
                    if (product != null) {
                        products.add(productJson(product, p.get("owner_id")));
                    }
                }
                return result("Success", "Favourite list", products);
            }
            case "add_ownerFavourite.php":
                if (favourite(p) == null) {
                    table("favourites").add(row("owner_id", p.get("owner_id"), "product_id", p.get("product_id")));
                }
                return result("Success", "Added to favourites", null);
            case "removeFromFavourite.php":
                table("favourites").remove(favourite(p));
                return result("Success", "Removed from favourites", null);
            case "get_allOrders.php":
                return result("Success", "Order list", orders("shop_owner_id", p.get("owner_id")));
            case "get_allOrdersFromAgent.php":
                return result("Success", "Order list", orders("agent_id", p.get("agent_id")));
            case "getShopowner_Cust_prodLikeInfo.php": {
                List<Map<String, String>> likes = new ArrayList<>();
                for (Map<String, String> like : table("likes")) {
                    Map<String, String> product = first("products", "product_id", like.get("product_id"));
                    if (product != null && product.get("shop_owner_id").equals(p.get("shop_owner_id"))) {
                        Map<String, String> data = pick(product, "product_id", "product_name", "url1");
                        data.putAll(pick(first("customers", "customer_id", like.get("customer_id")), "cust_name", "cust_mobile", "cust_address"));
                        likes.add(data);
                    }
                }
                return result("1", "Like list", likes);
            }
            default:
                return result("Failed", "Unknown request " + name, null);
        }
    }

    /** Stores a multipart file part named "image" under a new file name. */
    private String upload(String contentType, byte[] body) {
        Map<String, String> answer = row("status", "0", "data", "");
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt >= 0) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + contentType.substring(boundaryAt + "boundary=".length());
            for (String part : text.split(Pattern.quote(boundary))) {
                int dataAt = part.indexOf("\r\n\r\n");
                if (dataAt >= 0 && part.substring(0, dataAt).contains("name=\"image\"")) {
                    String fileName = "product_" + (mImages.size() + 1) + ".jpeg";
                    mImages.put(fileName, part.substring(dataAt + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    answer = row("status", "1", "data", fileName);
                }
            }
        }
        return new Gson().toJson(answer);
    }

    private Map<String, String> product(Map<String, String> p, Map<String, String> product) {
        for (String key : new String[]{"product_name", "category_id", "type", "url1", "url2", "url3", "url4", "weight", "hallmark"}) {
            product.put(key, p.get(key));
        }
        product.put("shop_owner_id", p.get("owner_id"));
        return product;
    }

    private Map<String, String> ownProduct(Map<String, String> p) {
        Map<String, String> product = first("products", "product_id", p.get("product_id"));
        return product != null && product.get("shop_owner_id").equals(p.get("owner_id")) ? product : null;
    }

    private Map<String, String> favourite(Map<String, String> p) {
        for (Map<String, String> favourite : where("favourites", "owner_id", p.get("owner_id"))) {
            if (favourite.get("product_id").equals(p.get("product_id"))) {
                return favourite;
            }
        }
        return null;
    }

    /** A product with its category, its shop (empty for the admin's) and the like counts. */
    private Map<String, String> productJson(Map<String, String> product, String ownerId) {
        Map<String, String> data = new LinkedHashMap<>(product);
        data.put("category", first("categories", "category_id", product.get("category_id")).get("category"));
        Map<String, String> owner = first("owners", "shop_owner_id", product.get("shop_owner_id"));
        for (String key : new String[]{"shop_name", "owner_name", "shop_address", "contact_num", "hallmark_num", "gst_num"}) {
            data.put(key, owner == null ? "" : owner.get(key));
        }
        data.put("owner_like_status", favourite(row("owner_id", ownerId, "product_id", product.get("product_id"))) == null ? "F" : "T");
        data.put("Customer_Likes", String.valueOf(where("likes", "product_id", product.get("product_id")).size()));
        return data;
    }

    /** The orders of the customers whose given field has the given value. */
    private List<Map<String, String>> orders(String customerField, String value) {
        List<Map<String, String>> orders = new ArrayList<>();
        for (Map<String, String> order : table("orders")) {
            Map<String, String> customer = first("customers", "customer_id", order.get("customer_id"));
            Map<String, String> product = first("products", "product_id", order.get("product_id"));
            if (customer != null && product != null && customer.get(customerField).equals(value)) {
                Map<String, String> data = pick(order, "order_id", "order_date");
                data.putAll(pick(customer, "cust_name", "cust_mobile", "cust_address"));
                data.putAll(pick(product, "product_id", "product_name", "weight", "url1", "shop_owner_id"));
                data.put("category", first("categories", "category_id", product.get("category_id")).get("category"));
                orders.add(data);
            }
        }
        return orders;
    }

    private Map<String, Object> result(String status, String message, List<Map<String, String>> data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("Message", message);
        if (data != null) {
            result.put("Data", data);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", Collections.singletonList(result));
        return answer;
    }

    private void insert(String table, String idKey, Map<String, String> row) {
        int id = 0;
        for (Map<String, String> existing : table(table)) {
            id = Math.max(id, Integer.parseInt(existing.get(idKey)));
        }
        row.put(idKey, String.valueOf(id + 1));
        table(table).add(row);
    }

    private List<Map<String, String>> where(String table, String key, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (row.get(key).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<String, String> first(String table, String key, String value) {
        List<Map<String, String>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, String> pick(Map<String, String> from, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
