/*
 * Uploads an AWT image as a 24-bit uncompressed BMP inside a multipart/form-data POST and returns
 * the response body as a string. The request carries a stage_id text field and an upload_image
 * file part. The BMP headers are written from instance fields updated on each call, and the pixels
 * are grabbed in bands of up to 100 rows, bottom band first, then reordered into BMP's bottom-up
 * BGR row layout.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUploader {

    // number of image rows grabbed and written per chunk
    private final int CHUNK_ROWS = 100;
    private final byte[] bmpFileHeader = new byte[14];
    private final byte[] bmpSignature = {(byte) 'B', (byte) 'M'};
    private int fileSize = 0;
    private final int reserved1 = 0;
    private final int reserved2 = 0;
    /**
     * 0x36 is 54, the 14-byte file header plus the 40-byte info header, so pixels follow the
     * headers directly.
     */
    private final int pixelDataOffset = 0x36;
    private final byte[] infoHeader = new byte[40];
    private final int infoHeaderSize = 40;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private final int planes = 1;
    private final int bitsPerPixel = 24;
    private final int compression = 0;
    /**
     * Overwritten with the real padded size on every upload.
     */
    private int imageSize = 256 * 256 * 3;
    private final int xPixelsPerMeter = 0;
    private final int yPixelsPerMeter = 0;
    private final int colorsUsed = 0;
    private final int colorsImportant = 0;

    private byte[] shortToLeBytes(int v) {
        final byte[] ret = new byte[2];
        ret[0] = (byte) (v & 0xFF);
        ret[1] = (byte) ((v >> 8) & 0xFF);
        return ret;
    }

    /**
     * Little-endian order as BMP needs; 0x36 becomes 36 00 00 00.
     */
    private byte[] intToLeBytes(int n) {
        final byte[] dst = new byte[4];
        dst[0] = (byte) (n & 0xFF);
        dst[1] = (byte) ((n >> 8) & 0xFF);
        dst[2] = (byte) ((n >> 16) & 0xFF);
        dst[3] = (byte) ((n >> 24) & 0xFF);
        return dst;
    }

    public String upload(String a_url, String a_id, String a_fileName, Image a_image, int a_w, int a_h) throws Throwable {
        final String clrf = "\r\n";
        final String twoHH = "--";
        final String boundary = "*****";

        DataOutputStream dataouputstream = null;
        Object ips = null;
        final HttpURLConnection urlConnn = (HttpURLConnection) (new URL(a_url).openConnection());

        urlConnn.setUseCaches(false);
        urlConnn.setDoOutput(true);
        urlConnn.setRequestMethod("POST");
        urlConnn.setRequestProperty("Connection", "Keep-Alive");
        urlConnn.setRequestProperty("Cache-Control", "no-cache");
        urlConnn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

        dataouputstream = new DataOutputStream(urlConnn.getOutputStream());

        // Start content wrapper:
        dataouputstream.writeBytes(twoHH + boundary + clrf);
        dataouputstream.writeBytes("Content-Disposition: form-data; name=\"stage_id\"" + clrf);
        dataouputstream.writeBytes(clrf);
        dataouputstream.writeBytes(a_id);
        dataouputstream.writeBytes(clrf);
        dataouputstream.writeBytes(twoHH + boundary + clrf);
        dataouputstream.writeBytes("Content-Disposition: form-data; name=\"upload_image\";filename=\"" + a_fileName + "\"" + clrf);
        dataouputstream.writeBytes(clrf);

        //////////////////////////////////////
        //  Write the BMP header!
        final int rowBytes = (a_w * 3 + 3) & ~3;
        imageSize = rowBytes * a_h;
        fileSize = 14 + 40 + imageSize;
        imageWidth = a_w;
        imageHeight = a_h;

        // Write first header part.
        dataouputstream.write(bmpSignature);
        dataouputstream.write(intToLeBytes(fileSize));
        dataouputstream.write(shortToLeBytes(reserved1));
        dataouputstream.write(shortToLeBytes(reserved2));
        dataouputstream.write(intToLeBytes(pixelDataOffset));

        // Write second header part.
        dataouputstream.write(intToLeBytes(infoHeaderSize));
        dataouputstream.write(intToLeBytes(imageWidth));
        dataouputstream.write(intToLeBytes(imageHeight));
        dataouputstream.write(shortToLeBytes(planes));
        dataouputstream.write(shortToLeBytes(bitsPerPixel));
        dataouputstream.write(intToLeBytes(compression));
        dataouputstream.write(intToLeBytes(imageSize));
        dataouputstream.write(intToLeBytes(xPixelsPerMeter));
        dataouputstream.write(intToLeBytes(yPixelsPerMeter));
        dataouputstream.write(intToLeBytes(colorsUsed));
        dataouputstream.write(intToLeBytes(colorsImportant));

        // Walks bands from the bottom row up. For a height of 250 the bands are rows 150 to 249,
        // then 50 to 149, then 0 to 49.
        for (int y = a_h - 1; y >= 0; y -= CHUNK_ROWS) {
            final int sx = y >= CHUNK_ROWS ? CHUNK_ROWS : y + 1;
            final int sy = y - sx + 1;
            final int[] pi = new int[a_w * sx];
            final PixelGrabber pg = new PixelGrabber(a_image, 0, sy, a_w, sx, pi, 0, a_w);
            final byte[] b = new byte[rowBytes * sx];
            pg.grabPixels();

            int d = 0;
            // Rows within a band are emitted last to first, each pixel as blue, green, red, which
            // keeps the whole file bottom-up.
            for (int y2 = sx - 1; y2 >= 0; y2--) {
                for (int x = 0; x < a_w; ++x) {
                    final int pix = pi[x + y2 * a_w];
                    b[d + 0] = (byte) (pix & 0xFF);
                    b[d + 1] = (byte) ((pix >> 8) & 0xFF);
                    b[d + 2] = (byte) ((pix >> 16) & 0xFF);
                    d += 3;
                }
                // Skips padding bytes, which stay zero from array creation.
                d += rowBytes - a_w * 3;
            }

            dataouputstream.write(b);
        }

        // End content wrapper:
        dataouputstream.writeBytes(clrf);
        dataouputstream.writeBytes(twoHH + boundary + twoHH + clrf);

        // Flush output buffer.
        dataouputstream.flush();
        // Close output stream.
        dataouputstream.close();

        // Reading the response only after closing the output sends the full request first; each
        // byte becomes one char, with no charset decoding.
        final InputStream inputstream = urlConnn.getInputStream();
        int b = 0;
        final StringBuffer temp = new StringBuffer();

        while (b > -1) {
            b = inputstream.read();
            if (b > -1) {
                temp.append((char) b);
            }
        } // while

        inputstream.close();
        urlConnn.disconnect();

        return temp.toString();

    }
	
}
