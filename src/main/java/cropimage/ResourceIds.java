/*
 * Holds only int constants, each set from a literal, and contains no logic. Names are in
 * character-code order: capitals before the underscore, and the underscore before lowercase
 * letters. Values rise strictly with that order, from 2131296260 to 2131297685, with gaps. Because
 * every field is a static final literal, Java copies the value into each class that uses it.
 */
package cropimage;

/**
 * Each field is a constant expression, so a switch can use it as a case label. A changed value
 * reaches other classes only when they are recompiled.
 */
public final class ResourceIds {
  /**
   * The three capitalised names sort first. The value 2131296262 falls between CropProgressBar and
   * ImageView_image and has no name here.
   */
  public static final int CropOverlayView = 2131296260;
  
  public static final int CropProgressBar = 2131296261;
  
  public static final int ImageView_image = 2131296263;
  
  /**
   * At 2131296274, this id sits directly before the 32 custom-action ids.
   */
  public static final int accessibility_action_clickable_span = 2131296274;
  
  /**
   * Custom actions 0 to 31 fill the 32 consecutive values 2131296275 to 2131296306. They follow
   * the string order of the suffix, so the value for action N is not 2131296275 plus N.
   */
  public static final int accessibility_custom_action_0 = 2131296275;
  
  public static final int accessibility_custom_action_1 = 2131296276;
  
  /**
   * Action 10 is 2131296277, two above action 0, because "10" sorts right after "1".
   */
  public static final int accessibility_custom_action_10 = 2131296277;
  
  public static final int accessibility_custom_action_11 = 2131296278;
  
  public static final int accessibility_custom_action_12 = 2131296279;
  
  public static final int accessibility_custom_action_13 = 2131296280;
  
  public static final int accessibility_custom_action_14 = 2131296281;
  
  public static final int accessibility_custom_action_15 = 2131296282;
  
  public static final int accessibility_custom_action_16 = 2131296283;
  
  public static final int accessibility_custom_action_17 = 2131296284;
  
  public static final int accessibility_custom_action_18 = 2131296285;
  
  public static final int accessibility_custom_action_19 = 2131296286;
  
  /**
   * Action 2 is 2131296287, right after action 19 at 2131296286. Actions 3 and 4 follow the same
   * rule at 2131296298 and 2131296301.
   */
  public static final int accessibility_custom_action_2 = 2131296287;
  
  public static final int accessibility_custom_action_20 = 2131296288;
  
  public static final int accessibility_custom_action_21 = 2131296289;
  
  public static final int accessibility_custom_action_22 = 2131296290;
  
  public static final int accessibility_custom_action_23 = 2131296291;
  
  public static final int accessibility_custom_action_24 = 2131296292;
  
  public static final int accessibility_custom_action_25 = 2131296293;
  
  public static final int accessibility_custom_action_26 = 2131296294;
  
  public static final int accessibility_custom_action_27 = 2131296295;
  
  public static final int accessibility_custom_action_28 = 2131296296;
  
  public static final int accessibility_custom_action_29 = 2131296297;
  
  public static final int accessibility_custom_action_3 = 2131296298;
  
  public static final int accessibility_custom_action_30 = 2131296299;
  
  public static final int accessibility_custom_action_31 = 2131296300;
  
  public static final int accessibility_custom_action_4 = 2131296301;
  
  public static final int accessibility_custom_action_5 = 2131296302;
  
  public static final int accessibility_custom_action_6 = 2131296303;
  
  public static final int accessibility_custom_action_7 = 2131296304;
  
  public static final int accessibility_custom_action_8 = 2131296305;
  
  /**
   * Action 9 ends the run at 2131296306, and the next name, action_bar, jumps to 2131296309.
   */
  public static final int accessibility_custom_action_9 = 2131296306;
  
  /**
   * The action_ names run from 2131296309 to 2131296327 with holes; for example, 2131296311 is
   * followed by 2131296313. A neighbouring id cannot be worked out from another.
   */
  public static final int action_bar = 2131296309;
  
  public static final int action_bar_activity_content = 2131296310;
  
