/*
 * Holds four fixed arrays of resource attribute ids, each assigned once in the static initializer.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] colorAttrs;
    public static final int[] dimenAttrs;
    public static final int[] layoutAttrs;
    public static final int[] styleAttrs;

    static {
        // Array sizes are nine for dimenAttrs, four each for styleAttrs and colorAttrs, and two
        // for layoutAttrs; assignment order differs from declaration order.
        int[] ids = new int[]{2130968925, 2130969229, 2130969354, 2130969355, 2130969356, 2130969359, 2130969360, 2130969385, 2130969589};
        dimenAttrs = ids;
        ids = new int[]{2130968769, 2130968770, 2130968771, 2130968772};
        styleAttrs = ids;
        ids = new int[]{2130969193, 2130969236, 2130969488, 2130969651};
        colorAttrs = ids;
        ids = new int[]{2130969300, 2130969301};
        layoutAttrs = ids;
    }
}
