// Play In-App Review stand-in: ReviewManager. Both steps succeed at once; the flow shows nothing,
// as the Play Store may do.
package y1;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import app.tasks.Task;
import app.tasks.Tasks;

public class b_2 {
    /** How many review flows were launched in this process, for tests to read. */
    public static int flowsLaunched;

    /** requestReviewFlow */
    @SuppressWarnings("unchecked")
    public Task<ReviewInfo> a() {
        return Tasks.forResult(new ReviewInfo());
    }

    /** launchReviewFlow */
    @SuppressWarnings("unchecked")
    public Task<Void> b(Activity activity, ReviewInfo info) {
        flowsLaunched++;
        return Tasks.forResult(null);
    }
}
