/*
 * Callbacks an animation driver fires at start, on each fractional update, and at end.
 */
package app.animation;

public interface AnimationListener {
    void onStart();

    void onUpdate(float fraction);

    void onEnd();
}
