package com.welnovan.games.leek.factory.tycoon;

import app.tasks.c_2;

import java.util.Objects;

/**
 * Throws if the launcher's game is null; otherwise does nothing.
 */
class ReviewSuccessListener implements c_2<Void> {
	final ReviewPrompt prompt;

	ReviewSuccessListener(ReviewPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onSuccess(Void unused) {
		Objects.requireNonNull(prompt.launcher.game);
	}
}
