package telnolin.BDLiveLauncher;

import com.draratro.venue.DebugLog;
import com.draratro.venue.VenueClient;

import telnolin.BDLiveLauncher.api.BDLiveLauncherApi;

/**
 * Forwards script requests to the venue client and converts between ticks and nanoseconds in
 * player registers.
 */
public class BDLiveLauncherApiImpl implements BDLiveLauncherApi {

    /**
     * Pass the first value to the VenueClient as its endpoint and send the rest to it.
     * 
     * @param org_id
     * @param sub_id
     * @param deployment_id
     * @param session_id
     * @param bd_player
     * @param cpi_id
     * @param cpi_version
     * @param disc_id
     * @param resource_mode
     * @param begin_venue_tick
     * @param begin_venue_tick_nsec
     * @param end_venue_tick
     * @param end_venue_tick_nsec
     * @param imsId
     * @return 0 on success, -1 on failure
     */
    public Integer startVenueSession(String org_id, String sub_id, String deployment_id, String session_id,
            String bd_player, String cpi_id, String cpi_version, String disc_id, String resource_mode,
            String begin_venue_tick, String begin_venue_tick_nsec, String end_venue_tick,
            String end_venue_tick_nsec, String imsId) {
        // Set outside the try block, so a failure here is thrown to the caller instead of
        // returning -1.
        VenueClient.getInstance().setEndpoint(org_id);
        try {
            VenueClient.getInstance().logEvent(sub_id, deployment_id, session_id, bd_player, cpi_id,
                    cpi_version, disc_id, resource_mode, begin_venue_tick, begin_venue_tick_nsec, end_venue_tick,
                    end_venue_tick_nsec, imsId);
        } catch (Throwable e) {
            DebugLog.logException(e);
            return new Integer(-1);
        }

        return new Integer(0);
    }

    /**
     * Stop the venue client.
     * 
     * @param reason
     * @return 0 on success, -1 on failure
     */
    public Integer setVenueMode(int reason) {
        try {
            VenueClient.getInstance().stop(reason);
        } catch (Throwable e) {
            DebugLog.logException(e);
            return new Integer(-1);
        }

        return new Integer(0);
    }

    /**
     * Read the nanoseconds from registers 0x10 and 0x12 and convert them to ticks.
     * 
     * @param tick_rate
     * @return number of ticks
     */
    public Integer setModeFromRegister(int tick_rate) {
        // The tick rate is treated as ticks per 1000 seconds; with a rate of 90000 and
        // 2,000,000,000 ns this gives 180.
        return this.computeTicks(GprRegisters.readLongRegisters(), tick_rate);
    }

    /**
     * Convert the ticks to nanoseconds and write them to the GPR registers
     * 0x10 and 0x12.
     * 
     * @param tick_rate
     * @param ticks
     * @return 0
     */
    public Integer setModeFromRegisterPair(int tick_rate, int ticks) {
        // Sub-second parts are kept, so with a rate of 90000, 135 ticks gives 1.5 seconds and
        // 1,500,000,000 ns.
        long nanos = this.computeNanos(tick_rate, ticks);
        GprRegisters.writeLongRegisters(nanos);
        return new Integer(0);
    }

    /**
     * Read the nanoseconds from the passed in GPR register pair and convert them to ticks.
     * 
     * @param tick_rate
     * @param hi_gpr
     * @param lo_gpr
     * @return number of ticks
     */
    public Integer getTicksFromRegister(int tick_rate, int hi_gpr, int lo_gpr) {
        long ns = GprRegisters.readLongRegistersAt(hi_gpr, lo_gpr);
        // Any fraction below one second in the register value is kept when the rate is
        // applied.
        return this.computeTicks(ns, tick_rate);
    }

    /**
     * Convert the ticks to nanoseconds and write them to the passed in GPR
     * registers.
     * 
     * @param tick_rate
     * @param ticks
     * @param hi_gpr
     * @param lo_gpr
     * @return 0
     */
    public Integer writeNanosToRegisters(int tick_rate, int ticks, int hi_gpr, int lo_gpr) {
        long nanos = this.computeNanos(tick_rate, ticks);
        GprRegisters.writeLongRegistersAt(nanos, hi_gpr, lo_gpr);
        return new Integer(0);
    }

    /**
     * Given the tick rate and a number of ticks return the corresponding
     * long value to write to the register.
     * 
     * @param tickRate
     * @param ticks
     * @return long value of nanoseconds to write
     */
    private long computeNanos(int tickRate, int ticks) {
        double ticks_per_second = (double) tickRate / 1000;
        // A zero rate returns 0 so the division below never divides by zero.
        if (ticks_per_second == 0)
            return 0;
        // Truncates toward zero; a negative tick count gives negative seconds.
        return (long) ((double) ticks * 1000000000 / ticks_per_second);
    }

    /**
     * Given the tick rate and total nanoseconds return the number of ticks.
     * 
     * @param ns
     * @param tickRate
     * @return number of ticks
     */
    private Integer computeTicks(long ns, int tickRate) {
        double ticks_per_second = (double) tickRate / 1000;
        // The int cast at the end truncates the result.
        double ticks = (double) ns * ticks_per_second / 1000000000;
        return new Integer((int) ticks);
    }
}
