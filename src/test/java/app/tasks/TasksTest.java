package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class TasksTest {
    private final List<String> calls = new ArrayList<>();

    private Task listenedTask(TaskCompletionSource source) {
        Task task = source.getTask();
        task.addOnSuccessListener(result -> calls.add("success " + result));
        task.addOnFailureListener(e -> calls.add("failure " + e.getMessage()));
        task.addOnCompleteListener(t -> calls.add("complete " + t.isSuccessful()));
        return task;
    }

    @Test
    public void successReachesSuccessAndCompleteListenersOnce() throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        Task task = listenedTask(source);
        assertTrue(calls.isEmpty());

        source.setResult("done");
        assertFalse(source.trySetResult("again"));
        assertFalse(source.trySetException(new Exception("late")));

        assertEquals(List.of("success done", "complete true"), calls);
        assertEquals("done", task.getResult());
        assertEquals("done", Tasks.await(task));
    }

    @Test
    public void failureReachesFailureAndCompleteListeners() {
        TaskCompletionSource source = new TaskCompletionSource();
        Task task = listenedTask(source);
        Exception cause = new Exception("boom");

        assertTrue(source.trySetException(cause));

        assertEquals(List.of("failure boom", "complete false"), calls);
        assertFalse(task.isSuccessful());
        assertSame(cause, task.getException());
    }

    @Test
    public void listenerAddedAfterCompletionIsCalled() {
        Task task = Tasks.forResult(7);
        task.addOnSuccessListener(result -> calls.add("late " + result));
        assertEquals(List.of("late 7"), calls);
    }

    @Test
    public void awaitOnFailedTaskThrowsItsException() throws InterruptedException {
        Exception cause = new IllegalStateException("no review");
        try {
            Tasks.await(Tasks.forException(cause));
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void awaitBlocksUntilAnotherThreadCompletesTheTask() throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        Thread completer = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            source.setResult("later");
        });
        completer.start();
        assertEquals("later", Tasks.await(source.getTask()));
        completer.join();
    }
}
