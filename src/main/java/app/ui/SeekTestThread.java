/*
 * Tests on a background thread whether the media player can quickly start an MP3 from a byte
 * offset, and caches the answer in the activity's preferences for a week. The test writes 80
 * copies of PlaybackTestState.silenceData to a temporary file and plays only the last 10. It
 * passes when PlaybackTestState.endTime falls after the recorded start and less than two seconds
 * later. The result goes into canSeekAccurately. Whether or not the test ran, the thread then
 * pauses any previous player and prepares a new MediaPlayer for the activity's source file
 * asynchronously, posting read errors to the UI handler.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import app.playback.PlaybackCompletionListener;
import app.playback.PlaybackTestState;
import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.activities.MovieActivity;

public class SeekTestThread extends Thread {

    public final MovieActivity activity;

    public SeekTestThread(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        Log.i("Ringdroid", "Running CanSeekAccurately");
        // The defaults are false and date 0, so with nothing stored the age check fails and the
        // test runs.
        boolean result = preferences.getBoolean("seek_test_result", false);
        long testDate = preferences.getLong("seek_test_date", 0L);
        long now = (new Date()).getTime();
        // The labeled blocks act as early exits. Breaking seekTest keeps result as read or
        // measured, while breaking testFailed falls through to the reset of result to false.
        seekTest: {
            // A stored result is reused for one week
            if(now - testDate < 604800000L) {
                // 604,800,000 ms is seven days; a result stored three days ago is 259,200,000 ms
                // old and is reused.
                Log.i("Ringdroid", "Fast MP3 seek result cached: " + result);
                break seekTest;
            }
            // The random long in the name makes a clash with an existing file unlikely.
            String path = "/sdcard/silence" + (new Random()).nextLong() + ".mp3";
            File tempFile = new File(path);
            boolean missing = false;

            // Opening for reading serves as an existence probe: only when it throws is the name
            // treated as free and the test carried on.
            try {
                new RandomAccessFile(tempFile, "r");
            } catch (Exception e) {
                missing = true;
            }

            testFailed: {
                if(missing) {
                    Log.i("Ringdroid", "Writing " + path);
                    // This block is broken only when createNewFile throws, which leads to the
                    // "Couldn't output for writing" log and then result false.
                    createFailed: {
                        try {
                            tempFile.createNewFile();
                        } catch (Exception e) {
                            break createFailed;
                        }

                        // Any exception while writing or playing breaks this block; the temp file
                        // is then deleted and result becomes false.
                        writeFailed: {
                            try {
                                FileOutputStream stream = new FileOutputStream(tempFile);
                                // The file holds 80 consecutive copies of silenceData, so its
                                // length is 80 times the array length.
                                for(int i = 0; i < 80; ++i) {
                                    stream.write(PlaybackTestState.silenceData, 0, PlaybackTestState.silenceData.length);
                                }
                                stream.close();

                                Log.i("Ringdroid", "File written, starting to play");
                                MediaPlayer player = new MediaPlayer();
                                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                FileInputStream input = new FileInputStream(path);
                                // Plays only the last 10 copies, starting 70 copies in: with a
                                // 1,000-byte array that is bytes 70,000 to 79,999.
                                player.setDataSource(input.getFD(), PlaybackTestState.silenceData.length * 70, PlaybackTestState.silenceData.length * 10);
                                // The descriptor is needed only while setDataSource runs, so the
                                // stream is closed before prepare.
                                input.close();
                                Log.i("Ringdroid", "Preparing");
                                player.prepare();
                                // Both static times are reset because the wait loops below treat 0
                                // as not yet recorded.
                                PlaybackTestState.startTime = 0L;
                                PlaybackTestState.endTime = 0L;
                                player.setOnCompletionListener(new PlaybackCompletionListener());
                                Log.i("Ringdroid", "Starting");
                                player.start();

                                int waited;
                                // Polls every 10 ms for up to 200 tries, about 2 seconds, and
                                // records the wall-clock time of the first position above 0 as the
                                // start.
                                for(waited = 0; waited < 200 && PlaybackTestState.startTime == 0L; ++waited) {
                                    try {
                                        if(player.getCurrentPosition() > 0) {
                                            Log.i("Ringdroid", "Started playing after " + waited * 10 + " ms");
                                            PlaybackTestState.startTime = System.currentTimeMillis();
                                        }

                                        Thread.sleep(10L);
                                    } catch (Exception e) {
                                        // Any failure while polling counts as a failed test: the
                                        // file is deleted, the player released and false stored
                                        // with the current time, so the test is not retried for a
                                        // week.
                                        e.printStackTrace();
                                        Log.i("Ringdroid", "Couldn\'t play: " + e.toString());
                                        Log.i("Ringdroid", "Fast MP3 seek disabled by default");

                                        try {
                                            tempFile.delete();
                                        } catch (Exception deleteError) {
                                        }

                                        player.release();
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putLong("seek_test_date", now);
                                        editor.putBoolean("seek_test_result", false);
                                        editor.commit();
                                        break testFailed;
                                    }
                                }

                                // No position above 0 within the 200 polls leads to the same
                                // cleanup, again storing false with the current time.
                                if(PlaybackTestState.startTime == 0L) {
                                    Log.i("Ringdroid", "Never started playing.");
                                    Log.i("Ringdroid", "Fast MP3 seek disabled by default");

                                    try {
                                        tempFile.delete();
                                    } catch (Exception e) {
                                    }

                                    player.release();
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putLong("seek_test_date", now);
                                    editor.putBoolean("seek_test_result", false);
                                    editor.commit();
                                    break testFailed;
                                }

                                Log.i("Ringdroid", "Sleeping");

                                // Waits up to 300 × 10 ms, about 3 seconds, for endTime to become
                                // non-zero; an interrupted sleep here lands in the outer catch.
                                for(waited = 0; waited < 300 && PlaybackTestState.endTime == 0L; ++waited) {
                                    Log.i("Ringdroid", "Pos: " + player.getCurrentPosition());
                                    Thread.sleep(10L);
                                }

                                Log.i("Ringdroid", "Result: " + PlaybackTestState.startTime + ", " + PlaybackTestState.endTime);
                                // Passes only when 0 < endTime − startTime < 2000 ms. With a start
                                // of 1,000, an end of 2,500 passes with 1,500 ms, while an end
                                // still at 0 or at 3,200 fails.
                                if(PlaybackTestState.endTime <= PlaybackTestState.startTime || PlaybackTestState.endTime >= PlaybackTestState.startTime + 2000L) {
                                    Log.i("Ringdroid", "Fast MP3 seek disabled");
                                } else {
                                    Log.i("Ringdroid", "Fast MP3 seek enabled: " + (PlaybackTestState.endTime > PlaybackTestState.startTime?PlaybackTestState.endTime - PlaybackTestState.startTime: -1L));
                                    result = true;
                                }
                                player.release();

                                // Pass or fail, the outcome is stored with the current time, so
                                // runs in the next week read it from the cache.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putLong("seek_test_date", now);
                                editor.putBoolean("seek_test_result", result);
                                editor.commit();
                            } catch (Exception e) {
                                break writeFailed;
                            }

                            // After a completed test the file is removed, and leaving seekTest
                            // keeps result as measured instead of resetting it to false.
                            try {
                                tempFile.delete();
                            } catch (Exception e) {
                            }
                            break seekTest;
                        }

                        Log.i("Ringdroid", "Couldn\'t write temp silence file");

                        try {
                            tempFile.delete();
                        } catch (Exception e) {
                        }
                        break testFailed;
                    }

                    Log.i("Ringdroid", "Couldn\'t output for writing");
                } else {
                    Log.i("Ringdroid", "Couldn\'t find temporary filename");
                }
            }

            // Reached only by breaking testFailed, that is, on a failure path; the measured and
            // cached paths break seekTest and skip this.
            result = false;
        }

        // This part runs every time, whether or not the test ran: the result is published before
        // the activity's player is rebuilt.
        activity.canSeekAccurately = result;
        System.out.println("Seek test done, creating media player.");
        try {
            // Any earlier player is paused, then the field is replaced with a new player for
            // sourceFile.
            MediaPlayer previousPlayer = activity.mediaPlayer;
            if(previousPlayer != null) {
                previousPlayer.pause();
            }

            activity.mediaPlayer = new MediaPlayer();
            activity.mediaPlayer.setDataSource(activity.sourceFile.getAbsolutePath());
            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; the shown code sets no listener on this player to
            // learn when it is ready.
            activity.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An IOException from setDataSource is handed to uiHandler, so handleFatalError runs
            // on that handler's thread rather than this one.
            activity.uiHandler.post(new ReadErrorRunnable(e));
        }
    }

    /**
     * Carries a read error from this thread to handleFatalError, with the ReadError tag and the
     * read_error string.
     */
    public class ReadErrorRunnable implements Runnable {
        public final IOException exception;

        public ReadErrorRunnable(IOException exception) {
            this.exception = exception;
        }

        @Override
        public void run() {
            MovieActivity.handleFatalError(activity, "ReadError", activity.getResources().getText(R.string.read_error), this.exception);
        }
    }
}
