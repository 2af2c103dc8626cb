// Stand-in for the maker's more-apps ad screen: empty.
package com.zenbevia.adv;

import android.app.Activity;

public class ZenbeviaAppActivity extends Activity {
}
