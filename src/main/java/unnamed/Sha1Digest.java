/*
 * Collects bytes in memory and computes SHA-1 over everything written so far. digest() does not
 * reset the buffer, so later updates extend the same input.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Collects data and provides its SHA-1 digest.
 */
class Sha1Digest
{
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public Sha1Digest()
    {
    }

    public void update(final byte[] input)
    {
        try
        {
            buffer.write(input);
        }
        catch (IOException e)
        {
            // A failed write is dropped silently. The in-memory stream does not throw here in
            // practice.
            return;
        }
    }

    public byte[] digest()
    {
        final byte[] data = snapshot();
        // get a digest object
        try
        {
            return MessageDigest.getInstance("SHA-1").digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            // Every Java platform must provide SHA-1, so this path is not expected.
            throw new IllegalStateException("Unexpected error " + e.getMessage());
        }
    }

    private byte[] snapshot()
    {
        return buffer.toByteArray();
    }
}
