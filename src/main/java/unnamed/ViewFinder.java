package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The lookups the generated view bindings make, pointed at ButterKnife's own: a required view by
 * id, cast to its field's type.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Same lookup as findRequiredViewAsType, under the name b.
     */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Throws when no view has the id; who names the field in the message.
     */
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }
}
