/*
 * Table of named int constants, declared in ASCII order of their names, with values that rise in
 * the same order, so each name maps to a distinct value. Being static final fields initialized
 * from literals, they are compile-time constants that Java copies into every class reading them,
 * so a changed value takes effect there only after those classes are recompiled.
 */
package app.resource;

/**
 * Values run from 2131230726 to 2131231080, all below the smallest StringIds value 2131623936, so
 * no value appears in both tables.
 */
public final class ResourceIds
{
    /**
     * Values 2131230726 through 2131230781, from this field to alertTitle, are consecutive, one
     * per declaration, with no gaps.
     */
    public static final int accessibility_action_clickable_span = 2131230726;

    public static final int accessibility_custom_action_0 = 2131230727;

    public static final int accessibility_custom_action_1 = 2131230728;

    /**
     * accessibility_custom_action_10 sits after _1 and before _2 because names sort character by
     * character: "_1" is a prefix of "_10", and '1' precedes '2'; the value 2131230729 follows
     * that order.
     */
    public static final int accessibility_custom_action_10 = 2131230729;

    public static final int accessibility_custom_action_11 = 2131230730;

    public static final int accessibility_custom_action_12 = 2131230731;

    public static final int accessibility_custom_action_13 = 2131230732;

    public static final int accessibility_custom_action_14 = 2131230733;

    public static final int accessibility_custom_action_15 = 2131230734;

    public static final int accessibility_custom_action_16 = 2131230735;

    public static final int accessibility_custom_action_17 = 2131230736;

    public static final int accessibility_custom_action_18 = 2131230737;

    public static final int accessibility_custom_action_19 = 2131230738;

    /**
     * _2 gets 2131230739, eleven above _1 at 2131230728, since _10 to _19 take the ten values
     * between them.
     */
    public static final int accessibility_custom_action_2 = 2131230739;

    public static final int accessibility_custom_action_20 = 2131230740;

    public static final int accessibility_custom_action_21 = 2131230741;

    public static final int accessibility_custom_action_22 = 2131230742;

    public static final int accessibility_custom_action_23 = 2131230743;

    public static final int accessibility_custom_action_24 = 2131230744;

    public static final int accessibility_custom_action_25 = 2131230745;

    public static final int accessibility_custom_action_26 = 2131230746;

    public static final int accessibility_custom_action_27 = 2131230747;

    public static final int accessibility_custom_action_28 = 2131230748;

    public static final int accessibility_custom_action_29 = 2131230749;

    /**
     * _3 at 2131230750 follows _29 and precedes _30 and _31, again by character order rather than
     * numeric suffix.
     */
    public static final int accessibility_custom_action_3 = 2131230750;

    public static final int accessibility_custom_action_30 = 2131230751;

    public static final int accessibility_custom_action_31 = 2131230752;

    public static final int accessibility_custom_action_4 = 2131230753;

    public static final int accessibility_custom_action_5 = 2131230754;

    public static final int accessibility_custom_action_6 = 2131230755;

    public static final int accessibility_custom_action_7 = 2131230756;

    public static final int accessibility_custom_action_8 = 2131230757;

    public static final int accessibility_custom_action_9 = 2131230758;

    /**
     * action_bar takes the next value after custom_action_9; "action" sorts after "accessibility"
     * because 't' follows 'c' at the third character.
     */
    public static final int action_bar = 2131230759;

    public static final int action_bar_activity_content = 2131230760;

    public static final int action_bar_container = 2131230761;

    public static final int action_bar_root = 2131230762;

    public static final int action_bar_spinner = 2131230763;

    public static final int action_bar_subtitle = 2131230764;

    public static final int action_bar_title = 2131230765;

    public static final int action_container = 2131230766;

    public static final int action_context_bar = 2131230767;

    public static final int action_divider = 2131230768;

    public static final int action_image = 2131230769;

    public static final int action_menu_divider = 2131230770;

    public static final int action_menu_presenter = 2131230771;

    public static final int action_mode_bar = 2131230772;

    public static final int action_mode_bar_stub = 2131230773;

    public static final int action_mode_close_button = 2131230774;

    public static final int action_text = 2131230775;

    /**
     * actions comes after action_text because '_' (95) precedes 's' (115) in character order.
     */
    public static final int actions = 2131230776;

    public static final int activity_chooser_view_content = 2131230777;

    public static final int add = 2131230778;

    public static final int adjust_height = 2131230779;

    public static final int adjust_width = 2131230780;

    /**
     * alertTitle keeps its capital T; its value 2131230781 ends the consecutive run that began
     * with the first field.
     */
    public static final int alertTitle = 2131230781;

    /**
     * amu_text jumps to 2131230786, skipping four values, so a value cannot be computed from a
     * name's position; read it from this table.
     */
    public static final int amu_text = 2131230786;

    public static final int async = 2131230790;

    public static final int auto = 2131230791;

    public static final int base_content_view = 2131230793;

    public static final int blocking = 2131230795;

    public static final int buttonPanel = 2131230808;

    public static final int checkbox = 2131230821;

    public static final int checked = 2131230822;

    public static final int chronometer = 2131230824;

    /**
     * content precedes contentPanel since a name sorts before any longer name it prefixes; the
     * same holds for title and the two title names below it.
     */
    public static final int content = 2131230833;

    public static final int contentPanel = 2131230834;

    public static final int custom = 2131230837;

    public static final int customPanel = 2131230838;

    public static final int dark = 2131230840;

    /**
     * decor_content_parent (2131230842) and default_activity_button (2131230843) are adjacent
     * values; 'c' before 'f' at the third character decides their order.
     */
    public static final int decor_content_parent = 2131230842;

