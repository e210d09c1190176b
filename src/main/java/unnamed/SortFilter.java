package unnamed;

/**
 * One choice of the sort sheet (name, date or size) and whether it is checked.
 */
public final class SortFilter {
    public final String name;
    /**
     * Not final: a filter's checked state can change after it is made.
     */
    public boolean checked;

    public SortFilter(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
