// Play In-App Review stand-in: ReviewManager. Both steps succeed at once; the flow shows nothing,
// as the Play Store may do.
package com.google.android.play.core.review;

import android.app.Activity;

import app.tasks.Task;
import app.tasks.Tasks;

public class ReviewManager {
    /** How many review flows were launched in this process, for tests to read. */
    public static int flowsLaunched;

    @SuppressWarnings("unchecked")
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    @SuppressWarnings("unchecked")
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        flowsLaunched++;
        return Tasks.forResult(null);
    }
}
