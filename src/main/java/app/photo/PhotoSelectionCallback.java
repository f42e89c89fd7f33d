package app.photo;

/** Receives the selected-photo strip's taps; PhotoAdapter reaches the screen through it. */
public interface PhotoSelectionCallback {
}
