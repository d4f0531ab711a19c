// Engine stand-in: libGDX Pool (utils), reuses freed objects last-in first-out.
package com.badlogic.gdx.utils;

public abstract class Pool<T> {
    private final Array<T> freeObjects = new Array<>();

    protected abstract T newObject();

    public T obtain() {
        return freeObjects.size == 0 ? newObject() : freeObjects.pop();
    }

    public void free(T object) {
        if (object == null) throw new IllegalArgumentException("object cannot be null.");
        freeObjects.add(object);
    }

    /** clear: forgets the free objects. */
    public void clear() {
        freeObjects.clear();
    }
}
