/*
 * Failure callback for the in-app review flow that only asserts the launcher's game is non-null.
 */
package com.welnovan.games.leek.factory.tycoon;

import app.tasks.OnFailureListener;

import java.util.Objects;

class ReviewFailureListener implements OnFailureListener {
	final ReviewPrompt prompt;

	ReviewFailureListener(ReviewPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onFailure(Exception e) {
		Objects.requireNonNull(prompt.launcher.game);
	}
}
