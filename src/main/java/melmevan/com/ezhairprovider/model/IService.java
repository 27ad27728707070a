/*
 * Contract for items that carry a name and a checked flag, which Service implements.
 */
package melmevan.com.ezhairprovider.model;

public interface IService {
    String getName();
    boolean isCheck();
    void setIsCheck(boolean check);
}
