/*
 * Static state shared by the seek test's code; the times are volatile so that a write on one
 * thread is seen on another.
 */
package app.playback;

/**
 * State of the seek test: a silent MP3 frame (MPEG 1 layer III, 128 kbit/s, 44.1 kHz, mono, all
 * side information zero) and when test playback started and completed.
 */
public class PlaybackTestState {
    public static final byte[] silenceData = new byte[417];
    public static volatile long startTime;
    public static volatile long endTime;

    static {
        // Only the four header bytes are set; Java leaves the other 413 bytes zero.
        silenceData[0] = (byte) 0xff;
        silenceData[1] = (byte) 0xfb;
        silenceData[2] = (byte) 0x90;
        silenceData[3] = (byte) 0xc0;
    }
}
