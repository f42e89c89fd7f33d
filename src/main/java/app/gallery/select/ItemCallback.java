/*
 * Callback the adapters use to report a click on an item, passing the view and the item's data.
 */
package app.gallery.select;

import android.view.View;

public interface ItemCallback<T> {
    void onItemClick(View v, T data);
}
