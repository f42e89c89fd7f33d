/*
 * Holds a transition's preview image resource, display title and integer transfer type, all set
 * once by the constructor.
 */
package model;

/** A transition choice: its picture, title and render mode. */
public class TransferItem {
    public int image;
    public String title;
    public int transferType;

    public TransferItem(int image, String title, int transferType) {
        this.image = image;
        this.title = title;
        this.transferType = transferType;
    }
}
