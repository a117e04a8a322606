package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Form posts to the automation server.
 */
public class HttpClient
{
    /**
     * Builds "key=value&key=value" with URL-encoded keys and values; a null value is sent empty.
     */
    public static String buildQueryString(KeyValuePair[] pairs) throws UnsupportedEncodingException
    {
        StringBuffer query = new StringBuffer();
        for (int i = 0; i < pairs.length; i++)
        {
            // No separator goes before the first pair; an empty array gives an empty string.
            if (i > 0)
            {
                query.append('&');
            }
            // URLEncoder applies form encoding, so a space is sent as '+'.
            query.append(URLEncoder.encode(pairs[i].key, "UTF-8")).append('=');
            query.append(URLEncoder.encode(pairs[i].value == null ? "" : pairs[i].value, "UTF-8"));
        }
        return query.toString();
    }

    /**
     * Posts the form data and returns the body of the answer; fails on a connection error or an
     * error status.
     */
    public static String post(String url, String data) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            StreamUtils.writeBytes(out, data.getBytes("UTF-8"));
            // Closed before the response is read, so the whole body is sent first.
            out.close();
            // HttpURLConnection throws an IOException here for an error status.
            InputStream in = connection.getInputStream();
            try
            {
                return new String(StreamUtils.readAll(in), "UTF-8");
            }
            finally
            {
                StreamUtils.closeQuietly(in);
            }
        }
        finally
        {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
