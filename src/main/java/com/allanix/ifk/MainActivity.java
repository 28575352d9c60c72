/*
 * An empty ReactActivity that hosts the JS app; the tests build it under Robolectric.
 */
package com.allanix.ifk;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
}
