// Engine stand-in: libGDX Matrix4, a 4x4 float matrix in column-major order (only what cameras and batches need).
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4(Matrix4 other) {
        set(other);
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0);
        val[0] = val[5] = val[10] = val[15] = 1;
        return this;
    }

    public Matrix4 set(Matrix4 other) {
        System.arraycopy(other.val, 0, val, 0, 16);
        return this;
    }

    /** Orthographic projection of the box [left,right] x [bottom,top] x [near,far]. */
    public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        idt();
        val[0] = 2 / (right - left);
        val[5] = 2 / (top - bottom);
        val[10] = -2 / (far - near);
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[14] = -(far + near) / (far - near);
        return this;
    }

    /** View matrix of an eye at (px,py,pz) looking along (dx,dy,dz) with the given up vector. */
    public Matrix4 setToLookAt(float px, float py, float pz, float dx, float dy, float dz, float ux, float uy, float uz) {
        // Takes the eye and direction as floats in one call; libGDX's setToLookAt takes Vector3
        // arguments (direction and up, or position, target and up).
        float fl = len(dx, dy, dz);
        float fx = dx / fl, fy = dy / fl, fz = dz / fl;
        float sx = fy * uz - fz * uy, sy = fz * ux - fx * uz, sz = fx * uy - fy * ux;
        float sl = len(sx, sy, sz);
        sx /= sl;
        sy /= sl;
        sz /= sl;
        float vx = sy * fz - sz * fy, vy = sz * fx - sx * fz, vz = sx * fy - sy * fx;
        idt();
        val[0] = sx; val[4] = sy; val[8] = sz;
        val[1] = vx; val[5] = vy; val[9] = vz;
        val[2] = -fx; val[6] = -fy; val[10] = -fz;
        val[12] = -(sx * px + sy * py + sz * pz);
        val[13] = -(vx * px + vy * py + vz * pz);
        val[14] = fx * px + fy * py + fz * pz;
        return this;
    }

    /** this = this * other */
    public Matrix4 mul(Matrix4 other) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += val[k * 4 + row] * other.val[col * 4 + k];
                r[col * 4 + row] = sum;
            }
        }
        System.arraycopy(r, 0, val, 0, 16);
        return this;
    }

    /** Inverts this matrix (Gauss-Jordan); a singular matrix is an error. */
    public Matrix4 inv() {
        double[][] a = new double[4][8];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) a[row][col] = val[col * 4 + row];
            a[row][4 + row] = 1;
        }
        for (int c = 0; c < 4; c++) {
            int pivot = c;
            for (int row = c + 1; row < 4; row++) if (Math.abs(a[row][c]) > Math.abs(a[pivot][c])) pivot = row;
            if (a[pivot][c] == 0) throw new RuntimeException("non-invertible matrix");
            double[] t = a[c]; a[c] = a[pivot]; a[pivot] = t;
            double p = a[c][c];
            for (int k = 0; k < 8; k++) a[c][k] /= p;
            for (int row = 0; row < 4; row++) {
                if (row == c || a[row][c] == 0) continue;
                double f = a[row][c];
                for (int k = 0; k < 8; k++) a[row][k] -= f * a[c][k];
            }
        }
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) val[col * 4 + row] = (float) a[row][4 + col];
        }
        return this;
    }

    /** Transforms the point (x,y,z,1) and divides by w. */
    public float[] project(float x, float y, float z) {
        // Returns a new float array here; libGDX's prj transforms a Vector3 in place.
        float w = val[3] * x + val[7] * y + val[11] * z + val[15];
        return new float[] {
                (val[0] * x + val[4] * y + val[8] * z + val[12]) / w,
                (val[1] * x + val[5] * y + val[9] * z + val[13]) / w,
                (val[2] * x + val[6] * y + val[10] * z + val[14]) / w};
    }

    private static float len(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
