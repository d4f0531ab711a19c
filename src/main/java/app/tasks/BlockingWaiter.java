/*
 * A single-count latch that either outcome opens; await returns once onSuccess or onFailure has
 * run, or at once if one already has, and gives back no result.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

/**
 * Lets Tasks.await block until the task succeeds or fails.
 */
final class BlockingWaiter implements CompletionListener {
    private final CountDownLatch latch = new CountDownLatch(1);

    BlockingWaiter(Void unused) {
    }

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        latch.countDown();
    }

    void await() throws InterruptedException {
        latch.await();
    }
}
