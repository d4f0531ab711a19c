// Engine stand-in: libGDX InputEvent (scene2d), plain.
package k0;

public class f_2 extends c {
    public enum Type { touchDown, touchUp, touchDragged, enter, exit, keyDown, keyUp, keyTyped }

    Type type;
    float stageX, stageY;
    int pointer, button, keyCode;
    char character;
    b_2 relatedActor;

    f_2(Type type) { this.type = type; }

    public Type getType() { return type; }

    public float getStageX() { return stageX; }

    public float getStageY() { return stageY; }

    public int getKeyCode() { return keyCode; }

    /** The event's stage position in the given actor's coordinates. */
    public float[] toCoordinates(b_2 actor) {
        return actor.stageToLocal(stageX, stageY);
    }

    public boolean isTouchFocusCancel() { return stageX == Integer.MIN_VALUE || stageY == Integer.MIN_VALUE; }
}
