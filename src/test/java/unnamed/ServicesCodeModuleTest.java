package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.taldenia.client.bluray.SysControlLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telnolin.BDLiveLauncher.BDLiveLauncherApiImpl;
import telnolin.BDLiveLauncher.BDLiveLauncherCodeModule;
import telnolin.BDLiveLauncher.BDLiveLauncherCodeModuleWrapper;
import telnolin.Refuser.RefuserCodeModuleWrapper;

/**
 * Code modules loaded from JARs and called by function id; the BD-Live launcher module posts venue
 * events as JSON to a local server.
 */
public class ServicesCodeModuleTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer venue;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    @Before
    public void startVenue() throws Exception
    {
        venue = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        venue.createContext("/", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(StreamUtils.readAll(exchange.getRequestBody()), "UTF-8"));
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

    /** Writes the compiled classes of a module into a JAR named after it. */
    private String moduleJar(String module, Class<?>... classes) throws Exception
    {
        File jar = new File(temp.getRoot(), module + ".jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        for (Class<?> cls : classes)
        {
            String entry = cls.getName().replace('.', '/') + ".class";
            InputStream in = cls.getResourceAsStream("/" + entry);
            out.putNextEntry(new JarEntry(entry));
            out.write(StreamUtils.readAll(in));
            in.close();
        }
        out.close();
        return jar.getPath();
    }

    private String launcherJar() throws Exception
    {
        return moduleJar("BDLiveLauncher", BDLiveLauncherCodeModuleWrapper.class, BDLiveLauncherCodeModule.class, BDLiveLauncherApiImpl.class);
    }

    private Object[] startSession(String endpoint)
    {
        return new Object[] { "BDLiveLauncher", 1, endpoint, 5, "dep", 77, 1, "cpi", 2, 3, "mode", 90, 0, 180, 0, "ims" };
    }

    @Test
    public void launcherModuleFromJarPostsVenueEventAsJson() throws Exception
    {
        String jar = launcherJar();
        CodeModuleManager manager = new CodeModuleManager(null, null, Collections.singletonMap(7, jar), Arrays.asList(jar, "readme.txt"));
        String endpoint = "http://127.0.0.1:" + venue.getAddress().getPort() + "/venue";

        // System function 21 hands ids that no SysControl module answers to the code modules; the
        // module is found by its asset id as well as by name.
        Object[] byId = startSession(endpoint);
        byId[0] = 7;
        assertEquals(0, new ContextBinder(null, manager, new SysControlLoader(null)).invoke(-1, 21, byId));
        String event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no venue event received", event);
        assertTrue(event, event.startsWith("application/json"));
        assertTrue(event, event.contains("{\"event\":\"start\""));
        assertTrue(event, event.contains("\"sub_id\":\"5\",\"deployment_id\":\"dep\",\"session_id\":\"77\""));
        assertTrue(event, event.contains("\"resource_mode\":\"mode\",\"begin_venue_tick\":\"90\""));
        assertTrue(event, event.endsWith("\"ims_id\":\"ims\"}"));

        assertEquals(0, manager.invoke(new Object[] { "BDLiveLauncher", 2, 4 }));
        event = received.poll(10, TimeUnit.SECONDS);
        assertTrue(event, event.contains("\"event\":\"stop\"") && event.contains("\"reason\":4"));

        // Function ids 3 and 4 do not exist.
        assertEquals(-1, manager.invoke(new Object[] { "BDLiveLauncher", 3 }));
        manager.destroy();
        assertEquals(-1, manager.invoke(startSession(endpoint)));
    }

    @Test
    public void venueEventsGoOnAfterServerDown() throws Exception
    {
        String jar = launcherJar();
        CodeModuleManager manager = new CodeModuleManager(null, null, Collections.emptyMap(), Collections.singletonList(jar));
        ServerSocket down = new ServerSocket(0);
        String deadEndpoint = "http://127.0.0.1:" + down.getLocalPort() + "/venue";
        down.close();

        assertEquals(0, manager.invoke(startSession(deadEndpoint)));
        assertEquals(0, manager.invoke(startSession("http://127.0.0.1:" + venue.getAddress().getPort() + "/venue")));
        String event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("event after a failed post was not sent", event);
        assertTrue(event, event.contains("\"sub_id\":\"5\""));
        manager.destroy();
    }

    @Test
    public void modulesOfAnotherVersionOrMissingAreNotStarted() throws Exception
    {
        String refuser = moduleJar("Refuser", RefuserCodeModuleWrapper.class);
        String missing = new File(temp.getRoot(), "Missing.jar").getPath();
        CodeModuleManager manager = new CodeModuleManager(null, null, Collections.emptyMap(), Arrays.asList(refuser, missing));
        assertEquals(0, RefuserCodeModuleWrapper.started);
        assertEquals(-1, manager.invoke(new Object[] { "Refuser", 1 }));
        assertEquals(-1, manager.invoke(new Object[] { "Missing", 1 }));
    }
}
