/*
 * Fetches a URL over HTTP into memory and turns the bytes into a remap result for a
 * ResourceManager. download runs the transfer and moves the state from initial to complete or
 * failed. cancel sets a flag that download checks after each read. applyRemap wraps the buffered
 * data with the options and URL and remaps the request, and reportFailure posts an event carrying
 * the request value and the URL.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    public static int STATE_INITIAL = 0;
    public static int STATE_RUNNING = 1;
    public static int STATE_FAILED = -1;
    public static int STATE_COMPLETE = 2;

    private String url;
    private FileTag request;
    private ResourceManager handler;
    private ImageManager options;
    private EventPoster reporter;

    private ByteArrayOutputStream buffer;

    private int state = STATE_INITIAL;
    private boolean cancelled = false;

    public DownloadTask(String url, FileTag request,
			ResourceManager handler, ImageManager cfg,
			EventPoster systemTaskManager) {
	this.url = url;
	this.request = request;
	options = cfg;
	this.handler = handler;
	reporter = systemTaskManager;
    }

    public ResourceManager getHandler() {
	return handler;
    }

    public int getState() {
	return state;
    }

    /**
     * The stored string is parsed on each call; a malformed URL throws, and both download and
     * applyRemap catch it.
     */
    public URL getUrl() throws Throwable {
	return new URL(url);
    }

    public FileTag getRequest() {
	return request;
    }

    public ImageManager getOptions() {
	return options;
    }

    public void cancel() {
	cancelled = true;
    }

    public boolean isCancelled() {
	return cancelled;
    }
    /**
     * A cancelled task counts as finished even before download has noticed the flag.
     */
    public boolean isFinished() {
	return isCancelled() || state == STATE_COMPLETE
	    || state == STATE_FAILED;
    }

    public byte[] getData() {
	// Null until download opens its stream, or after clearData; after a cancel or failure the
	// bytes may be partial.
	if (buffer == null) {
	    return null;
	}
	return buffer.toByteArray();
    }

    public void clearData() {
	buffer  = null;
    }

    public void reportFailure() {
	reporter.post(16007, 0, -1, request.getValue(), url);
    }


    public void applyRemap() {
	try {
	    final ResourceManager manager = getHandler();
	    Provider2 loader
		= createResult(getData(), getUrl(), getOptions());
	    manager.remap(getRequest(), loader);
	} catch (Throwable e) {
	    LogFacade.logInfo("failed to remap: "
				 + e.getMessage());
	}
    }


    public void download() {
	try {
	    HttpURLConnection connection
		= (HttpURLConnection) getUrl().openConnection();
	    connection.connect();
	    final InputStream stream
		= connection.getInputStream();
	    buffer = new ByteArrayOutputStream(1024);
	    int size = 0;
	    byte[] streamBuffer = new byte[1024];
	    // read returns -1 at end of stream, which ends the loop; a read of zero bytes just loops
	    // again.
	    while (size > -1) {
		size = stream.read(streamBuffer);

		// Checked only after a read returns, so a cancel issued during a blocked read takes effect
		// once that read completes; the task then ends as failed.
		if (isCancelled()) {
		    state = STATE_FAILED;
		    stream.close();
		    connection.disconnect();
		    return;
		}
		if (size > 0) {
		    buffer.write(streamBuffer, 0, size);
		}
	    }
	    stream.close();
	    connection.disconnect();
	    state = STATE_COMPLETE;
	} catch (Throwable t) {
	    LogFacade.logInfo("download failed: "
				 + t.getMessage());
	    state = STATE_FAILED;
	}
    }

    private Provider2 createResult(byte[] data,
							   URL url,
							   ImageManager options) {
	return new RemapResult(this, options, data, url);
    }
}
