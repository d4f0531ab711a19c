// Engine stand-in: libGDX InputEvent (scene2d), plain.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends Event {
    public enum Type { touchDown, touchUp, touchDragged, enter, exit, keyDown, keyUp, keyTyped }

    Type type;
    float stageX, stageY;
    int pointer, button, keyCode;
    char character;
    Actor relatedActor;

    InputEvent(Type type) { this.type = type; }

    public Type getType() { return type; }

    public float getStageX() { return stageX; }

    public float getStageY() { return stageY; }

    public int getKeyCode() { return keyCode; }

    /** The event's stage position in the given actor's coordinates. */
    public float[] toCoordinates(Actor actor) {
        // Returns a new array here; libGDX fills and returns a Vector2.
        return actor.stageToLocal(stageX, stageY);
    }

    public boolean isTouchFocusCancel() { return stageX == Integer.MIN_VALUE || stageY == Integer.MIN_VALUE; }
}
