/*
 * Holds one constant, 2131558400, which is above every value in ResourceIds.
 */
package cropimage;

public final class MenuIds {
  public static final int crop_image_menu = 2131558400;
}
