package app.session;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Map map;
    public Iterator iterator;
    public i8.d_2 key;
    public Mutex mutex;
    public Map destination;
    public Object value;
    public Object result;
    public final i8.c_2 owner;

    public LoadContinuation(i8.c_2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its low bits, then re-enters owner.b with this
        // continuation and the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(this);
    }
}
