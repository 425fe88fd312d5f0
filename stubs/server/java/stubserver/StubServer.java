// Stand-in for the app's backend REST API (base path /api/): answers from the invented data in stubs/server/data/.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class StubServer {

    public static final int PAGE_SIZE = 20;
    static final Locale BR = Locale.forLanguageTag("pt-BR");
    static final String[] CNAE_KEYS = {"cse", "cdi", "cgr", "ccl", "csu"};
    static final List<String> CNAE_LEVELS = List.of("secoes", "divisoes", "grupos", "classes", "subclasses");

    /** Address confirmations received, in order: confirma, endereco, id, ni. */
    public final List<Map<String, String>> confirmacoes = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String key;
    private final Path dir;
    private final JsonObject data;
    private final Map<String, JsonObject> municipios = new HashMap<>(), naturezas = new HashMap<>(), cnaes = new HashMap<>();
    private final Map<String, JsonObject> cnaePai = new HashMap<>();
    private final Map<String, Integer> cnaeNivel = new HashMap<>();

    private StubServer(int port) throws IOException {
        String k = System.getProperty("stub.apikey", System.getenv("DEVEDORES_API_KEY"));
        key = k == null || k.isEmpty() ? null : k;
        Path file = Path.of(System.getProperty("stub.data", "stubs/server/data/devedores.json")).toAbsolutePath();
        dir = file.getParent();
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("municipios")) municipios.put(s(e, "codigo"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("naturezas")) naturezas.put(s(e, "codigo"), e.getAsJsonObject());
        indexCnaes(data.getAsJsonArray("cnaes"), null, 0);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("StubServer: http://127.0.0.1:" + s.port() + "/api/" + (s.key == null ? " (sem chave: tudo recusado)" : ""));
        Thread.currentThread().join();
    }

    private void indexCnaes(JsonArray nodes, JsonObject pai, int nivel) {
        if (nodes == null) return;
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            cnaes.put(s(n, "cnaeid"), n);
            cnaeNivel.put(s(n, "cnaeid"), nivel);
            if (pai != null) cnaePai.put(s(n, "cnaeid"), pai);
            indexCnaes(n.getAsJsonArray("filhos"), n, nivel + 1);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (key == null || !key.equals(ex.getRequestHeaders().getFirst("apikey"))) {
                erro(ex, 401, "Chave de acesso ausente ou inválida");
                return;
            }
            String method = ex.getRequestMethod();
            String[] p = ex.getRequestURI().getRawPath().substring("/api/".length()).split("/");
            for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
            Map<String, List<String>> q = parseQuery(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String route = p[0] + (p.length > 1 ? "/" + p[1] : "");
            boolean get = method.equals("GET");

            if (route.equals("devedores") && (get || method.equals("POST"))) {
                if (!get && !body.isBlank()) q = filtroToQuery(JsonParser.parseString(body).getAsJsonObject());
                devedores(ex, q);
            } else if (get && route.equals("naturezas")) {
                json(ex, 200, data.get("naturezas"), null);
            } else if (get && p[0].equals("municipios") && p.length == 2) {
                json(ex, 200, municipios.values().stream().filter(m -> s(m, "uf").equalsIgnoreCase(p[1]))
                        .sorted(Comparator.comparing(m -> norm(s(m, "nome")))).collect(toArray()), null);
            } else if (get && p[0].equals("cnaes") && p.length >= 2) {
                cnaes(ex, p);
            } else if (get && route.equals("geo/topdevedores")) {
                top(ex, q);
            } else if (get && route.equals("geo/ndevedores")) {
                nDevedores(ex, q);
            } else if (get && p[0].equals("imagem") && p.length == 1) {
                JsonArray a = data.getAsJsonArray("banners").deepCopy();
                for (JsonElement b : a) b.getAsJsonObject().addProperty("link", base(ex) + s(b, "link"));
                json(ex, 200, a, null);
            } else if (get && p[0].equals("imagem") && p.length == 3 && p[2].equals("dados")) {
                imagem(ex, p[1]);
            } else if (get && route.equals("linkCompartilhamento")) {
                link(ex, q);
            } else if (method.equals("POST") && route.equals("analytics/endereco")) {
                if (q1(q, "confirma") == null || q1(q, "ni") == null) {
                    erro(ex, 400, "Parâmetros confirma e ni são obrigatórios");
                    return;
                }
                Map<String, String> c = new LinkedHashMap<>();
                for (String k : List.of("confirma", "endereco", "id", "ni")) c.put(k, q1(q, k));
                confirmacoes.add(c);
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else if (route.equals("recaptcha/siteverify") && (get || method.equals("POST"))) {
                if (!get) q.putAll(parseQuery(body));
                recaptcha(ex, q);
            } else {
                erro(ex, 404, "Recurso não encontrado");
            }
        } catch (RuntimeException e) {
            erro(ex, 400, "Requisição inválida: " + e.getMessage());
        }
    }

    private static String base(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private void json(HttpExchange ex, int status, JsonElement body, Map<String, String> headers) throws IOException {
        byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (headers != null) headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private void erro(HttpExchange ex, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", code == 401 ? "UNAUTHORIZED" : code == 404 ? "NOT_FOUND" : "BAD_REQUEST");
        o.addProperty("message", msg);
        json(ex, code, o, null);
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    /** First non-blank value, or null. */
    static String q1(Map<String, List<String>> q, String k) {
        List<String> v = q.get(k);
        return v == null || v.isEmpty() || v.get(0).isBlank() ? null : v.get(0).trim();
    }

    static List<String> qAll(Map<String, List<String>> q, String k) {
        return q.getOrDefault(k, List.of()).stream().filter(v -> !v.isBlank()).map(String::trim).collect(Collectors.toList());
    }

    /** The Kotlin Filtro's JSON fields, under the query keys of the GET. */
    static Map<String, List<String>> filtroToQuery(JsonObject f) {
        String[][] map = {{"id", "id"}, {"niList", "niList"}, {"cpfCnpj", "ni"}, {"nome", "nm"}, {"uf", "uf"}, {"municipioId", "mn"},
                {"secaoId", "cse"}, {"divisaoId", "cdi"}, {"grupoId", "cgr"}, {"classeId", "ccl"}, {"subclasseId", "csu"},
                {"naturezaDividaId", "ndi"}, {"valorInicial", "fvai"}, {"valorFinal", "fvaf"}, {"latitude", "lat"},
                {"longitude", "lng"}, {"raio", "raio"}, {"sort", "sort"}, {"order", "order"}, {"page", "page"}};
        Map<String, List<String>> q = new HashMap<>();
        for (String[] m : map) {
            JsonElement e = f.get(m[0]);
            if (e == null || e.isJsonNull()) continue;
            List<String> v = new ArrayList<>();
            if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> v.add(x.getAsString()));
            else v.add(e.getAsString());
            q.put(m[1], v);
        }
        return q;
    }

    // ---- Endpoints ----

    private void devedores(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        List<JsonObject> all = filtrar(q);
        int page = Math.max(0, num(q1(q, "page")) == null ? 0 : num(q1(q, "page")).intValue());
        int total = all.size();
        List<JsonObject> pg = all.subList(Math.min(total, page * PAGE_SIZE), Math.min(total, (page + 1) * PAGE_SIZE));
        JsonObject o = new JsonObject();
        o.add("devedores", pg.stream().collect(toArray()));
        json(ex, 200, o, Map.of("X-Total-Elements", String.valueOf(total),
                "X-Total-Pages", String.valueOf((total + PAGE_SIZE - 1) / PAGE_SIZE)));
    }

    private void cnaes(HttpExchange ex, String[] p) throws IOException {
        int nivel = CNAE_LEVELS.indexOf(p[1]);
        JsonArray filhos;
        if (nivel == 0 && p.length == 2) {
            filhos = data.getAsJsonArray("cnaes");
        } else if (nivel > 0 && p.length == 3 && Integer.valueOf(nivel - 1).equals(cnaeNivel.get(p[2]))) {
            filhos = cnaes.get(p[2]).getAsJsonArray("filhos");
        } else {
            erro(ex, 404, "CNAE não encontrado");
            return;
        }
        JsonArray a = new JsonArray();
        for (JsonElement e : filhos) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.remove("filhos");
            a.add(n);
        }
        json(ex, 200, a, null);
    }

    private void top(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        Double lat = num(q1(q, "lat")), lng = num(q1(q, "lng"));
        Map<String, List<String>> f = new HashMap<>();
        if (lat != null && lng != null) {
            f.put("lat", List.of(lat.toString()));
            f.put("lng", List.of(lng.toString()));
            f.put("raio", List.of("100"));
        }
        List<JsonObject> l = filtrar(f);
        boolean perto = !f.isEmpty() && !l.isEmpty();
        if (!perto) l = filtrar(Map.of());
        JsonObject o = new JsonObject();
        o.addProperty("title", perto ? "Maiores devedores próximos a você" : "Maiores devedores");
        o.add("devedores", l.stream().limit(10).collect(toArray()));
        json(ex, 200, o, null);
    }

    private void nDevedores(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        Double lat = num(q1(q, "lat")), lng = num(q1(q, "lng")), raio = num(q1(q, "raio")), vp = num(q1(q, "viewport"));
        if (lat == null || lng == null) {
            erro(ex, 400, "Parâmetros lat e lng são obrigatórios");
            return;
        }
        double r = raio == null || raio <= 0 ? 10 : raio;
        double cell = (vp == null || vp <= 0 ? r / 4 : vp / 8) / 111.0;
        Map<String, List<JsonObject>> grupos = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("devedores")) {
            JsonObject d = e.getAsJsonObject();
            double dl = d.get("lat").getAsDouble(), dg = d.get("lng").getAsDouble();
            if (km(lat, lng, dl, dg) <= r)
                grupos.computeIfAbsent(Math.floor(dl / cell) + ":" + Math.floor(dg / cell), k -> new ArrayList<>()).add(d);
        }
        JsonArray a = new JsonArray();
        for (List<JsonObject> g : grupos.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("latitude", String.format(Locale.ROOT, "%.5f", g.stream().mapToDouble(d -> d.get("lat").getAsDouble()).average().orElse(0)));
            o.addProperty("longitude", String.format(Locale.ROOT, "%.5f", g.stream().mapToDouble(d -> d.get("lng").getAsDouble()).average().orElse(0)));
            o.addProperty("total", String.valueOf(g.size()));
            JsonArray nis = new JsonArray();
            g.forEach(d -> nis.add(s(d, "ni")));
            o.add("niList", nis);
            a.add(o);
        }
        json(ex, 200, a, null);
    }

    private void imagem(HttpExchange ex, String nome) throws IOException {
        boolean existe = false;
        for (JsonElement b : data.getAsJsonArray("banners")) existe |= s(b, "nome").equals(nome);
        Path f = dir.resolve(nome + ".png");
        if (!existe || !Files.exists(f)) {
            erro(ex, 404, "Imagem não encontrada");
            return;
        }
        byte[] b = Files.readAllBytes(f);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private void link(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        int n = filtrar(q).size();
        boolean detalhe = q1(q, "id") != null || q1(q, "ni") != null;
        String raw = ex.getRequestURI().getRawQuery();
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.addProperty("link", base(ex) + "/link" + (raw == null ? "" : "?" + raw));
        o.addProperty("textoCompartilhamento", detalhe ? "Veja a situação deste contribuinte na lista de devedores"
                : "Veja o resultado da minha consulta à lista de devedores");
        o.addProperty("textoDetalhado", "Consulta realizada em " + agora() + ": " + n
                + (n == 1 ? " registro encontrado" : " registros encontrados")
                + ". Os dados exibidos são fictícios e servem apenas para demonstração.");
        json(ex, 200, o, null);
    }

    /**
     * Imitates reCAPTCHA siteverify only loosely: Google checks the response token against its own
     * records with the site's registered secret, while here the secret must equal this server's
     * API key and any non-blank response passes.
     */
    private void recaptcha(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        String secret = q1(q, "secret"), resp = q1(q, "response");
        JsonObject o = new JsonObject();
        boolean ok = secret != null && secret.equals(key) && resp != null;
        o.addProperty("success", ok);
        if (ok) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The time of this check, whereas Google reports when the challenge was solved.
            o.addProperty("challenge_ts", iso.format(new Date()));
            // A fixed package name, whereas Google returns the package of the app where the
            // challenge was solved.
            o.addProperty("apk_package_name", "br.gov.tordetra.pgfn.devedores");
        } else {
            // Google can also answer invalid-input-response or timeout-or-duplicate, since its
            // tokens are single-use, but this stub never does, so a token may be reused here.
            JsonArray codes = new JsonArray();
            if (secret == null) codes.add("missing-input-secret");
            else if (!secret.equals(key)) codes.add("invalid-input-secret");
            if (resp == null) codes.add("missing-input-response");
            o.add("error-codes", codes);
        }
        json(ex, 200, o, null);
    }

    // ---- Filtering ----

    /** Debtors matching the query, sorted, as the app's Devedor JSON. */
    List<JsonObject> filtrar(Map<String, List<String>> q) {
        String id = q1(q, "id"), ni = q1(q, "ni"), nm = q1(q, "nm"), uf = q1(q, "uf"), mn = q1(q, "mn");
        Set<String> niList = qAll(q, "niList").stream().map(StubServer::digits).collect(Collectors.toSet());
        Set<String> ndi = new HashSet<>(qAll(q, "ndi"));
        Double fvai = num(q1(q, "fvai")), fvaf = num(q1(q, "fvaf")), lat = num(q1(q, "lat")), lng = num(q1(q, "lng")), raio = num(q1(q, "raio"));
        boolean nome = "nome".equalsIgnoreCase(q1(q, "sort")), desc = !"ASC".equalsIgnoreCase(q1(q, "order"));
        List<Object[]> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("devedores")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject m = municipios.get(s(d, "mn"));
            if (id != null && !id.equals(s(d, "id"))) continue;
            if (ni != null && !digits(ni).equals(s(d, "ni"))) continue;
            if (!niList.isEmpty() && !niList.contains(s(d, "ni"))) continue;
            if (nm != null && !norm(s(d, "nome")).contains(norm(nm)) && !norm(s(d, "nomefantasia")).contains(norm(nm))) continue;
            if (uf != null && !uf.equalsIgnoreCase(s(m, "uf"))) continue;
            if (mn != null && !mn.equals(s(d, "mn"))) continue;
            List<JsonObject> chain = cnaeChain(d);
            boolean cnaeOk = true;
            for (int i = 0; i < CNAE_KEYS.length; i++) {
                String c = q1(q, CNAE_KEYS[i]);
                if (c != null && (chain.size() <= i || !c.equals(s(chain.get(i), "codigo")))) cnaeOk = false;
            }
            if (!cnaeOk) continue;
            double valor = 0;
            boolean temNatureza = false;
            for (JsonElement dv : d.getAsJsonArray("dividas")) {
                if (!ndi.isEmpty() && !ndi.contains(s(dv, "nd"))) continue;
                temNatureza = true;
                valor += soma(dv.getAsJsonObject());
            }
            if (!temNatureza) continue;
            if ((fvai != null && valor < fvai) || (fvaf != null && valor > fvaf)) continue;
            if (lat != null && lng != null && km(lat, lng, d.get("lat").getAsDouble(), d.get("lng").getAsDouble()) > (raio == null ? 50 : raio)) continue;
            hits.add(new Object[]{d, valor});
        }
        Comparator<Object[]> cmp = nome ? Comparator.comparing(h -> norm(s((JsonObject) h[0], "nome")))
                : Comparator.comparingDouble(h -> (Double) h[1]);
        hits.sort(desc ? cmp.reversed() : cmp);
        List<JsonObject> out = hits.stream().map(h -> saida((JsonObject) h[0], ndi)).collect(Collectors.toList());
        if (out.isEmpty() && ni != null && niValido(digits(ni)) && id == null && niList.isEmpty()) {
            JsonObject naoDevedor = new JsonObject();
            naoDevedor.addProperty("ni", digits(ni));
            naoDevedor.addProperty("niformatado", fmtNi(digits(ni)));
            naoDevedor.addProperty("possuiDivida", "N");
            naoDevedor.addProperty("dataHoraConsulta", agora());
            boolean existe = false;
            for (JsonElement e : data.getAsJsonArray("devedores")) existe |= s(e, "ni").equals(digits(ni));
            if (!existe) out.add(naoDevedor);
        }
        return out;
    }

    /** Devedor JSON: all debts listed; natureza and valorNaturezas follow the natureza filter (empty = all). */
    private JsonObject saida(JsonObject d, Set<String> ndi) {
        JsonObject m = municipios.get(s(d, "mn"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(d, "id"));
        o.addProperty("nome", s(d, "nome"));
        o.addProperty("ni", s(d, "ni"));
        o.addProperty("niformatado", fmtNi(s(d, "ni")));
        if (d.has("nomefantasia")) o.addProperty("nomefantasia", s(d, "nomefantasia"));
        o.addProperty("endereco", s(d, "endereco") + ", " + s(m, "nome") + "/" + s(m, "uf"));
        List<JsonObject> chain = cnaeChain(d);
        if (!chain.isEmpty()) {
            String c = s(chain.get(chain.size() - 1), "codigo");
            o.addProperty("cnae", c.substring(0, 4) + "-" + c.charAt(4) + "/" + c.substring(5) + " - " + s(chain.get(chain.size() - 1), "descricao"));
        }
        double total = 0, filtrado = 0;
        List<String> nomes = new ArrayList<>();
        JsonArray dividas = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("dividas")) {
            JsonObject dv = e.getAsJsonObject();
            String natureza = s(naturezas.get(s(dv, "nd")), "nome");
            double v = soma(dv);
            total += v;
            if (ndi.isEmpty() || ndi.contains(s(dv, "nd"))) {
                filtrado += v;
                nomes.add(natureza);
            }
            JsonArray ins = new JsonArray();
            for (JsonElement ie : dv.getAsJsonArray("inscricoes")) {
                JsonObject i = ie.getAsJsonObject(), io = new JsonObject();
                double iv = i.get("valor").getAsDouble();
                io.addProperty("natureza", natureza);
                io.addProperty("numero", s(i, "numero"));
                io.addProperty("valor", moeda(iv));
                io.addProperty("valorDouble", String.format(Locale.ROOT, "%.2f", iv));
                io.addProperty("data", s(i, "data"));
                io.addProperty("situacao", s(i, "situacao"));
                ins.add(io);
            }
            JsonObject div = new JsonObject();
            div.addProperty("natureza", natureza);
            div.addProperty("valor", moeda(v));
            div.addProperty("quantidade", String.valueOf(ins.size()));
            div.add("inscricoes", ins);
            dividas.add(div);
        }
        o.addProperty("valor", moeda(total));
        o.addProperty("natureza", String.join(", ", nomes));
        o.addProperty("valorNaturezas", moeda(filtrado));
        o.add("dividas", dividas);
        o.addProperty("dataHoraConsulta", agora());
        o.addProperty("latitude", s(d, "lat"));
        o.addProperty("longitude", s(d, "lng"));
        o.addProperty("possuiDivida", "S");
        return o;
    }

    /** Section down to subclass for the debtor's CNAE subclass code; empty when it has none. */
    private List<JsonObject> cnaeChain(JsonObject d) {
        LinkedList<JsonObject> chain = new LinkedList<>();
        if (!d.has("cnae")) return chain;
        for (JsonObject n : cnaes.values())
            if (cnaeNivel.get(s(n, "cnaeid")) == 4 && s(n, "codigo").equals(s(d, "cnae")))
                for (JsonObject x = n; x != null; x = cnaePai.get(s(x, "cnaeid"))) chain.addFirst(x);
        return chain;
    }

    // ---- Helpers ----

    private static double soma(JsonObject divida) {
        double v = 0;
        for (JsonElement i : divida.getAsJsonArray("inscricoes")) v += i.getAsJsonObject().get("valor").getAsDouble();
        return v;
    }

    static String s(JsonElement o, String k) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
    }

    /** Number in "1234.5", "1234,5" or "1.234,50" form; null when absent or unreadable. */
    static Double num(String s) {
        if (s == null) return null;
        String t = s.contains(",") ? s.replace(".", "").replace(',', '.') : s;
        try {
            double v = Double.parseDouble(t);
            return Double.isFinite(v) ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double km(double la1, double lo1, double la2, double lo2) {
        double dla = Math.toRadians(la2 - la1), dlo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dla / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dlo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String moeda(double v) {
        return String.format(BR, "R$ %,.2f", v);
    }

    static String agora() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", BR).format(new Date());
    }

    static String fmtNi(String ni) {
        return ni.length() == 11 ? ni.replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4")
                : ni.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
    }

    /** CPF (11 digits) or CNPJ (14 digits) with valid check digits. */
    static boolean niValido(String ni) {
        if (ni.length() != 11 && ni.length() != 14) return false;
        for (int n = ni.length() - 2; n < ni.length(); n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) {
                int w = ni.length() == 11 ? n + 1 - i : (n - i - 1) % 8 + 2;
                sum += (ni.charAt(i) - '0') * w;
            }
            int dv = sum % 11 < 2 ? 0 : 11 - sum % 11;
            if (ni.charAt(n) - '0' != dv) return false;
        }
        return true;
    }

    private static java.util.stream.Collector<JsonObject, JsonArray, JsonArray> toArray() {
        return java.util.stream.Collector.of(JsonArray::new, JsonArray::add, (a, b) -> { a.addAll(b); return a; });
    }
}
