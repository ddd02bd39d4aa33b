// Stand-in for the support library's Preference. It reads its key, title and summary from the
// preferences XML and shows itself as a row: title, summary and, in subclasses, a widget.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
    protected static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public String mKey;
    public OnPreferenceClickListener mOnClickListener;
    protected final Context context;
    protected final CharSequence title;
    private CharSequence summary;
    View row;
    private TextView summaryView;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        mKey = attrs.getAttributeValue(ANDROID, "key");
        title = text(attrs, "title");
        summary = text(attrs, "summary");
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return id != 0 ? context.getText(id) : attrs.getAttributeValue(ANDROID, name);
    }

    /** Sets the summary, and its row's text. */
    public void setSummary(CharSequence summary) {
        this.summary = summary;
        if (summaryView != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        }
    }

    /** The SharedPreferences that this preference persists to. */
    public SharedPreferences getSharedPreferences() {
        // Always the app's default preferences here; the library's Preference gives null until it
        // is attached to a PreferenceManager.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** What a tap on the row does: a plain preference hands it to its click listener. */
    protected void onClick() {
        if (mOnClickListener != null) {
            // The listener's result is ignored; in the library a true result ends the click, so
            // the preference's intent is not started.
            mOnClickListener.onPreferenceClick(this);
        }
    }

    public Preference find(String key) {
        return key.equals(mKey) ? this : null;
    }

    public View createRow() {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        layout.addView(titleView);
        summaryView = new TextView(context);
        layout.addView(summaryView);
        setSummary(summary);
        View widget = createWidget();
        if (widget != null) {
            layout.addView(widget);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preference.this.onClick();
            }
        });
        row = layout;
        return layout;
    }

    protected View createWidget() {
        return null;
    }
}
