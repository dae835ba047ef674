/*
 * Pairs a reflected field with one of its annotations so the two travel together in one immutable
 * holder.
 */
package app.validation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public final class AnnotatedField {

    public final Annotation annotation;

    public final Field field;

    public AnnotatedField(Annotation annotation, Field field) {
        this.annotation = annotation;
        this.field = field;
    }
}
