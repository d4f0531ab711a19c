// Engine stand-in: libGDX Gdx, static access to the running backend's modules.
package k;

public class i {
    // app, graphics, audio, input, files, net, gl
    public static Application a;
    public static Graphics b;
    public static Audio c;
    public static Input d;
    public static Files e;
    public static p_2 f;
    public static s.GL20 g;

    public static void set(Application application, Graphics graphicsModule, Audio audioModule, Input inputModule,
                           Files filesModule, p_2 netModule, s.GL20 glModule) {
        a = application;
        b = graphicsModule;
        c = audioModule;
        d = inputModule;
        e = filesModule;
        f = netModule;
        g = glModule;
    }
}
