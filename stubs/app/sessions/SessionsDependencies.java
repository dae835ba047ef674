// Stand-in for the sessions SDK's dependency registry (the SDK is not available here).
// getRegisteredSubscribers is a suspend function written out by hand: for each dependency it locks
// the mutex (suspending while a subscriber is still being registered), takes the subscriber and
// unlocks; LoadContinuation keeps its place between resumptions.
package sessions;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.session.Dependency;
import app.session.LoadContinuation;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SessionsDependencies {

    public final Map<SubscriberName, Dependency> dependencies = new LinkedHashMap<>();

    public Object getRegisteredSubscribers(Continuation<? super Map<SubscriberName, SessionSubscriber>> completion) {
        LoadContinuation state;
        if (completion instanceof LoadContinuation && (((LoadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (LoadContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new LoadContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(state.result);
        if (state.label == 0) {
            state.map = dependencies;
            state.destination = new LinkedHashMap<>();
            state.iterator = dependencies.entrySet().iterator();
        } else {
            take(state);
        }
        Iterator iterator = state.iterator;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            state.key = (SubscriberName) entry.getKey();
            state.value = entry.getValue();
            state.mutex = ((Dependency) state.value).mutex;
            state.label = 1;
            if (state.mutex.lock(null, state) == suspended) {
                return suspended;
            }
            take(state);
        }
        return state.destination;
    }

    private static void take(LoadContinuation state) {
        state.destination.put(state.key, ((Dependency) state.value).subscriber);
        state.mutex.unlock(null);
    }
}
