// Stand-in for the support library's notification builder subclass that the app creates under its
// short obfuscated name gx.b.
package unnamed;

import android.content.Context;

public class gx {
    public static class b extends bq.d {
        public b(Context context) {
            super(context);
        }
    }
}
