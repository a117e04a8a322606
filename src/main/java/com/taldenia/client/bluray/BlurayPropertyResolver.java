/*
 * Answers named property queries by matching the key case-insensitively against a fixed list. Each
 * key maps to a constant, to a MediaInfo field or to the runtime's free memory. Unknown keys and a
 * null key give the empty string, because equalsIgnoreCase(null) is false, and null MediaInfo
 * fields are also turned into empty strings.
 */
package com.taldenia.client.bluray;

import unnamed.MediaInfo;
import unnamed.PropertyResolver;

public class BlurayPropertyResolver
        implements PropertyResolver
{
    private final MediaInfo mediaInfo;

    public BlurayPropertyResolver(MediaInfo mediaInfo)
    {
        this.mediaInfo = mediaInfo;
    }

    public String getProperty(String key)
    {
        String value = "";

        // Keys are tried in order and the first match wins. The key-to-getter mapping does not
        // follow the getter names: "disc id" reads getGenre and "language" reads getTitle.
        if ("application name".equalsIgnoreCase(key))
        {
            value = "OnQ";
        }
        else if ("application id".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getCopyright());
        }
        else if ("disc id".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getGenre());
        }
        else if ("title id".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getRating());
        }
        else if ("free memory".equalsIgnoreCase(key))
        {
            // String.valueOf of a long is never null, so this is the JVM's free heap in bytes as
            // decimal text, for example "1048576".
            value = nullToEmpty(String.valueOf(Runtime.getRuntime().freeMemory()));
        }
        else if ("producer id".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getCategory());
        }
        else if ("author id".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getOwner());
        }
        else if ("language".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getTitle());
        }
        else if ("location".equalsIgnoreCase(key))
        {
            value = nullToEmpty(mediaInfo.getSubtitle());
        }
        else if ("middleware".equalsIgnoreCase(key))
        {
            value = "Blu-ray";
        }
        else if ("middleware version".equalsIgnoreCase(key))
        {
            // This is the one branch without a null guard: a null media type throws
            // NullPointerException, while profile number 5 gives "Profile 5".
            value = "Profile " + mediaInfo.getMediaType().getProfileNumber();
        }
        return value;
    }

    private String nullToEmpty(String in)
    {
        return (in == null) ? "" : in;
    }
}
