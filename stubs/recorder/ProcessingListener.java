package recorder;

import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import media.VideoTrack;
import photo.PhotoData;

/**
 * Stand-in for the encoder's track writer (no codec). On the task's handler thread it writes a
 * plain container: a header, then for every frame of the movie the index of the photo it shows,
 * with that photo's bytes the first time it shows, then the audio file's bytes. It reports each
 * frame, then the end, to the callback.
 */
public class ProcessingListener {
    public final ProcessingTask task;
    public final VideoTrack track;
    public final Handler handler;
    public final ProcessingTask.ProcessingCallback callback;

    public ProcessingListener(ProcessingTask task, VideoTrack track, Handler handler, ProcessingTask.ProcessingCallback callback) {
        this.task = task;
        this.track = track;
        this.handler = handler;
        this.callback = callback;
    }

    public void start() {
        handler.post(this::write);
    }

    private void write() {
        List<PhotoData> photos = track.movie.photoSource.photos;
        int frames = Math.max(1, track.movie.durationMs * task.frameRate / 1000);
        boolean success = true;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(task.outputPath))) {
            out.write("SLIDESHOW".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(task.width);
            out.writeInt(task.height);
            out.writeInt(task.frameRate);
            out.writeInt(frames);
            Set<Integer> written = new HashSet<>();
            for (int frame = 0; frame < frames; frame++) {
                int photo = Math.min(photos.size() - 1, frame * 1000 / task.frameRate / track.movie.msPerPhoto);
                out.writeInt(photo);
                if (written.add(photo)) {
                    File file = new File(photos.get(photo).path);
                    out.writeLong(file.length());
                    copy(file, out);
                }
                callback.onProgress(frame + 1, frames);
            }
            if (task.audioPath != null && new File(task.audioPath).isFile()) {
                File audio = new File(task.audioPath);
                out.writeLong(audio.length());
                copy(audio, out);
            }
        } catch (IOException e) {
            success = false;
        }
        callback.onFinish(success);
    }

    private static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
