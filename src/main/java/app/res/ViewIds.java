/*
 * Holds named int identifiers for views and related items, one public static final field per name,
 * so code can look them up by field. Values rise strictly in declaration order from 2131296263 to
 * 2131296816, so none repeats. They sit in a range apart from the numbers in StringIds. Fifteen
 * fields are blank finals assigned by the static initializer at the bottom and read from this
 * class at run time. The rest are constant variables fixed where they are declared.
 */
package app.res;

/**
 * Like StringIds, the class has only static fields. The first read of any blank final triggers
 * class initialization, which sets all fifteen at once.
 */
public final class ViewIds {

    /**
     * From action0 at 2131296263 the numbers climb by one through action_mode_close_button at
     * 2131296279. They then skip 2131296280 and continue up to activity_chooser_view_content at
     * 2131296283.
     */
    public static final int action0 = 2131296263;
    public static final int action_bar = 2131296264;
    public static final int action_bar_activity_content = 2131296265;
    public static final int action_bar_container = 2131296266;
    public static final int action_bar_root = 2131296267;
    public static final int action_bar_spinner = 2131296268;
    public static final int action_bar_subtitle = 2131296269;
    public static final int action_bar_title = 2131296270;
    public static final int action_container = 2131296271;
    public static final int action_context_bar = 2131296272;
    public static final int action_divider = 2131296273;
    public static final int action_image = 2131296274;
    public static final int action_menu_divider = 2131296275;
    public static final int action_menu_presenter = 2131296276;
    public static final int action_mode_bar = 2131296277;
    public static final int action_mode_bar_stub = 2131296278;
    public static final int action_mode_close_button = 2131296279;
    public static final int action_text = 2131296281;
    public static final int actions = 2131296282;
    public static final int activity_chooser_view_content = 2131296283;
    /**
     * Gaps open after that run: add jumps to 2131296301 and alertTitle to 2131296309, so
     * neighbouring fields can differ by more than one.
     */
    public static final int add = 2131296301;
    public static final int alertTitle = 2131296309;
    /**
     * This field and the next two have no initializer. The static block gives them 2131296312,
     * 2131296313 and 2131296314, which lie between alertTitle at 2131296309 and
     * app_wall_dialog_button at 2131296315.
     */
    public static final int app_description;
    public static final int app_icon;
    public static final int app_name_text;
    public static final int app_wall_dialog_button = 2131296315;
    public static final int app_wall_dialog_list_apps = 2131296316;
    public static final int app_wall_icon_btn = 2131296317;
    public static final int async = 2131296326;
    public static final int blocking = 2131296341;
    public static final int bottom = 2131296347;
    public static final int btn_permission_cancel = 2131296370;
    public static final int btn_permission_ok = 2131296371;
    public static final int buttonPanel = 2131296387;
    public static final int button_list = 2131296396;
    public static final int cancel_action = 2131296400;
    public static final int checkbox = 2131296411;
    public static final int chronometer = 2131296412;
    public static final int content = 2131296423;
    public static final int contentPanel = 2131296424;
    public static final int custom = 2131296432;
    public static final int customPanel = 2131296433;
    public static final int decor_content_parent = 2131296437;
    public static final int default_activity_button = 2131296438;
    public static final int dlg_content = 2131296449;
    /**
     * Blank final set to 2131296450 in the static block, directly after dlg_content at 2131296449
     * and before edit_query at 2131296453.
     */
    public static final int dlg_msg;
    public static final int edit_query = 2131296453;
    public static final int end = 2131296459;
    public static final int end_padder = 2131296460;
    public static final int expand_activities_button = 2131296467;
    public static final int expanded_menu = 2131296468;
    public static final int forever = 2131296478;
    /**
     * Receives 2131296479 from the static block, one past forever at 2131296478.
     */
    public static final int fragment_container;
    public static final int group_divider = 2131296486;
    public static final int home = 2131296490;
    public static final int icon = 2131296494;
    public static final int icon_group = 2131296495;
    public static final int image = 2131296505;
    public static final int info = 2131296511;
    public static final int italic = 2131296514;
    public static final int item_touch_helper_previous_elevation = 2131296515;
    public static final int layout_app_wall_header = 2131296523;
    public static final int layout_app_wall_list = 2131296524;
    public static final int layout_record_item = 2131296552;
    public static final int left = 2131296567;
    public static final int line1 = 2131296569;
    public static final int line3 = 2131296571;
    public static final int listMode = 2131296573;
    /**
     * Gets 2131296575 in the static block. It is a separate field from app_wall_dialog_list_apps
     * above, which holds 2131296316.
     */
    public static final int list_apps;
    public static final int list_item = 2131296579;
    /**
     * These two fields get 2131296582 and 2131296583 from the static block, between list_item at
     * 2131296579 and media_actions at 2131296588.
     */
    public static final int loading_process_dialog_progressBar;
    public static final int loading_text;
    public static final int media_actions = 2131296588;
    public static final int message = 2131296589;
    public static final int multiply = 2131296594;
    /**
     * These four button fields, set to 2131296612 through 2131296615, and the positive pair below
     * at 2131296644 and 2131296645 are all blank finals. Unlike most fields here, none of them can
     * be a case label in a switch.
     */
    public static final int negativeButton;
    public static final int negativeButton2;
    public static final int neutralButton;
    public static final int neutralButton2;
    public static final int none = 2131296619;
    public static final int normal = 2131296620;
    public static final int notification_background = 2131296623;
    public static final int notification_main_column = 2131296625;
    public static final int notification_main_column_container = 2131296626;
    public static final int parentPanel = 2131296633;
    /**
     * Set to 2131296634 in the static block, one past parentPanel at 2131296633; the two names
     * differ only in spelling and hold different numbers.
     */
    public static final int parent_layout;
    public static final int positiveButton;
    public static final int positiveButton2;
    public static final int progress_circular = 2131296648;
    public static final int progress_horizontal = 2131296649;
    public static final int radio = 2131296651;
    public static final int rate_5star_dialog_body = 2131296652;
    public static final int rate_5star_dialog_no_thanks = 2131296653;
    public static final int rate_5star_dialog_ok_sure = 2131296654;
    public static final int rate_5star_img = 2131296655;
    public static final int right = 2131296668;
    public static final int right_icon = 2131296669;
    public static final int right_side = 2131296670;
    public static final int screen = 2131296677;
    public static final int scrollIndicatorDown = 2131296681;
    public static final int scrollIndicatorUp = 2131296682;
    public static final int scrollView = 2131296683;
    public static final int search_badge = 2131296685;
    public static final int search_bar = 2131296686;
    public static final int search_button = 2131296687;
    public static final int search_close_btn = 2131296688;
    public static final int search_edit_frame = 2131296689;
    public static final int search_go_btn = 2131296690;
    public static final int search_mag_icon = 2131296691;
    public static final int search_plate = 2131296692;
    public static final int search_src_text = 2131296693;
    public static final int search_voice_btn = 2131296694;
    public static final int select_dialog_listview = 2131296703;
    public static final int shortcut = 2131296713;
    public static final int spacer = 2131296724;
    public static final int split_action_bar = 2131296725;
    public static final int src_atop = 2131296729;
    public static final int src_in = 2131296730;
    public static final int src_over = 2131296731;
    public static final int start = 2131296733;
    public static final int status_bar_latest_event_content = 2131296742;
    public static final int submenuarrow = 2131296744;
    public static final int submit_area = 2131296745;
    public static final int tabMode = 2131296749;
    /**
     * The three tag_ ids, 2131296753 to 2131296755, are numbers only; this class stores nothing
     * under them.
     */
    public static final int tag_transition_group = 2131296753;
    public static final int tag_unhandled_key_event_manager = 2131296754;
    public static final int tag_unhandled_key_listeners = 2131296755;
    public static final int text = 2131296756;
    public static final int text2 = 2131296757;
    public static final int textSpacerNoButtons = 2131296758;
    public static final int textSpacerNoTitle = 2131296759;
    public static final int text_body = 2131296764;
    public static final int time = 2131296785;
    public static final int title = 2131296786;
    public static final int titleDividerNoCustom = 2131296787;
    public static final int title_divider = 2131296788;
    public static final int title_template = 2131296790;
    public static final int top = 2131296792;
    public static final int topPanel = 2131296793;
    public static final int uniform = 2131296802;
    public static final int up = 2131296804;
    /**
     * Holds the highest value in the class, 2131296816.
     */
    public static final int wrap_content = 2131296816;

    static {
        // Gives each of the fifteen blank finals its one value when the class initializes, listed
        // in ascending order of value. The class fails to compile if any of them is left
        // unassigned or is assigned twice here.
        app_description = 2131296312;
        app_icon = 2131296313;
        app_name_text = 2131296314;
        dlg_msg = 2131296450;
        fragment_container = 2131296479;
        list_apps = 2131296575;
        loading_process_dialog_progressBar = 2131296582;
        loading_text = 2131296583;
        negativeButton = 2131296612;
        negativeButton2 = 2131296613;
        neutralButton = 2131296614;
        neutralButton2 = 2131296615;
        parent_layout = 2131296634;
        positiveButton = 2131296644;
        positiveButton2 = 2131296645;
    }
}
