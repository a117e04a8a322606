/*
 * Builds code module JARs in a temporary folder and loads them through CodeModuleManager, either
 * from the launcher classes already compiled on the test class path or from source generated and
 * compiled during the test. A loopback HttpServer, started fresh for each test, queues each
 * request it gets as its Content-Type and body. The tests poll that queue with timeouts, because
 * the posts arrive on other threads. They cover calls by module name and by asset id, posting
 * after a failed post, the idle timing of the request worker, and the API version check.
 */
package unnamed;

import static org.junit.Assert.*;

import com.draratro.venue.HttpRequest;
import com.draratro.venue.HttpRequestQueue;
import com.draratro.venue.HttpRequestWorker;
import com.sun.net.httpserver.HttpServer;
import com.taldenia.client.bluray.SysControlLoader;
import com.taldenia.codemoduleapi.CodeModuleWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;
import javax.tv.xlet.XletContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telnolin.BDLiveLauncher.BDLiveLauncherCodeModule;

/**
 * Code modules loaded from JARs and called by function id; the BD-Live launcher module posts venue
 * events as JSON to a local server.
 */
public class ServicesCodeModuleTest
{
    /**
     * Deletes the generated sources, classes and JARs after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer venue;
    /**
     * Entries look like "application/json {...}". The queue is a blocking one because the server
     * thread adds to it while the test thread waits on poll.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    @Before
    public void startVenue() throws Exception
    {
        // Port 0 takes a free ephemeral port, so tests read the real port back from getAddress.
        venue = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, including /venue.
        venue.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(StreamUtils.readAll(exchange.getRequestBody()), "UTF-8"));
            // The response length is sent before the body, so the client can read a complete reply
            // before the exchange is closed.
            byte[] answer = "{\"status\":\"ok\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        venue.start();
    }

    @After
    public void stopVenue()
    {
        venue.stop(0);
    }

    /** Writes the classes of package telnolin.MODULE found under root into a JAR named after the module. */
    private String moduleJar(String module, Path root) throws Exception
    {
        File jar = new File(temp.getRoot(), module + ".jar");
        // Only the telnolin/MODULE subtree is walked, so other modules' classes on the same root
        // stay out of the JAR.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> files = Files.walk(root.resolve("telnolin/" + module)))
        {
            // The stream is cast to Iterable so the recursive walk can feed a plain for-each loop.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
            {
                // Entry names are relative to the root and use '/' separators, so
                // root/telnolin/X/A.class becomes telnolin/X/A.class.
                out.putNextEntry(new JarEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(file));
            }
        }
        return jar.getPath();
    }

