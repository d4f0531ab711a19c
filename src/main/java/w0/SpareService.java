package w0;

/**
 * The eighth platform service slot; Android passes null for it and GameApp does not keep it.
 */
public interface SpareService {
}
