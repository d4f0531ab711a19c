// Engine stand-in: libGDX AndroidApplication, an Activity that runs an ApplicationListener: frames on
// the main looper about every 16 ms, touches and keys to Gdx.input, pause/resume/dispose with the Activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplication extends Activity implements Application {
    /**
     * libGDX runs its frames on a separate GL render thread. Here each frame is posted to the main
     * looper 16 ms after the previous frame ends, so a slow frame stretches the interval, and
     * frames share one thread with input and lifecycle calls.
     */
    static final long FRAME_MILLIS = 16;

    protected ApplicationListener listener;
    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidFiles files;
    protected AndroidNet net;
    protected AndroidAudio audio;
    private final GL20 gl = new GL20();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> runnables = new ArrayList<>();
    private int width, height;
    private boolean running, firstResume = true, disposed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            renderFrame();
            if (running) handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /** initialize: sets up the modules and Gdx, creates the listener and starts rendering. */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        View view = new View(this);
        setContentView(view);
        if (config.useWakelock) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (config.useImmersiveMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        graphics = new AndroidGraphics(view);
        input = new AndroidInput();
        files = new AndroidFiles(getAssets(), getFilesDir());
        net = new AndroidNet();
        audio = createAudio(this, config);
        setGdx();
        // Here create and the first resize run inside initialize on the calling thread; libGDX
        // calls them later from its GL render thread.
        listener.create();
        width = graphics.getWidth();
        height = graphics.getHeight();
        listener.resize(width, height);
        running = true;
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new AsynchronousAndroidAudio(context, config);
    }

    private void setGdx() {
        Gdx.set(this, graphics, audio, input, files, net, gl);
    }

    /** One frame: size change, posted runnables, then the listener's render. */
    private void renderFrame() {
        graphics.frameStart(SystemClock.uptimeMillis());
        if (graphics.getWidth() != width || graphics.getHeight() != height) {
            width = graphics.getWidth();
            height = graphics.getHeight();
            listener.resize(width, height);
        }
        List<Runnable> now;
        synchronized (runnables) {
            now = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : now) runnable.run();
        listener.render();
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** setLogLevel: nothing is logged by the stand-in, so the level is not kept. */
    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public void exit() {
        handler.post(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null || disposed) return;
        setGdx();
        audio.resume();
        graphics.resetFrameTime();
        if (!firstResume) listener.resume();
        firstResume = false;
        if (!running) {
            running = true;
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    @Override
    protected void onPause() {
        if (listener != null && !disposed) {
            running = false;
            handler.removeCallbacks(frame);
            listener.pause();
            audio.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null && !disposed) {
            disposed = true;
            running = false;
            handler.removeCallbacks(frame);
            listener.dispose();
            audio.dispose();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (input == null) return super.dispatchTouchEvent(event);
        input.onTouch(event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (input != null && input.onKey(event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (input != null && input.onKey(event)) return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (input != null && input.onBack()) return;
        super.onBackPressed();
    }
}
