package editor;

/** Stand-in for the photo-editor library's kinds of placed views. */
public enum ViewType {
    IMAGE, EMOJI, TEXT
}
