package unnamed;

/**
 * Posts the events of one video object's player to the scripts.
 */
public interface EventSink
{
    /**
     * Posts player event code (1000 audio stream, 1001 subtitle stream, 1002 angle, 1007 rate,
     * 1020 mark, 1021 play item, 1024/1025 timecode event start/stop) with its value.
     */
    void send(int code, int value);

    /**
     * Posts a flag-valued event; integer-valued codes go through send instead.
     */
    void sendFlag(BoolFlag flag);

    /**
     * Posts that playback has started.
     */
    void dispatch();

    /**
     * Posts that playback has stopped.
     */
    void stop();

    /**
     * Posts nothing more after this.
     */
    void dispose();
}
