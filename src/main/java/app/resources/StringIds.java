/*
 * Holds named int constants, one per string key, so other code can refer to each by name instead
 * of by raw number. Most fields get their value inline as compile-time constants, while twelve are
 * blank finals that the static block at the end fills once. Every value shares the upper bits
 * 0x7f10, and values rise with the alphabetical order of the names, leaving gaps where no field is
 * declared. No methods exist and nothing changes after class initialization, and Java makes final
 * static values written during that initialization visible to every thread that reads them
 * afterward.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but every member is static and an instance would carry nothing.
 */
public final class StringIds {
    /**
     * Decimal 2131755008 is 0x7f000000 (2130706432) plus 0x100000 (1048576). The top byte 0x7f is
     * below 0x80, so every value here stays under Integer.MAX_VALUE (2147483647) and is a positive
     * int. Because this is a constant expression, the compiler copies the number into each class
     * that reads it, so a changed value reaches those classes only once they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131755008; // 0x7f100000

    public static final int abc_action_bar_up_description = 2131755009; // 0x7f100001

    public static final int abc_action_menu_overflow_description = 2131755010; // 0x7f100002

    public static final int abc_action_mode_done = 2131755011; // 0x7f100003

    public static final int abc_activity_chooser_view_see_all = 2131755012; // 0x7f100004

    public static final int abc_activitychooserview_choose_application = 2131755013; // 0x7f100005

    public static final int abc_capital_off = 2131755014; // 0x7f100006

    public static final int abc_capital_on = 2131755015; // 0x7f100007

    public static final int abc_font_family_body_1_material = 2131755016; // 0x7f100008

    public static final int abc_font_family_body_2_material = 2131755017; // 0x7f100009

    public static final int abc_font_family_button_material = 2131755018; // 0x7f10000a

    public static final int abc_font_family_caption_material = 2131755019; // 0x7f10000b

    public static final int abc_font_family_display_1_material = 2131755020; // 0x7f10000c

    public static final int abc_font_family_display_2_material = 2131755021; // 0x7f10000d

    public static final int abc_font_family_display_3_material = 2131755022; // 0x7f10000e

    public static final int abc_font_family_display_4_material = 2131755023; // 0x7f10000f

    public static final int abc_font_family_headline_material = 2131755024; // 0x7f100010

    public static final int abc_font_family_menu_material = 2131755025; // 0x7f100011

    public static final int abc_font_family_subhead_material = 2131755026; // 0x7f100012

    public static final int abc_font_family_title_material = 2131755027; // 0x7f100013

    /**
     * The menu shortcut labels form a run with no gaps, from 0x14 through 0x1c, and
     * abc_prepend_shortcut_label follows directly at 0x1d.
     */
    public static final int abc_menu_alt_shortcut_label = 2131755028; // 0x7f100014

    public static final int abc_menu_ctrl_shortcut_label = 2131755029; // 0x7f100015

    public static final int abc_menu_delete_shortcut_label = 2131755030; // 0x7f100016

    public static final int abc_menu_enter_shortcut_label = 2131755031; // 0x7f100017

    public static final int abc_menu_function_shortcut_label = 2131755032; // 0x7f100018

    public static final int abc_menu_meta_shortcut_label = 2131755033; // 0x7f100019

    public static final int abc_menu_shift_shortcut_label = 2131755034; // 0x7f10001a

    public static final int abc_menu_space_shortcut_label = 2131755035; // 0x7f10001b

    public static final int abc_menu_sym_shortcut_label = 2131755036; // 0x7f10001c

    public static final int abc_prepend_shortcut_label = 2131755037; // 0x7f10001d

    public static final int abc_search_hint = 2131755038; // 0x7f10001e

    public static final int abc_searchview_description_clear = 2131755039; // 0x7f10001f

    public static final int abc_searchview_description_query = 2131755040; // 0x7f100020

    public static final int abc_searchview_description_search = 2131755041; // 0x7f100021

    public static final int abc_searchview_description_submit = 2131755042; // 0x7f100022

    public static final int abc_searchview_description_voice = 2131755043; // 0x7f100023

    public static final int abc_shareactionprovider_share_with = 2131755044; // 0x7f100024

    public static final int abc_shareactionprovider_share_with_application = 2131755045; // 0x7f100025

    /**
     * The abc_ run ends here at 0x26, and the next used value is 0x31, so 0x27 through 0x30 (ten
     * numbers) belong to no field in this class.
     */
    public static final int abc_toolbar_collapse_description = 2131755046; // 0x7f100026

    /**
     * This is a blank final with no initializer here, so it is not a compile-time constant. It
     * cannot serve as a switch case label, readers load it at run time, and a read forces
     * StringIds to initialize first. The static block gives it 0x7f100031.
     */
    public static final int alert_already_owned_with_subscription;

