package unnamed;

import android.app.Activity;

/**
 * Base of the app's activities. The fragments that MainActivity hosts are android.app.Fragment
 * based, so a plain Activity hosts them.
 */
public class BaseActivity extends Activity {
}
