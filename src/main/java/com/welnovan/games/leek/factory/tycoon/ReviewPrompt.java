package com.welnovan.games.leek.factory.tycoon;

import app.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.a_2;

import java.util.Objects;

import y1.b_2;

/**
 * Posted to the UI thread by requestReview; when the info request succeeds it launches the review
 * flow on the launcher, otherwise nothing happens.
 */
class ReviewPrompt implements Runnable {

	final AndroidLauncher launcher;

	ReviewPrompt(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	private void onReviewInfo(final b_2 manager, final Task<ReviewInfo> task) {
		if (task.isSuccessful()) {
			Objects.requireNonNull(launcher.game);
			ReviewInfo reviewInfo = task.getResult();
			Task<Void> flow = manager.b(launcher, reviewInfo);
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
			final b_2 manager = a_2.a(launcher);
			ReviewPrompt prompt = this;
			// Errors while requesting are only logged.
			manager.a().addOnCompleteListener(task -> prompt.onReviewInfo(manager, task));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
