package com.valbetia.pdfreader;

import com.github.barteksc.pdfviewer.l.c;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ViewerUtilitiesTest {

    @Test
    public void minMaxClampCeilingAndFloor() {
        assertEquals(2, c.a(2, 5));
        assertEquals(2, c.a(5, 2));
        assertEquals(1.5f, c.a(1.5f, 2.5f), 0f);
        assertEquals(5, c.b(2, 5));
        assertEquals(5, c.b(5, 2));
        assertEquals(0f, c.a(-1f, 0f, 3f), 0f);
        assertEquals(3f, c.a(5f, 0f, 3f), 0f);
        assertEquals(1.5f, c.a(1.5f, 0f, 3f), 0f);
        assertEquals(3, c.a(2.3f));
        assertEquals(2, c.a(2f));
        assertEquals(-2, c.a(-2.7f));
        assertEquals(2, c.b(2.7f));
        assertEquals(-3, c.b(-2.3f));
    }
}
