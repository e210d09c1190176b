package unnamed;

/**
 * Names of the list's view types, for the log.
 */
public final class ViewTypeHelper {

    public static String toName(int viewType) {
        switch (viewType) {
            case 1:
                return "list";
            case 2:
                return "grid";
            default:
                // Other values keep their number: 3 gives "unknown 3".
                return "unknown " + viewType;
        }
    }
}
