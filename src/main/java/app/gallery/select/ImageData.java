/*
 * Holds one gallery image: the time it was added, its file path, its folder name and how many
 * times it appears in the selection.
 */
package app.gallery.select;

import android.text.TextUtils;

public class ImageData {
    public long addedTime ;
    public String imagePath ;
    public String folderName ;
    public int imageCount = 0;

    public ImageData(long addedTime, String imagePath) {
        this.addedTime = addedTime;
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        // An empty or null path falls back to Object's default text; otherwise the text lists the
        // path, folder name and count.
        if(TextUtils.isEmpty(imagePath)){
            return super.toString();
        }
        StringBuilder stringBuilder = new StringBuilder("ImageData { ");
        stringBuilder.append("imagePath=").append(imagePath);
        stringBuilder.append(",folderName=").append(folderName);
        stringBuilder.append(",imageCount=").append(imageCount);
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }
}
