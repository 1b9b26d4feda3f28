package com.mivinex.lab.wifi;

import android.app.Activity;

/**
 * Base class of the tab screens.
 */
public class MyActivity extends Activity {
}
