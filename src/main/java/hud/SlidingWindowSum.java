/*
 * Keeps a running total of the values added within the last windowMillis, as a time-ordered linked
 * list of pooled samples stamped with game.lastTickTime. add and value both call trim first, which
 * drops samples from the head once they are older than the window and subtracts them from total.
 * This works only because the list stays sorted by time, so addSpread inserts its 100 back-dated
 * samples in order rather than appending them.
 */
package hud;

import app.game.GameApp;
import com.badlogic.gdx.utils.Pool;

public class SlidingWindowSum {
    private GameApp game;

    private long windowNanos;
    private double total;

    private class Sample {
        private double value;
        private long time;
        private Sample next;
    }

    private Sample head = null;
    private Sample tail = null;

    private Pool<Sample> pool = new Pool<Sample>() {
        @Override
        protected Sample newObject() {
            return new Sample();
        }
    };

    public SlidingWindowSum(GameApp game, long windowMillis){
        this.game = game;

        // Converts to nanoseconds, the unit that lastTickTime differences are compared in: 5000 ms
        // becomes 5,000,000,000.
        windowNanos = windowMillis * 1_000L * 1_000L;
    }

    private void trim(){
        long nowNanos = game.lastTickTime;

        // Clean up old values
        while (head != null) {
            // Strictly greater, so a sample exactly one window old is still counted.
            if (nowNanos - head.time > windowNanos) {
                total -= head.value;
                Sample s = head;
                head = head.next;
                pool.free(s);
            } else {
                break;
            }
        }

        // Floors the total at zero so subtraction rounding can't leave value() slightly negative.
        total = Math.max(0.0, total);
    }

    public void add(double value) {
        trim();

        total += value;

        Sample sample = pool.obtain();
        sample.value = value;
        sample.time = game.lastTickTime;
        sample.next = null;

        if (head == null) {
            head = sample;
            tail = sample;
        } else {
            tail.next = sample;
            tail = sample;
        }
    }

    public double value() {
        trim();
        return total;
    }

    // Spreads the value over the whole window as 100 evenly spaced samples
    public void addSpread(double value){
        // Example: a value of 50 over a 5000 ms window gives 0.5 per sample, 50,000,000 ns apart,
        // from now minus the window to now minus one step.
        double add = value / 100;

        long nowNanos = game.lastTickTime;
        long firstNanos = nowNanos - windowNanos;
        long stepNanos = windowNanos / 100;

        // Samples already in the list may be newer than these, so each one goes in after the
        // last sample that is not newer, and the list stays in time order for trim.
        Sample before = null;
        for(int i = 0; i < 100; i++){
            total += add;

            Sample sample = pool.obtain();
            sample.value = add;
            sample.time = firstNanos + (stepNanos * i);

            // before only moves forward, since each new sample is later than the last one, so the
            // whole insertion is one pass over the list.
            Sample next = before == null ? head : before.next;
            while (next != null && next.time <= sample.time) {
                before = next;
                next = next.next;
            }

            sample.next = next;
            if (before == null) {
                head = sample;
            } else {
                before.next = sample;
            }
            if (next == null) {
                tail = sample;
            }
            before = sample;
        }
    }
}
