/*
 * Decides whether a frame falls inside a timed window. A configure method sets the start and
 * either an end time or a default duration, and can also set an offset, as a timecode or as a
 * number. isActiveAt converts these to frames at the given rate and tests an inclusive range moved
 * earlier by the offset.
 */
package unnamed;

public class TimedEvent {

  TimeCode startTime;
  TimeCode endTime;
  TimeCode offsetTime;
  int eventNumber;
  /**
   * offset -1 means no numeric offset; duration stays 1000 until a configure call sees an empty
   * stop.
   */
  long offset, duration;

  public TimedEvent() {
    startTime = null;
    endTime = null;
    offsetTime = null;
    offset = -1;
    duration = 1000;
  }

  public int getEventNumber() {
    return eventNumber;
  }

  private void logInvalidTimecode(String timecode, int event) {
    LogFacade.logInfo("Event number: " + event + ": Invalid Timecode: "
            + timecode);
  }

  public boolean isActiveAt(int frame, double rate) {
    long startFrame;
    long endFrame;

    // A missing start makes the event inactive for every frame.
    if (startTime == null)
      return false;

    startFrame = TimeUtil.toNtscRateAlt(startTime.toFrameCount(rate), rate);

    if (endTime == null) {
      // Without an end, duration is added to the start's frame count before conversion; a start of
      // 100 and a duration of 30 convert 130.
      endFrame = TimeUtil.toNtscRateAlt(startTime.toFrameCount(rate) + duration,
              rate);
    } else {
      endFrame = TimeUtil.toNtscRateAlt(endTime.toFrameCount(rate), rate);
    }

    // A timecode offset takes precedence over a numeric one; with start 100, end 130 and offset
    // 10, frames 90 through 120 are active.
    if (offsetTime != null) {
      long offsetFrame = TimeUtil
              .toNtscRateAlt(offsetTime.toFrameCount(rate), rate);
      if ((frame >= startFrame - offsetFrame)
              && (frame <= endFrame - offsetFrame))
        return true;
      else
        return false;
    } else if (offset != -1) {
      // The numeric offset is used as it stands, without rate conversion.
      if ((frame >= startFrame - offset) && (frame <= endFrame - offset))
        return true;
      else
        return false;
    } else {
      if ((frame >= startFrame) && (frame <= endFrame))
        return true;
      else
        return false;
    }
  }

  public void configure(String start, String stop, int defaultDuration, int eventNum) {
    eventNumber = eventNum;

    startTime = TimeUtil.parseTimecode(start);
    // An unparseable start leaves startTime null, so isActiveAt is false everywhere.
    if (startTime == null)
      logInvalidTimecode(start, eventNum);

    // Both null and empty stop strings fall back to the default duration.
    if (stop == null || stop.equals("")) {
      LogFacade.logInfo("Using default duration for event: " + eventNum);
      duration = defaultDuration;
      endTime = null;
    } else {
      endTime = TimeUtil.parseTimecode(stop);
      if (endTime == null)
        logInvalidTimecode(stop, eventNum);
    }
  }

  public void configureWithOffsetTime(String start, String stop, String offset,
          int defaultDuration, int eventNum) {
    eventNumber = eventNum;

    startTime = TimeUtil.parseTimecode(start);
    if (startTime == null)
      logInvalidTimecode(start, eventNum);

    if (stop == null || stop.equals("")) {
      LogFacade.logInfo("Using default duration for event: " + eventNum);
      duration = defaultDuration;
      endTime = null;
    } else {
      endTime = TimeUtil.parseTimecode(stop);
      if (endTime == null)
        logInvalidTimecode(stop, eventNum);
    }
    
    // A timecode offset set here wins over any numeric offset in isActiveAt.
    offsetTime = TimeUtil.parseTimecode(offset);

  }

  public void configureWithOffset(String start, String stop, int timeOffset,
          int defaultDuration, int eventNum) {
    eventNumber = eventNum;

    startTime = TimeUtil.parseTimecode(start);
    if (startTime == null)
      logInvalidTimecode(start, eventNum);

    // Here endTime is left as it was; only the default duration is set.
    if (stop == null || stop.equals("")) {
      LogFacade.logInfo("Using default duration for event: " + eventNum);
      duration = defaultDuration;
    } else {
      endTime = TimeUtil.parseTimecode(stop);
      if (endTime == null)
        logInvalidTimecode(stop, eventNum);
    }

    // Any value other than -1 makes isActiveAt apply the offset.
    offset = timeOffset;

  }

}
