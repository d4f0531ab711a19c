// Engine stand-in: libGDX Gdx, static access to the running backend's modules.
package k;

public class i {
    // The game reads these under two spellings: app/a, graphics/b, audio/c, input/d, files/e,
    // net/f, gl/g. Both are set together by set(...), the only writer.
    public static Application a, app;
    public static Graphics b, graphics;
    public static Audio c, audio;
    public static Input d, input;
    public static Files e, files;
    public static p_2 f, net;
    public static s.GL20 g, gl;

    public static void set(Application application, Graphics graphicsModule, Audio audioModule, Input inputModule,
                           Files filesModule, p_2 netModule, s.GL20 glModule) {
        a = app = application;
        b = graphics = graphicsModule;
        c = audio = audioModule;
        d = input = inputModule;
        e = files = filesModule;
        f = net = netModule;
        g = gl = glModule;
    }
}
