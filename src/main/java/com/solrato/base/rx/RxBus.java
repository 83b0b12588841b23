/*
 * A process-wide event bus keyed by any object. observe adds a new PublishSubject under the key
 * and returns it, post pushes an event into every subject under that key, and unregister removes
 * one subject and drops the key once its list is empty. Subscribers get only events posted after
 * they subscribe, and the type argument is never checked against posted events.
 */
package com.solrato.base.rx;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {

    /**
     * A CopyOnWriteArrayList lets post iterate a snapshot while other threads add or remove
     * subjects.
     */
    private final ConcurrentHashMap<Object, List<Subject>> subjectsByKey;

    private static final class RxBusHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return RxBusHolder.INSTANCE;
    }

    private RxBus() {
        subjectsByKey = new ConcurrentHashMap<>();
    }

    public <T> Observable<T> observe(@NonNull Object key, @Nullable Class<T> type) {
        List<Subject> subjects = subjectsByKey.get(key);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            // If two threads create a list for the same key, putIfAbsent keeps the first, and the
            // second adopts it so neither subject is lost.
            List<Subject> existing = subjectsByKey.putIfAbsent(key, subjects);
            if (existing != null) {
                subjects = existing;
            }
        }
        Subject<T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }

    public RxBus unregister(@NonNull Object key, @NonNull Observable<?> observable) {
        List<Subject> subjects = subjectsByKey.get(key);
        if (subjects != null) {
            // Matching uses equals, so only the exact Observable returned by observe is removed;
            // one derived from it, for example by map, matches nothing.
            subjects.remove(observable);
            if (isNullOrEmpty(subjects)) {
                subjectsByKey.remove(key);
            }
        }
        return this;
    }

    public void post(@NonNull Object key, @NonNull Object event) {
        List<Subject> notifySubjects = subjectsByKey.get(key);
        // Posting to a key with no observers does nothing.
        if (!isNullOrEmpty(notifySubjects)) {
            for (Subject subject : notifySubjects) {
                subject.onNext(event);
            }
        }
    }

    private static <T> boolean isNullOrEmpty(@Nullable final Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
