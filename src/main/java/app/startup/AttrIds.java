package app.startup;

/**
 * Holds a single attribute resource id, so index 0 is the only entry.
 */
public final class AttrIds {
    // Resource ids of attributes
    public static final int[] attrIds = { 2130903620 };
}