    public static final int alert_already_purchased;

    /**
     * This value is inline again, and 0x33 follows the block-assigned 0x31 and 0x32, so the two
     * assignment styles still form one ascending sequence.
     */
    public static final int alert_consume_successful = 2131755059; // 0x7f100033

    public static final int alert_error_consuming = 2131755060; // 0x7f100034

    /**
     * The static block assigns 0x35, one past alert_error_consuming at 0x34.
     */
    public static final int alert_voice_booster_free;

    /**
     * These four button blank finals receive 0x3a, 0x3e, 0x3f and 0x40 in the static block. The
     * inline button_update then jumps to 0x44.
     */
    public static final int button_buy;

    public static final int button_change;

    public static final int button_own;

    public static final int button_purchase;

    public static final int button_update = 2131755076; // 0x7f100044

    /**
     * After button_update at 0x44 the sequence resumes at 0x4c, so eight numbers go unused.
     */
    public static final int common_actually_complete = 2131755084; // 0x7f10004c

    public static final int common_anonymous = 2131755085; // 0x7f10004d

    /**
     * Each common_appwall_ title is followed by its _description at the next value, for example
     * 0x4e and 0x4f. The lone common_appwall_title_top_free at 0x62 shifts the last two pairs so
     * that they start on odd values (0x63 and 0x65).
     */
    public static final int common_appwall_call_recorder = 2131755086; // 0x7f10004e

    public static final int common_appwall_call_recorder_description = 2131755087; // 0x7f10004f

    public static final int common_appwall_eye_protection = 2131755088; // 0x7f100050

    public static final int common_appwall_eye_protection_description = 2131755089; // 0x7f100051

    public static final int common_appwall_fake_call = 2131755090; // 0x7f100052

    public static final int common_appwall_fake_call_description = 2131755091; // 0x7f100053

    public static final int common_appwall_honey_video = 2131755092; // 0x7f100054

    public static final int common_appwall_honey_video_description = 2131755093; // 0x7f100055

    public static final int common_appwall_photo_collage = 2131755094; // 0x7f100056

    public static final int common_appwall_photo_collage_description = 2131755095; // 0x7f100057

    public static final int common_appwall_photo_editor = 2131755096; // 0x7f100058

    public static final int common_appwall_photo_editor_description = 2131755097; // 0x7f100059

    public static final int common_appwall_photo_frame = 2131755098; // 0x7f10005a

    public static final int common_appwall_photo_frame_description = 2131755099; // 0x7f10005b

    public static final int common_appwall_qr_barcode_scanner = 2131755100; // 0x7f10005c

    public static final int common_appwall_qr_barcode_scanner_description = 2131755101; // 0x7f10005d

    public static final int common_appwall_ringtone_maker = 2131755102; // 0x7f10005e

    public static final int common_appwall_ringtone_maker_description = 2131755103; // 0x7f10005f

    public static final int common_appwall_screenshot = 2131755104; // 0x7f100060

    public static final int common_appwall_screenshot_description = 2131755105; // 0x7f100061

    public static final int common_appwall_title_top_free = 2131755106; // 0x7f100062

    public static final int common_appwall_voice_changer = 2131755107; // 0x7f100063

    public static final int common_appwall_voice_changer_description = 2131755108; // 0x7f100064

    public static final int common_appwall_voice_recorder = 2131755109; // 0x7f100065

    public static final int common_appwall_voice_recorder_description = 2131755110; // 0x7f100066

    public static final int common_available_space = 2131755111; // 0x7f100067

    public static final int common_backup = 2131755112; // 0x7f100068

    public static final int common_cancel = 2131755113; // 0x7f100069

    public static final int common_capacity = 2131755114; // 0x7f10006a

    public static final int common_congratulations_sync_done = 2131755115; // 0x7f10006b

    /**
     * 0x6c is skipped between common_congratulations_sync_done (0x6b) and this field (0x6d).
     */
    public static final int common_elapsed_time = 2131755117; // 0x7f10006d

    public static final int common_failed = 2131755118; // 0x7f10006e

    public static final int common_filename = 2131755119; // 0x7f10006f

    public static final int common_ftp_web_server = 2131755120; // 0x7f100070

    /**
     * This field jumps from common_ftp_web_server at 0x70 to 0x80, leaving fifteen unused numbers.
     */
    public static final int common_initiating = 2131755136; // 0x7f100080

    /**
     * The common_lang_ block runs without gaps from 0x81 to 0xb4, which is 52 values for its 52
     * fields. A field inserted in the middle of it cannot take a free number without breaking the
     * ascending order.
     */
    public static final int common_lang_about = 2131755137; // 0x7f100081

