/*
 * Plain Activity subclass whose only member is the constant DEFAULT_FLAG, set to zero.
 */
package app.ads.ui;

import android.app.Activity;

public class BaseAdActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;
}
