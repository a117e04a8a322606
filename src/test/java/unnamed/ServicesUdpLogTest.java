/*
 * Points a "udp" appender at a local socket and checks that two log calls arrive as two datagrams
 * in order. Each datagram begins with its sequence number (1, then 2) and ends with the level, the
 * logger name in brackets and the message.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

/** A UdpAppender of the log configuration sends one numbered datagram per message to its host and port. */
public class ServicesUdpLogTest
{
    private static String receive(DatagramSocket socket) throws Exception
    {
        // A datagram longer than 2048 bytes would be cut off; getLength limits decoding to the
        // bytes actually received, using the platform default charset.
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        socket.receive(packet);
        return new String(packet.getData(), 0, packet.getLength());
    }

    @Test
    public void messagesArriveAsNumberedDatagrams() throws Exception
    {
        // Port 0 binds a free port, which is read back with getLocalPort; the 5000 ms timeout
        // makes receive throw instead of hanging when nothing arrives.
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        socket.setSoTimeout(5000);
        PropertiesConfig config = new PropertiesConfig();
        // The appender settings are written after configure has run on the same config, so they
        // are the values the LoggerConfigurator reads.
        LogConfig.configure(config);
        config.setProperty("log.default.appenders", "udp");
        config.setProperty("log.appender.udp", "UdpAppender");
        config.setProperty("log.appender.udp.host", "127.0.0.1");
        config.setProperty("log.appender.udp.port", String.valueOf(socket.getLocalPort()));
        LoggerRepository repository = new LoggerRepository();
        new LoggerConfigurator(config, new AppenderFactory(LoggingConfigurationTest.fileStorage())).configureWith(repository);
        repository.getLogger("test.Udp").info("first");
        repository.getLogger("test.Udp").warn("second");
        String first = receive(socket);
        String second = receive(socket);
        socket.close();
        // The datagram text is passed as the assertion message, so a failure shows what was
        // received.
        assertTrue(first, first.startsWith("1 ") && first.endsWith("INFO [test.Udp] first"));
        assertTrue(second, second.startsWith("2 ") && second.endsWith("WARN [test.Udp] second"));
    }
}
