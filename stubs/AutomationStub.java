/*
 * Stand-in for the disc test automation server (the program's setting automation.server, e.g.
 * http://127.0.0.1:PORT). It answers as unnamed.Automation expects:
 *   POST /session       form disc_id=...                -> body is a new session id
 *   POST /stage         form session_id, name, ...      -> body is a new stage id
 *   POST /state         form stage_id, playlist_name... -> "ok"
 *   POST /image/upload  multipart stage_id + upload_image (BMP) -> "ok"; the image is saved
 * Every request is recorded to stdout and to DIR/requests.log; uploaded images go to DIR.
 *
 * Build: javac -d stubs/classes stubs/*.java
 * Run:   java -cp stubs/classes AutomationStub PORT [DIR]    (listens on 127.0.0.1:PORT)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class AutomationStub {
    private static final AtomicInteger ids = new AtomicInteger();
    private static File dir;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        dir = new File(args.length > 1 ? args[1] : "automation-received");
        dir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/session", exchange -> answer(exchange, "session-" + ids.incrementAndGet()));
        server.createContext("/stage", exchange -> answer(exchange, "stage-" + ids.incrementAndGet()));
        server.createContext("/state", exchange -> answer(exchange, "ok"));
        server.createContext("/image/upload", exchange -> answer(exchange, "ok"));
        server.start();
        System.out.println("Automation stand-in on http://127.0.0.1:" + server.getAddress().getPort() + ", recording to " + dir);
    }

    private static synchronized void answer(HttpExchange exchange, String reply) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String text;
        if (path.equals("/image/upload")) {
            File image = new File(dir, saveImage(body));
            text = "[" + body.length + " bytes, image saved to " + image + "]";
        } else {
            text = new String(body, StandardCharsets.ISO_8859_1);
        }
        String line = exchange.getRequestMethod() + " " + path + " " + text + " -> " + reply;
        System.out.println(line);
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "requests.log"), true))) {
            out.println(line);
        }
        byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Writes the upload_image part of the multipart body to DIR under its file name. */
    private static String saveImage(byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String name = "upload-" + ids.incrementAndGet() + ".bmp";
        int disposition = text.indexOf("name=\"upload_image\"");
        int start = text.indexOf("\r\n\r\n", disposition);
        int end = text.lastIndexOf("\r\n--");
        if (disposition < 0 || start < 0 || end < start) {
            Files.write(new File(dir, name).toPath(), body);
            return name;
        }
        int fileName = text.indexOf("filename=\"", disposition);
        if (fileName >= 0 && fileName < start) {
            name = new File(text.substring(fileName + 10, text.indexOf('"', fileName + 10))).getName();
        }
        Files.write(new File(dir, name).toPath(), java.util.Arrays.copyOfRange(body, start + 4, end));
        return name;
    }
}
