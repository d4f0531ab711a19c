/*
 * Runnable that requestReview posts to the UI thread; it asks Play's ReviewManager for a
 * ReviewInfo. If that succeeds, it launches the review flow on the launcher with complete, failure
 * and success listeners attached. If the request fails, the attempt simply ends with no retry.
 */
package com.welnovan.games.leek.factory.tycoon;

import app.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Objects;

class ReviewPrompt implements Runnable {

	final AndroidLauncher launcher;

	ReviewPrompt(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	private void onReviewInfo(final ReviewManager manager, final Task<ReviewInfo> task) {
		if (task.isSuccessful()) {
			Objects.requireNonNull(launcher.game);
			ReviewInfo reviewInfo = task.getResult();
			Task<Void> flow = manager.launchReviewFlow(launcher, reviewInfo);
			flow.addOnCompleteListener(new ReviewCompleteListener(this));
			flow.addOnFailureListener(new ReviewFailureListener(this));
			flow.addOnSuccessListener(new ReviewSuccessListener(this));
		}
		else {
			Objects.requireNonNull(launcher.game);
		}
	}

	@Override
	public void run() {
		try {
			final ReviewManager manager = ReviewManagerFactory.create(launcher);
			// The lambda captures the manager so the flow is launched through the same instance
			// that produced the ReviewInfo.
			manager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfo(manager, task));
		}
		catch (Exception e) {
			// Errors while creating the manager or requesting the flow are only logged.
			e.printStackTrace();
		}
	}

}
