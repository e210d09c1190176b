/*
 * Builds a static table sized to the length of the array koa.d.a() returns, putting a case number
 * from 1 to 7 at the slot of each listed constant.
 */
package unnamed;

// Maps each constant's ordinal (value - 1) to the case index used by a switch.
public final class OrdinalSwitchMap {
    public static final int[] switchMap = new int[koa.d.a().length];

    static {
        // A NoSuchFieldError for a constant absent at run time is swallowed, leaving that slot at
        // its default of 0.
        try {
            switchMap[koa.d.d - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[koa.d.e - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[koa.d.c - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[koa.d.f - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[koa.d.g - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[koa.d.a - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[koa.d.b - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
