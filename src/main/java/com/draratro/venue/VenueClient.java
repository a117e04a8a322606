package com.draratro.venue;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.tv.xlet.XletContext;

import com.aacsla.bluray.online.DeviceAttribute;

/**
 * Logs BD-Live venue session events as JSON objects posted to the endpoint set by the script;
 * each event carries the player's device id and the disc session token kept in GPRs.
 */
public class VenueClient {
	private static VenueClient instance = null;

	/**
	 * Stays null until setEndpoint is called, and post refuses events until then.
	 */
	private String endpoint = null;
	/**
	 * Both stay empty strings until initialize reads them.
	 */
	private String deviceId = "";
	private String sessionToken = "";

	/**
	 * Synchronized, so concurrent first calls still create only one client.
	 */
	public static synchronized VenueClient getInstance() {
		if(instance == null) instance = new VenueClient();
		return instance;
	}

	/**
	 * Reads the session GPR ids from the settings, the device binding id and the session token; a
	 * failure is logged and leaves them empty.
	 */
	public void initialize(XletContext context) {
		// This runs outside the try, so a failure here propagates out of initialize.
		SessionGprs.init();
		try {
			// If this fails, the session token is never generated and both fields stay empty.
			deviceId = toHex(new DeviceAttribute().getDeviceBindingID());
			sessionToken = SessionGprs.generateSessionToken();
		} catch(Throwable t) {
			// Catches Throwable, so platform errors are logged too and never reach the caller.
			DebugLog.logException(t);
		}
		DebugLog.info("VenueClient: device " + deviceId + ", session " + sessionToken);
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Queues a session start event; it is sent by the request worker.
	 */
	public void logEvent(String sub_id, String deployment_id, String session_id, String bd_player,
			String cpi_id, String cpi_version, String disc_id, String resource_mode, String begin_venue_tick,
			String begin_venue_tick_nsec, String end_venue_tick, String end_venue_tick_nsec, String imsId) {
		ObjectList event = newEvent("start");
		event.add(new JsonPair("sub_id", sub_id));
		event.add(new JsonPair("deployment_id", deployment_id));
		event.add(new JsonPair("session_id", session_id));
		event.add(new JsonPair("bd_player", bd_player));
		event.add(new JsonPair("cpi_id", cpi_id));
		event.add(new JsonPair("cpi_version", cpi_version));
		event.add(new JsonPair("disc_id", disc_id));
		event.add(new JsonPair("resource_mode", resource_mode));
		event.add(new JsonPair("begin_venue_tick", begin_venue_tick));
		event.add(new JsonPair("begin_venue_tick_nsec", begin_venue_tick_nsec));
		event.add(new JsonPair("end_venue_tick", end_venue_tick));
		event.add(new JsonPair("end_venue_tick_nsec", end_venue_tick_nsec));
		event.add(new JsonPair("ims_id", imsId));
		post(event);
	}

	/**
	 * Queues a session stop event with the reason.
	 */
	public void stop(int reason) {
		ObjectList event = newEvent("stop");
		event.add(new JsonPair("reason", new Integer(reason)));
		post(event);
	}

	private ObjectList newEvent(String name) {
		ObjectList event = new ObjectList();
		// Every event starts with these four fields, in this order.
		event.add(new JsonPair("event", name));
		event.add(new JsonPair("device_id", deviceId));
		event.add(new JsonPair("session_token", sessionToken));
		// Milliseconds since the epoch, written as a string.
		event.add(new JsonPair("time", Long.toString(System.currentTimeMillis())));
		return event;
	}

	private void post(ObjectList event) {
		// An event built before setEndpoint is not queued; the caller gets the exception instead.
		if(endpoint == null) throw new IllegalStateException("VenueClient: no endpoint set");
		// Queued at priority 1, the lowest number, and sent later by the request worker.
		HttpRequestQueue.postRequest(1, endpoint, event.toString());
	}

	/**
	 * An algorithm the platform lacks throws NoSuchAlgorithmException.
	 */
	public static byte[] digest(byte[] data, String algorithm) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(algorithm).digest(data);
	}

	public static String toHex(byte[] bytes) {
		// Two hex digits per byte; an empty array gives an empty string.
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for(int i = 0; i < bytes.length; i++) {
			// High nibble first, and the mask drops sign extension, so byte 0xAB gives "ab".
			hex.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			hex.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return hex.toString();
	}
}
