/*
 * Reads the translation entries of a Matrix by copying all nine values into one shared static
 * array and returning the requested index.
 */
package com.lorritia.common;

import android.graphics.Matrix;

public final class MatrixUtils {
    private static float[] values = new float[9];

    private static float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(values);
        return values[index];
    }

    public static float getTranslateX(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MTRANS_X);
    }

    public static float getTranslateY(Matrix matrix) {
        return getMatrixValue(matrix, Matrix.MTRANS_Y);
    }
}
