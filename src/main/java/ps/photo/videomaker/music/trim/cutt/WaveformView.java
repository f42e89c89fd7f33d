/*
 * Draws a ProgressDialogHelper's frame data, using numFrames, frameGains, sampleRate and
 * samplesPerFrame. One pixel column is one frame, so the conversion methods turn seconds and
 * milliseconds into frame counts and back, rounding by adding 0.5 before truncating. setParameters
 * sets the selection and the scroll offset in frames, and setPlayback sets the playback line.
 * Nothing here calls invalidate, so callers must request a redraw themselves. setSoundFile must
 * come before any conversion, since they all read the sound file; until then onDraw draws nothing.
 */
package ps.photo.videomaker.music.trim.cutt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import audio.ProgressDialogHelper;

/**
 * The waveform of a sound file, one pixel column a frame: the frames' gains as vertical lines, the
 * selection (start to end) in a brighter colour and the playback position as a line.
 */
public class WaveformView extends View {
    /** The screen that shows the waveform. */
    public interface WaveformListener {
    }

    public boolean initialized;
    private ProgressDialogHelper soundFile;
    private WaveformListener listener;
    /**
     * Stroke width of the gain lines in pixels, 1 until applyDensity sets it.
     */
    private float density = 1f;
    /**
     * start and end are frame indices, with start included and end excluded. offset is the frame
     * drawn at x = 0. playback -1 draws no line while offset is 0 or more.
     */
    private int start, end, offset, playback = -1;
    private final Paint unselected = new Paint();
    private final Paint selected = new Paint();
    private final Paint playbackLine = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unselected.setColor(Color.rgb(90, 90, 110));
        selected.setColor(Color.rgb(255, 193, 7));
        playbackLine.setColor(Color.WHITE);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(ProgressDialogHelper soundFile) {
        this.soundFile = soundFile;
        initialized = true;
    }

    public void applyDensity(float density) {
        this.density = density;
    }

    /** The last pixel position: the frame count. */
    public int maxPos() {
        // Assumes setSoundFile has already run.
        return soundFile.numFrames;
    }

    public int secondsToFrames(double seconds) {
        // For 2 s at 44100 Hz with 1024 samples per frame: 88200 / 1024 = 86.13, which rounds to
        // 86 frames.
        return (int) (seconds * soundFile.sampleRate / soundFile.samplesPerFrame + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // Equal to frames, since each pixel column is one frame.
        return secondsToFrames(seconds);
    }

    public double pixelsToSeconds(int pixels) {
        // 86 pixels at those rates gives 86 × 1024 / 44100 ≈ 1.997 s, so a round trip can drift by
        // up to half a frame.
        return pixels * (double) soundFile.samplesPerFrame / soundFile.sampleRate;
    }

    public int millisecsToPixels(int ms) {
        // For 1500 ms: 1500 × 44100 / (1000 × 1024) = 64.6, which gives 65.
        return (int) (ms * (double) soundFile.sampleRate / (1000.0 * soundFile.samplesPerFrame) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        // For 65 px: 65 × 1000 × 1024 / 44100 = 1509.3, which gives 1509 ms.
        return (int) (pixels * 1000.0 * soundFile.samplesPerFrame / soundFile.sampleRate + 0.5);
    }

    /**
     * Values are stored as given. onDraw colours frames with start ≤ frame < end, so start ≥ end
     * shows no selection.
     */
    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setPlayback(int position) {
        playback = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (soundFile == null) {
            return;
        }
        int height = getHeight(), middle = height / 2;
        unselected.setStrokeWidth(density);
        selected.setStrokeWidth(density);
        // The loop stops at the view's width or at the last frame, whichever comes first, so a
        // short file leaves the right side blank.
        for (int x = 0; x < getWidth() && x + offset < soundFile.numFrames; x++) {
            int frame = x + offset;
            // Dividing by 255 treats gains as 0 to 255 and scales them to half the height. Gain
            // 255 on a 200 px view gives half = 100, a line spanning the full height, and the +1
            // turns a silent frame into a one-pixel dot.
            float half = soundFile.frameGains[frame] / 255f * middle;
            canvas.drawLine(x, middle - half, x, middle + half + 1, frame >= start && frame < end ? selected : unselected);
        }
        // playback is in frames like offset, so the line's x is playback − offset; for example,
        // playback 300 with offset 250 draws at x 50.
        if (playback >= offset) {
            canvas.drawLine(playback - offset, 0, playback - offset, height, playbackLine);
        }
    }
}
