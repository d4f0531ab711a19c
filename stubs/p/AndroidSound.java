// Engine stand-in: libGDX AndroidSound. Reads the named file (a missing file is an error); play makes no sound.
package p;

public class AndroidSound implements o.b_2 {
    private long plays;
    private float lastVolume;

    AndroidSound(r.FileHandle file) {
        file.readBytes();
    }

    @Override
    public long u(float volume) {
        lastVolume = volume;
        return ++plays;
    }

    public long getPlayCount() {
        return plays;
    }

    public float getLastVolume() {
        return lastVolume;
    }

    @Override
    public void dispose() {
    }
}
