/*
 * Writes an automator.xml into a temporary disc tree, points the libbluray root properties at
 * temporary folders and initializes XletEnvironment with a proxied XletContext. A local HttpServer
 * records each posted path and body, answering S1 to /session and T1 to anything else. After
 * AppConfig is created with automation.server set, Automation is expected to have posted the
 * session and the first stage. A proxied player on playlist 3 then makes pollPlayerState run that
 * state's commands. The mapped key reaches the connection, print writes output.html and save_state
 * writes state.txt.
 */
package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.media.Player;
import javax.tv.xlet.XletContext;

import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.DiscManager;
import org.davic.media.SubtitlingLanguageControl;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Test automation: BDMV/JAR/automator.xml is parsed into stages and per-playlist command lists,
 * the session and stage are posted to automation.server, and a playlist's commands run against
 * the key sink.
 */
public class ServicesAutomationTest
{
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The map binds the name OK to 10. The stage attributes become the fields of the stage post,
     * and state 00003 holds the commands run for playlist 3.
     */
    private static final String AUTOMATOR = "<?xml version=\"1.0\"?>\n<bdtest>\n"
        + " <map><string key=\"OK\" value=\"10\"/></map>\n"
        + " <stage name=\"first\" menu=\"fra\" audio=\"eng\" sub=\"deu\" region=\"2\" parental=\"3\" country=\"FR\">\n"
        + "  <state name=\"00003\">\n"
        + "   <command name=\"key\" value=\"OK\"/>\n"
        + "   <command name=\"key\" value=\"NOPE\"/>\n"
        + "   <command name=\"print\" value=\"pressed\"/>\n"
        + "   <command name=\"save_state\" value=\"\"/>\n"
        + "  </state>\n"
        + " </stage>\n"
        + " <stage name=\"second\" menu=\"eng\" audio=\"eng\" sub=\"eng\" region=\"1\" parental=\"1\" country=\"US\"/>\n"
        + "</bdtest>\n";

    // libbluray's org.videolan.Logger, loaded on the first disc call, routes System.out and
    // System.err to native code that is absent here; later tests need the streams back.
    private final PrintStream out = System.out;
    private final PrintStream err = System.err;

    /**
     * Restores the saved streams and removes the three root properties after each case, whether or
     * not it passed.
     */
    @After
    public void clearProperties()
    {
        System.setOut(out);
        System.setErr(err);
        System.clearProperty("bluray.vfs.root");
        System.clearProperty("bluray.bindingunit.root");
        System.clearProperty("dvb.persistent.root");
    }

    @Test
    public void automatorCommandsRunAgainstKeySinkAndPostToServer() throws Exception
    {
        File disc = temp.newFolder("disc");
        new File(disc, "BDMV/JAR").mkdirs();
        FileWriter xml = new FileWriter(new File(disc, "BDMV/JAR/automator.xml"));
        xml.write(AUTOMATOR);
        xml.close();
        System.setProperty("bluray.vfs.root", disc.getPath());
        System.setProperty("bluray.bindingunit.root", temp.newFolder("buda").getPath());
        System.setProperty("dvb.persistent.root", temp.newFolder("ada").getPath());
        // ABC1 is what the session post sends as disc_id.
        DiscManager.getDiscManager().setCurrentDisc("ABC1");
        // The context proxy answers 7 for dvb.org.id and 1 for any other key.
        XletContext context = (XletContext) Proxy.newProxyInstance(XletContext.class.getClassLoader(), new Class[] { XletContext.class },
            (proxy, method, args) -> "dvb.org.id".equals(args[0]) ? "7" : "1");
        XletEnvironment.initialize(context, new PropertiesConfig());

        List<String> posts = new ArrayList<String>();
        // Port 0 takes any free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            posts.add(path + " " + new String(StreamUtils.readAll(exchange.getRequestBody()), "UTF-8"));
            // The session answer S1 becomes the session_id of the stage post and the session saved
            // later.
            byte[] answer = (path.equals("/session") ? "S1" : "T1").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        PropertiesConfig settings = new PropertiesConfig();
        settings.setProperty("automation.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // The server address reaches Automation through this config; the other arguments are
        // empty.
        AppConfig.create(settings, "", "", "", "");

        Automation automation = Automation.getInstance();
        // Both posts must already be recorded here, since the server stops before they are
        // checked.
        automation.stopTimer();
        server.stop(0);
        assertEquals("/session disc_id=ABC1", posts.get(0));
        // The stage fields come from the first stage's attributes.
        assertEquals("/stage session_id=S1&name=first&menu_language=fra&audio_language=eng&subtitle_language=deu&country_code=FR&region=2&parental=3",
            posts.get(1));
        assertEquals(2, automation.getRegion());

        // A started player on playlist 3: its next poll runs that state's commands.
        Object controls = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Player.class, PlayListChangeControl.class,
            SubtitlingControl.class, SubtitlingLanguageControl.class, PrimaryAudioControl.class }, (proxy, method, args) ->
            method.getName().equals("getState") ? 600 : method.getName().equals("getControl") ? proxy
                : method.getName().equals("getCurrentPlayList") ? new BDLocator(null, -1, 3)
                : method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null);
        // The instance initializer sets the inherited player field to the proxy, whose getState
        // answer of 600 is JMF's Started state.
        BluRayPlayer playing = new BluRayPlayer(null, null, null, null, null, new PollingTimer(), null, null, null, null)
        {
            {
                player = (Player) controls;
            }
        };
        ContextStore store = new ContextStore();
        store.setListener(new PlaybackController2(new ObjectState(), 1, playing, null, null));
        automation.setPlayer(store);
        List<RangeEvent> keys = new ArrayList<RangeEvent>();
        // Each node sent to the connection is captured as a RangeEvent.
        automation.setConnection(node -> keys.add((RangeEvent) node));
        // One poll runs the four commands of state 00003.
        automation.pollPlayerState();

        // Only the OK key is sent; NOPE has no map entry.
        assertEquals(1, keys.size());
        assertEquals(0x1f, keys.get(0).getStart());
        assertEquals(13, keys.get(0).getEnd());
        // File names are appended directly, so the state directory must end with a separator.
        String stateDir = automation.getStateDir();
        // print writes its value into output.html.
        assertEquals("pressed", new String(StreamUtils.readAll(new FileInputStream(stateDir + "output.html")), "UTF-8"));
        Properties state = new Properties();
        state.load(new FileInputStream(stateDir + "state.txt"));
        // save_state stores state 1 and the session id S1 as properties.
        assertEquals("1", state.getProperty("state"));
        assertEquals("S1", state.getProperty("session"));
    }
}
