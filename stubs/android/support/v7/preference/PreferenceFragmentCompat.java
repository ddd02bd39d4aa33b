// Stand-in for the support library's PreferenceFragmentCompat, built on android.app.Fragment.
// onCreatePreferences is called once when the fragment is created, and the subclass calls
// addPreferencesFromResource there to inflate its preferences; the view is a list with a row per
// preference.
package android.support.v7.preference;

import android.app.Fragment;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

import rounded.corners.roundedcorners.roundedcorners8.R;

/**
 * Built on android.app.Fragment, where the support library's PreferenceFragmentCompat extends the
 * support Fragment.
 */
public abstract class PreferenceFragmentCompat extends Fragment {
    private PreferenceManager preferenceManager;
    private Preference root;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    /** Inflates a preferences XML whose tags name the preference classes in full. */
    public final void addPreferencesFromResource(int xmlRes) {
        ArrayDeque<Preference> parents = new ArrayDeque<>();
        try (XmlResourceParser parser = getActivity().getResources().getXml(xmlRes)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    Preference preference = (Preference) Class.forName(parser.getName())
                            .getConstructor(Context.class, AttributeSet.class)
                            .newInstance(getActivity(), parser);
                    if (parents.isEmpty()) {
                        // Each call replaces the root, whereas the support library merges a second
                        // resource into the screen it already has.
                        root = preference;
                    } else {
                        ((PreferenceCategory) parents.peek()).add(preference);
                    }
                    parents.push(preference);
                } else if (type == XmlPullParser.END_TAG) {
                    parents.pop();
                }
            }
        } catch (Exception e) {
            throw new InflateException("Cannot inflate preferences", e);
        }
        preferenceManager = new PreferenceManager(root);
    }

    /**
     * Null here until addPreferencesFromResource has run, whereas the support library creates its
     * manager in onCreate before onCreatePreferences.
     */
    public final PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /** The root of what addPreferencesFromResource inflated. */
    public final Preference getPreferenceScreen() {
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.list);
        list.addView(root.createRow());
        return list;
    }
}
