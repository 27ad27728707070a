package app.tasks2;

/**
 * The result that a ResultSource gives; nothing in the app reads a field of it.
 */
public class DesignerResult {
}
