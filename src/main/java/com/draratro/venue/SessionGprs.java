/*
 * Stores a session identity in five Blu-ray player general-purpose registers and turns it into a
 * hex token. The register numbers default to 70 through 74, and init may override them from
 * configuration. Each register holds one int: serializeGprs packs the five values into 20
 * little-endian bytes, and restoreGprs unpacks them again, so the two are inverses.
 * generateSessionToken seeds the registers from a SHA-1 digest when all five are zero.
 */
package com.draratro.venue;

import java.security.NoSuchAlgorithmException;

import org.bluray.system.RegisterAccess;

public class SessionGprs {

	private static int gpr1 = 70;
	private static int gpr2 = 71;
	private static int gpr3 = 72;
	private static int gpr4 = 73;
	private static int gpr5 = 74;

	
	public static void init() {
		loadGprs();
	}
	
	static void loadGprs() {
		try {
			int gpr;
			gpr = Config.getInt("venue.session.gpr1");
			// A negative config value leaves the default register number in place.
			if(gpr >= 0) gpr1 = gpr;
			gpr = Config.getInt("venue.session.gpr2");
			if(gpr >= 0) gpr2 = gpr;
			gpr = Config.getInt("venue.session.gpr3");
			if(gpr >= 0) gpr3 = gpr;
			gpr = Config.getInt("venue.session.gpr4");
			if(gpr >= 0) gpr4 = gpr;
			gpr = Config.getInt("venue.session.gpr5");
			if(gpr >= 0) gpr5 = gpr;
		} catch(Throwable t) {
			DebugLog.logException(t);
		}
	}
	
	static void logGprs() {
		DebugLog.info("Venue DiscSession GPRs: " + 
				"GPR_1 = " + gpr1 + ", " +
				"GPR_2 = " + gpr2 + ", " +
				"GPR_3 = " + gpr3 + ", " +
				"GPR_4 = " + gpr4 + ", " +
				"GPR_5 = " + gpr5);
	}
	
	static int readGpr(int gprId) {
		return RegisterAccess.getInstance().getGPR(gprId);
	}

	static void writeGpr(int gprId, int value) {
		RegisterAccess.getInstance().setGPR(gprId, value);
	}
	
	// Little-endian int at offset
	static int readInt(byte[] bytes, int offset) {
		// Each byte is masked after shifting so sign extension cannot spill into higher bytes. For
		// example, bytes 0x01, 0x02, 0x00, 0x00 give 0x0201, which is 513.
		return (0xff & bytes[0+offset]) | (0xff00 & (bytes[1+offset] << 8)) | (0xff0000 & (bytes[2+offset] << 16)) | (0xff000000 & (bytes[3+offset] << 24));
	}
	
	static byte[] toBytes(int value) {
		return new byte[] {
			(byte)(value & 0xff),
			(byte)((value >> 8) & 0xff),
			(byte)((value >> 16) & 0xff),
			(byte)((value >> 24) & 0xff)
		};
	}

	public static void restoreGprs(byte[] bytes) {
		// Exactly five 4-byte values are required, which a 20-byte SHA-1 digest also satisfies.
		if(bytes == null || bytes.length != 20) {
			throw new IllegalArgumentException();
		}
		int value1 = readInt(bytes, 0);
		int value2 = readInt(bytes, 4);
		int value3 = readInt(bytes, 8);
		int value4 = readInt(bytes, 12);
		int value5 = readInt(bytes, 16);
		
		writeGpr(gpr1, value1);
		writeGpr(gpr2, value2);
		writeGpr(gpr3, value3);
		writeGpr(gpr4, value4);
		writeGpr(gpr5, value5);
	}
	
	public static byte[] serializeGprs() {
		int value1 = readGpr(gpr1);
		int value2 = readGpr(gpr2);
		int value3 = readGpr(gpr3);
		int value4 = readGpr(gpr4);
		int value5 = readGpr(gpr5);
		
		byte[] b1 = toBytes(value1);
		byte[] b2 = toBytes(value2);
		byte[] b3 = toBytes(value3);
		byte[] b4 = toBytes(value4);
		byte[] b5 = toBytes(value5);
		
		byte[] result = new byte[20];
		System.arraycopy(b1, 0, result, 0, 4);
		System.arraycopy(b2, 0, result, 4, 4);
		System.arraycopy(b3, 0, result, 8, 4);
		System.arraycopy(b4, 0, result, 12, 4);
		System.arraycopy(b5, 0, result, 16, 4);
		
		return result;
	}
	
	public static String generateSessionToken() throws NoSuchAlgorithmException  {
		// Five zero registers mean no session yet. The new token is the digest of the device id,
		// an underscore and the current time in milliseconds; the digest is written to the
		// registers so later calls return the same hex.
		if(readGpr(gpr1) == 0 && readGpr(gpr2) == 0 && readGpr(gpr3) == 0 && readGpr(gpr4) == 0 && readGpr(gpr5) == 0) {
			logGprs();
			VenueClient client = VenueClient.getInstance();
			byte[] sha = VenueClient.digest((client.getDeviceId() + "_" + System.currentTimeMillis()).getBytes(), "SHA-1");
			restoreGprs(sha);
			return VenueClient.toHex(sha);
		}
		byte[] serializedGprs = serializeGprs();
		return VenueClient.toHex(serializedGprs);
	}
}
