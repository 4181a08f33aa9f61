/*
 * Holds named int constants for view identifiers, laid out like StringIds but with upper bits
 * 0x7f09 instead of 0x7f10, so no value here can equal one there. Most fields are compile-time
 * constants, while nine are blank finals that the static block at the end assigns once during
 * class initialization. Values rise with the ASCII order of the names, where uppercase letters
 * sort before the underscore, and gaps mark numbers that no field uses.
 */
package app.resources;

/**
 * Final and made only of static fields, so it serves as a namespace for the constants rather than
 * as something to instantiate or extend.
 */
public final class ViewIds {
    /**
     * This is the lowest value here. Worked through: 0x7f000000 (2130706432) plus 0x90000 (589824)
     * plus 7 gives 2131296263.
     */
    public static final int action0 = 2131296263; // 0x7f090007
    public static final int action_bar = 2131296264; // 0x7f090008
    public static final int action_bar_activity_content = 2131296265; // 0x7f090009
    public static final int action_bar_container = 2131296266; // 0x7f09000a
    public static final int action_bar_root = 2131296267; // 0x7f09000b
    public static final int action_bar_spinner = 2131296268; // 0x7f09000c
    public static final int action_bar_subtitle = 2131296269; // 0x7f09000d
    public static final int action_bar_title = 2131296270; // 0x7f09000e
    public static final int action_container = 2131296271; // 0x7f09000f
    public static final int action_context_bar = 2131296272; // 0x7f090010
    public static final int action_divider = 2131296273; // 0x7f090011
    public static final int action_image = 2131296274; // 0x7f090012
    public static final int action_menu_divider = 2131296275; // 0x7f090013
    public static final int action_menu_presenter = 2131296276; // 0x7f090014
    public static final int action_mode_bar = 2131296277; // 0x7f090015
    public static final int action_mode_bar_stub = 2131296278; // 0x7f090016
    public static final int action_mode_close_button = 2131296279; // 0x7f090017
    /**
     * 0x18 is unused between action_mode_close_button (0x17) and this field (0x19).
     */
    public static final int action_text = 2131296281; // 0x7f090019
    public static final int actions = 2131296282; // 0x7f09001a
    public static final int activity_chooser_view_content = 2131296283; // 0x7f09001b
    /**
     * This field jumps from activity_chooser_view_content at 0x1b to 0x2d, leaving seventeen
     * numbers, 0x1c through 0x2c, unused.
     */
    public static final int add = 2131296301; // 0x7f09002d
    public static final int alertTitle = 2131296309; // 0x7f090035
    public static final int app_description = 2131296312; // 0x7f090038
    public static final int app_icon = 2131296313; // 0x7f090039
    public static final int app_name_text = 2131296314; // 0x7f09003a
    public static final int app_wall_dialog_button = 2131296315; // 0x7f09003b
    public static final int app_wall_dialog_list_apps = 2131296316; // 0x7f09003c
    public static final int app_wall_icon_btn = 2131296317; // 0x7f09003d
    public static final int async = 2131296326; // 0x7f090046
    public static final int blocking = 2131296341; // 0x7f090055
    public static final int bottom = 2131296347; // 0x7f09005b
    public static final int btn_permission_cancel = 2131296370; // 0x7f090072
    public static final int btn_permission_ok = 2131296371; // 0x7f090073
    /**
     * buttonPanel precedes button_drive because 'P' (0x50) sorts before '_' (0x5f), and their
     * values 0x83 and 0x89 follow that order.
     */
    public static final int buttonPanel = 2131296387; // 0x7f090083
    public static final int button_drive = 2131296393; // 0x7f090089
    public static final int button_list = 2131296396; // 0x7f09008c
    public static final int button_purchase = 2131296398; // 0x7f09008e
    public static final int cancel_action = 2131296400; // 0x7f090090
    public static final int card_view = 2131296401; // 0x7f090091
    public static final int checkbox = 2131296411; // 0x7f09009b
    public static final int chronometer = 2131296412; // 0x7f09009c
    public static final int content = 2131296423; // 0x7f0900a7
    public static final int contentPanel = 2131296424; // 0x7f0900a8
    public static final int custom = 2131296432; // 0x7f0900b0
    public static final int customPanel = 2131296433; // 0x7f0900b1
    public static final int decor_content_parent = 2131296437; // 0x7f0900b5
    public static final int default_activity_button = 2131296438; // 0x7f0900b6
    /**
     * This is a blank final, so unlike the inline fields around it, it is read at run time and
     * cannot be a switch case label. The static block gives it 0xb8, between
     * default_activity_button (0xb6) and dlg_content (0xc1).
     */
    public static final int description;
    public static final int dlg_content = 2131296449; // 0x7f0900c1
    public static final int dlg_msg = 2131296450; // 0x7f0900c2
    public static final int edit_query = 2131296453; // 0x7f0900c5
    public static final int end = 2131296459; // 0x7f0900cb
    public static final int end_padder = 2131296460; // 0x7f0900cc
    /**
     * Assigned 0xcf in the static block, between end_padder (0xcc) and expand_activities_button
     * (0xd3).
     */
    public static final int error_textview;
    public static final int expand_activities_button = 2131296467; // 0x7f0900d3
    public static final int expanded_menu = 2131296468; // 0x7f0900d4
    public static final int forever = 2131296478; // 0x7f0900de
    public static final int fragment_container = 2131296479; // 0x7f0900df
    public static final int free_or_premium = 2131296482; // 0x7f0900e2
    public static final int gas_gauge = 2131296483; // 0x7f0900e3
    public static final int group_divider = 2131296486; // 0x7f0900e6
    public static final int home = 2131296490; // 0x7f0900ea
    public static final int icon = 2131296494; // 0x7f0900ee
    public static final int icon_group = 2131296495; // 0x7f0900ef
    public static final int image = 2131296505; // 0x7f0900f9
    public static final int info = 2131296511; // 0x7f0900ff
    public static final int italic = 2131296514; // 0x7f090102
    public static final int item_touch_helper_previous_elevation = 2131296515; // 0x7f090103
    public static final int layout_app_wall_header = 2131296523; // 0x7f09010b
    public static final int layout_app_wall_list = 2131296524; // 0x7f09010c
    public static final int layout_record_item = 2131296552; // 0x7f090128
    public static final int left = 2131296567; // 0x7f090137
    public static final int line1 = 2131296569; // 0x7f090139
    public static final int line3 = 2131296571; // 0x7f09013b
    /**
     * Assigned 0x13c, filling the slot exactly between line3 (0x13b) and listMode (0x13d), so no
     * spare number exists here.
     */
    public static final int list;
    public static final int listMode = 2131296573; // 0x7f09013d
    public static final int list_apps = 2131296575; // 0x7f09013f
    public static final int list_item = 2131296579; // 0x7f090143
    public static final int loading_process_dialog_progressBar = 2131296582; // 0x7f090146
    public static final int loading_text = 2131296583; // 0x7f090147
    public static final int media_actions = 2131296588; // 0x7f09014c
    public static final int message = 2131296589; // 0x7f09014d
    public static final int multiply = 2131296594; // 0x7f090152
    public static final int negativeButton = 2131296612; // 0x7f090164
    public static final int negativeButton2 = 2131296613; // 0x7f090165
    public static final int neutralButton = 2131296614; // 0x7f090166
    public static final int neutralButton2 = 2131296615; // 0x7f090167
    public static final int none = 2131296619; // 0x7f09016b
    public static final int normal = 2131296620; // 0x7f09016c
    public static final int notification_background = 2131296623; // 0x7f09016f
    public static final int notification_main_column = 2131296625; // 0x7f090171
    public static final int notification_main_column_container = 2131296626; // 0x7f090172
    public static final int parentPanel = 2131296633; // 0x7f090179
    public static final int parent_layout = 2131296634; // 0x7f09017a
    public static final int positiveButton = 2131296644; // 0x7f090184
    public static final int positiveButton2 = 2131296645; // 0x7f090185
    /**
     * Assigned 0x186, one past positiveButton2 (0x185). progress_circular follows at 0x188.
     */
    public static final int price;
    public static final int progress_circular = 2131296648; // 0x7f090188
    public static final int progress_horizontal = 2131296649; // 0x7f090189
    public static final int radio = 2131296651; // 0x7f09018b
    public static final int rate_5star_dialog_body = 2131296652; // 0x7f09018c
    public static final int rate_5star_dialog_no_thanks = 2131296653; // 0x7f09018d
    public static final int rate_5star_dialog_ok_sure = 2131296654; // 0x7f09018e
    public static final int rate_5star_img = 2131296655; // 0x7f09018f
    public static final int right = 2131296668; // 0x7f09019c
    public static final int right_icon = 2131296669; // 0x7f09019d
    public static final int right_side = 2131296670; // 0x7f09019e
    public static final int screen = 2131296677; // 0x7f0901a5
    public static final int screen_main = 2131296678; // 0x7f0901a6
    /**
     * Assigned 0x1a7, one past screen_main (0x1a6) and two below scrollIndicatorDown (0x1a9).
     */
    public static final int screen_wait;
    public static final int scrollIndicatorDown = 2131296681; // 0x7f0901a9
    public static final int scrollIndicatorUp = 2131296682; // 0x7f0901aa
    public static final int scrollView = 2131296683; // 0x7f0901ab
    public static final int search_badge = 2131296685; // 0x7f0901ad
    public static final int search_bar = 2131296686; // 0x7f0901ae
    public static final int search_button = 2131296687; // 0x7f0901af
    public static final int search_close_btn = 2131296688; // 0x7f0901b0
    public static final int search_edit_frame = 2131296689; // 0x7f0901b1
    public static final int search_go_btn = 2131296690; // 0x7f0901b2
    public static final int search_mag_icon = 2131296691; // 0x7f0901b3
    public static final int search_plate = 2131296692; // 0x7f0901b4
    public static final int search_src_text = 2131296693; // 0x7f0901b5
    public static final int search_voice_btn = 2131296694; // 0x7f0901b6
    public static final int select_dialog_listview = 2131296703; // 0x7f0901bf
    public static final int shortcut = 2131296713; // 0x7f0901c9
    /**
     * The static block assigns 0x1cd, between shortcut (0x1c9) and spacer (0x1d4).
     */
    public static final int sku_icon;
    public static final int spacer = 2131296724; // 0x7f0901d4
    public static final int split_action_bar = 2131296725; // 0x7f0901d5
    public static final int src_atop = 2131296729; // 0x7f0901d9
    public static final int src_in = 2131296730; // 0x7f0901da
    public static final int src_over = 2131296731; // 0x7f0901db
    public static final int start = 2131296733; // 0x7f0901dd
    /**
     * The static block assigns 0x1e4, two below status_bar_latest_event_content (0x1e6).
     */
    public static final int state_button;
    public static final int status_bar_latest_event_content = 2131296742; // 0x7f0901e6
    public static final int submenuarrow = 2131296744; // 0x7f0901e8
    public static final int submit_area = 2131296745; // 0x7f0901e9
    public static final int tabMode = 2131296749; // 0x7f0901ed
    public static final int tag_transition_group = 2131296753; // 0x7f0901f1
    public static final int tag_unhandled_key_event_manager = 2131296754; // 0x7f0901f2
    public static final int tag_unhandled_key_listeners = 2131296755; // 0x7f0901f3
    public static final int text = 2131296756; // 0x7f0901f4
    public static final int text2 = 2131296757; // 0x7f0901f5
    public static final int textSpacerNoButtons = 2131296758; // 0x7f0901f6
    public static final int textSpacerNoTitle = 2131296759; // 0x7f0901f7
    public static final int text_body = 2131296764; // 0x7f0901fc
    public static final int time = 2131296785; // 0x7f090211
    /**
     * Assigned 0x212, exactly between time (0x211) and titleDividerNoCustom (0x213). toolbar
     * likewise fills 0x217, between title_template (0x216) and top (0x218).
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131296787; // 0x7f090213
    public static final int title_divider = 2131296788; // 0x7f090214
    public static final int title_template = 2131296790; // 0x7f090216
    public static final int toolbar;
    public static final int top = 2131296792; // 0x7f090218
    public static final int topPanel = 2131296793; // 0x7f090219
    public static final int uniform = 2131296802; // 0x7f090222
    public static final int up = 2131296804; // 0x7f090224
    /**
     * The last field and the highest value here, 0x230.
     */
    public static final int wrap_content = 2131296816; // 0x7f090230

    static {
        // Assigns the nine blank finals in declaration order during class initialization. Each
        // must be assigned exactly once, or the class does not compile. Any class that reads one
        // of these fields triggers this block first.
        description = 2131296440; // 0x7f0900b8
        error_textview = 2131296463; // 0x7f0900cf
        list = 2131296572; // 0x7f09013c
        price = 2131296646; // 0x7f090186
        screen_wait = 2131296679; // 0x7f0901a7
        sku_icon = 2131296717; // 0x7f0901cd
        state_button = 2131296740; // 0x7f0901e4
        title = 2131296786; // 0x7f090212
        toolbar = 2131296791; // 0x7f090217
    }
}
