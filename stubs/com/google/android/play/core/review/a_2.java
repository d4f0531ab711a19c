// Play In-App Review stand-in: ReviewManagerFactory.
package com.google.android.play.core.review;

import android.content.Context;

public class a_2 {
    /** create */
    public static y1.b_2 a(Context context) {
        return new y1.b_2();
    }
}
