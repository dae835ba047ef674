/*
 * Tests the session value types and the subscriber registry from Java. SessionDetails and
 * Dependency are checked for equality. SessionsDependencies.getRegisteredSubscribers is called
 * with a hand-made Continuation: it must suspend while any dependency's mutex is locked and resume
 * with every subscriber once all are unlocked.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.sync.MutexImpl;
import sessions.SessionSubscriber;
import sessions.SessionsDependencies;
import sessions.SubscriberName;

public class SessionsTest {

    @Test
    public void sessionDetailsCompareTheIdAndRefuseNull() {
        assertEquals(new SessionDetails("a"), new SessionDetails("a"));
        // The hash is the id's own hash, and the constructor refuses a null id with a
        // NullPointerException.
        assertEquals("a".hashCode(), new SessionDetails("a").hashCode());
        assertNotEquals(new SessionDetails("a"), new SessionDetails("b"));
        assertThrows(NullPointerException.class, () -> new SessionDetails(null));
    }

    @Test
    public void dependenciesCompareMutexAndSubscriber() {
        MutexImpl mutex = new MutexImpl(false);
        Dependency first = new Dependency(mutex);
        Dependency second = new Dependency(mutex);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        // A separate MutexImpl, even in the same state, makes two dependencies unequal, and so
        // does a subscriber set on only one side.
        assertNotEquals(first, new Dependency(new MutexImpl(false)));
        SessionSubscriber subscriber = new SessionSubscriber() {};
        first.subscriber = subscriber;
        assertNotEquals(first, second);
        second.subscriber = subscriber;
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    public void registryWaitsForEverySubscriberThenResumes() {
        SessionsDependencies registry = new SessionsDependencies();
        // Both mutexes start locked, so the registry cannot read either subscriber yet.
        Dependency crash = new Dependency(new MutexImpl(true));
        Dependency perf = new Dependency(new MutexImpl(true));
        registry.dependencies.put(SubscriberName.CRASHLYTICS, crash);
        registry.dependencies.put(SubscriberName.PERFORMANCE, perf);
        Object[] resumed = new Object[1];
        // Called from Java, the suspend function takes the continuation as its last argument and
        // returns COROUTINE_SUSPENDED when it has to wait.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), registry.getRegisteredSubscribers(completion(resumed)));
        assertNull(resumed[0]);
        // The subscriber is set before unlock, so it is present when the registry gets the lock;
        // unlock(null) matches the owner-less lock that the mutex started with.
        crash.subscriber = new SessionSubscriber() {};
        crash.mutex.unlock(null);
        // One free mutex is not enough; the result still waits for the second.
        assertNull(resumed[0]);
        perf.subscriber = new SessionSubscriber() {};
        perf.mutex.unlock(null);
        Map<SubscriberName, SessionSubscriber> expected = Map.of(SubscriberName.CRASHLYTICS, crash.subscriber,
                SubscriberName.PERFORMANCE, perf.subscriber);
        assertEquals(expected, resumed[0]);

        // Every mutex is free again, so a second call answers at once.
        resumed[0] = null;
        assertEquals(expected, registry.getRegisteredSubscribers(completion(resumed)));
        // The call does not suspend this time, so the map comes back directly and the continuation
        // is never resumed.
        assertNull(resumed[0]);
    }

    private static Continuation<Object> completion(Object[] resumed) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            // A successful result arrives as the plain value, which is why the map can be compared
            // with it directly.
            public void resumeWith(Object result) {
                resumed[0] = result;
            }
        };
    }
}