  public static final int action_bar_container = 2131296311;
  
  public static final int action_bar_root = 2131296313;
  
  public static final int action_bar_spinner = 2131296314;
  
  public static final int action_bar_subtitle = 2131296315;
  
  public static final int action_bar_title = 2131296316;
  
  public static final int action_container = 2131296317;
  
  public static final int action_context_bar = 2131296318;
  
  public static final int action_divider = 2131296319;
  
  public static final int action_image = 2131296320;
  
  public static final int action_menu_divider = 2131296321;
  
  public static final int action_menu_presenter = 2131296322;
  
  public static final int action_mode_bar = 2131296323;
  
  public static final int action_mode_bar_stub = 2131296324;
  
  public static final int action_mode_close_button = 2131296325;
  
  public static final int action_text = 2131296327;
  
  public static final int actions = 2131296329;
  
  public static final int activity_chooser_view_content = 2131296330;
  
  public static final int add = 2131296331;
  
  public static final int alertTitle = 2131296361;
  
  public static final int async = 2131296370;
  
  public static final int blocking = 2131296389;
  
  public static final int buttonPanel = 2131296426;
  
  public static final int center = 2131296451;
  
  public static final int centerCrop = 2131296452;
  
  public static final int centerInside = 2131296453;
  
  public static final int checkbox = 2131296461;
  
  public static final int checked = 2131296462;
  
  public static final int chronometer = 2131296469;
  
  public static final int content = 2131296527;
  
  public static final int contentPanel = 2131296528;
  
  public static final int cropImageView = 2131296538;
  
  /**
   * This is a separate value from MenuIds.crop_image_menu, which is 2131558400.
   */
  public static final int crop_image_menu_crop = 2131296539;
  
  public static final int custom = 2131296541;
  
  public static final int customPanel = 2131296542;
  
  public static final int decor_content_parent = 2131296577;
  
  public static final int default_activity_button = 2131296578;
  
  public static final int dialog_button = 2131296607;
  
  public static final int edit_query = 2131296635;
  
  public static final int expand_activities_button = 2131296659;
  
  public static final int expanded_menu = 2131296661;
  
  public static final int fitCenter = 2131296671;
  
  public static final int forever = 2131296685;
  
  public static final int fragment_container_view_tag = 2131296688;
  
  public static final int group_divider = 2131296711;
  
  public static final int home = 2131296743;
  
  /**
   * The five ic_ names hold the consecutive values 2131296747 to 2131296751.
   */
  public static final int ic_flip_24 = 2131296747;
  
  public static final int ic_flip_24_horizontally = 2131296748;
  
  public static final int ic_flip_24_vertically = 2131296749;
  
  public static final int ic_rotate_left_24 = 2131296750;
  
  public static final int ic_rotate_right_24 = 2131296751;
  
  public static final int icon = 2131296752;
  
  public static final int icon_group = 2131296753;
  
  public static final int image = 2131296758;
  
  public static final int info = 2131296783;
  
  public static final int italic = 2131296787;
  
  /**
   * line1 and line3 sit next to each other at 2131296876 and 2131296877.
   */
  public static final int line1 = 2131296876;
  
  public static final int line3 = 2131296877;
  
  public static final int listMode = 2131296879;
  
  public static final int list_item = 2131296880;
  
  /**
   * message jumps to 2131297020 from list_item's 2131296880, a gap of 140.
   */
  public static final int message = 2131297020;
  
  public static final int multiply = 2131297110;
  
  public static final int none = 2131297126;
  
  public static final int normal = 2131297127;
  
  public static final int notification_background = 2131297128;
  
  public static final int notification_main_column = 2131297129;
  
  public static final int notification_main_column_container = 2131297130;
  
  public static final int off = 2131297135;
  
  public static final int on = 2131297136;
  
  public static final int onTouch = 2131297137;
  
  public static final int oval = 2131297144;
  
  public static final int parentPanel = 2131297149;
  
  public static final int progress_circular = 2131297178;
  
  public static final int progress_horizontal = 2131297179;
  
  public static final int radio = 2131297182;
  
