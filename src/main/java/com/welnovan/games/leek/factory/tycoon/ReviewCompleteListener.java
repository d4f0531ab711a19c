package com.welnovan.games.leek.factory.tycoon;

import androidx.annotation.NonNull;

import app.tasks.a_2;
import app.tasks.e_2;

import java.util.Objects;

/**
 * Attached to the review flow; throws if the launcher's game is null, otherwise does nothing.
 */
class ReviewCompleteListener implements a_2<Void> {
	final ReviewPrompt prompt;

	ReviewCompleteListener(ReviewPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void a(@NonNull e_2<Void> task) {
		Objects.requireNonNull(prompt.launcher.game);
	}
}