    public static final int common_lang_about_message = 2131755138; // 0x7f100082

    public static final int common_lang_add = 2131755139; // 0x7f100083

    public static final int common_lang_add_from_contacts = 2131755140; // 0x7f100084

    public static final int common_lang_adjust_record_volume = 2131755141; // 0x7f100085

    public static final int common_lang_call = 2131755142; // 0x7f100086

    public static final int common_lang_call_recorder = 2131755143; // 0x7f100087

    public static final int common_lang_cancel = 2131755144; // 0x7f100088

    public static final int common_lang_change = 2131755145; // 0x7f100089

    public static final int common_lang_count = 2131755146; // 0x7f10008a

    public static final int common_lang_delete = 2131755147; // 0x7f10008b

    public static final int common_lang_delete_confirm_msg = 2131755148; // 0x7f10008c

    public static final int common_lang_delete_items_confirm_msg = 2131755149; // 0x7f10008d

    public static final int common_lang_delete_record_confirm_msg = 2131755150; // 0x7f10008e

    public static final int common_lang_directory = 2131755151; // 0x7f10008f

    public static final int common_lang_edit = 2131755152; // 0x7f100090

    public static final int common_lang_error_missing_file = 2131755153; // 0x7f100091

    public static final int common_lang_error_no_sd_card = 2131755154; // 0x7f100092

    public static final int common_lang_error_no_space = 2131755155; // 0x7f100093

    public static final int common_lang_exit = 2131755156; // 0x7f100094

    public static final int common_lang_exit_message = 2131755157; // 0x7f100095

    public static final int common_lang_export = 2131755158; // 0x7f100096

    public static final int common_lang_export_ok = 2131755159; // 0x7f100097

    public static final int common_lang_feedback = 2131755160; // 0x7f100098

    public static final int common_lang_feedback_msg = 2131755161; // 0x7f100099

    public static final int common_lang_input_file_name = 2131755162; // 0x7f10009a

    public static final int common_lang_later = 2131755163; // 0x7f10009b

    public static final int common_lang_loading = 2131755164; // 0x7f10009c

    public static final int common_lang_message = 2131755165; // 0x7f10009d

    public static final int common_lang_more = 2131755166; // 0x7f10009e

    public static final int common_lang_never = 2131755167; // 0x7f10009f

    public static final int common_lang_no_record = 2131755168; // 0x7f1000a0

    public static final int common_lang_no_sd_card = 2131755169; // 0x7f1000a1

    public static final int common_lang_not_enough_storage = 2131755170; // 0x7f1000a2

    public static final int common_lang_ok = 2131755171; // 0x7f1000a3

    public static final int common_lang_prompt_record_volume = 2131755172; // 0x7f1000a4

    public static final int common_lang_rate = 2131755173; // 0x7f1000a5

    public static final int common_lang_record_volume_string = 2131755174; // 0x7f1000a6

    public static final int common_lang_rename_file = 2131755175; // 0x7f1000a7

    public static final int common_lang_same_name_file_exists = 2131755176; // 0x7f1000a8

    public static final int common_lang_saving = 2131755177; // 0x7f1000a9

    public static final int common_lang_send = 2131755178; // 0x7f1000aa

    public static final int common_lang_send_mail = 2131755179; // 0x7f1000ab

    public static final int common_lang_settings = 2131755180; // 0x7f1000ac

    public static final int common_lang_share = 2131755181; // 0x7f1000ad

    public static final int common_lang_share_by = 2131755182; // 0x7f1000ae

    public static final int common_lang_share_message = 2131755183; // 0x7f1000af

    public static final int common_lang_show_notitication = 2131755184; // 0x7f1000b0

    public static final int common_lang_super_screenshot = 2131755185; // 0x7f1000b1

    public static final int common_lang_text_delete = 2131755186; // 0x7f1000b2

    public static final int common_lang_text_size = 2131755187; // 0x7f1000b3

    public static final int common_lang_voice_recorder = 2131755188; // 0x7f1000b4

    public static final int common_last_backup = 2131755189; // 0x7f1000b5

    public static final int common_micro_hint = 2131755190; // 0x7f1000b6

    public static final int common_name = 2131755191; // 0x7f1000b7

    public static final int common_no_thanks = 2131755192; // 0x7f1000b8

    /**
     * 0xb9 is unused, sitting between common_no_thanks (0xb8) and this field (0xba).
     */
    public static final int common_nothing_need_to_do = 2131755194; // 0x7f1000ba

    public static final int common_null = 2131755195; // 0x7f1000bb

    public static final int common_ok_sure = 2131755196; // 0x7f1000bc

