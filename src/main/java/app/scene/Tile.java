/*
 * Represents a grid cell identified by kind, row, column and level, with offset, tint and rotation
 * derived from those fields by refresh. Equality and hashing use only those four identifying
 * fields.
 */
package app.scene;

import com.badlogic.gdx.math.Vector3;

import s.i;

public class Tile {
    /**
     * One instance shared by every Tile; refresh overwrites it on each call, so its results are
     * kept only in offset, tint and rotation.
     */
    private static final i0.a_2 scratch = new i0.a_2();
    public final Vector3 offset = new Vector3();
    public final Vector3 tint = new Vector3();

    public i kind;
    /**
     * Stays -1 until refresh runs.
     */
    public float rotation = -1;

    public String id;

    public int row;
    public int column;
    public int level;

    public boolean sameCell(Tile other) {
        return other == this
                || (other != null
                && other.kind == kind
                && other.row == row
                && other.column == column
                && other.level == level);
    }

    public void refresh() {
        // kind must be set before refresh is called.
        kind.g(scratch, this.column, this.level);

        scratch.d(this.offset);
        scratch.e(tint).m(0.5f);

        rotation = tint.f();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof Tile)) {
            return false;
        }
        return sameCell((Tile) o);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that sameCell compares, so equal tiles always produce equal
        // hashes.
        return java.util.Objects.hash(kind, row, column, level);
    }
}
