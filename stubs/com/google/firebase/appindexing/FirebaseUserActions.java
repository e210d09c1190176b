// Stand-in for Firebase App Indexing (not served here): it keeps the actions that are under way.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();
    private final List<String> started = new ArrayList<>();

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void start(Action action) {
        started.add(action.getType() + " " + action.getName());
    }

    public synchronized void end(Action action) {
        started.remove(action.getType() + " " + action.getName());
    }

    //the actions started and not yet ended
    public synchronized List<String> getStarted() {
        return new ArrayList<>(started);
    }
}
