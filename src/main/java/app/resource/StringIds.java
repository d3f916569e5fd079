/*
 * Table of named int constants, declared in ASCII order of name, with ascending values from
 * 2131623936 to 2131624096. As static final literals they are compile-time constants copied into
 * the classes that read them, so a changed value reaches those classes only after they are
 * recompiled.
 */
package app.resource;

public final class StringIds
{
    /**
     * The 27 abc_ constants take the unbroken run 2131623936 to 2131623962, one value per
     * declaration.
     */
    public static final int abc_action_bar_home_description = 2131623936;

    public static final int abc_action_bar_up_description = 2131623937;

    public static final int abc_action_menu_overflow_description = 2131623938;

    public static final int abc_action_mode_done = 2131623939;

    public static final int abc_activity_chooser_view_see_all = 2131623940;

    public static final int abc_activitychooserview_choose_application = 2131623941;

    /**
     * abc_capital_off precedes abc_capital_on since 'f' sorts before 'n'.
     */
    public static final int abc_capital_off = 2131623942;

    public static final int abc_capital_on = 2131623943;

    public static final int abc_menu_alt_shortcut_label = 2131623944;

    public static final int abc_menu_ctrl_shortcut_label = 2131623945;

    public static final int abc_menu_delete_shortcut_label = 2131623946;

    public static final int abc_menu_enter_shortcut_label = 2131623947;

    public static final int abc_menu_function_shortcut_label = 2131623948;

    public static final int abc_menu_meta_shortcut_label = 2131623949;

    public static final int abc_menu_shift_shortcut_label = 2131623950;

    public static final int abc_menu_space_shortcut_label = 2131623951;

    public static final int abc_menu_sym_shortcut_label = 2131623952;

    public static final int abc_prepend_shortcut_label = 2131623953;

    public static final int abc_search_hint = 2131623954;

    public static final int abc_searchview_description_clear = 2131623955;

    public static final int abc_searchview_description_query = 2131623956;

    public static final int abc_searchview_description_search = 2131623957;

    public static final int abc_searchview_description_submit = 2131623958;

    public static final int abc_searchview_description_voice = 2131623959;

    public static final int abc_shareactionprovider_share_with = 2131623960;

    public static final int abc_shareactionprovider_share_with_application = 2131623961;

    public static final int abc_toolbar_collapse_description = 2131623962;

    /**
     * common_google_play_services_enable_button jumps to 2131623997, leaving 34 values absent
     * between the two groups.
     */
    public static final int common_google_play_services_enable_button = 2131623997;

    public static final int common_google_play_services_enable_text = 2131623998;

    public static final int common_google_play_services_enable_title = 2131623999;

    /**
     * install_button crosses 2131624000 but the run stays consecutive: 2131623999 is followed by
     * 2131624000.
     */
    public static final int common_google_play_services_install_button = 2131624000;

    public static final int common_google_play_services_install_text = 2131624001;

    public static final int common_google_play_services_install_title = 2131624002;

    public static final int common_google_play_services_notification_channel_name = 2131624003;

    public static final int common_google_play_services_notification_ticker = 2131624004;

    public static final int common_google_play_services_unknown_issue = 2131624005;

    public static final int common_google_play_services_unsupported_text = 2131624006;

    public static final int common_google_play_services_update_button = 2131624007;

    public static final int common_google_play_services_update_text = 2131624008;

    public static final int common_google_play_services_update_title = 2131624009;

    public static final int common_google_play_services_updating_text = 2131624010;

    public static final int common_google_play_services_wear_update_text = 2131624011;

    /**
     * The common_ group runs unbroken from 2131623997 to common_signin_button_text_long at
     * 2131624014, 18 constants.
     */
    public static final int common_open_on_phone = 2131624012;

    public static final int common_signin_button_text = 2131624013;

    public static final int common_signin_button_text_long = 2131624014;

    /**
     * From enable_permissions on, values are no longer consecutive: 2131624028, 2131624045,
     * 2131624056.
     */
    public static final int enable_permissions = 2131624028;

    public static final int gps_not_enabled = 2131624045;

    /**
     * loading_dialog_content precedes loading_dialog_title in name order and takes the lower of
     * their adjacent values, 2131624056 and 2131624057.
     */
    public static final int loading_dialog_content = 2131624056;

    public static final int loading_dialog_title = 2131624057;

    public static final int network_error = 2131624084;

    public static final int permissions_rationale = 2131624093;

    public static final int search_menu_title = 2131624095;

    /**
     * status_bar_notification_info_overflow is last in name order and holds the largest value,
     * 2131624096.
     */
    public static final int status_bar_notification_info_overflow = 2131624096;
}
