/*
 * Reads a whole file into memory, skips a leading ID3 tag, then walks the bytes looking for MPEG
 * audio layer III headers. Each valid frame goes into three parallel arrays and the walk jumps
 * past it; anything else moves the walk on by one byte. Afterwards the arrays map frame numbers to
 * byte ranges, which frameToByteOffset and writeFile use to cut a run of frames into a new file.
 */
package audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A sound file read frame by frame: the MPEG audio (MP3) frames of a file, with each frame's byte
 * offset and length and its global gain for drawing the waveform.
 */
public class ProgressDialogHelper {
    /** Hears the share of the file read so far; false stops reading. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private static final int[][] BITRATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0},   // MPEG 1 layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}};      // MPEG 2 and 2.5 layer III
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000, 0};

    public final File file;
    public int numFrames;
    public int sampleRate;
    public int samplesPerFrame;
    public int[] frameGains = new int[0];
    public int[] frameOffsets = new int[0];
    public int[] frameLens = new int[0];

    private ProgressDialogHelper(File file) {
        this.file = file;
    }

    /** The file's frames, or null when it holds no MPEG audio frame. */
    public static ProgressDialogHelper create(String path, ProgressListener listener) throws IOException {
        ProgressDialogHelper sound = new ProgressDialogHelper(new File(path));
        sound.read(listener);
        return sound.numFrames == 0 ? null : sound;
    }

    private void read(ProgressListener listener) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            // One read may return fewer bytes than asked, so the loop runs until the buffer is
            // full or the stream ends.
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
        }
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The ID3 size is four 7-bit bytes, plus the 10-byte header: size bytes 0, 0, 2, 1
            // give 2 << 7 | 1 = 257, so the walk starts at 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (pos + 4 <= data.length) {
            int length = frameLength(data, pos);
            // No header here, or the frame runs past the end: slide one byte to find the next
            // header.
            if (length <= 0 || pos + length > data.length) {
                pos++;
                continue;
            }
            addFrame(pos, length, gain(data, pos));
            pos += length;
            // Progress is the share of bytes passed; a false answer stops the walk and keeps the
            // frames found so far.
            if (listener != null && !listener.reportProgress((double) pos / data.length)) {
                break;
            }
        }
    }

    /** The length of the layer III frame whose header starts at pos, or 0 when none starts there. */
    private int frameLength(byte[] d, int pos) {
        if ((d[pos] & 0xff) != 0xff || (d[pos + 1] & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (d[pos + 1] >> 3) & 3;   // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
        int layer = (d[pos + 1] >> 1) & 3;     // 1: layer III
        int bitrate = BITRATES[version == 3 ? 0 : 1][(d[pos + 2] >> 4) & 15] * 1000;
        int rate = SAMPLE_RATES[(d[pos + 2] >> 2) & 3];
        // Version 1 is reserved and the layer must be III; a zero bitrate or sample rate marks a
        // free-format or invalid field.
        if (version == 1 || layer != 1 || bitrate == 0 || rate == 0) {
            return 0;
        }
        rate = version == 3 ? rate : version == 2 ? rate / 2 : rate / 4;
        int padding = (d[pos + 2] >> 1) & 1;
        // Only the first header that gets this far sets the rates; later frames are assumed to
        // match.
        if (sampleRate == 0) {
            sampleRate = rate;
            samplesPerFrame = version == 3 ? 1152 : 576;
        }
        // Example: MPEG 1 at 128000 bit/s and 44100 Hz without padding gives 144 * 128000 / 44100
        // = 417 bytes.
        return (version == 3 ? 144 : 72) * bitrate / rate + padding;
    }

    /** The global gain of the frame's first granule and channel, from its side information. */
    private static int gain(byte[] d, int pos) {
        boolean mpeg1 = ((d[pos + 1] >> 3) & 3) == 3;
        boolean mono = ((d[pos + 3] >> 6) & 3) == 3;
        // Side information starts after the 4-byte header, or 2 bytes later when the protection
        // bit is 0 and a CRC follows.
        int bit = (pos + 4 + ((d[pos + 1] & 1) == 0 ? 2 : 0)) * 8;
        // Skips main_data_begin, the private bits and, for MPEG 1, the scfsi bits; the next line
        // skips part2_3_length and big_values to land on the 8-bit global_gain.
        bit += mpeg1 ? 9 + (mono ? 5 + 4 : 3 + 8) : 8 + (mono ? 1 : 2);
        bit += 12 + 9;
        int value = 0;
        for (int i = 0; i < 8; i++, bit++) {
            int index = bit >> 3;
            int b = index < d.length ? (d[index] >> (7 - (bit & 7))) & 1 : 0;
            value = value << 1 | b;
        }
        return value;
    }

    private void addFrame(int offset, int length, int gain) {
        if (numFrames == frameOffsets.length) {
            int size = Math.max(64, numFrames * 2);
            frameOffsets = Arrays.copyOf(frameOffsets, size);
            frameLens = Arrays.copyOf(frameLens, size);
            frameGains = Arrays.copyOf(frameGains, size);
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = length;
        frameGains[numFrames] = gain;
        numFrames++;
    }

    /** Where the frame starts in the file; the file's length past the last frame. */
    public int frameToByteOffset(int frame) {
        if (frame < 0) {
            return -1;
        }
        return frame < numFrames ? frameOffsets[frame] : (int) file.length();
    }

    /** Writes numFrames frames from startFrame to the output file. */
    public void writeFile(File out, int startFrame, int numFrames) throws IOException {
        int first = Math.max(0, startFrame);
        // The range is clamped to the frames found; an empty range still creates or truncates the
        // output file, because the file is opened first.
        int end = Math.min(this.numFrames, startFrame + numFrames);
        try (InputStream in = new FileInputStream(file); OutputStream os = new FileOutputStream(out)) {
            if (end <= first) {
                return;
            }
            int from = frameOffsets[first];
            // Frames are copied as one contiguous span, which includes any bytes between them that
            // the walk skipped.
            int to = frameOffsets[end - 1] + frameLens[end - 1];
            byte[] bytes = new byte[to - from];
            in.skip(from);
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
            os.write(bytes, 0, off);
        }
    }
}
