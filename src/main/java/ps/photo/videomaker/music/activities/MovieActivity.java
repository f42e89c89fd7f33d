/*
 * Builds a slideshow movie from the photo paths passed in the intent, previews it on a GL texture
 * view, and exports it to an MP4 file with a music track. Five tab fragments report their choices
 * back through listener interfaces; transition and duration changes call startMovieRender, which
 * builds a new MovieConfig and re-prepares the AudioProcessor that drives the preview. A music
 * panel decodes an audio file on a worker thread, draws its waveform with start and end markers
 * and a range seek bar, plays the chosen range with a MediaPlayer, and writes that range to a new
 * file that becomes the movie's music. The static sourceUri, outputPath and ringtonePath carry the
 * chosen music from track selection and trimming to startMovieRender and the export in onClick.
 * The scroll fields are advanced by updateMarkers, and updateTimeRunnable polls the time texts
 * every 100 ms until onDestroy.
 */
package ps.photo.videomaker.music.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.photomovie.render.GLTextureView;
import com.app.photomovie.render.TextureMovieRenderer;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.tabs.TabLayout;

import ui.adapters.TabPagerAdapter;
import app.ads.ui.BannerAds;
import app.ads.ui.NativeAds;
import audio.ProgressDialogHelper;
import app.ui.FinishClickListener;
import app.ui.MovieCancelClickListener;
import app.ui.MovieCancelDialogListener;
import app.ui.MovieProgressListener;
import app.ui.MovieProcessingCallback;
import app.ui.MovieTouchListener;
import app.ui.NoOpTouchListener;
import app.ui.MovieAudioProcessorListener;
import app.ui.MoviePrepareListener;
import app.ui.SeekTestThread;
import app.ui.FadeInViewRunnable;
import app.ui.RevealViewRunnable;
import dialogs.ExitDialog;
import app.movie.MovieDurationFragment;
import app.movie.MusicFragment;
import app.movie.MusicSelection;
import app.movie.RatioFragment;
import app.movie.TransferFragment;
import media.VideoTrack;
import model.MusicTrack;
import model.TrackInfo;
import movie.AudioProcessor;
import movie.MovieConfig;
import movie.MovieFactory;
import photo.PhotoData;
import photo.PhotoSource;
import photo.SimplePhotoData;
import playback.PlaybackEvents;
import player.MusicPlayer;
import recorder.ProcessingListener;
import recorder.ProcessingTask;
import renderer.BaseMovieRenderer;
import renderer.MovieRenderer;
import utils.TimeFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import ps.photo.videomaker.music.R;
import ps.photo.videomaker.music.trim.cutt.MarkerView;
import ps.photo.videomaker.music.trim.cutt.WaveformView;
import ps.photo.videomaker.music.view.PlayPauseView;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Acts as the listener for every tab fragment, the marker and waveform views and the range seek
 * bar, so all edits land in this activity's fields. Most fields are public and are read or written
 * by the helper listener and runnable classes it passes itself to.
 */
