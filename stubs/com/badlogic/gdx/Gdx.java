// Engine stand-in: libGDX Gdx, static access to the running backend's modules.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
    // app, graphics, audio, input, files, net, gl
    public static Application app;
    public static Graphics graphics;
    public static Audio audio;
    public static Input input;
    public static Files files;
    public static Net net;
    public static GL20 gl;

    public static void set(Application application, Graphics graphicsModule, Audio audioModule, Input inputModule,
                           Files filesModule, Net netModule, GL20 glModule) {
        app = application;
        graphics = graphicsModule;
        audio = audioModule;
        input = inputModule;
        files = filesModule;
        net = netModule;
        gl = glModule;
    }
}
