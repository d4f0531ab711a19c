/*
 * Success callback for the in-app review flow that only asserts the launcher's game is non-null.
 */
package com.welnovan.games.leek.factory.tycoon;

import app.tasks.OnSuccessListener;

import java.util.Objects;

class ReviewSuccessListener implements OnSuccessListener<Void> {
	final ReviewPrompt prompt;

	ReviewSuccessListener(ReviewPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onSuccess(Void unused) {
		Objects.requireNonNull(prompt.launcher.game);
	}
}
