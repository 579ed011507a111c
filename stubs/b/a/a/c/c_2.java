package b.a.a.c;

/**
 * Stand-in (colour picker library, not served): the wheel types.
 */
public enum c_2 {
    FLOWER
}
