/*
 * Stand-in for the BD-Live "venue" logging endpoint (the URL a script passes as the first argument
 * of BDLiveLauncher function 1). It records every request (method, path, body) to stdout and to a
 * log file and answers each one with the JSON object {"status":"ok"}, which the venue client
 * (com.draratro.venue.HttpRequest) parses.
 *
 * Build: javac -d stubs/classes stubs/*.java
 * Run:   java -cp stubs/classes VenueStub PORT [LOGFILE]    (listens on 127.0.0.1:PORT)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VenueStub {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String logFile = args.length > 1 ? args[1] : "venue-requests.log";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, logFile));
        server.start();
        System.out.println("Venue stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/, logging to " + logFile);
    }

    private static synchronized void handle(HttpExchange exchange, String logFile) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
        System.out.println(line);
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.println(line);
        }
        byte[] answer = "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