    public static final int default_activity_button = 2131230843;

    public static final int dialog_button = 2131230850;

    public static final int edit_query = 2131230856;

    public static final int expand_activities_button = 2131230863;

    public static final int expanded_menu = 2131230864;

    public static final int forever = 2131230870;

    public static final int grid = 2131230874;

    public static final int group_divider = 2131230875;

    public static final int home = 2131230877;

    public static final int hybrid = 2131230879;

    public static final int icon = 2131230880;

    public static final int icon_group = 2131230885;

    public static final int icon_only = 2131230886;

    public static final int image = 2131230888;

    public static final int info = 2131230890;

    public static final int italic = 2131230892;

    /**
     * item_touch_helper_previous_elevation is the only item_ name; its value 2131230894 sits two
     * above italic.
     */
    public static final int item_touch_helper_previous_elevation = 2131230894;

    public static final int light = 2131230901;

    /**
     * line1 and line3 take consecutive values 2131230902 and 2131230903 with no line2 between
     * them, and both precede linear_horizontal because digits sort before letters.
     */
    public static final int line1 = 2131230902;

    public static final int line3 = 2131230903;

    public static final int linear_horizontal = 2131230904;

    public static final int linear_vertical = 2131230905;

    /**
     * listMode precedes list_item because uppercase 'M' (77) sorts before '_' (95).
     */
    public static final int listMode = 2131230906;

    public static final int list_item = 2131230907;

    public static final int list_item_menu_click = 2131230908;

    public static final int list_item_menu_delete = 2131230909;

    public static final int list_item_menu_info = 2131230910;

    public static final int message = 2131230919;

    public static final int multiply = 2131230924;

    public static final int none = 2131230931;

    public static final int normal = 2131230932;

    public static final int notification_background = 2131230933;

    public static final int notification_main_column = 2131230934;

    public static final int notification_main_column_container = 2131230935;

    public static final int off = 2131230940;

    public static final int on = 2131230941;

    public static final int parentPanel = 2131230946;

    public static final int progress_circular = 2131230952;

    public static final int progress_horizontal = 2131230953;

    public static final int radio = 2131230955;

    public static final int right_icon = 2131230962;

    public static final int right_side = 2131230963;

    public static final int satellite = 2131230964;

    public static final int screen = 2131230972;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView are ordered by their first differing
     * uppercase characters, 'D' before 'U' and 'I' before 'V'.
     */
    public static final int scrollIndicatorDown = 2131230974;

    public static final int scrollIndicatorUp = 2131230975;

    public static final int scrollView = 2131230976;

    /**
     * The search_ names take the consecutive values 2131230978 to 2131230987, ordered by the word
     * after the prefix.
     */
    public static final int search_badge = 2131230978;

    public static final int search_bar = 2131230979;

    public static final int search_button = 2131230980;

    public static final int search_close_btn = 2131230981;

    public static final int search_edit_frame = 2131230982;

    public static final int search_go_btn = 2131230983;

    public static final int search_mag_icon = 2131230984;

    public static final int search_plate = 2131230985;

    public static final int search_src_text = 2131230986;

    public static final int search_voice_btn = 2131230987;

    public static final int select_dialog_listview = 2131230988;

    public static final int shortcut = 2131230990;

    public static final int spacer = 2131230999;

    public static final int split_action_bar = 2131231001;

    public static final int src_atop = 2131231004;

    public static final int src_in = 2131231005;

    public static final int src_over = 2131231006;

    public static final int standard = 2131231007;

    public static final int submenuarrow = 2131231012;

    public static final int submit_area = 2131231013;

    public static final int suspended_floating_group = 2131231014;

    public static final int suspended_floating_group_title = 2131231015;

    public static final int swipe_del_btn = 2131231016;

    public static final int swipe_del_img = 2131231017;

    public static final int swipe_del_main_item = 2131231018;

    /**
     * tabMode follows the swipe_del names since 't' follows 's', and values stay consecutive from
     * here to text at 2131231029.
     */
    public static final int tabMode = 2131231019;

    public static final int tag_accessibility_actions = 2131231020;

    public static final int tag_accessibility_clickable_spans = 2131231021;

    public static final int tag_accessibility_heading = 2131231022;

    public static final int tag_accessibility_pane_title = 2131231023;

    public static final int tag_screen_reader_focusable = 2131231024;

    public static final int tag_transition_group = 2131231025;

    public static final int tag_unhandled_key_event_manager = 2131231026;

    public static final int tag_unhandled_key_listeners = 2131231027;

    public static final int terrain = 2131231028;

    public static final int text = 2131231029;

    /**
     * text2 is 2131231031, two above text, and textSpacerNoButtons follows it since '2' (50) sorts
     * before 'S' (83).
     */
    public static final int text2 = 2131231031;

    public static final int textSpacerNoButtons = 2131231032;

    public static final int textSpacerNoTitle = 2131231033;

    public static final int time = 2131231043;

    public static final int title = 2131231045;

    public static final int titleDividerNoCustom = 2131231046;

    /**
     * title_template comes after titleDividerNoCustom because 'D' (68) sorts before '_' (95); its
     * value 2131231048 skips one after 2131231046.
     */
    public static final int title_template = 2131231048;

    public static final int topPanel = 2131231052;

    public static final int unchecked = 2131231063;

    public static final int uniform = 2131231064;

    public static final int up = 2131231066;

    public static final int webview = 2131231073;

    public static final int wide = 2131231076;

    public static final int window = 2131231077;

    /**
     * wrap_content is last in name order and holds the table's largest value, 2131231080.
     */
    public static final int wrap_content = 2131231080;
}
