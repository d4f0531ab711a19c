// Engine stand-in: libGDX Event (scene2d), plain.
package k0;

public class c {
    Stage stage;
    b_2 target, listenerActor;
    boolean handled, stopped, cancelled;

    public void handle() { handled = true; }

    public void stop() { stopped = true; }

    public void cancel() { cancelled = true; stopped = true; handled = true; }

    public Stage getStage() { return stage; }

    public b_2 getTarget() { return target; }

    public b_2 getListenerActor() { return listenerActor; }
}
