// Engine stand-in: libGDX Audio (creates sounds and music from files).
package k;

public interface Audio {
    o.b_2 newSound(r.FileHandle file);

    o.a_2 newMusic(r.FileHandle file);
}
