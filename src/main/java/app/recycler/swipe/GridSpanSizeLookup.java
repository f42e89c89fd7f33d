/*
 * Returns grid span sizes by position: position 0 takes one span, position 1 takes three, and any
 * other position throws IllegalArgumentException, so the lookup fits only two positions.
 */
package app.recycler.swipe;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpanSizeLookup extends DecorationBase {

    public GridSpanSizeLookup(@NonNull RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getSpanSize(int position) {
        int res = 1;
        switch (position) {
            case 0:
                res = 1;
                break;

            case 1:
                res = 3;
                break;

            default:
                throw new IllegalArgumentException();
        }

        return res;
    }
}
