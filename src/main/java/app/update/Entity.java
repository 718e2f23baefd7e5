package app.update;

/**
 * Base of the JSON entities; Gson maps their fields by their own names.
 */
public class Entity {
}
