package app.session;

import g7.j_2;
import jf.a_2;
import jf.d_2;
import l8.n_2;

/**
 * subscriber starts null and is the only mutable field, so setting it changes equals and hashCode.
 */
public final class Dependency {
    public final a_2 mutex;
    public j_2 subscriber;

    public Dependency(d_2 mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) o;
        if (!n_2.b(mutex, other.mutex)) {
            return false;
        }
        if (!n_2.b(subscriber, other.subscriber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 pattern. A null subscriber contributes 0.
        int result = mutex.hashCode() * 31;
        j_2 subscriber = this.subscriber;
        return result + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ")";
    }
}
