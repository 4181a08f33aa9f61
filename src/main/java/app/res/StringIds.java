/*
 * Holds named int identifiers for user-visible strings, one public static final field per name.
 * Code can refer to a string by field rather than by raw number. Values rise strictly in
 * declaration order from 2131755008 to 2131755440, so no two fields here share a number. Most
 * fields are constant variables whose value is set in the declaration. Twelve blank finals in the
 * common_appwall_ group instead get their values from the static initializer at the end, which
 * changes how other classes read them.
 */
package app.res;

/**
 * The class has only static fields and no methods or instance state. The first read of any blank
 * final below runs the class initializer that assigns all twelve together; reading a constant
 * variable does not.
 */
public final class StringIds {

    /**
     * The first thirty-nine ids run without a gap from 2131755008 to 2131755046. As constant
     * variables, their values are copied into each class that uses them when that class is
     * compiled. A number changed here therefore reaches callers only once they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    /**
     * The twelve abc_font_family ids, 2131755016 to 2131755027, are plain ints like every other
     * field; this class holds no font or text of its own.
     */
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    /**
     * The shortcut-label ids continue the unbroken run, from 2131755028 for the alt label through
     * 2131755037 for abc_prepend_shortcut_label.
     */
    public static final int abc_menu_alt_shortcut_label = 2131755028;
    public static final int abc_menu_ctrl_shortcut_label = 2131755029;
    public static final int abc_menu_delete_shortcut_label = 2131755030;
    public static final int abc_menu_enter_shortcut_label = 2131755031;
    public static final int abc_menu_function_shortcut_label = 2131755032;
    public static final int abc_menu_meta_shortcut_label = 2131755033;
    public static final int abc_menu_shift_shortcut_label = 2131755034;
    public static final int abc_menu_space_shortcut_label = 2131755035;
    public static final int abc_menu_sym_shortcut_label = 2131755036;
    public static final int abc_prepend_shortcut_label = 2131755037;
    public static final int abc_search_hint = 2131755038;
    public static final int abc_searchview_description_clear = 2131755039;
    public static final int abc_searchview_description_query = 2131755040;
    public static final int abc_searchview_description_search = 2131755041;
    public static final int abc_searchview_description_submit = 2131755042;
    public static final int abc_searchview_description_voice = 2131755043;
    public static final int abc_shareactionprovider_share_with = 2131755044;
    public static final int abc_shareactionprovider_share_with_application = 2131755045;
    public static final int abc_toolbar_collapse_description = 2131755046;
    /**
     * The sequence jumps here from 2131755046 to 2131755084, so numbers in between have no field
     * in this class to match them.
     */
    public static final int common_actually_complete = 2131755084;
    public static final int common_anonymous = 2131755085;
    /**
     * Declared without an initializer, this field and the next three are blank finals. Java
     * requires each to be assigned exactly once before class initialization ends. The static block
     * does so with 2131755086 to 2131755089, filling the slot between common_anonymous at
     * 2131755085 and common_appwall_fake_call at 2131755090.
     */
    public static final int common_appwall_call_recorder;
    public static final int common_appwall_call_recorder_description;
    public static final int common_appwall_eye_protection;
    public static final int common_appwall_eye_protection_description;
    public static final int common_appwall_fake_call = 2131755090;
    public static final int common_appwall_fake_call_description = 2131755091;
    /**
     * Assigned 2131755092 and 2131755093 in the static block, between the fake-call pair ending at
     * 2131755091 and the photo-collage pair starting at 2131755094.
     */
    public static final int common_appwall_honey_video;
    public static final int common_appwall_honey_video_description;
    public static final int common_appwall_photo_collage = 2131755094;
    public static final int common_appwall_photo_collage_description = 2131755095;
    public static final int common_appwall_photo_editor = 2131755096;
    public static final int common_appwall_photo_editor_description = 2131755097;
    public static final int common_appwall_photo_frame = 2131755098;
    public static final int common_appwall_photo_frame_description = 2131755099;
    public static final int common_appwall_qr_barcode_scanner = 2131755100;
    public static final int common_appwall_qr_barcode_scanner_description = 2131755101;
    /**
     * Blank finals again, set later to 2131755102 and 2131755103, between 2131755101 above and
     * 2131755104 below.
     */
    public static final int common_appwall_ringtone_maker;
    public static final int common_appwall_ringtone_maker_description;
    public static final int common_appwall_screenshot = 2131755104;
    public static final int common_appwall_screenshot_description = 2131755105;
    public static final int common_appwall_title_top_free = 2131755106;
    /**
     * These four blank finals receive 2131755107 through 2131755110 in the static block. The run
     * thus continues unbroken from common_appwall_title_top_free at 2131755106 to
     * common_available_space at 2131755111.
     */
    public static final int common_appwall_voice_changer;
    public static final int common_appwall_voice_changer_description;
    public static final int common_appwall_voice_recorder;
    public static final int common_appwall_voice_recorder_description;
    public static final int common_available_space = 2131755111;
    public static final int common_backup = 2131755112;
    public static final int common_cancel = 2131755113;
    public static final int common_capacity = 2131755114;
    public static final int common_congratulations_sync_done = 2131755115;
    /**
     * The value 2131755116 is skipped after common_congratulations_sync_done, so adjacent fields
     * do not always differ by one.
     */
    public static final int common_elapsed_time = 2131755117;
    public static final int common_failed = 2131755118;
    public static final int common_filename = 2131755119;
    public static final int common_ftp_web_server = 2131755120;
    /**
     * After common_ftp_web_server at 2131755120 the numbers resume here at 2131755136, leaving
     * fifteen values unnamed.
     */
    public static final int common_initiating = 2131755136;
    public static final int common_lang_about = 2131755137;
    public static final int common_lang_about_message = 2131755138;
    public static final int common_lang_add = 2131755139;
    public static final int common_lang_add_from_contacts = 2131755140;
    public static final int common_lang_adjust_record_volume = 2131755141;
    public static final int common_lang_call = 2131755142;
    public static final int common_lang_call_recorder = 2131755143;
    public static final int common_lang_cancel = 2131755144;
    public static final int common_lang_change = 2131755145;
    public static final int common_lang_count = 2131755146;
    public static final int common_lang_delete = 2131755147;
    public static final int common_lang_delete_confirm_msg = 2131755148;
    public static final int common_lang_delete_items_confirm_msg = 2131755149;
    public static final int common_lang_delete_record_confirm_msg = 2131755150;
    public static final int common_lang_directory = 2131755151;
    public static final int common_lang_edit = 2131755152;
    public static final int common_lang_error_missing_file = 2131755153;
    public static final int common_lang_error_no_sd_card = 2131755154;
    public static final int common_lang_error_no_space = 2131755155;
    public static final int common_lang_exit = 2131755156;
    public static final int common_lang_exit_message = 2131755157;
    public static final int common_lang_export = 2131755158;
    public static final int common_lang_export_ok = 2131755159;
    public static final int common_lang_feedback = 2131755160;
    public static final int common_lang_feedback_msg = 2131755161;
    public static final int common_lang_input_file_name = 2131755162;
    public static final int common_lang_later = 2131755163;
    public static final int common_lang_loading = 2131755164;
    public static final int common_lang_message = 2131755165;
    public static final int common_lang_more = 2131755166;
    public static final int common_lang_never = 2131755167;
    public static final int common_lang_no_record = 2131755168;
    public static final int common_lang_no_sd_card = 2131755169;
    public static final int common_lang_not_enough_storage = 2131755170;
    public static final int common_lang_ok = 2131755171;
    public static final int common_lang_prompt_record_volume = 2131755172;
    public static final int common_lang_rate = 2131755173;
    public static final int common_lang_record_volume_string = 2131755174;
    public static final int common_lang_rename_file = 2131755175;
    public static final int common_lang_same_name_file_exists = 2131755176;
    public static final int common_lang_saving = 2131755177;
    public static final int common_lang_send = 2131755178;
    public static final int common_lang_send_mail = 2131755179;
    public static final int common_lang_settings = 2131755180;
    public static final int common_lang_share = 2131755181;
    public static final int common_lang_share_by = 2131755182;
    public static final int common_lang_share_message = 2131755183;
    public static final int common_lang_show_notitication = 2131755184;
    public static final int common_lang_super_screenshot = 2131755185;
    public static final int common_lang_text_delete = 2131755186;
    public static final int common_lang_text_size = 2131755187;
    public static final int common_lang_voice_recorder = 2131755188;
    public static final int common_last_backup = 2131755189;
    public static final int common_micro_hint = 2131755190;
    public static final int common_name = 2131755191;
    public static final int common_no_thanks = 2131755192;
    /**
     * The values skip 2131755193 just above this field and 2131755197 before
     * common_partially_successfully, so no field here equals either number.
     */
    public static final int common_nothing_need_to_do = 2131755194;
    public static final int common_null = 2131755195;
    public static final int common_ok_sure = 2131755196;
    public static final int common_partially_successfully = 2131755198;
    public static final int common_password = 2131755199;
    public static final int common_permissions_go_setting = 2131755200;
    public static final int common_plan_finish = 2131755201;
    public static final int common_private_cloud_service = 2131755202;
    public static final int common_processing = 2131755203;
    public static final int common_prompt_already_expired = 2131755204;
    public static final int common_prompt_expires_in = 2131755205;
    public static final int common_prompt_this_is_premium_feature = 2131755206;
    public static final int common_rate_5_star_text_new = 2131755207;
    public static final int common_record_some_note = 2131755208;
    public static final int common_return = 2131755209;
    public static final int common_shared_path = 2131755210;
    public static final int common_sign_in_canceled = 2131755211;
    public static final int common_signed_in = 2131755212;
    /**
     * Both 2131755213 and 2131755214 are skipped before common_start, and 2131755223 is skipped
     * before common_unlimited.
     */
    public static final int common_start = 2131755215;
    public static final int common_status_not_running = 2131755216;
    public static final int common_status_running = 2131755217;
    public static final int common_stop = 2131755218;
    public static final int common_successful = 2131755219;
    public static final int common_sure_to_exit = 2131755220;
    public static final int common_synchronize = 2131755221;
    public static final int common_syncing = 2131755222;
    public static final int common_unlimited = 2131755224;
    public static final int common_update_prompt = 2131755225;
    /**
     * The two common_url_ fields are int ids like the rest; any text they name is not held in this
     * class.
     */
    public static final int common_url_privacy_policy = 2131755226;
    public static final int common_url_terms_of_service = 2131755227;
    /**
     * The last five fields leave wide gaps: 2131755227 to 2131755357, then on to 2131755416,
     * 2131755437, 2131755438 and 2131755440. status_bar_notification_info_overflow holds the
     * highest value in the class.
     */
    public static final int no_voice_recognized_check_network = 2131755357;
    public static final int search_menu_title = 2131755416;
    public static final int speak_recognition_not_supported = 2131755437;
    public static final int speak_something_hint = 2131755438;
    public static final int status_bar_notification_info_overflow = 2131755440;

    static {
        // Runs once when the class is initialized and gives each of the twelve blank finals its
        // only value. These fields have no initializer in their declarations, so they are not
        // constant variables. Other classes read them from this class at run time, and they cannot
        // serve as switch case labels. Dropping a line here, or assigning a field twice, is a
        // compile error.
        common_appwall_call_recorder = 2131755086;
        common_appwall_call_recorder_description = 2131755087;
        common_appwall_eye_protection = 2131755088;
        common_appwall_eye_protection_description = 2131755089;
        common_appwall_honey_video = 2131755092;
        common_appwall_honey_video_description = 2131755093;
        common_appwall_ringtone_maker = 2131755102;
        common_appwall_ringtone_maker_description = 2131755103;
        common_appwall_voice_changer = 2131755107;
        common_appwall_voice_changer_description = 2131755108;
        common_appwall_voice_recorder = 2131755109;
        common_appwall_voice_recorder_description = 2131755110;
    }
}
