package app.session;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import sessions.SessionsDependencies;
import sessions.SubscriberName;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Map map;
    public Iterator iterator;
    public SubscriberName key;
    public Mutex mutex;
    public Map destination;
    public Object value;
    public Object result;
    public final SessionsDependencies owner;

    public LoadContinuation(SessionsDependencies owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits, then re-enters
        // owner.getRegisteredSubscribers with this continuation and the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getRegisteredSubscribers(this);
    }
}