    /**
     * 0xbd is unused, between common_ok_sure (0xbc) and this field (0xbe).
     */
    public static final int common_partially_successfully = 2131755198; // 0x7f1000be

    public static final int common_password = 2131755199; // 0x7f1000bf

    public static final int common_permissions_go_setting = 2131755200; // 0x7f1000c0

    public static final int common_plan_finish = 2131755201; // 0x7f1000c1

    public static final int common_private_cloud_service = 2131755202; // 0x7f1000c2

    public static final int common_processing = 2131755203; // 0x7f1000c3

    public static final int common_prompt_already_expired = 2131755204; // 0x7f1000c4

    public static final int common_prompt_expires_in = 2131755205; // 0x7f1000c5

    public static final int common_prompt_this_is_premium_feature = 2131755206; // 0x7f1000c6

    public static final int common_rate_5_star_text_new = 2131755207; // 0x7f1000c7

    public static final int common_record_some_note = 2131755208; // 0x7f1000c8

    public static final int common_return = 2131755209; // 0x7f1000c9

    public static final int common_shared_path = 2131755210; // 0x7f1000ca

    public static final int common_sign_in_canceled = 2131755211; // 0x7f1000cb

    public static final int common_signed_in = 2131755212; // 0x7f1000cc

    /**
     * Two numbers, 0xcd and 0xce, are unused between common_signed_in (0xcc) and this field
     * (0xcf).
     */
    public static final int common_start = 2131755215; // 0x7f1000cf

    public static final int common_status_not_running = 2131755216; // 0x7f1000d0

    public static final int common_status_running = 2131755217; // 0x7f1000d1

    public static final int common_stop = 2131755218; // 0x7f1000d2

    public static final int common_successful = 2131755219; // 0x7f1000d3

    public static final int common_sure_to_exit = 2131755220; // 0x7f1000d4

    public static final int common_synchronize = 2131755221; // 0x7f1000d5

    public static final int common_syncing = 2131755222; // 0x7f1000d6

    /**
     * 0xd7 is unused between common_syncing (0xd6) and this field (0xd8).
     */
    public static final int common_unlimited = 2131755224; // 0x7f1000d8

    public static final int common_update_prompt = 2131755225; // 0x7f1000d9

    /**
     * Like every field in this class, this holds only an int, not the text its name suggests.
     */
    public static final int common_url_privacy_policy = 2131755226; // 0x7f1000da

    public static final int common_url_terms_of_service = 2131755227; // 0x7f1000db

    public static final int content_description_app_loading_image = 2131755231; // 0x7f1000df

    /**
     * This starts another block-assigned group. error_billing_default and
     * error_billing_unavailable receive the adjacent values 0xea and 0xeb.
     */
    public static final int error_billing_default;

    public static final int error_billing_unavailable;

    /**
     * The static block assigns 0xee, so 0xec and 0xed are unused.
     */
    public static final int error_no_skus;

    /**
     * The two header_ blank finals receive consecutive values, 0x149 and 0x14a.
     */
    public static final int header_inapp;

    public static final int header_subscriptions;

    /**
     * Values thin out from here: 0x15d, then 0x198, 0x1ad, 0x1ae, and finally 0x1b0 for the last
     * field.
     */
    public static final int no_voice_recognized_check_network = 2131755357; // 0x7f10015d

    public static final int search_menu_title = 2131755416; // 0x7f100198

    public static final int speak_recognition_not_supported = 2131755437; // 0x7f1001ad

    public static final int speak_something_hint = 2131755438; // 0x7f1001ae

    /**
     * The last field in this class, with the highest value here, 0x1b0.
     */
    public static final int status_bar_notification_info_overflow = 2131755440; // 0x7f1001b0

    static {
        // Runs once, when the class is first initialized and before any read of these fields can
        // finish. Java requires each blank final to be assigned exactly once here, so removing a
        // line or repeating one makes the class fail to compile.
        alert_already_owned_with_subscription = 2131755057; // 0x7f100031
        alert_already_purchased = 2131755058; // 0x7f100032
        alert_voice_booster_free = 2131755061; // 0x7f100035
        button_buy = 2131755066; // 0x7f10003a
        button_change = 2131755070; // 0x7f10003e
        button_own = 2131755071; // 0x7f10003f
        button_purchase = 2131755072; // 0x7f100040
        // The block keeps declaration order. These three values jump from button_purchase's 0x40
        // to 0xea, 0xeb and 0xee, matching their place among the inline fields.
        error_billing_default = 2131755242; // 0x7f1000ea
        error_billing_unavailable = 2131755243; // 0x7f1000eb
        error_no_skus = 2131755246; // 0x7f1000ee
        header_inapp = 2131755337; // 0x7f100149
        header_subscriptions = 2131755338; // 0x7f10014a
    }
}
