package callback;

/** Marks a sticker category's receiver of taps. */
public interface StickerListener {
}
