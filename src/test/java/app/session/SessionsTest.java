package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Map;

import g7.j_2;
import i8.c_2;
import i8.d_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.sync.MutexImpl;

public class SessionsTest {

    @Test
    public void sessionDetailsCompareTheIdAndRefuseNull() {
        assertEquals(new SessionDetails("a"), new SessionDetails("a"));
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
        assertNotEquals(first, new Dependency(new MutexImpl(false)));
        j_2 subscriber = new j_2() {};
        first.subscriber = subscriber;
        assertNotEquals(first, second);
        second.subscriber = subscriber;
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }

    @Test
    public void registryWaitsForEverySubscriberThenResumes() {
        c_2 registry = new c_2();
        Dependency crash = new Dependency(new MutexImpl(true));
        Dependency perf = new Dependency(new MutexImpl(true));
        registry.dependencies.put(d_2.CRASHLYTICS, crash);
        registry.dependencies.put(d_2.PERFORMANCE, perf);
        Object[] resumed = new Object[1];
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), registry.b(completion(resumed)));
        assertNull(resumed[0]);
        crash.subscriber = new j_2() {};
        crash.mutex.unlock(null);
        assertNull(resumed[0]);
        perf.subscriber = new j_2() {};
        perf.mutex.unlock(null);
        Map<d_2, j_2> expected = Map.of(d_2.CRASHLYTICS, crash.subscriber,
                d_2.PERFORMANCE, perf.subscriber);
        assertEquals(expected, resumed[0]);

        // Every mutex is free again, so a second call answers at once.
        resumed[0] = null;
        assertEquals(expected, registry.b(completion(resumed)));
        assertNull(resumed[0]);
    }

    private static Continuation<Object> completion(Object[] resumed) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
                resumed[0] = result;
            }
        };
    }
}
