/*
 * Empty class with no fields, methods or JSON mapping.
 */
package melmevan.com.ezhairprovider.model;

public class Template {
}
