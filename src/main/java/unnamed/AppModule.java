package unnamed;

/**
 * The module's shared objects: the one ActivityHelper of its screens.
 */
public final class AppModule {
    /**
     * Static and mutable; it stays null until something assigns it.
     */
    public static ActivityHelper helperInstance;
}