    private static Path classPathOf(Class<?> cls) throws Exception
    {
        // Converting through a URI decodes escaped characters, such as spaces, in the location
        // path.
        return Paths.get(cls.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    private String launcherJar() throws Exception
    {
        return moduleJar("BDLiveLauncher", classPathOf(BDLiveLauncherCodeModule.class));
    }

    /**
     * Compiles module NAME outside the test class path into its JAR: it accepts only API version
     * VERSION, and its function f returns its first argument + f.
     */
    private String compiledModuleJar(String name, String version) throws Exception
    {
        // Sources and classes go to separate folders, so the JAR holds only compiled classes.
        Path src = temp.newFolder(name).toPath(), classes = temp.newFolder(name + "-classes").toPath();
        String head = "package telnolin." + name + "; import com.taldenia.codemoduleapi.*; public class " + name;
        // With invoke {"Plus", 1, 41}, the function id is 1 and the argument read back is 41, so
        // the result is 42.
        Path wrapper = Files.write(src.resolve(name + "CodeModuleWrapper.java"), (head + "CodeModuleWrapper implements CodeModuleWrapper {"
            + " TelnoLinApi api; CodeModuleApi module; public String getName() { return \"" + name + "\"; }"
            + " public boolean validate(String v) { return v.equals(\"" + version + "\"); }"
            + " public boolean init(TelnoLinApi a, CodeModuleApi m) { api = a; module = m; return true; }"
            + " public CodeModuleApi getCodeModule() { return module; }"
            + " public Object executeFunction(int f) { return api.parserGetIntArg(8) + f; } }").getBytes("UTF-8"));
        Path module = Files.write(src.resolve(name + "CodeModule.java"), (head + "CodeModule implements CodeModuleApi {"
            + " public void init(TelnoLinApi a, CodeModuleManagerApi m) {} public void terminate() {} }").getBytes("UTF-8"));
        // Compiling against only the module API and javax.tv locations keeps these classes off the
        // test class path, so the manager can reach them only through the JAR.
        String classPath = classPathOf(CodeModuleWrapper.class) + File.pathSeparator + classPathOf(XletContext.class);
        // The compiler returns 0 on success. Null streams leave it on the standard input and
        // output.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classPath, "-d", classes.toString(), wrapper.toString(), module.toString()));
        return moduleJar(name, classes);
    }

    private Object[] startSession(String endpoint)
    {
        // These fields are checked in the JSON: 5 becomes sub_id, "dep" deployment_id, 77
        // session_id, "mode" resource_mode, 90 begin_venue_tick and "ims" ims_id. Function id 1
        // starts a session.
        return new Object[] { "BDLiveLauncher", 1, endpoint, 5, "dep", 77, 1, "cpi", 2, 3, "mode", 90, 0, 180, 0, "ims" };
    }

    @Test
    public void launcherModuleFromJarPostsVenueEventAsJson() throws Exception
    {
        String jar = launcherJar();
        // Asset id 7 maps to the launcher JAR. The module list also holds a path that is not a
        // JAR, and the calls below must still succeed.
        CodeModuleManager manager = new CodeModuleManager(null, null, Collections.singletonMap(7, jar), Arrays.asList(jar, "readme.txt"));
        String endpoint = "http://127.0.0.1:" + venue.getAddress().getPort() + "/venue";

        // System function 21 hands ids that no SysControl module answers to the code modules; the
        // module is found by its asset id as well as by name.
        Object[] byId = startSession(endpoint);
        // Replaces the module name with asset id 7 from the map.
        byId[0] = 7;
        assertEquals(0, new ContextBinder(null, manager, new SysControlLoader(null)).invoke(-1, 21, byId));
        String event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no venue event received", event);
        assertTrue(event, event.startsWith("application/json"));
        assertTrue(event, event.contains("{\"event\":\"start\""));
        // Numeric arguments such as 5 and 77 appear as JSON strings, while the stop reason below
        // stays a bare number.
        assertTrue(event, event.contains("\"sub_id\":\"5\",\"deployment_id\":\"dep\",\"session_id\":\"77\""));
        assertTrue(event, event.contains("\"resource_mode\":\"mode\",\"begin_venue_tick\":\"90\""));
        assertTrue(event, event.endsWith("\"ims_id\":\"ims\"}"));

        // Function 2 with argument 4 posts a stop event carrying reason 4.
        assertEquals(0, manager.invoke(new Object[] { "BDLiveLauncher", 2, 4 }));
        event = received.poll(10, TimeUnit.SECONDS);
        assertTrue(event, event.contains("\"event\":\"stop\"") && event.contains("\"reason\":4"));

        // Function ids 3 and 4 do not exist.
        assertEquals(-1, manager.invoke(new Object[] { "BDLiveLauncher", 3 }));
        // Once the manager is destroyed, even a valid start call returns -1.
        manager.destroy();
        assertEquals(-1, manager.invoke(startSession(endpoint)));
    }

    @Test
    public void venueEventsGoOnAfterServerDown() throws Exception
    {
        String jar = launcherJar();
        CodeModuleManager manager = new CodeModuleManager(null, null, Collections.emptyMap(), Collections.singletonList(jar));
        // Binding and then closing a socket leaves a local port that refuses connections.
        ServerSocket down = new ServerSocket(0);
        String deadEndpoint = "http://127.0.0.1:" + down.getLocalPort() + "/venue";
        down.close();

        assertEquals(0, manager.invoke(startSession(deadEndpoint)));
        assertEquals(0, manager.invoke(startSession("http://127.0.0.1:" + venue.getAddress().getPort() + "/venue")));
        // Only the second post can arrive, which shows the failed one did not block later
        // requests.
        String event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("event after a failed post was not sent", event);
        assertTrue(event, event.contains("\"sub_id\":\"5\""));
        manager.destroy();
    }

    @Test
    public void idleWorkerTakesARequestPostedAsItsIdleTimeRunsOut() throws Exception
    {
        // Stops the shared worker, so only the worker made here can take the queued request.
        HttpRequestQueue.stopWorker();
        HttpRequestWorker worker = new HttpRequestWorker();
        // idleTime is private, so it is set by reflection before start, leaving the worker close
        // to the end of its idle period.
        Field idle = HttpRequestWorker.class.getDeclaredField("idleTime");
        idle.setAccessible(true);
        idle.setLong(worker, 4990L);
        worker.start();
        // Gives the worker time to start waiting before the request is queued.
        Thread.sleep(200);
        HttpRequestQueue.enqueue(new HttpRequest(1, "POST", "http://127.0.0.1:" + venue.getAddress().getPort() + "/venue", "{}"));
        worker.wakeUp();
        assertNotNull("request left in the queue", received.poll(5, TimeUnit.SECONDS));
        worker.stop();
    }

    @Test
    public void modulesLoadFromTheirJarsOnlyWithTheApiVersion() throws Exception
    {
        String plus = compiledModuleJar("Plus", CodeModuleManager.API_VERSION);
        String refuser = compiledModuleJar("Refuser", "2.0.0.0");
        CodeModuleManager manager = new CodeModuleManager(null, null, Collections.emptyMap(), Arrays.asList(plus, refuser));
        assertEquals(42, manager.invoke(new Object[] { "Plus", 1, 41 }));
        assertNotEquals("a module of another API version was started", 42, manager.invoke(new Object[] { "Refuser", 1, 41 }));
    }
}
