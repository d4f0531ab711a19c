// Stand-in for com.unity.yu.r_2, a third-party library the launcher calls once at start. The game
// reads nothing back from it; the stand-in does nothing.
package com.unity.yu;

import android.app.Activity;

public class r_2 {
    public static void r(Activity activity) {
    }
}
