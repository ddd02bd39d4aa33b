// Stand-in for the support library's RecyclerView: a plain vertical container of rows.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Has no adapter; rows are added directly as child views.
 */
public class RecyclerView extends LinearLayout {
    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
