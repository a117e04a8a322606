/*
 * Gathers blocking stream helpers. readAll buffers a whole stream in memory by way of copy, and
 * readRange skips ahead and then reads an exact slice. writeBytes and copy flush the output when
 * done but close nothing. The closeQuietly overloads ignore a null argument and swallow the
 * IOException from close.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Static helpers for reading, writing, copying and quietly closing streams.
 */
public final class StreamUtils
{
    private StreamUtils()
    {
    }
    public static byte[] readAll(InputStream inputStream)
        throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copy(inputStream, bos);
        return bos.toByteArray();
    }
    public static byte[] readRange(InputStream inputStream, int start, int len)
        throws IOException
    {
        DataInputStream dis = new DataInputStream(inputStream);
        // A negative len makes this allocation throw NegativeArraySizeException.
        byte[] result = new byte[len];
        dis.skipBytes(start);
        // Throws EOFException if the stream ends before len bytes have been read after the skip.
        dis.readFully(result, 0, len);
        return result;
    }
    public static void writeBytes(OutputStream outputStream, byte[] data)
        throws IOException
    {
        outputStream.write(data);
        outputStream.flush();
    }
    public static void copy(InputStream input, OutputStream output)
        throws IOException
    {
        byte[] buffer = new byte[8192];
        int bytesRead;
        // read blocks rather than returning 0 for a non-empty buffer, so the loop stops only when
        // read returns -1 at end of stream. For example, a 20000-byte stream may be copied as
        // 8192, 8192 and 3616 bytes.
        while ((bytesRead = input.read(buffer)) > 0)
        {
            output.write(buffer, 0, bytesRead);
        }
        // Flushing here spares the caller a separate flush, but neither stream is closed.
        output.flush();
    }
    public static void closeQuietly(InputStream inputStream)
    {
        try
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
        }
        catch (IOException e)
        {
        }
    }
    /**
     * Closes the stream and lets an IOException through, so a failed final write is reported.
     */
    public static void close(OutputStream outputStream)
        throws IOException
    {
        // Unlike closeQuietly, this does not check for null.
        outputStream.close();
    }
    public static void closeQuietly(OutputStream outputStream)
    {
        try
        {
            if (outputStream != null)
            {
                outputStream.close();
            }
        }
        catch (IOException e)
        {
        }
    }
    public static void closeQuietly(Writer writer)
    {
        try
        {
            if (writer != null)
            {
                writer.close();
            }
        }
        catch (IOException e)
        {
        }
    }
}
