/*
 * Keeps the mean of the last size values in a fixed ring buffer, adjusting a running sum on each
 * add so average() needs no loop.
 */
package hud;

public class MovingAverage {
    private float sum = 0;
    private float[] values;
    private int head = 0;
    private int size = 0;
    private int count = 0;

    public MovingAverage(int size){
        this.size = size;
        count = 0;
        values = new float[this.size];
        for(int i = 0; i < this.size; i++){
            values[i] = 0;
        }
    }

    // Ring buffer: replaces the oldest value and keeps the running sum
    public void add(float value){
        // With size 3 after adding 3, 6 and 9, adding 12 subtracts the 3 at head: sum 27, average
        // 9.
        sum -= values[head];
        values[head] = value;
        sum += value;
        head++;

        if(head == size) head = 0;

        if(count < size) count++;
    }

    public float average(){
        // Before the buffer fills, only added values count: size 3 with adds of 3 and 6 gives 4.5.
        if(count == 0) return 0;
        return sum / count;
    }
}
