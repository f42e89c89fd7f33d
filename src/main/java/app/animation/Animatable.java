/*
 * A single call starts an animation that runs for the given duration.
 */
package app.animation;

/** Something that animates for a given time. */
public interface Animatable {
    void startAnimation(long duration);
}
