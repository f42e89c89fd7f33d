/*
 * A plain holder of public fields that nothing here checks.
 */
package model;

/** A saved video of the media store. */
public class ExportedVideo {
    public String title;
    public String path;
    public long duration;
    public long date;
}
