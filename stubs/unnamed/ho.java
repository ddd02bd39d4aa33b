// Stand-in for the support library's preference-screen fragment, whose members the app calls by
// their short obfuscated names. b() is called once when the fragment is created, and the
// subclass calls c(xmlRes) there to inflate its preferences; the view is a list with a row per
// preference.
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

import rounded.corners.roundedcorners.roundedcorners8.R;

public abstract class ho extends ax {
    public hr a_4;
    private Preference root;

    public abstract void b();

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        b();
    }

    /** Inflates a preferences XML whose tags name the preference classes in full. */
    public final void c(int xmlRes) {
        ArrayDeque<Preference> parents = new ArrayDeque<>();
        try (XmlResourceParser parser = g().getResources().getXml(xmlRes)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    Preference preference = (Preference) Class.forName(parser.getName())
                            .getConstructor(Context.class, AttributeSet.class)
                            .newInstance(g(), parser);
                    if (parents.isEmpty()) {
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
        a_4 = new hr(root);
    }

    /** The root of what c(xmlRes) inflated. */
    public final Preference G() {
        return root;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.list);
        list.addView(root.createRow());
        return list;
    }
}
