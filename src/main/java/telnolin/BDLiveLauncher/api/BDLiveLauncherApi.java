/*
 * Declares the launcher's script functions, each returning Integer. One starts a venue session
 * from string fields, one sets the venue mode from a reason, and four take a tick rate with tick
 * counts or high and low GPR numbers.
 */
package telnolin.BDLiveLauncher.api;

/**
 * Script functions of the BD-Live launcher: venue session logging and tick/nanosecond registers.
 */
public interface BDLiveLauncherApi {
	/**
	 * Takes the fields that VenueClient.logEvent posts, plus org_id.
	 */
	public Integer startVenueSession(String org_id, String sub_id, String deployment_id, String session_id,
			String bd_player, String cpi_id, String cpi_version, String disc_id, String resource_mode,
			String begin_venue_tick, String begin_venue_tick_nsec, String end_venue_tick,
			String end_venue_tick_nsec, String imsId);

	public Integer setVenueMode(int reason);

	public Integer setModeFromRegister(int tick_rate);

	public Integer setModeFromRegisterPair(int tick_rate, int ticks);

	public Integer getTicksFromRegister(int tick_rate, int hi_gpr, int lo_gpr);

	public Integer writeNanosToRegisters(int tick_rate, int ticks, int hi_gpr, int lo_gpr);
}
