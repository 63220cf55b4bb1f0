/*
 * Lists the documents directly under a collection path, optionally filtered on one array field,
 * from the store's sorted document map; each listener is a runnable kept in the store's listener
 * list that diffs against the list it last delivered.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's query: the documents directly under a collection, optionally
 * those whose array field holds a value, in document-id order.
 */
public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final String arrayField;
    private final Object arrayValue;

    Query(FirebaseFirestore firestore, String path, String arrayField, Object arrayValue) {
        this.firestore = firestore;
        this.path = path;
        this.arrayField = arrayField;
        this.arrayValue = arrayValue;
    }

    public Query whereArrayContains(String field, Object value) {
        // A second call replaces the earlier array filter in this stub, whereas Cloud Firestore
        // rejects a query with two array-contains filters.
        return new Query(firestore, path, field, value);
    }

    public Task<QuerySnapshot> get() {
        // This stub returns an already-completed task, unlike Cloud Firestore, whose get()
        // completes later once the read finishes.
        return Tasks.forResult(new QuerySnapshot(results(), new ArrayList<>()));
    }

    /**
     * Hears the results on the main thread now and again after each write that changes them,
     * until removed.
     */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<QuerySnapshot> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        List<QueryDocumentSnapshot> heard = new ArrayList<>();
        boolean[] first = {true};
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                main.post(() -> {
                    if (!firestore.listeners.contains(this)) {
                        return;
                    }
                    List<DocumentChange> changes = changesFrom(heard);
                    if (first[0] || !changes.isEmpty()) {
                        first[0] = false;
                        listener.onEvent(new QuerySnapshot(new ArrayList<>(heard), changes), null);
                    }
                });
            }
        };
        firestore.listeners.add(tell);
        tell.run();
        return () -> firestore.listeners.remove(tell);
    }

    /**
     * Brings the list last heard up to the current results, giving the changes in the order that
     * applies them one after another: removals at their index then, additions at their new one.
     */
    private List<DocumentChange> changesFrom(List<QueryDocumentSnapshot> heard) {
        List<QueryDocumentSnapshot> now = results();
        List<String> ids = new ArrayList<>();
        for (QueryDocumentSnapshot document : now) {
            ids.add(document.getId());
        }
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = heard.size() - 1; i >= 0; i--) {
            if (!ids.contains(heard.get(i).getId())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, heard.remove(i), i, -1));
            }
        }
        for (int i = 0; i < now.size(); i++) {
            QueryDocumentSnapshot document = now.get(i);
            if (i < heard.size() && heard.get(i).getId().equals(document.getId())) {
                if (!heard.get(i).data.equals(document.data)) {
                    heard.set(i, document);
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document, i, i));
                }
            } else {
                heard.add(i, document);
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, document, -1, i));
            }
        }
        return changes;
    }

    List<QueryDocumentSnapshot> results() {
        List<QueryDocumentSnapshot> results = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.documents.tailMap(path + "/").entrySet()) {
            String documentPath = document.getKey();
            if (!documentPath.startsWith(path + "/")) {
                break;
            }
            Object array = document.getValue().get(arrayField);
            if (documentPath.indexOf('/', path.length() + 1) < 0
                    && (arrayField == null || array instanceof List && ((List<?>) array).contains(arrayValue))) {
                results.add(new QueryDocumentSnapshot(firestore, documentPath, document.getValue()));
            }
        }
        return results;
    }
}
