/*
 * Holds an id and a name read-only, through getters with no setters.
 */
package melmevan.com.ezhairprovider.model;

public class CollectionCategories {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