  /**
   * The three rectangle names are consecutive, 2131297207 to 2131297209.
   */
  public static final int rectangle = 2131297207;
  
  public static final int rectangleHorizontalOnly = 2131297208;
  
  public static final int rectangleVerticalOnly = 2131297209;
  
  public static final int right_icon = 2131297230;
  
  public static final int right_side = 2131297231;
  
  public static final int screen = 2131297255;
  
  public static final int scrollIndicatorDown = 2131297257;
  
  public static final int scrollIndicatorUp = 2131297258;
  
  public static final int scrollView = 2131297259;
  
  /**
   * The ten search_ names span 2131297263 to 2131297274. They skip the two values between
   * search_plate and search_src_text.
   */
  public static final int search_badge = 2131297263;
  
  public static final int search_bar = 2131297264;
  
  public static final int search_button = 2131297265;
  
  public static final int search_close_btn = 2131297266;
  
  public static final int search_edit_frame = 2131297267;
  
  public static final int search_go_btn = 2131297268;
  
  public static final int search_mag_icon = 2131297269;
  
  public static final int search_plate = 2131297270;
  
  public static final int search_src_text = 2131297273;
  
  public static final int search_voice_btn = 2131297274;
  
  public static final int select_dialog_listview = 2131297276;
  
  public static final int shortcut = 2131297359;
  
  public static final int spacer = 2131297388;
  
  public static final int special_effects_controller_view_tag = 2131297389;
  
  public static final int split_action_bar = 2131297396;
  
  public static final int src_atop = 2131297400;
  
  public static final int src_in = 2131297401;
  
  public static final int src_over = 2131297402;
  
  public static final int submenuarrow = 2131297441;
  
  public static final int submit_area = 2131297442;
  
  public static final int tabMode = 2131297448;
  
  /**
   * The thirteen tag_ names take the consecutive values 2131297460 to 2131297472.
   */
  public static final int tag_accessibility_actions = 2131297460;
  
  public static final int tag_accessibility_clickable_spans = 2131297461;
  
  public static final int tag_accessibility_heading = 2131297462;
  
  public static final int tag_accessibility_pane_title = 2131297463;
  
  public static final int tag_on_apply_window_listener = 2131297464;
  
  public static final int tag_on_receive_content_listener = 2131297465;
  
  public static final int tag_on_receive_content_mime_types = 2131297466;
  
  public static final int tag_screen_reader_focusable = 2131297467;
  
  public static final int tag_state_description = 2131297468;
  
  public static final int tag_transition_group = 2131297469;
  
  public static final int tag_unhandled_key_event_manager = 2131297470;
  
  public static final int tag_unhandled_key_listeners = 2131297471;
  
  public static final int tag_window_insets_animation_callback = 2131297472;
  
  /**
   * A digit sorts before a capital, so text2 comes before textSpacerNoButtons. text and text2 are
   * 2131297478 and 2131297479.
   */
  public static final int text = 2131297478;
  
  public static final int text2 = 2131297479;
  
  public static final int textSpacerNoButtons = 2131297484;
  
  public static final int textSpacerNoTitle = 2131297485;
  
  public static final int time = 2131297501;
  
  public static final int title = 2131297525;
  
  public static final int titleDividerNoCustom = 2131297526;
  
  public static final int title_template = 2131297527;
  
  public static final int topPanel = 2131297534;
  
  public static final int unchecked = 2131297643;
  
  public static final int uniform = 2131297645;
  
  public static final int up = 2131297648;
  
  /**
   * The four view_tree_ names run from 2131297668 to 2131297671.
   */
  public static final int view_tree_lifecycle_owner = 2131297668;
  
  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297669;
  
  public static final int view_tree_saved_state_registry_owner = 2131297670;
  
  /**
   * This equals ViewTreeIds.view_tree_view_model_store_owner, so the two constants compare equal.
   */
  public static final int view_tree_view_model_store_owner = 2131297671;
  
  public static final int visible_removing_fragment_view_tag = 2131297673;
  
  /**
   * This is the last entry and the largest value, 2131297685.
   */
  public static final int wrap_content = 2131297685;
}
