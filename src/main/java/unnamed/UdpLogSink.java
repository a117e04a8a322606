/*
 * Log sink that sends each record as one UDP datagram to a fixed host and port. The address and
 * socket are set up once at construction; if either fails it stays null, and append then drops
 * every record without error. Each payload is the formatted text prefixed by a per-sink counter
 * and a space, and send failures are printed rather than thrown.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpLogSink implements LogEventSink {

    private final DatagramSocket log;

    private final InetAddress address;

    private final int port;

    /**
     * Counter prefixed to every datagram; despite its name it is separate from the timestamp
     * parameter of append.
     */
    private final Counter timestamp = new Counter();

    private final Formatter formatter = new LogFormatter();

    public UdpLogSink(String host, int port) {

        address = UdpLogSink.resolveAddress(host);
        this.port = port;
        log = UdpLogSink.openSocket();
    }

    /* (non-Javadoc)
     * @see unnamed.LogEventSink#append(java.lang.String, unnamed.LogLevel, long, java.lang.String)
     */
    public void append(String msg, LogLevel level, long timestamp, String category) {
        
        if (null == address || null == log) return;
        
        // format message
        final String text = 
            formatter.format(msg, level, timestamp, category);
        
        // prepend counter
        final StringBuffer buffer = new StringBuffer()
            .append(this.timestamp.increment())
            .append(' ')
            .append(text);
            
        // convert to datagram
        final byte[] data = buffer.toString().getBytes();
        // The bytes come from getBytes, which uses the platform default charset.
        DatagramPacket datagram;
        try {
            datagram = new DatagramPacket(data, data.length, address, port);
            log.send(datagram);
            
        } catch (IOException e) {
            e.printStackTrace();
        
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        
    }
    
    private static InetAddress resolveAddress(String host) {
        try {
            return InetAddress.getByName(host);

        } catch (UnknownHostException e) {
            // ignore

        } catch (SecurityException e) {
            // ignore
            
        }

        return null;
    }

    private static DatagramSocket openSocket() {
        try {
            // The no-argument constructor binds to any free local port.
            return new DatagramSocket();

        } catch (SocketException e) {
            // ignore
            
        } catch (SecurityException e) {
            // ignore
        }
        
        return null;
    }
}