public class MovieActivity extends AppCompatActivity implements View.OnClickListener, PlaybackEvents.Listener,
        MusicSelection.Listener,
        TransferFragment.TransferListener,
        MusicFragment.MusicListener,
        MovieDurationFragment.DurationListener,
        RatioFragment.RatioListener,
        MarkerView.MarkerListener,
        WaveformView.WaveformListener,
        OnRangeSeekbarFinalValueListener {

    /**
     * When non-null, startMovieRender loads this URI into the preview's music player, and the
     * export takes ringtonePath as its audio file. selectAudioTrack sets it to a packaged resource
     * URI; SaveCompleteRunnable points it at the trimmed file.
     */
    public static Uri sourceUri;

    /**
     * Writes the selected part of the sound file to a new file and uses it as the movie's music.
     */
    public class SaveAudioThread extends Thread {

        /**
         * The two offsets are frame indexes from WaveformView.secondsToFrames, not byte or
         * millisecond positions; durationSeconds is the selection length rounded to whole seconds
         * in saveSelection.
         */
        public final String outputPath;
        public final int startOffset;
        public final int endOffset;
        public final CharSequence title;
        public final int durationSeconds;

        public SaveAudioThread(String path, int start, int end, CharSequence title, int duration) {
            this.outputPath = path;
            this.startOffset = start;
            this.endOffset = end;
            this.title = title;
            this.durationSeconds = duration;
        }

        @Override
        public void run() {
            final File outFile = new File(outputPath);

            try {

                // Writes endOffset minus startOffset frames starting at startOffset, so offsets
                // 100 and 350 write 250 frames. This runs on the worker thread because encoding
                // the range may take a while.
                MovieActivity.this.soundFile.writeFile(outFile, startOffset, endOffset - startOffset);

                // Reads the new file back through the same decoder with a listener that always
                // returns true, so decoding never stops early; any exception from this read goes
                // to the catch below and is reported as a write failure. The decoded result is not
                // kept.
                ProgressDialogHelper.create(outputPath, new ProgressDialogHelper.ProgressListener() {
                    @Override
                    public boolean reportProgress(double fractionComplete) {
                        return true;
                    }
                });


                // The dialog is dismissed from the worker thread before the completion runnable is
                // queued, so the dialog is gone before the preview restarts.
                MovieActivity.this.progressDialog.dismiss();
                MovieActivity.this.uiHandler.post(new SaveCompleteRunnable(title, outputPath, outFile, durationSeconds));
                Log.e("testactivity", "file---" + outFile.getAbsolutePath());

            } catch (Exception e) {
                MovieActivity.this.progressDialog.dismiss();

                CharSequence errorMessage;
                Exception cause;
                // Compares the exception's whole message text; only an exact match shows the
                // no-space text and passes no cause, every other failure shows the write error and
                // keeps the exception.
                if ("No space left on device".equals(e.getMessage())) {
                    errorMessage = getResources().getText(R.string.no_space_error);
                    cause = null;
                } else {
                    errorMessage = getResources().getText(R.string.write_error);
                    cause = e;
                }
                // Errors go through uiHandler so any dialog work happens on the main thread;
                // handleFatalError, as written here, only logs.
                MovieActivity.this.uiHandler.post(new SaveErrorRunnable(errorMessage, cause));
            }
        }

        /**
         * Carries the message and the exception from the worker thread to the UI thread.
         */
        public class SaveErrorRunnable implements Runnable {
            public final CharSequence text;
            public final Exception cause;

            public SaveErrorRunnable(CharSequence text, Exception cause) {
                this.text = text;
                this.cause = cause;
            }

            @Override
            public void run() {
                MovieActivity.handleFatalError(MovieActivity.this, "WriteError", text, cause);
            }
        }

        /**
         * Runs on the UI thread after the range has been written: it checks the file size,
         * installs the file as the movie's music and restarts the preview with the music panel
         * closed.
         */
        public class SaveCompleteRunnable implements Runnable {
            public final CharSequence title;
            public final String outputPath;
            public final File file;
            public final int durationSeconds;

            public SaveCompleteRunnable(CharSequence title, String outputPath, File file, int durationSeconds) {
                this.title = title;
                this.outputPath = outputPath;
                this.file = file;
                this.durationSeconds = durationSeconds;
            }

            @Override
            public void run() {
                CharSequence finalTitle = this.title;
                // A file of 512 bytes or less is deleted and a non-cancelable failure dialog is
                // shown; the method returns there, so the music panel stays open and the previous
                // music stays in use.
                if (this.file.length() <= 512) {
                    this.file.delete();
                    new AlertDialog.Builder(MovieActivity.this).setTitle(R.string.alert_title_failure).setMessage(R.string.too_small_error).setPositiveButton(R.string.alert_ok_button, null).setCancelable(false).show();
                    return;
                }

                long fileSize = this.file.length();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, this.outputPath);
                values.put(MediaStore.MediaColumns.TITLE, finalTitle.toString());
                values.put(MediaStore.MediaColumns.SIZE, fileSize);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                values.put(MediaStore.Audio.Media.ARTIST, "" + MovieActivity.this.getResources().getText(R.string.artist_name));
                values.put(MediaStore.Audio.Media.DURATION, this.durationSeconds);
                values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.TRUE);
                Log.e("mobieactivity", "duaration is " + this.durationSeconds);

                String sizetext;
                // Size is in whole kilobytes, for example a 2,621,440-byte file gives 2560, which
                // is above 1024 and is shown as 2.50 MB; a 512,000-byte file gives 500 and is
                // shown as 500.00 KB.
                int size = Integer.parseInt(String.valueOf(this.file.length() / 1024));


                Log.e("mobieactivity", "file " + this.file);
                if ((size / 1024.0d) > 1.0d) {
                    sizetext = new DecimalFormat("0.00").format((size / 1024.0d)) + " MB";
                } else {
                    sizetext = new DecimalFormat("0.00").format(size) + " KB";
                }
                Log.e("mobieactivity", "total size-- " + sizetext);
                // The selected list entry now points at the trimmed file, with its duration stored
                // in milliseconds, for example 12 seconds becomes 12000.
                selectedTrack.path = this.outputPath;
                selectedTrack.duration = this.durationSeconds * 1000;

                // sourceUri must be a file URI while startMovieRender runs, because that call
                // hands it to MediaPlayer.setDataSource; only afterwards is it replaced with a
                // plain path URI. ringtonePath and outputPath then both name the trimmed file, so
                // a later export uses it as the audio track.
                sourceUri = Uri.fromFile(new File(file.getAbsolutePath()));
                startMovieRender(movieConfig.photoSource, renderMode);
                sourceUri = Uri.parse(file.getAbsolutePath());
                ringtonePath = file.getAbsolutePath();
                MovieActivity.outputPath = file.getAbsolutePath();

                // Closing the panel before start means the preview resumes with the new music once
                // the renderer is prepared.
                editSongLayout.setVisibility(View.GONE);
                movieRenderer.start();
            }
        }
    }


    /**
     * Clamps a scroll value into 0..maxScroll, for example -5 becomes 0 and 900 becomes 800 when
     * maxScroll is 800.
     */
    public final int clampScrollX(int position) {
        if (position < 0) {
            return 0;
        } else if (position > maxScroll) {
            return maxScroll;
        } else {
            return position;
        }
    }

    /**
     * Only sets targetScroll; updateMarkers then eases scrollPosition toward it a step at a time,
     * so calls made while the user is touching are ignored.
     */
    public final void setScrollX(int targetScroll) {
        // Don't change the scroll position if the user is in the middle of touching.
        if (this.userScrolling) {
            return;
        }

        this.targetScroll = targetScroll;
        // Center work area in screen
        if (this.targetScroll + (this.visibleWidth / 2) > this.maxScroll) {
            this.targetScroll = this.maxScroll - (this.visibleWidth / 2);
        }

        // Same for left edge of screen
        if (this.targetScroll < 0) {
            this.targetScroll = 0;
        }
    }



    /**
     * Performs one animation step for the waveform panel: follows the playhead, advances any fling
     * or easing, hands the positions to the waveform and places both markers. It is synchronized
     * on the activity, the same lock as playSelection and pausePlayback, so the playback fields
     * are read consistently.
     */
    public final synchronized void updateMarkers() {
        if (this.isPlaying) {
            // playbackOffset is added because when only a byte range of the file is loaded the
            // player reports positions from the start of that range; with the whole file loaded
            // the offset is 0.
            int currentPosition = mediaPlayer.getCurrentPosition() + playbackOffset;
            int position = waveformView.millisecsToPixels(currentPosition);
            waveformView.setPlayback(position);
            // Targets half a screen left of the playhead so the playhead stays centred while
            // scrolling.
            setScrollX(position - (visibleWidth / 2));
            // Playback stops once it reaches playbackEnd in milliseconds, which ends the selected
            // range even when the file continues.
            if (currentPosition >= playbackEnd) {
                pausePlayback();
            }
        }
        // Work out the scrolling of the work area.
        // Normally, if the user is not moving their finger, we will move the screen as
        // scrollVelocity indicates.
        if (!userScrolling) {
            // The user may have been scrolling and left a velocity that will scroll beyond the
            // ends of the waveform, so we need to stop that.
            if (scrollVelocity != 0) {
                int newScroll = scrollPosition;

                // A fling moves velocity/30 pixels per call and loses 80 each call: 400 moves 13
                // then becomes 320, then 10, 8, 5, and at 80 it moves 2 and the velocity drops to
                // 0.
                int delta = scrollVelocity / 30;
                if (scrollVelocity > 80) {
                    scrollVelocity -= 80;
                } else if (scrollVelocity < -80) {
                    scrollVelocity += 80;
                } else {
                    scrollVelocity = 0;
                }

                newScroll += delta;
                scrollPosition = newScroll;

                // Hitting either end of the waveform clamps the position and kills the remaining
                // velocity, so a fling cannot carry past the ends.
                if (scrollPosition + (visibleWidth / 2) > maxScroll) {
                    scrollPosition = maxScroll - (visibleWidth / 2);
                    scrollVelocity = 0;
                }
                if (scrollPosition < 0) {
                    scrollPosition = 0;
                    scrollVelocity = 0;
                }
                // Keeping targetScroll equal to the fling position stops the easing branch from
                // pulling the view back once the velocity runs out.
                targetScroll = scrollPosition;
            } else {
                // No velocity, so use a low-pass filter to make scrolled value gently move
                // towards targetScroll.
                int delta = targetScroll - scrollPosition;
                // Moves a tenth of the distance while more than 10 pixels away and then 1 pixel
                // per call: from 100 toward 300 the steps are 20, 18, 16 and so on, ending with
                // single-pixel steps.
                if (delta > 10) {
                    delta = delta / 10;
                } else if (delta > 0) {
                    delta = 1;
                } else if (delta < -10) {
                    delta = delta / 10;
                } else if (delta < 0) {
                    delta = -1;
                } else {
                    delta = 0;
                }
                scrollPosition += delta;
            }
        }
        // The waveform draws the selection and scroll from these three values; invalidate
        // schedules the redraw.
        waveformView.setParameters(startPosition, endPosition, this.scrollPosition);
        waveformView.invalidate();

        // The marker descriptions carry their times, formatted by formatTime, so accessibility
        // services read the current positions.
        this.startMarker.setContentDescription(
                this.getResources().getText(R.string.start_marker) + " " +
                        formatTime(this.startPosition));
        this.endMarker.setContentDescription(
                this.getResources().getText(R.string.end_marker) + " " +
                        formatTime(this.endPosition));

        // Converts the start position into screen x by removing the scroll and startMarkerOffset;
        // if the whole marker would be left of the screen it is made transparent and parked at x
        // 0.
        int startX = this.startPosition - this.scrollPosition - this.startMarkerOffset;
        if (this.startMarker.getWidth() + startX < 0) {
            if (this.startMarkerShown) {
                this.startMarker.setAlpha(0);
                this.startMarkerShown = false;
            }
            startX = 0;
        } else if (!this.startMarkerShown) {
            // Showing the marker is posted with zero delay, so alpha returns to 255 on a later
            // pass of the UI loop rather than inside this step.
            this.uiHandler.postDelayed(() -> {
                MovieActivity.this.startMarkerShown = true;
                MovieActivity.this.startMarker.setAlpha(255);
            }, 0);
        }

        // endX stays 0 when the end marker is hidden, which parks the transparent marker at the
        // left edge.
        int endX = 0;
        // Example with density 2: endPosition 600, scroll 200, marker width 40 and endMarkerOffset
        // 96 give an x of 456.
        int endMarkerX = this.endPosition - this.scrollPosition - this.endMarker.getWidth() + this.endMarkerOffset;
        if (this.endMarker.getWidth() + endMarkerX >= 0) {
            if (!this.endMarkerShown) {
                this.uiHandler.postDelayed(() -> {
                    MovieActivity.this.endMarkerShown = true;
                    MovieActivity.this.endMarker.setAlpha(255);
                }, 0);
            }
            endX = endMarkerX;
        } else if (this.endMarkerShown) {
            this.endMarker.setAlpha(0);
            this.endMarkerShown = false;
        }

        // The start marker sits markerTopMargin from the top, and the end marker
        // markerBottomMargin above the waveform's measured bottom.
        this.startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, startX, this.markerTopMargin));
        this.endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, endX,
                this.waveformView.getMeasuredHeight() - this.endMarker.getHeight() - this.markerBottomMargin));
    }



    /**
     * Static loader for the music panel: the caller must set songPath first. It opens that file,
     * sets the window title, shows a cancelable horizontal progress dialog and starts two worker
     * threads; LoadAudioThread reports back through uiHandler. Called after the device list loads
     * and when another row is tapped.
     */
    public static void loadFromFile(MovieActivity activity) {

        activity.sourceFile = new File(activity.songPath);
        activity.songPath
                .substring(activity.songPath.lastIndexOf('.'),
                        activity.songPath.length());

        TrackInfo trackInfo = new TrackInfo(activity, activity.songPath);
        String title = trackInfo.title;
        String artist = trackInfo.artist;
        activity.songTitle = artist;

        // With an artist the title reads "title - artist", for example "Song - Band"; with a null
        // or empty artist it is just the track title.
        activity.setTitle(artist != null && artist.length() > 0 ? title + " - " + activity.songTitle : title);

        activity.startTimeMillis = System.currentTimeMillis();

        // Tells LoadAudioThread to show the waveform when decoding succeeds; when false that
        // thread finishes the activity instead.
        activity.openAfterLoad = true;

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.progress_dialog_loading);
        activity.progressDialog.setCancelable(true);
        // The dialog stays cancelable during decoding, and cancelling is handed to
        // MovieCancelDialogListener.
        activity.progressDialog.setOnCancelListener(new MovieCancelDialogListener(activity));
        activity.progressDialog.show();

        final MovieProgressListener callback = new MovieProgressListener(activity);
        // Cleared before SeekTestThread starts; playSelection loads only a byte range of the file
        // when this flag is true.
        activity.playSubset = false;
        SeekTestThread thread = new SeekTestThread(activity);
        thread.start();

        // LoadAudioThread is an inner class, so it is created through the activity instance; the
        // callback receives the decoding progress for the dialog.
        activity.new LoadAudioThread(callback).start();
    }


    public GLTextureView glTextureView;

    public PlayPauseView playPauseView;

    public ProgressDialog progressDialog;

    public ProgressDialog loadingDialog;

    public ViewPager viewPager;

    /**
     * Fades the control bar to transparent and sets it GONE when the fade ends, so it stops taking
     * touches. It is scheduled 3500 ms after onCreate and again after each tap on the preview.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlContainer.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    controlContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    };


    /**
     * Created while the activity is constructed on the main thread, so the hide-controls runnable
     * runs on the UI thread.
     */
    public Handler delayHandler = new Handler();

    /**
     * Per-photo duration passed to MovieFactory.create; setDuration replaces it and rebuilds the
     * movie, and the export reuses it.
     */
    public int photoDuration = 2000;


    /**
     * Rebuilds the preview for the given photos and render mode: it shows the loading dialog,
     * rewinds a prepared renderer, installs a new MovieConfig and prepared listener, reloads the
     * music from sourceUri and prepares again. Transition changes, duration changes, trimming and
     * onCreate all route through here.
     */
    public void startMovieRender(PhotoSource mediaList, int renderMode) {

        this.loadingDialog.show();
        // Only a renderer that has reached STATE_PREPARED is paused and sought to 0; an earlier
        // state is left as it is before the new movie is set.
        if (this.movieRenderer.state >= AudioProcessor.STATE_PREPARED) {
            this.movieRenderer.pause();
            this.movieRenderer.seekTo(0);
        }

        // movieConfig is replaced on every call; later saves and duration changes reuse its
        // photoSource.
        MovieConfig config = this.movieConfig = MovieFactory.create(mediaList, renderMode, this.photoDuration);
        this.movieRenderer.setMovie(config);
        // Each call installs a fresh MoviePrepareListener, replacing the one set in onCreate.
        this.movieRenderer.preparedListener = new MoviePrepareListener(this);
        if (sourceUri != null) {
            if (this.loadingDialog != null) {
                this.loadingDialog.show();
            }
            Uri uri = sourceUri;
            MusicPlayer player = (MusicPlayer) this.movieRenderer.musicPlayer;
            try {
                // reset returns the player to its idle state, the only state in which MediaPlayer
                // accepts a new data source; prepare here is synchronous and runs on the calling
                // thread.
                player.mediaPlayer.reset();
                player.mediaPlayer.setDataSource(this, uri);
                player.mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load is only printed; the renderer is still prepared below with
                // whatever the player holds.
                e.printStackTrace();
            }
        }
        this.movieRenderer.prepare();
    }

    /**
     * Drives the preview: its state, pause, seekTo, start, musicPlayer and preparedListener
     * members are used by the lifecycle callbacks and startMovieRender.
     */
    public AudioProcessor movieRenderer;
    public MovieConfig movieConfig;
    public ImageView toolbarBack;
    public TextView toolbarTitle;
    public TextView toolbarNext;

    /**
     * Draws onto the GL texture view; the export wraps it in its own MovieRenderer so saving does
     * not disturb the preview renderer's movie.
     */
    public MovieRenderer textureRenderer;

    public String musicFolder = null;

    /**
     * Set when a music row is tapped; updateTimeRunnable clears it once the new track's end time
     * shows and then moves the range bar.
     */
    public boolean pendingSeek = false;
    public String songTitle;
    public LinearLayout bannerAdLayout;

    /**
     * Initial render mode, the same value passed to startMovieRender at the end of onCreate;
     * applyTransfer changes it.
     */
    public int renderMode = 8;
    public int musicTrack = 0;

    /** The transition picked on the transition tab; the movie is rebuilt with that render mode. */
    public int selectedTransfer;

    /**
     * Storing the type first means later duration changes and the export rebuild with the same
     * transition.
     */
    public void applyTransfer(PhotoSource photoSource, int type) {
        this.renderMode = type;
        startMovieRender(photoSource, type);
    }

    /** Posts the saving texts to the UI thread; renderProgress is the rendering percentage. */
    public Handler savingTextHandler = new Handler(Looper.getMainLooper());
    public int renderProgress;
    public boolean canSeekAccurately;
    public long lastProgressUpdateTime;

    /**
     * Keeps the current photos and render mode and only changes how long each photo shows.
     */
    public void setDuration(int photoDuration) {
        this.photoDuration = photoDuration;
        startMovieRender(movieConfig.photoSource, renderMode);
    }

    @Override
    public void onMovieStarted() {
        Log.e("MovieActivity", "onMovieStarted");
    }

    @Override
    public void onMoviePaused() {
    }

    @Override
    public void onRenderProgress(int time) {

        // Converts milliseconds to whole seconds with rounding, for example 2499 gives 2 and 2500
        // gives 3; the seek bar and time text both use seconds.
        int progressSeconds = Math.round(time / 1000f);
        controlSeekBar.setProgress(progressSeconds);
        currentTimeText.setText(TimeFormatter.format(progressSeconds));
    }

    @Override
    public void onMovieResumed() {
    }

    @Override
    public void onMovieEnded() {
    }

    /**
     * Reads the selected sound file and shows its waveform.
     */
    public class LoadAudioThread extends Thread {
        /**
         * Receives decoding progress from ProgressDialogHelper.create while the file is read.
         */
        public final ProgressDialogHelper.ProgressListener progressListener;

        public LoadAudioThread(ProgressDialogHelper.ProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        @Override
        public void run() {
            try {
                // Decodes the whole file on this worker thread; a null result means the file type
                // could not be handled.
                MovieActivity.this.soundFile = ProgressDialogHelper.create(MovieActivity.this.sourceFile.getAbsolutePath(), this.progressListener);

                if (MovieActivity.this.soundFile == null) {
                    MovieActivity.this.progressDialog.dismiss();
                    // The lowercased name is split on dots: "song" has one part and gets the
                    // no-extension text, while "a.b.WAV" gets the bad-extension text followed by
                    // "wav".
                    String[] components = MovieActivity.this.sourceFile.getName().toLowerCase().split("\\.");
                    String errorMessage;
                    if (components.length < 2) {
                        errorMessage = MovieActivity.this.getResources().getString(R.string.no_extension_error);
                    } else {
                        errorMessage = MovieActivity.this.getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                    }
                    MovieActivity.this.uiHandler.post(new UnsupportedExtensionRunnable(errorMessage));
                    return;
                }

                MovieActivity.this.progressDialog.dismiss();

                // When openAfterLoad is false the decoded file is not shown and the activity
                // finishes.
                if (MovieActivity.this.openAfterLoad) {
                    // Runs on the UI thread: binds the range bar, loads the waveform, resets the
                    // scroll state to the left edge, selects from the start up to the capped end,
                    // then performs one updateMarkers-style step inline and sets the range bar
                    // bounds.
                    MovieActivity.this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MovieActivity activity = MovieActivity.this;
                            activity.rangeSeekBar.setOnRangeSeekbarFinalValueListener(activity);
                            activity.waveformView.setSoundFile(activity.soundFile);
                            activity.waveformView.applyDensity(activity.density);
                            // maxScroll is the waveform's largest pixel position, the upper bound
                            // for scrolling and for the end marker.
                            activity.maxScroll = activity.waveformView.maxPos();
                            int delta = -1;
                            activity.lastStart = -1;
                            activity.lastEnd = -1;
                            int endX = 0;
                            activity.userScrolling = false;
                            activity.scrollPosition = 0;
                            activity.targetScroll = 0;
                            activity.scrollVelocity = 0;
                            activity.startPosition = activity.waveformView.secondsToPixels(0.0d);
                            activity.endPosition = activity.waveformView.secondsToPixels(activity.maxScroll);
                            // The cap keeps endPosition within the waveform's width.
                            if (activity.endPosition > activity.maxScroll) {
                                activity.endPosition = activity.maxScroll;
                            }
                            int seekStart;
                            // Held on the activity, the same lock as updateMarkers, playSelection
                            // and pausePlayback, so playback fields do not change mid-step.
                            synchronized (activity) {
                                Log.e("Update New ", ":::");
                                if (activity.isPlaying) {
                                    int currentPosition = activity.mediaPlayer.getCurrentPosition() + activity.playbackOffset;
                                    int position = activity.waveformView.millisecsToPixels(currentPosition);
                                    activity.waveformView.setPlayback(position);
                                    activity.setScrollX(position - activity.visibleWidth / 2);
                                    if (currentPosition >= activity.playbackEnd) {
                                        activity.pausePlayback();
                                    }
                                }
                                if (!activity.userScrolling) {
                                    int velocity = activity.scrollVelocity;
                                    if (velocity != 0) {
                                        int step = velocity / 30;
                                        if (velocity > 80) {
                                            activity.scrollVelocity = velocity - 80;
                                        } else if (velocity < -80) {
                                            activity.scrollVelocity = velocity + 80;
                                        } else {
                                            activity.scrollVelocity = 0;
                                        }
                                        activity.scrollPosition += step;
                                        if (activity.scrollPosition + activity.visibleWidth / 2 > activity.maxScroll) {
                                            activity.scrollPosition = activity.maxScroll - activity.visibleWidth / 2;
                                            activity.scrollVelocity = 0;
                                        }
                                        if (activity.scrollPosition < 0) {
                                            activity.scrollPosition = 0;
                                            activity.scrollVelocity = 0;
                                        }
                                        activity.targetScroll = activity.scrollPosition;
                                    } else {
                                        // Unlike updateMarkers, a distance between -10 and -1
                                        // keeps delta at -1 from its initialization, and 0 gives
                                        // 0. Since scrollPosition and targetScroll were both just
                                        // set to 0, the distance here is 0 and the view stays at
                                        // the left edge.
                                        int distance = activity.targetScroll - activity.scrollPosition;
                                        if (distance <= 10) {
                                            if (distance > 0) {
                                                delta = 1;
                                            } else if (distance >= -10) {
                                                if (distance >= 0) {
                                                    delta = 0;
                                                }
                                            } else {
                                                delta = distance / 10;
                                            }
                                        } else {
                                            delta = distance / 10;
                                        }
                                        activity.scrollPosition = activity.scrollPosition + delta;
                                    }
                                }
                                activity.waveformView.setParameters(activity.startPosition, activity.endPosition, activity.scrollPosition);
                                activity.waveformView.invalidate();
                                activity.startMarker.setContentDescription(activity.getResources()
                                        .getText(R.string.start_marker) + " "
                                        + activity.formatTime(activity.startPosition));
                                activity.endMarker.setContentDescription(activity.getResources()
                                        .getText(R.string.end_marker) + " "
                                        + activity.formatTime(activity.endPosition));
                                int startX = activity.startPosition - activity.scrollPosition - activity.startMarkerOffset;
                                if (activity.startMarker.getWidth() + startX < 0) {
                                    if (activity.startMarkerShown) {
                                        activity.startMarker.setAlpha(0);
                                        activity.startMarkerShown = false;
                                    }
                                    startX = 0;
                                } else if (!activity.startMarkerShown) {
                                    activity.uiHandler.postDelayed(new RevealViewRunnable(activity), 0L);
                                }
                                int endMarkerX = activity.endPosition - activity.scrollPosition - activity.endMarker.getWidth() + activity.endMarkerOffset;
                                if (activity.endMarker.getWidth() + endMarkerX >= 0) {
                                    if (!activity.endMarkerShown) {
                                        activity.uiHandler.postDelayed(new FadeInViewRunnable(activity), 0L);
                                    }
                                    endX = endMarkerX;
                                } else if (activity.endMarkerShown) {
                                    activity.endMarker.setAlpha(0);
                                    activity.endMarkerShown = false;
                                }
                                activity.startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, startX, activity.markerTopMargin));
                                activity.endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, endX,
                                        activity.waveformView.getMeasuredHeight() - activity.endMarker.getHeight() - activity.markerBottomMargin));
                                // The range bar works in waveform pixels: its bounds are the
                                // selection's pixel positions, and finalValue reads its values
                                // back as pixels.
                                CrystalRangeSeekbar seekbar = activity.rangeSeekBar;
                                seekStart = activity.startPosition;
                                seekbar.setMinValue(seekStart);
                                seekbar.setMaxValue(activity.endPosition);
                            }
                            // resumeOnSeek is set by a tap on a music row; playSelection pauses
                            // instead if something is already playing.
                            if (activity.resumeOnSeek) {
                                activity.playSelection(seekStart);
                            }
                        }
                    });
                } else {
                    MovieActivity.this.finish();
                }
            } catch (Exception e) {
                MovieActivity.this.progressDialog.dismiss();
                e.printStackTrace();
                MovieActivity.this.uiHandler.post(new ReadErrorRunnable(e));
            }
        }

        /**
         * Posts the extension message to handleFatalError with a fresh exception, since there is
         * no thrown one to pass.
         */
        public class UnsupportedExtensionRunnable implements Runnable {
            public final String message;

            public UnsupportedExtensionRunnable(String message) {
                this.message = message;
            }

            @Override
            public void run() {
                MovieActivity.handleFatalError(MovieActivity.this, "UnsupportedExtension", this.message, new Exception());
            }
        }

        /**
         * Forwards the caught exception with the read-error text to handleFatalError on the UI
         * thread.
         */
        public class ReadErrorRunnable implements Runnable {
            public final Exception exception;

            public ReadErrorRunnable(Exception exception) {
                this.exception = exception;
            }

            @Override
            public void run() {
                MovieActivity.handleFatalError(MovieActivity.this, "ReadError", getResources().getText(R.string.read_error), this.exception);
            }
        }
    }

    /**
     * Audio file used by the export: SaveCompleteRunnable sets it to the trimmed file, and the
     * export replaces it with ringtonePath whenever sourceUri is set.
     */
    public static String outputPath = null;
    /**
     * Copied file that matches the chosen packaged track, set by selectAudioTrack, or the trimmed
     * file after a save.
     */
    public static String ringtonePath = null;
    public LinearLayout editSongLayout;


    /**
     * Handles three views: back opens the exit dialog, finish starts the MP4 export, and a tap on
     * the preview shows the playback controls for another 3.5 seconds.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btnBack) {
            ExitDialog exitDialog = new ExitDialog(this);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            exitDialog.show();


        } else if (id == R.id.btnFinish) {
            // The preview is paused before saving starts, and the saving overlay covers the editor
            // while the task runs.
            movieRenderer.pause();
            savingLayout.setVisibility(View.VISIBLE);
            // The shared banner layout is hidden when either banner exists, so ads do not overlap
            // the saving overlay.
            if (BannerAds.topBanner != null) {
                bannerAdLayout.setVisibility(View.GONE);
            }
            if (BannerAds.bottomBanner != null) {
                bannerAdLayout.setVisibility(View.GONE);
            }
            NativeAds.loadNativeAd(this, findViewById(R
                    .id.nativead));
            savingText.setText(getString(R.string.str_saving_video) + "...");

            final ProcessingTask saver = new ProcessingTask(this);
            // The video goes into a subfolder of the public Pictures directory; a second public
            // directory with the same name is also created, but the file is written only into the
            // first.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            String pathPicture = path + "/Story Maker";
            final File dir = new File(pathPicture);
            final File dirImage = Environment.getExternalStoragePublicDirectory("Story Maker");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!dirImage.exists()) {
                dirImage.mkdirs();
            }

            if (!dirImage.exists()) {
                getCacheDir();
            }
            // The name carries a timestamp to the second, so two exports started in the same
            // second would get the same name.
            String format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format
                    (System.currentTimeMillis());
            String fileName = String.format("Story_maker_%s.mp4", format);
            File file = new File(dir, fileName);

            Log.e("MovieActivity", "saveVideo initVideoFile");
            int width = glTextureView.getWidth();
            int height = glTextureView.getHeight();
            // Output size follows the preview view's size, and the bit rate depends on the pixel
            // count: 1080x1920 is 2,073,600 pixels and gets 8,000,000; 720x1280 is 921,600 and
            // gets 4,000,000.
            int bitRate = width * height > 1500000 ?
                    8000000 : 4000000;
            int frameRate = 30;
            String videoPath = file.getAbsolutePath();

            saver.width = width;
            saver.height = height;
            saver.bitRate = bitRate;
            saver.frameRate = frameRate;

            saver.scaleFactor = 1;
            saver.outputPath = videoPath;
            // Marks the output as configured so the check below passes; width, height, bit rate,
            // frame rate and path must be set before this.
            saver.outputConfigured = true;


            // Saving renders through its own MovieRenderer, built from the current photos, mode
            // and photo duration, so the preview renderer keeps its own state.
            final MovieConfig config = MovieFactory.create(movieConfig.photoSource,
                    renderMode, photoDuration);
            final MovieRenderer renderTarget = new MovieRenderer(textureRenderer);
            renderTarget.setMovie(config);

            // When a packaged or trimmed track is active its copied file becomes the audio; if
            // outputPath ends up null or empty, audioPath is left unset.
            if (sourceUri != null) {
                outputPath = ringtonePath;
            }
            if (!TextUtils.isEmpty(outputPath)) {
                saver.audioPath = outputPath;
            }
            saver.dataSource = renderTarget;
            Log.e("MovieActivity", "saveVideo setDataSource");
            MovieProcessingCallback callback = new MovieProcessingCallback(this, file, saver);

            // These checks require the output fields and the data source set above; with the
            // assignments above neither throws here.
            if (!saver.outputConfigured) {
                throw new RuntimeException("please configOutput first.");
            }
            if (saver.dataSource == null) {
                throw new RuntimeException("please setDataSource first.");
            }
            // Processing callbacks are posted to the task's HandlerThread looper, keeping the
            // frame work off the UI thread.
            Looper looper = saver.handlerThread.getLooper();
            Handler handler = new Handler(looper);

            // Only the first video track of the export movie is processed; its listener is
            // attached before start so it receives events from the first frame.
            VideoTrack videoTrack = saver.dataSource.movieSource.videoTracks.get(0);

            // 开始处理数据
            videoTrack.listener = new ProcessingListener(saver, videoTrack, handler, callback);
            videoTrack.start();

        } else if (id == R.id.gl_texture) {

            // Removing the pending hide before reposting keeps only one hide scheduled, so the
            // controls stay visible for a full 3.5 seconds after the last tap.
            delayHandler.removeCallbacks(hideControlsRunnable);
            controlContainer.setAlpha(1);
            controlContainer.setVisibility(View.VISIBLE);

            delayHandler.removeCallbacks(hideControlsRunnable);
            delayHandler.postDelayed(hideControlsRunnable, 3500);
        }
    }

    public TabLayout tabLayout;

    public MarkerView startMarker;

    /**
     * Writes one info log line and returns; the text, title and exception passed in are not shown
     * to the user.
     */
    public static void handleFatalError(MovieActivity activity, final CharSequence errorInfo,
                                        final CharSequence title, Exception exception) {
        Log.i("Ringdroid", "handleFatalError");
    }

    /**
     * Saves the selected range of the waveform as the new music track.
     */
    public static void saveSelection(MovieActivity activity) {
        // Playback is paused first so the player is not using the source while the range is
        // written.
        if (activity.isPlaying) {
            activity.pausePlayback();
        }
        // Uses the app's own external Pictures directory and a fixed file name, so each save
        // replaces the previous trimmed file.
        File externalFilesDir = new ContextWrapper(activity).getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        Log.e("testactivity", "--" + externalFilesDir);
        String outPath = externalFilesDir.getAbsolutePath() + "/bb.mp3";
        Exception error;
        if (outPath == null) {
            error = new Exception();
        } else {
            WaveformView waveform = activity.waveformView;
            if (waveform != null) {
                // Marker pixels become seconds and then frame indexes for the writer; the duration
                // rounds to whole seconds, for example 12.4 s gives 12 and 12.6 s gives 13.
                double startTime = waveform.pixelsToSeconds(activity.startPosition);
                double endTime = activity.waveformView.pixelsToSeconds(activity.endPosition);
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setMessage(activity.getResources()
                        .getString(R.string.progress_dialog_saving));
                activity.progressDialog.setIndeterminate(true);
                activity.progressDialog.setCancelable(false);
                // The spinner cannot be cancelled; SaveAudioThread dismisses it when it finishes
                // or fails.
                activity.progressDialog.show();
                activity.new SaveAudioThread(outPath, activity.waveformView.secondsToFrames(startTime),
                        activity.waveformView.secondsToFrames(endTime), "temp", (int) (endTime - startTime + 0.5)).start();
                return;
            }
            error = new Exception();
        }
        // Shows the failure dialog whose OK button is handled by FinishClickListener.
        activity.showError(error, R.string.no_unique_filename);
    }

    /**
     * Back first closes the music panel and resumes the preview; only when the panel is not
     * visible does it open the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (editSongLayout != null && editSongLayout.getVisibility() == View
                .VISIBLE) {
            editSongLayout.setVisibility(View.GONE);
            movieRenderer.start();
        } else {
            ExitDialog exitDialog = new ExitDialog
                    (this);
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                    (Color.TRANSPARENT));
            exitDialog.show();
        }
    }

    /**
     * Set by a music row tap so the newly loaded track starts playing from its selection start
     * once the waveform is ready.
     */
    public boolean resumeOnSeek = false;
    /**
     * Current horizontal scroll of the waveform in pixels, advanced by updateMarkers and clamped
     * to the waveform's ends.
     */
    public int scrollPosition;
    /**
     * Screen density from the display metrics; it scales the marker offsets and margins and the
     * waveform.
     */
    public float density;
    public MusicAdapter musicAdapter;
    public RecyclerView musicList;
    public ArrayList<MusicTrack> musicTracks;
    public MusicTrack selectedTrack;
    public int maxScroll;


    public MarkerView endMarker;
    public WaveformView waveformView;
    public TextView musicNameText;

    public boolean endMarkerShown;
    public boolean startMarkerShown;
    public Handler uiHandler;
    public int lastStart;
    public int lastEnd;
    public long startTimeMillis;
    public boolean openAfterLoad;
    public ArrayList<String> photoPaths;

    /**
     * While userScrolling is true, setScrollX and the scroll steps in updateMarkers leave the
     * position alone; scrollVelocity is a fling speed that decays by 80 per step, and targetScroll
     * is where easing heads.
     */
    public boolean userScrolling;
    public int scrollVelocity;
    public int targetScroll;
    public int visibleWidth;
    public boolean suppressScroll;
    public FrameLayout videoContainer;
    public String previousEndText;
    public CrystalRangeSeekbar rangeSeekBar;
    public int previousStart;
    public int previousEnd;
    public int startMarkerOffset;
    public int endMarkerOffset;
    public int markerTopMargin;
    public int markerBottomMargin;
    public int touchInitialOffset;
    public int touchInitialStartPos;
    public int touchInitialEndPos;
    public float touchStart;
    public long touchStartMillis;

    /**
     * Lists the device's tracks with title and duration; the first row starts as selected, and a
     * tap reloads the music panel with the tapped track.
     */
    public class MusicAdapter extends RecyclerView.Adapter {
        public SparseBooleanArray selectedItems;
        public int selectedPosition;
        public ArrayList<MusicTrack> songs;

        public MusicAdapter(ArrayList<MusicTrack> tracks) {
            selectedItems = new SparseBooleanArray();
            selectedPosition = 0;
            songs = tracks;
            selectedItems.put(0, true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            return new MusicViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MusicViewHolder songHolder = (MusicViewHolder) holder;
            songHolder.titleText.setText(songs.get(position).title);

            // Splits milliseconds into hours, minutes and seconds: 3,725,000 gives "1:2:05" and
            // 185,000 gives "3:05"; minutes are not zero-padded.
            long durationInMs = songs.get(position).duration;
            String duration;
            try {
                long diffHours = durationInMs / 3600000L;
                long remainder = durationInMs - 3600000L * diffHours;
                long diffMinutes = remainder / 60000L;
                String strMinute = String.valueOf(diffMinutes);
                String strSec = "00";
                if (strMinute.equals(0)) {
                    strMinute = "00";
                }
                String secondsText = String.format(Locale.US, "%02d", (remainder - diffMinutes * 60000L) / 1000L);
                // %02d always yields at least two digits, so the seconds text is the first two
                // characters.
                if (secondsText.length() >= 2) {
                    strSec = secondsText.substring(0, 2);
                }
                if (diffHours > 0) {
                    duration = diffHours + ":" + strMinute + ":" + strSec;
                } else {
                    duration = strMinute + ":" + strSec;
                }
            } catch (Exception e) {
                e.printStackTrace();
                duration = null;
            }
            // If formatting throws, the row shows the text "null".
            songHolder.durationText.setText("" + duration);
            // A new listener is made on each bind so it captures the row's current position.
            songHolder.itemLayout.setOnClickListener(new MusicClickListener(position));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        /**
         * Handles a tap on one row: marks it selected, stops any playback, and reloads the music
         * panel when the row differs from the current one.
         */
        public class MusicClickListener implements View.OnClickListener {

            public final int position;

            public MusicClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                selectedItems.clear();
                selectedItems.put(position, true);
                // With -1, playSelection pauses playback if it is running and otherwise returns
                // without playing.
                playSelection(-1);

                MovieActivity activity = MovieActivity.this;
                // Tapping the row that is already selected does not decode the file again.
                if (selectedPosition != position) {
                    activity.selectedTrack = activity.musicTracks.get(position);
                    activity.songPath = activity.selectedTrack.path;
                    MovieActivity.loadFromFile(activity);
                }

                selectedPosition = position;
                // Records the end time shown now; updateTimeRunnable moves the range bar only
                // after this text changes, which happens once the new track has loaded.
                activity.previousEndText = activity.endTimeText.getText().toString();
                activity.pendingSeek = true;
                activity.resumeOnSeek = true;
                // Rebinds every row so the selection state follows the tap.
                notifyDataSetChanged();
            }
        }

        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView durationText;
            public LinearLayout itemLayout;

            public MusicViewHolder(View v) {
                super(v);
                titleText = v.findViewById(R.id.music_name);
                durationText = v.findViewById(R.id.music_duration);
                itemLayout = v.findViewById(R.id.musci_layout);
            }
        }
    }

    /**
     * Loads the mp3 tracks found on the device into the music list.
     */
    public class LoadMusicTask extends AsyncTask {

        /**
         * Progress dialog shown from onPreExecute until the list is ready.
         */
        public ProgressDialog loadingDialog;

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            // "record" is the value doInBackground leaves when no track was found; only when
            // tracks exist is the list built and the first track loaded.
            if (!songPath.equals("record")) {
                musicAdapter = new MusicAdapter(musicTracks);
                musicList.setLayoutManager(new LinearLayoutManager
                        (getApplicationContext(), LinearLayoutManager
                                .VERTICAL, false));
                musicList.setAdapter(musicAdapter);
                // Loads the first track, which doInBackground already put into selectedTrack and
                // songPath.
                MovieActivity.loadFromFile(MovieActivity.this);

                supportInvalidateOptionsMenu();
            } else {
                if (musicTracks.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No Music found in device\n" +
                            "Please add birthday in sdCard", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(MovieActivity.this);
            loadingDialog.setTitle("Please wait");
            loadingDialog.setMessage("Loading birthday...");
            loadingDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Asks MediaStore for entries flagged as music, sorted by title, and keeps only
            // non-empty paths ending in ".mp3", matched case-sensitively.
            ArrayList<MusicTrack> tracks = new ArrayList<MusicTrack>();
            Cursor cursor = getContentResolver().query
                    (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id", "title", "_data", "_display_name", "duration"},
                            "is_music != 0",
                            null,
                            "title ASC");
            if (cursor != null) {
                int dispIndex = cursor.getColumnIndex("_display_name");
                int dataIndex = cursor.getColumnIndex("_data");
                int durIndex = cursor.getColumnIndex("duration");

                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    boolean valid = !TextUtils.isEmpty(path) && path.endsWith(".mp3");
                    if (valid) {
                        MusicTrack trackItem = new MusicTrack();
                        trackItem.path = path;
                        trackItem.duration = cursor.getLong(durIndex);
                        trackItem.title = cursor.getString(dispIndex);
                        tracks.add(trackItem);
                    }
                }
                // The cursor is closed after the loop; a null cursor leaves the list empty.
                cursor.close();
            }
            // The list is assigned on the background thread; AsyncTask delivers onPostExecute on
            // the UI thread after this method returns, so the adapter sees the finished list.
            musicTracks = tracks;
            try {
                if (musicTracks.size() > 0) {
                    // The first track becomes the default selection; with no tracks songPath falls
                    // back to "record".
                    selectedTrack = musicTracks.get(0);
                    songPath = selectedTrack.path;
                } else {
                    songPath = "record";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * "record" is the empty-library value checked in LoadMusicTask.onPostExecute.
     */
    public String songPath = "record";

    public int startPosition;
    public int endPosition;
    /**
     * Step used by the fast-forward and rewind buttons while playing, in milliseconds.
     */
    public int seekStepMs = 5000;

    public TextView startTimeText;
    public TextView endTimeText;
    public ImageButton playButton;
    public ImageButton fastForwardButton;


    /**
     * Shows the pause icon and "stop" description while playing, otherwise the play icon and
     * "play".
     */
    @SuppressLint("ResourceType")
    public final void updatePlayButton() {
        if (this.isPlaying) {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_icon));
            playButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            playButton.setContentDescription(getResources().getText(R.string.play));
        }
    }

    /**
     * Toggles playback of the waveform selection: if already playing it pauses; otherwise it plays
     * from the given pixel position, with -1 meaning pause only. Positions are pixels and are
     * converted to milliseconds for the player.
     */
    public final void playSelection(int startPosition) {
        synchronized (this) {
            // The panel label shows the current file's name before any other check.
            musicNameText.setText("" + sourceFile.getName());

            if (isPlaying) {
                pausePlayback();
                return;
            }

            if (mediaPlayer == null) {
                // Not initialized yet
                return;
            }
            if (startPosition == -1) {
                return;
            }
            try {
                playbackStart = waveformView.pixelsToMillisecs(startPosition);
                // Choosing the end point: with a selection of 200..600, starting at 100 stops at
                // 200, starting at 700 plays to maxScroll, and starting at 300 stops at 600.
                if (startPosition < this.startPosition) {
                    playbackEnd = waveformView.pixelsToMillisecs(this.startPosition);
                } else if (startPosition > this.endPosition) {
                    playbackEnd = waveformView.pixelsToMillisecs(maxScroll);
                } else {
                    playbackEnd = waveformView.pixelsToMillisecs(this.endPosition);
                }

                playbackOffset = 0;

                // Millisecond bounds become frame indexes and then byte offsets in the file, which
                // the subset path needs.
                int startFrame = waveformView.secondsToFrames(playbackStart * 0.001);
                int endFrame = waveformView.secondsToFrames(playbackEnd * 0.001);
                int startByte = this.soundFile.frameToByteOffset(startFrame);
                int endByte = this.soundFile.frameToByteOffset(endFrame);
                // Only with playSubset and valid offsets is just the byte range loaded; otherwise
                // the player keeps the data source it already has.
                if (playSubset && startByte >= 0 && endByte >= 0) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        FileInputStream subsetInputStream = new FileInputStream(
                                sourceFile.getAbsolutePath());
                        mediaPlayer.setDataSource(subsetInputStream.getFD(),
                                startByte,
                                endByte - startByte);
                        mediaPlayer.prepare();
                        // The player now counts from the range start, so playbackOffset holds that
                        // start for updateMarkers to add back.
                        playbackOffset = playbackStart;
                    } catch (Exception e) {
                        System.out.println("Exception trying to play file subset");
                        mediaPlayer.reset();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // If loading the range fails, the whole file is loaded and the offset
                        // returns to 0.
                        mediaPlayer.setDataSource(sourceFile.getAbsolutePath());
                        mediaPlayer.prepare();
                        playbackOffset = 0;
                    }
                }

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public synchronized void onCompletion(MediaPlayer mediaPlayer) {
                        // Reaching the end of the loaded audio resets the play state and icon
                        // through pausePlayback.
                        pausePlayback();
                    }
                });
                isPlaying = true;

                // With the whole file loaded the player must seek to the start time; a loaded
                // range already begins there.
                if (playbackOffset == 0) {
                    this.mediaPlayer.seekTo(playbackStart);
                }

                mediaPlayer.start();
                // Draws the playhead at once and then updates the button icon.
                updateMarkers();
                updatePlayButton();

            } catch (Exception e) {
                showError(e, R.string.play_error);
            }
        }
    }

    /**
     * Centres the view on the start marker; the scroll eases there through later updateMarkers
     * calls.
     */
    public final void scrollToStart() {
        setScrollX(this.startPosition - (this.visibleWidth / 2));
        updateMarkers();
    }

    /**
     * Same as scrollToStart but for the end marker.
     */
    public final void scrollToEnd() {
        setScrollX(this.endPosition - (this.visibleWidth / 2));
        updateMarkers();
    }

    /**
     * While playing, jumps ahead by seekStepMs but not past playbackEnd, for example 28,000
     * becomes 30,000 when the end is 30,000; when stopped it focuses the end marker and scrolls to
     * it.
     */
    public View.OnClickListener fastForwardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (isPlaying) {
                int newPos = mediaPlayer.getCurrentPosition() + seekStepMs;
                int clampedPos = newPos > playbackEnd ? playbackEnd : newPos;
                mediaPlayer.seekTo(clampedPos);
            } else {
                endMarker.requestFocus();
                onMarkerMoved(endMarker);
            }
        }
    };

    /**
     * Plays the selection from its start marker, or pauses if already playing; exceptions are only
     * printed.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            try {
                playSelection(startPosition);
            } catch (final Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * While playing, jumps back by seekStepMs but not before playbackStart; when stopped it
     * focuses the start marker and scrolls to it.
     */
    public View.OnClickListener rewindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (isPlaying) {
                int newPos = mediaPlayer.getCurrentPosition() - seekStepMs;
                int clampedPos = newPos < playbackStart ? playbackStart : newPos;
                mediaPlayer.seekTo(clampedPos);
            } else {
                startMarker.requestFocus();
                onMarkerMoved(startMarker);
            }
        }
    };

    /**
     * Formats a pixel position as seconds with two decimals: 12.345 s gives "12.35", 3.05 s gives
     * "3.05", and 4.996 s rounds up to "5.00". Before the waveform is initialized it returns an
     * empty string.
     */
    public final String formatTime(int pixels) {
        if (waveformView != null && waveformView.initialized) {

            double timeSeconds = waveformView.pixelsToSeconds(pixels);
            int wholeSeconds = (int) timeSeconds;
            int hundredths = (int) (((timeSeconds - wholeSeconds) * 100) + 0.5);

            // Rounding can reach 100 hundredths; that case carries one into the whole seconds.
            if (hundredths >= 100) {
                wholeSeconds++;
                hundredths -= 100;
                if (hundredths < 10) {
                    hundredths *= 10;
                }
            }
            // Hundredths below 10 get a leading zero, so 5 prints as ".05".
            return String.valueOf(wholeSeconds) + ((hundredths < 10) ? ".0" : ".")
                    + hundredths;
        } else {
            return "";
        }
    }

    /**
     * Logs the message and the full stack trace, marks the result as cancelled, and shows a
     * non-cancelable dialog whose OK button is handled by FinishClickListener.
     */
    public final void showError(Exception e, final int messageId) {
        CharSequence errorMessage = getResources().getText(messageId);

        Log.e("", "Error: " + errorMessage);
        ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();
        e.printStackTrace(new PrintWriter(stackTrace, true));
        Log.e("", stackTrace.toString());

        CharSequence title = getResources().getText(R.string.alert_title_failure);
        setResult(RESULT_CANCELED, new Intent());

        new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog).setTitle(title).setMessage(errorMessage)
                .setPositiveButton(R.string.alert_ok_button, new FinishClickListener(this)).setCancelable(false).show();
    }


    @SuppressLint("ResourceType")
    @Override
    public void finalValue(Number minValue, Number maxValue) {
        startTimeText.setText(formatTime(minValue.intValue()));
        endTimeText.setText(formatTime(maxValue.intValue()));
        waveformView.setParameters(minValue.intValue(), maxValue.intValue(), 1);
        startPosition = waveformView.getStart();
        endPosition = waveformView.getEnd();
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            pausePlayback();
            this.playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            this.playButton.setContentDescription(getResources().getText(R.string.play));
        }
    }


    public ViewGroup controlContainer;
    public SeekBar controlSeekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;


    /**
     * Stops and drops the player and removes the pending update loop, which would otherwise keep
     * re-posting itself every 100 ms.
     */
    @Override
    public void onDestroy() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        this.mediaPlayer = null;
        this.uiHandler.removeCallbacks(this.updateTimeRunnable);
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    public ViewGroup savingLayout;
    public TextView savingText, renderingText;

    /**
     * The preview runs only while the activity is visible: onStart resumes it and onStop pauses
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (movieRenderer != null) {
            movieRenderer.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (movieRenderer != null) {
            movieRenderer.pause();
        }

    }

    /**
     * Pauses the preview on each resume; since onStart runs just before, the preview is paused
     * when the activity comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        movieRenderer.pause();
    }

    /**
     * Space toggles playback of the selection like the play button; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode != KeyEvent.KEYCODE_SPACE) {
            return super.onKeyDown(keyCode, msg);
        }
        playSelection(startPosition);
        return true;
    }

    /**
     * Current playback window in milliseconds, with playbackOffset added to the player's position
     * when only a byte range is loaded.
     */
    public int playbackStart;
    public int playbackEnd;
    public int playbackOffset;
    public MediaPlayer mediaPlayer;
    public boolean isPlaying;
    public File sourceFile;
    /**
     * When true, playSelection loads only the selected byte range of the file.
     */
    public boolean playSubset;
    /**
     * Decoded audio, null until LoadAudioThread succeeds; the waveform, the byte offsets and the
     * trimming all read from it.
     */
    public ProgressDialogHelper soundFile;


    /**
     * Sets up the screen, the five tabs, the music panel and its markers, starts the 100 ms update
     * loop and the device music scan, copies the packaged tracks, and builds the preview from the
     * intent's photos.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie);

        // Created before anything calls startMovieRender, which shows this dialog.
        loadingDialog = new ProgressDialog(MovieActivity.this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);

        videoContainer = findViewById(R.id.videoContainer);
        glTextureView = findViewById(R.id.gl_texture);
        playPauseView = findViewById(R.id.btn_play_pause);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);
        glTextureView.setOnClickListener(this);


        // Tabs are added in a fixed order, and the custom tab views below use getTabAt indexes
        // 0..4, so both orders must stay the same.
        this.viewPager = findViewById(R.id.viewpagerMovie);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // 滤镜
        MusicSelection musicSelectionFragment = new MusicSelection();
        String tabName = getString(R.string.str_filter);
        adapter.fragments.add(musicSelectionFragment);
        adapter.titles.add(tabName);
        musicSelectionFragment.listener = this;


        TransferFragment transferFragment = new TransferFragment();
        tabName = getString(R.string.str_transfer);
        adapter.fragments.add(transferFragment);
        adapter.titles.add(tabName);
        transferFragment.listener = this;

        // 音乐
        MusicFragment musicFragment = new MusicFragment();
        tabName = getString(R.string.str_music);
        adapter.fragments.add(musicFragment);
        adapter.titles.add(tabName);
        musicFragment.listener = this;

        // 时长
        MovieDurationFragment movieDurationFrag = new MovieDurationFragment();
        tabName = getString(R.string.str_duration);
        adapter.fragments.add(movieDurationFrag);
        adapter.titles.add(tabName);
        movieDurationFrag.durationListener = this;

        // 比例
        RatioFragment ratioFragment = new RatioFragment();
        tabName = getString(R.string.str_ratio);
        adapter.fragments.add(ratioFragment);
        adapter.titles.add(tabName);
        ratioFragment.listener = this;

        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tablayoutMovie);
        tabLayout.setupWithViewPager(this.viewPager);

        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getString(R.string.str_filter));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_filter, 0, 0);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getString(R.string.str_transfer));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_transfer, 0, 0);
        tab = tabLayout.getTabAt(1);
        tab.setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getString(R.string.str_music));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_movie_music, 0, 0);
        tab = tabLayout.getTabAt(2);
        tab.setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getString(R.string.str_duration));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_duration_movie, 0, 0);
        tab = tabLayout.getTabAt(3);
        tab.setCustomView(textView);

        textView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        textView.setText(getString(R.string.str_ratio));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_aspect_ratio, 0, 0);
        tab = tabLayout.getTabAt(4);
        tab.setCustomView(textView);

        // Small screens get scrollable tabs
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        tabLayout.setTabTextColors(getResources().getColor(R.color.un_selected_white), getResources().getColor(R.color.colorWhite));

        playPauseView.setPlaying(true);
        controlContainer = findViewById(R.id.control_container);
        controlSeekBar = findViewById(R.id.sb_control);
        currentTimeText = findViewById(R.id.tv_control_current_time);
        totalTimeText = findViewById(R.id.tv_control_total_time);
        controlSeekBar.setOnTouchListener(new NoOpTouchListener(this));
        savingLayout = findViewById(R.id.saving_layout);
        savingText = findViewById(R.id.tv_saving);
        renderingText = findViewById(R.id.tv_randring);
        // Schedules the first hiding of the playback controls 3.5 seconds after start.
        delayHandler.removeCallbacks(hideControlsRunnable);
        delayHandler.postDelayed(hideControlsRunnable, 3500);

        editSongLayout = findViewById(R.id.louteditsong);

        bannerAdLayout = findViewById(R.id.Banner_ad);
        // Audio state starts empty; mediaPlayer stays null until assigned elsewhere, and
        // playSelection returns early while it is null.
        mediaPlayer = null;
        isPlaying = false;
        soundFile = null;
        suppressScroll = false;
        uiHandler = new Handler();

        rangeSeekBar = findViewById(R.id.rangeSeekbar5);
        musicList = findViewById(R.id.rvMusicList);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // Offsets and margins are given in dp and scaled by density; at density 2 they are 92, 96,
        // 20 and 20 pixels.
        startMarkerOffset = (int) (46 * density);
        endMarkerOffset = (int) (48 * density);
        markerTopMargin = (int) (10 * density);
        markerBottomMargin = (int) (10 * density);

        this.startTimeText = findViewById(R.id.starttext);
        // One watcher serves both time fields and tells them apart by which field has focus.
        this.startTimeText.addTextChangedListener(this.timeTextWatcher);
        this.endTimeText = findViewById(R.id.endtext);
        this.endTimeText.addTextChangedListener(this.timeTextWatcher);

        this.playButton = findViewById(R.id.play);
        this.playButton.setOnClickListener(playClickListener);
        findViewById(R.id.rew).setOnClickListener(rewindClickListener);
        this.fastForwardButton = findViewById(R.id.ffwd);
        musicNameText = findViewById(R.id.tvmusic_name);

        this.fastForwardButton.setOnClickListener(fastForwardClickListener);
        updatePlayButton();
        this.waveformView = findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        this.maxScroll = 0;

        this.lastStart = -1;
        this.lastEnd = -1;


        if (this.soundFile != null) {

            this.waveformView.setSoundFile(this.soundFile);
            this.waveformView.applyDensity(this.density);
            this.maxScroll = this.waveformView.maxPos();

        }


        // Both markers start visible and focusable, so the arrow buttons can move focus to them.
        this.startMarker = findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        this.startMarker.setAlpha(255);
        this.startMarker.setFocusable(true);
        this.startMarker.setFocusableInTouchMode(true);
        this.startMarkerShown = true;

        this.endMarker = findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.endMarker.setAlpha(255);
        this.endMarker.setFocusable(true);
        this.endMarker.setFocusableInTouchMode(true);
        this.endMarkerShown = true;


        // Places the markers once before any audio is loaded.
        this.updateMarkers();
        // Re-posts itself every 100 ms until the activity is destroyed.
        this.uiHandler.postDelayed(this.updateTimeRunnable, 100);

        toolbarTitle = findViewById(R.id.toolabr_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarNext = findViewById(R.id.toolbar_next);

        toolbarTitle.setText(getResources().getString(R.string.music_text));


        toolbarBack.setOnClickListener(new MovieCancelClickListener(this));

        // load the device's music list
        new LoadMusicTask().execute(new Void[0]);
        toolbarNext.setOnTouchListener(new MovieTouchListener(this));

        BannerAds.loadBanners(this, bannerAdLayout);

        playPauseView.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {});


        // The intent must carry a "PHOTO" string list with the photo paths.
        Bundle extraBundle = getIntent().getExtras();
        photoPaths = extraBundle.getStringArrayList("PHOTO");

        // Eleven resources are listed, but the loop below copies only the first nine, into files 0
        // to 8.
        int[] rawResources = {
                R.raw.h2,
                R.raw.l1,
                R.raw.h3,
                R.raw.l1,
                R.raw.l2,
                R.raw.l3,
                R.raw.l4,
                R.raw.l5,
                R.raw.summer,
                R.raw.love,
                R.raw.summer,

        };

        // Copies the bundled tracks to external storage so they can be used as audio paths.
        for (int i = 0; i < 9; i++) {
            // Files go into a fixed folder on external storage; mkdirs or an existing directory
            // allows the copy, otherwise that file is skipped.
            musicFolder = Environment.getExternalStorageDirectory() + "/StoryMaker";

            File rootFolder = new File(musicFolder);
            if (rootFolder.mkdirs() || rootFolder.isDirectory()) {
                // Each file is named by its index, for example index 3 copies the fourth resource
                // to "3.m4r".
                String fileName = i + ".m4r";
                try {
                    int resource = rawResources[i];
                    String targetPath = musicFolder + File.separator + fileName;
                    InputStream in = getResources().openRawResource(resource);
                    FileOutputStream out = new FileOutputStream(targetPath);
                    byte[] buffer = new byte[1024];
                    try {
                        int read;
                        // Copies in 1024-byte chunks; the finally block closes both streams even
                        // if a read or write fails.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the copy loop because ringtonePath is built from musicFolder, which that loop
        // sets.
        selectAudioTrack(0);

        // The AudioProcessor draws through the texture renderer; if it already holds a movie, that
        // movie is given the renderer too.
        textureRenderer = new TextureMovieRenderer(glTextureView);
        movieRenderer = new AudioProcessor(getApplicationContext());
        BaseMovieRenderer renderer = textureRenderer;
        movieRenderer.renderer = renderer;
        if (renderer != null) {
            MovieConfig sharedConfig = movieRenderer.movie;
            if (sharedConfig != null) {
                sharedConfig.renderer = renderer;
                renderer.setMovie(sharedConfig);
            }
        }
        movieRenderer.movieListener = this;
        // The preview loops and reports progress and state to this activity's callbacks.
        movieRenderer.loop = true;
        movieRenderer.preparedListener = new MovieAudioProcessorListener(this);

        // Each photo path is wrapped as scene data in list order, so the movie shows the photos in
        // the order the intent gives them.
        ArrayList<PhotoData> scenes = new ArrayList<>(photoPaths.size());
        for (String path : photoPaths) {
            scenes.add(new SimplePhotoData(this, path, 2));
        }
        PhotoSource photoSource = new PhotoSource(scenes);

        if (movieRenderer == null) {
            movieConfig = MovieFactory.create(photoSource, renderMode, photoDuration);
            movieRenderer.setMovie(movieConfig);
            movieRenderer.prepare();
        } else {
            // Builds the first preview with mode 8, the same value renderMode starts with.
            startMovieRender(photoSource, 8);
        }
    }


    /**
     * Lets the user type times in seconds: text in the focused field is parsed, converted to
     * pixels and applied, for example "12.5" gives secondsToPixels(12.5); text that is not a
     * number is ignored.
     */
    public TextWatcher timeTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only a focused field is applied, so the texts written by updateTimeRunnable, which
            // skips focused fields, do not feed back into the positions.
            if (startTimeText.hasFocus()) {
                try {
                    startPosition = waveformView.secondsToPixels(
                            Double.parseDouble(startTimeText.getText().toString()));
                    updateMarkers();
                } catch (NumberFormatException e) {

                }
            }
            if (endTimeText.hasFocus()) {
                try {
                    endPosition = waveformView.secondsToPixels(
                            Double.parseDouble(endTimeText.getText().toString()));
                    updateMarkers();
                } catch (NumberFormatException e) {

                }
            }
        }
    };


    /**
     * Centres the view on the moved marker and redraws 100 ms later, giving setScrollX's target
     * time to settle before the markers are placed.
     */
    public void onMarkerMoved(MarkerView markerView) {
        this.suppressScroll = false;

        if (markerView == this.startMarker) {
            setScrollX(startPosition - (this.visibleWidth / 2));
        } else {
            setScrollX(endPosition - (this.visibleWidth / 2));
        }

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                updateMarkers();
            }
        }, 100);

    }


    /**
     * Runs every 100 ms: rewrites a time text only when its position changed and the field is not
     * being edited, then re-posts itself. lastStart and lastEnd start at -1, so the first run
     * always writes both.
     */
    public Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {

            if (MovieActivity.this.startPosition != lastStart && !startTimeText.hasFocus()) {
                startTimeText.setText(formatTime(startPosition));
                lastStart = startPosition;
            }
            if (MovieActivity.this.endPosition != lastEnd && !endTimeText.hasFocus()) {
                endTimeText.setText(formatTime(endPosition));
                lastEnd = endPosition;
            }


            // Re-posting comes before the range bar work, so the loop keeps running even if that
            // work throws.
            uiHandler.postDelayed(updateTimeRunnable, 100);

            // Once the newly loaded song shows its end time, move the range bar to the new selection.
            if (pendingSeek && !previousEndText.equalsIgnoreCase(endTimeText.getText().toString())) {
                // Clears the flag first so the range bar is set once per track load; apply is
                // called after each start value.
                pendingSeek = false;
                previousStart = startPosition;
                previousEnd = endPosition;
                rangeSeekBar.setMinStartValue(previousStart);
                rangeSeekBar.apply();
                rangeSeekBar.setMaxStartValue(previousEnd);
                rangeSeekBar.apply();
            }
        }
    };


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public void onPostResume() {
        super.onPostResume();


    }

    @Override
    public void onPause() {
        super.onPause();


    }


    /**
     * Pauses only if the player is actually playing, hides the playhead with -1 and resets the
     * button; synchronized with playSelection and updateMarkers.
     */
    public final void pausePlayback() {

        synchronized (this) {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
            this.waveformView.setPlayback(-1);
            this.isPlaying = false;
            updatePlayButton();
        }
    }


    /**
     * Maps a track index 0..10 to a packaged resource URI and the matching copied file; indexes 8,
     * 9 and 10 all set ringtonePath to "8.m4r". Any other index returns without changing anything
     * or logging.
     */
    public final void selectAudioTrack(int trackType) {
        switch (trackType) {
            case 0: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755009");
                ringtonePath = musicFolder + File.separator + "0.m4r";
                break;

            }
            case 1: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755008");
                ringtonePath = musicFolder + File.separator + "1.m4r";

                break;

            }
            case 2: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755010");
                ringtonePath = musicFolder + File.separator + "2.m4r";

                break;

            }
            case 3: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755011");
                ringtonePath = musicFolder + File.separator + "3.m4r";

                break;

            }
            case 4: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755012");
                ringtonePath = musicFolder + File.separator + "4.m4r";

                break;

            }
            case 5: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755013");
                ringtonePath = musicFolder + File.separator + "5.m4r";

                break;

            }
            case 6: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755014");
                ringtonePath = musicFolder + File.separator + "6.m4r";

                break;

            }
            case 7: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755015");
                ringtonePath = musicFolder + File.separator + "7.m4r";

                break;

            }
            case 8: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755017");
                ringtonePath = musicFolder + File.separator + "8.m4r";

                break;

            }
            case 9: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755016");
                ringtonePath = musicFolder + File.separator + "8.m4r";

                break;

            }
            case 10: {
                sourceUri = Uri.parse("android.resource://ps.photo.videomaker.music/2131755018");
                ringtonePath = musicFolder + File.separator + "8.m4r";

                break;

            }
            default:
                return;
        }
        Log.e("movieactvity", "----path--  " + ringtonePath);
    }


}
