/*
 * Marks entity fields with a JSON name; with no retention given, it keeps class retention, so
 * reflection cannot see it at run time.
 */
package app.update;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * The entities' field annotation. Its value, the field's JSON name, is hidden (""), so Gson does not
 * read it and maps each field by its own name.
 */
@Target(ElementType.FIELD)
public @interface JsonName {
    String value();
}
