// Stand-in for the support library's PreferenceCategory: a titled group of preferences, shown as
// its title over its children's rows.
package android.support.v7.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PreferenceCategory extends Preference {
    private final List<Preference> children = new ArrayList<>();

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Preference preference) {
        children.add(preference);
    }

    /** Removes a child and its row. */
    public boolean removePreference(Preference preference) {
        if (preference != null && preference.row != null && preference.row.getParent() != null) {
            ((ViewGroup) preference.row.getParent()).removeView(preference.row);
        }
        return children.remove(preference);
    }

    @Override
    public Preference find(String key) {
        Preference found = super.find(key);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = children.get(i).find(key);
        }
        return found;
    }

    @Override
    public View createRow() {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(pad, pad, pad, 0);
        layout.addView(titleView);
        // The children's rows are nested inside this category's own row here, whereas the support
        // library shows a category and each of its children as separate list items.
        for (Preference child : children) {
            layout.addView(child.createRow());
        }
        row = layout;
        return layout;
    }
}
