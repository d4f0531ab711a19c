/*
 * Completion callback for the in-app review flow; it only asserts that the launcher's game is
 * non-null, throwing NullPointerException otherwise.
 */
package com.welnovan.games.leek.factory.tycoon;

import androidx.annotation.NonNull;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

import java.util.Objects;

class ReviewCompleteListener implements OnCompleteListener<Void> {
	final ReviewPrompt prompt;

	ReviewCompleteListener(ReviewPrompt prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onComplete(@NonNull Task<Void> task) {
		Objects.requireNonNull(prompt.launcher.game);
	}
}
