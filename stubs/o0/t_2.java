// Engine stand-in: libGDX JsonWriter (utils); only its OutputType is used.
package o0;

public class t_2 {
    /** JsonWriter.OutputType: json is standard JSON (quoted names and strings). */
    public enum c_2 {
        json
    }
}
