package com.lorritia.common;

import android.graphics.Matrix;

public final class MatrixUtils {
    /**
     * A shared buffer, so concurrent calls from different threads can read each other's values.
     */
    private static float[] values = new float[9];

    private static float getMatrixValue(Matrix matrix, int paramInt) {
        matrix.getValues(values);
        return values[paramInt];
    }

    public static float getTranslateX(Matrix matrix) {
        // Index 2 is MTRANS_X and index 5 is MTRANS_Y in the row-major 3 by 3 layout.
        return getMatrixValue(matrix, 2);
    }

    public static float getTranslateY(Matrix matrix) {
        return getMatrixValue(matrix, 5);
    }
}
