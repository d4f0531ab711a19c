// Engine stand-in: libGDX Pool (utils), reuses freed objects last-in first-out.
package o0;

public abstract class c0_2<T> {
    private final a_2<T> freeObjects = new a_2<>();

    /** newObject; subclasses override this name or newObject(). */
    protected T e() {
        return newObject();
    }

    protected T newObject() {
        return e();
    }

    /** obtain */
    public T f() {
        return freeObjects.b == 0 ? e() : freeObjects.pop();
    }

    public T obtain() {
        return f();
    }

    /** free */
    public void c(T object) {
        if (object == null) throw new IllegalArgumentException("object cannot be null.");
        freeObjects.b(object);
    }

    public void free(T object) {
        c(object);
    }

    /** clear: forgets the free objects. */
    public void a() {
        freeObjects.clear();
    }
}
