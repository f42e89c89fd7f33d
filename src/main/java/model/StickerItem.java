/*
 * Wraps a single drawable resource id naming one sticker picture.
 */
package model;

/** A sticker picture by its drawable id. */
public class StickerItem {
    public int resId;

    public StickerItem(int resId) {
        this.resId = resId;
    }
}
