/*
 * Checks the renderer library's MathUtils on the plain JVM: min and max in both argument orders,
 * limit below, above and inside a range, and ceil and floor on whole and negative values.
 */
package com.valbetia.pdfreader;

import com.github.barteksc.pdfviewer.util.MathUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ViewerUtilitiesTest {

    @Test
    public void minMaxClampCeilingAndFloor() {
        assertEquals(2, MathUtils.min(2, 5));
        assertEquals(2, MathUtils.min(5, 2));
        assertEquals(1.5f, MathUtils.min(1.5f, 2.5f), 0f);
        assertEquals(5, MathUtils.max(2, 5));
        assertEquals(5, MathUtils.max(5, 2));
        assertEquals(0f, MathUtils.limit(-1f, 0f, 3f), 0f);
        assertEquals(3f, MathUtils.limit(5f, 0f, 3f), 0f);
        assertEquals(1.5f, MathUtils.limit(1.5f, 0f, 3f), 0f);
        assertEquals(3, MathUtils.ceil(2.3f));
        assertEquals(2, MathUtils.ceil(2f));
        // -2.7 rounds up to -2, toward positive infinity.
        assertEquals(-2, MathUtils.ceil(-2.7f));
        assertEquals(2, MathUtils.floor(2.7f));
        assertEquals(-3, MathUtils.floor(-2.3f));
    }
}
