package app.ui;

import android.util.Log;

import ps.photo.videomaker.music.R;

public class SaveProgressRunnable implements Runnable {

    public final int progress;

    public final int total;

    public final MovieProcessingCallback context;

    public SaveProgressRunnable(MovieProcessingCallback context, int progress, int total) {
        this.context = context;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {

        // Starts a thread that raises renderProgress by 1 each second until it reaches 100. Each
        // text update is posted through savingTextHandler so it runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Code to be executed in the background thread
                while (context.activity.renderProgress < 100) {
                    context.activity.renderProgress += 1;
                    context.activity.savingTextHandler.post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    context.activity.renderingText.setText(context.activity.getString(R.string.str_randring_video)+" "+context.activity.renderProgress +"%");
                                }
                            });
                    // Sleep for a second before the next iteration
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }
        }).start();


        Log.e("movvvvv","save--   "+this.progress);
        Log.e("movvvvv","save--1   "+this.total);

        // Float division keeps partial progress. For example, progress 30 of total 120 shows 25%,
        // and progress 0 of total 0 shows 0%.
        this.context.activity.savingText.setText(context.activity.getString(R.string.str_saving_video)+" "+(int)((float)this.progress/(float)this.total*100f) + "%");
    }


}
