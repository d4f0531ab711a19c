// Stand-in for com.file.SFclass, a third-party library the launcher calls once at start. The game
// reads nothing back from it; the stand-in does nothing.
package com.file;

import android.app.Activity;

public class SFclass {
    public static void init(Activity activity, String file, int mode, boolean flag) {
    }
}
