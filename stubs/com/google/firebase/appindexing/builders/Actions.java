// Stand-in for Firebase App Indexing (not served here): it keeps the actions that are under way.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {
    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
