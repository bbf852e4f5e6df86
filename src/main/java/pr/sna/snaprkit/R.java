package pr.sna.snaprkit;

public final class R {
    public static final class attr {
        /**  auxiliary_view_position
         *           Used to change the center of the with respect to boundaries.
        <p>May be one of the following constant
        values.</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <colgroup align="left" />
        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        <tr><td><code>inline</code></td><td>0</td><td> </td></tr>
        <tr><td><code>top</code></td><td>1</td><td> </td></tr>
        <tr><td><code>bottom</code></td><td>2</td><td> </td></tr>
        </table>

         */
        public static final int auxiliary_view_position = 0x7f01003a;
        /** Whether to show a confirmation prompt on logout.

         */
        public static final int confirm_logout = 0x7f010031;
        /** Whether to fetch logged-in user info on login.

         */
        public static final int fetch_user_info = 0x7f010032;
        /** The text to show on the login button when not yet authenticated.

         */
        public static final int login_text = 0x7f010033;
        /** The text to show on the login button when authenticated.

         */
        public static final int logout_text = 0x7f010034;
        /** The preset size.

        <p>May be one of the following constant
        values.</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <colgroup align="left" />
        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        <tr><td><code>small</code></td><td>0</td><td> </td></tr>
        <tr><td><code>normal</code></td><td>1</td><td> </td></tr>
        <tr><td><code>large</code></td><td>2</td><td> </td></tr>
        </table>

         */
        public static final int preset_size = 0x7f010035;
        /** 
         *          If true, the profile picture should be cropped as a square.
         *  


         */
        public static final int is_cropped = 0x7f010036;
        /**  Used to change the color of the icon next next to the title of the
         *           title edge.
        <p>May be one of the following constant
        values.</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <colgroup align="left" />
        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        <tr><td><code>blue</code></td><td>0</td><td> </td></tr>
        <tr><td><code>white</code></td><td>1</td><td> </td></tr>
        </table>

         */
        public static final int foreground_color = 0x7f010037;
        /**  The Facebook Open Graph Object id to like.

         */
        public static final int object_id = 0x7f010038;
        /**  Used to change the style of the like button.
        <p>May be one of the following constant
        values.</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <colgroup align="left" />
        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        <tr><td><code>standard</code></td><td>0</td><td> </td></tr>
        <tr><td><code>button_count</code></td><td>1</td><td> </td></tr>
        <tr><td><code>box_count</code></td><td>2</td><td> </td></tr>
        </table>

         */
        public static final int style = 0x7f010039;
        /**  Used to change the horizontal alignment of the object.
        <p>May be one of the following constant
        values.</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <colgroup align="left" />
        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        <tr><td><code>center</code></td><td>0</td><td> </td></tr>
        <tr><td><code>left</code></td><td>1</td><td> </td></tr>
        <tr><td><code>right</code></td><td>2</td><td> </td></tr>
        </table>

         */
        public static final int horizontal_alignment = 0x7f01003b;
        /** Whether to show the user's own pictures in the list.

         */
        public static final int show_pictures = 0x7f010025;
        /** A semicolon seperated string of FQL field expansions to pull
         *          additional data.
         *  


         */
        public static final int extra_fields = 0x7f010026;
        /** Whether or not to show the title and done button.

         */
        public static final int show_title_bar = 0x7f010027;
        /** The title to show in the title bar.

         */
        public static final int title_text = 0x7f010028;
        /** The text to show on the done button.

         */
        public static final int done_button_text = 0x7f010029;
        /** Reference to a drawable resource to use for the done button
         *          background.
         *  


         */
        public static final int done_button_background = 0x7f01002b;
        /** Reference to a drawable resource to use for the title bar
         *          background.
         *  


         */
        public static final int title_bar_background = 0x7f01002a;
        /** Whether the user can select multiple friends.

         */
        public static final int multi_select = 0x7f01002c;
        /** The radius of a circular area in meters to query places around the
         *      searchCenterCoordinates.
         *  <p>
         *      Note that a place with a large radius (i.e. 5000m+) appears to be given
         *      lower priority when being searched for from locations faraway.
         *  


         */
        public static final int radius_in_meters = 0x7f01002d;
        /** The number of results to return, must be greater than zero. Note
         *      that the actual number of results returned might be smaller than this value.
         *  


         */
        public static final int results_limit = 0x7f01002e;
        /** The string used to search for places by name or category, which
         *      otherwise is not specified.
         *  


         */
        public static final int search_text = 0x7f01002f;
        /** Whether to show the search box.

         */
        public static final int show_search_box = 0x7f010030;
    }
    public static final class color {
        public static final int black = 0x7f08001e;
        public static final int button_pressed = 0x7f08001b;
        public static final int call_accept = 0x7f080019;
        public static final int call_decline = 0x7f08001a;
        public static final int call_header_bg = 0x7f080017;
        public static final int call_status_bg = 0x7f080018;
        public static final int com_facebook_blue = 0x7f080024;
        public static final int com_facebook_likeboxcountview_border_color = 0x7f08002b;
        public static final int com_facebook_likeboxcountview_text_color = 0x7f08002c;
        public static final int com_facebook_likebutton_text_color = 0x7f08002a;
        public static final int com_facebook_likeview_text_color = 0x7f080029;
        public static final int com_facebook_loginview_text_color = 0x7f080028;
        public static final int com_facebook_picker_search_bar_background = 0x7f080022;
        public static final int com_facebook_picker_search_bar_text = 0x7f080023;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f080026;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f080025;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f080027;
        public static final int debug = 0x7f08001c;
        public static final int gray = 0x7f080020;
        public static final int splash_background = 0x7f080021;
        public static final int transparent = 0x7f08001d;
        public static final int white = 0x7f08001f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0000;
        public static final int button_divider_width = 0x7f0a0006;
        public static final int camera_bottom_bar_height = 0x7f0a0026;
        public static final int com_facebook_likeboxcountview_border_radius = 0x7f0a001c;
        public static final int com_facebook_likeboxcountview_border_width = 0x7f0a001d;
        public static final int com_facebook_likeboxcountview_caret_height = 0x7f0a001b;
        public static final int com_facebook_likeboxcountview_caret_width = 0x7f0a001a;
        public static final int com_facebook_likeboxcountview_text_padding = 0x7f0a001f;
        public static final int com_facebook_likeboxcountview_text_size = 0x7f0a001e;
        public static final int com_facebook_likebutton_compound_drawable_padding = 0x7f0a0018;
        public static final int com_facebook_likebutton_padding_bottom = 0x7f0a0017;
        public static final int com_facebook_likebutton_padding_left = 0x7f0a0014;
        public static final int com_facebook_likebutton_padding_right = 0x7f0a0015;
        public static final int com_facebook_likebutton_padding_top = 0x7f0a0016;
        public static final int com_facebook_likebutton_text_size = 0x7f0a0019;
        public static final int com_facebook_likeview_edge_padding = 0x7f0a0012;
        public static final int com_facebook_likeview_internal_padding = 0x7f0a0013;
        public static final int com_facebook_likeview_text_size = 0x7f0a0011;
        public static final int com_facebook_loginview_compound_drawable_padding = 0x7f0a000f;
        public static final int com_facebook_loginview_padding_bottom = 0x7f0a000e;
        public static final int com_facebook_loginview_padding_left = 0x7f0a000b;
        public static final int com_facebook_loginview_padding_right = 0x7f0a000c;
        public static final int com_facebook_loginview_padding_top = 0x7f0a000d;
        public static final int com_facebook_loginview_text_size = 0x7f0a0010;
        public static final int com_facebook_picker_divider_width = 0x7f0a0008;
        public static final int com_facebook_picker_place_image_size = 0x7f0a0007;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f0a0022;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f0a0021;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f0a0020;
        public static final int com_facebook_tooltip_horizontal_padding = 0x7f0a0023;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0a000a;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0a0009;
        public static final int message_container_margin = 0x7f0a0001;
        public static final int message_container_padding = 0x7f0a0024;
        public static final int message_text_padding = 0x7f0a0002;
        public static final int message_text_size = 0x7f0a0003;
        public static final int message_title_text_size = 0x7f0a0025;
        public static final int thumbnail_size = 0x7f0a0004;
        public static final int thumbnail_text_size = 0x7f0a0005;
    }
    public static final class drawable {
        public static final int bg_gadient = 0x7f020000;
        public static final int bg_notification = 0x7f020001;
        public static final int bg_pinstripe = 0x7f020002;
        public static final int bg_pinstripe_tile = 0x7f020003;
        public static final int bg_view_all = 0x7f020004;
        public static final int camera_capture = 0x7f020005;
        public static final int camera_flash_active_btn;
        public static final int camera_flash_inactive_btn;
        public static final int camera_flip_btn = 0x7f020008;
        public static final int camera_topbar_exit = 0x7f020009;
        public static final int close_button_white = 0x7f02000a;
        public static final int com_facebook_button_blue = 0x7f02000b;
        public static final int com_facebook_button_blue_focused = 0x7f02000c;
        public static final int com_facebook_button_blue_normal = 0x7f02000d;
        public static final int com_facebook_button_blue_pressed = 0x7f02000e;
        public static final int com_facebook_button_check = 0x7f02000f;
        public static final int com_facebook_button_check_off = 0x7f020010;
        public static final int com_facebook_button_check_on = 0x7f020011;
        public static final int com_facebook_button_grey_focused = 0x7f020012;
        public static final int com_facebook_button_grey_normal = 0x7f020013;
        public static final int com_facebook_button_grey_pressed = 0x7f020014;
        public static final int com_facebook_button_like = 0x7f020015;
        public static final int com_facebook_button_like_background = 0x7f020016;
        public static final int com_facebook_button_like_background_selected = 0x7f020017;
        public static final int com_facebook_button_like_icon = 0x7f020018;
        public static final int com_facebook_button_like_icon_selected = 0x7f020019;
        public static final int com_facebook_button_like_pressed = 0x7f02001a;
        public static final int com_facebook_button_like_selected = 0x7f02001b;
        public static final int com_facebook_close = 0x7f02001c;
        public static final int com_facebook_inverse_icon = 0x7f02001d;
        public static final int com_facebook_list_divider = 0x7f02001e;
        public static final int com_facebook_list_section_header_background = 0x7f02001f;
        public static final int com_facebook_loginbutton_silver = 0x7f020020;
        public static final int com_facebook_logo = 0x7f020021;
        public static final int com_facebook_picker_default_separator_color = 0x7f02009e;
        public static final int com_facebook_picker_item_background = 0x7f020022;
        public static final int com_facebook_picker_list_focused = 0x7f020023;
        public static final int com_facebook_picker_list_longpressed = 0x7f020024;
        public static final int com_facebook_picker_list_pressed = 0x7f020025;
        public static final int com_facebook_picker_list_selector = 0x7f020026;
        public static final int com_facebook_picker_list_selector_background_transition = 0x7f020027;
        public static final int com_facebook_picker_list_selector_disabled = 0x7f020028;
        public static final int com_facebook_picker_magnifier = 0x7f020029;
        public static final int com_facebook_picker_top_button = 0x7f02002a;
        public static final int com_facebook_place_default_icon = 0x7f02002b;
        public static final int com_facebook_profile_default_icon = 0x7f02002c;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f02002d;
        public static final int com_facebook_profile_picture_blank_square = 0x7f02002e;
        public static final int com_facebook_tooltip_black_background = 0x7f02002f;
        public static final int com_facebook_tooltip_black_bottomnub = 0x7f020030;
        public static final int com_facebook_tooltip_black_topnub = 0x7f020031;
        public static final int com_facebook_tooltip_black_xout = 0x7f020032;
        public static final int com_facebook_tooltip_blue_background = 0x7f020033;
        public static final int com_facebook_tooltip_blue_bottomnub = 0x7f020034;
        public static final int com_facebook_tooltip_blue_topnub = 0x7f020035;
        public static final int com_facebook_tooltip_blue_xout = 0x7f020036;
        public static final int com_facebook_top_background = 0x7f020037;
        public static final int com_facebook_top_button = 0x7f020038;
        public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020039;
        public static final int ic_action_add_person = 0x7f020054;
        public static final int ic_action_call = 0x7f020055;
        public static final int ic_action_dial_pad = 0x7f020056;
        public static final int ic_action_end_call = 0x7f020057;
        public static final int ic_action_mic_muted = 0x7f020058;
        public static final int ic_action_pause = 0x7f020059;
        public static final int ic_action_volume_on = 0x7f02005a;
        public static final int shadow = 0x7f020062;
        public static final int snaprkit_bar = 0x7f020063;
        public static final int snaprkit_button = 0x7f020064;
        public static final int snaprkit_button_black = 0x7f020065;
        public static final int snaprkit_button_close_down = 0x7f020066;
        public static final int snaprkit_button_close_up = 0x7f020067;
        public static final int snaprkit_camera_basebar_bg_568h = 0x7f020068;
        public static final int snaprkit_camera_exit_active = 0x7f020069;
        public static final int snaprkit_camera_exit_normal = 0x7f02006a;
        public static final int snaprkit_camera_flash_active = 0x7f02006b;
        public static final int snaprkit_camera_flash_normal = 0x7f02006c;
        public static final int snaprkit_camera_flash_off_active = 0x7f02006d;
        public static final int snaprkit_camera_flash_off_normal = 0x7f02006e;
        public static final int snaprkit_camera_frontfacing_active = 0x7f02006f;
        public static final int snaprkit_camera_frontfacing_normal = 0x7f020070;
        public static final int snaprkit_camera_take_pic_active = 0x7f020071;
        public static final int snaprkit_camera_take_pic_normal = 0x7f020072;
        public static final int snaprkit_camera_topbar_bg_568h = 0x7f020073;
        public static final int snaprkit_icon = 0x7f020074;
        public static final int snaprkitfx_bar_bg = 0x7f020075;
        public static final int snaprkitfx_bg_footer_tile = 0x7f020076;
        public static final int snaprkitfx_btn_3btn_filter = 0x7f020077;
        public static final int snaprkitfx_btn_3btn_sticker = 0x7f020078;
        public static final int snaprkitfx_btn_3btn_sticker2 = 0x7f020079;
        public static final int snaprkitfx_btn_black = 0x7f02007a;
        public static final int snaprkitfx_btn_cross = 0x7f02007b;
        public static final int snaprkitfx_btn_cross_down = 0x7f02007c;
        public static final int snaprkitfx_btn_cross_normal = 0x7f02007d;
        public static final int snaprkitfx_btn_filter = 0x7f02007e;
        public static final int snaprkitfx_btn_fx_down = 0x7f02007f;
        public static final int snaprkitfx_btn_fx_normal = 0x7f020080;
        public static final int snaprkitfx_btn_next = 0x7f020081;
        public static final int snaprkitfx_btn_next_down = 0x7f020082;
        public static final int snaprkitfx_btn_next_normal = 0x7f020083;
        public static final int snaprkitfx_btn_rotate = 0x7f020084;
        public static final int snaprkitfx_btn_rotate_down = 0x7f020085;
        public static final int snaprkitfx_btn_rotate_normal = 0x7f020086;
        public static final int snaprkitfx_btn_sticker = 0x7f020087;
        public static final int snaprkitfx_btn_sticker_delete_normal = 0x7f020088;
        public static final int snaprkitfx_btn_sticker_down = 0x7f020089;
        public static final int snaprkitfx_btn_sticker_handle_normal = 0x7f02008a;
        public static final int snaprkitfx_btn_sticker_normal = 0x7f02008b;
        public static final int snaprkitfx_btn_sticker_pin_normal = 0x7f02008c;
        public static final int snaprkitfx_btn_tick = 0x7f02008d;
        public static final int snaprkitfx_btn_tick_disabled = 0x7f02008e;
        public static final int snaprkitfx_btn_tick_down = 0x7f02008f;
        public static final int snaprkitfx_btn_tick_normal = 0x7f020090;
        public static final int snaprkitfx_ic_effect_placeholder = 0x7f020091;
        public static final int snaprkitfx_ic_sticker_placeholder = 0x7f020092;
        public static final int snaprkitfx_img_thumbnail_overlay = 0x7f020093;
        public static final int snaprkitfx_img_thumbnail_overlay_down = 0x7f020094;
        public static final int snaprkitfx_img_thumbnail_overlay_normal = 0x7f020095;
        public static final int snaprkitfx_locked_overlay = 0x7f020096;
        public static final int snaprkitfx_msg_circle = 0x7f020097;
        public static final int snaprkitfx_spinner_inner = 0x7f020098;
        public static final int snaprkitfx_spinner_outer = 0x7f020099;
        public static final int snaprkitfx_sticker_bg_progress = 0x7f02009a;
        public static final int snaprkitfx_sticker_inner_progress = 0x7f02009b;
        public static final int snaprkitfx_sticker_outer_progress = 0x7f02009c;

        static {
            camera_flash_active_btn = 0x7f020006;
            camera_flash_inactive_btn = 0x7f020007;
        }
    }
    public static final class id {
        public static final int bottom = 0x7f07001c;
        public static final int box_count = 0x7f07001b;
        public static final int button = 0x7f07001a;
        public static final int button2 = 0x7f070051;
        public static final int buttonContextMenu;
        public static final int buttonExit;
        public static final int button_capture;
        public static final int button_divider = 0x7f070069;
        public static final int button_divider2 = 0x7f07006b;
        public static final int callAcceptButton = 0x7f07002a;
        public static final int callDeclineButton = 0x7f07002b;
        public static final int callStatusTextView = 0x7f070028;
        public static final int callSubtitleTextView = 0x7f070027;
        public static final int call_header_container = 0x7f070025;
        public static final int callerNameTextView = 0x7f070026;
        public static final int camera_preview;
        public static final int cancel_button = 0x7f070067;
        public static final int center = 0x7f07001f;
        public static final int chosen_imageview = 0x7f070073;
        public static final int clearLogs;
        public static final int closeButton = 0x7f07004e;
        public static final int com_facebook_body_frame = 0x7f070045;
        public static final int com_facebook_button_xout = 0x7f070047;
        public static final int com_facebook_login_activity_progress_bar = 0x7f070035;
        public static final int com_facebook_picker_activity_circle = 0x7f070034;
        public static final int com_facebook_picker_checkbox = 0x7f070037;
        public static final int com_facebook_picker_checkbox_stub = 0x7f07003b;
        public static final int com_facebook_picker_divider = 0x7f07003f;
        public static final int com_facebook_picker_done_button = 0x7f07003e;
        public static final int com_facebook_picker_image = 0x7f070038;
        public static final int com_facebook_picker_list_section_header = 0x7f07003c;
        public static final int com_facebook_picker_list_view = 0x7f070033;
        public static final int com_facebook_picker_profile_pic_stub = 0x7f070039;
        public static final int com_facebook_picker_row_activity_circle = 0x7f070036;
        public static final int com_facebook_picker_search_text = 0x7f070044;
        public static final int com_facebook_picker_title = 0x7f07003a;
        public static final int com_facebook_picker_title_bar = 0x7f070041;
        public static final int com_facebook_picker_title_bar_stub = 0x7f070040;
        public static final int com_facebook_picker_top_bar = 0x7f07003d;
        public static final int com_facebook_search_bar_view = 0x7f070043;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f070049;
        public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f070048;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f070046;
        public static final int com_facebook_usersettingsfragment_login_button = 0x7f07004c;
        public static final int com_facebook_usersettingsfragment_logo_image = 0x7f07004a;
        public static final int com_facebook_usersettingsfragment_profile_name = 0x7f07004b;
        public static final int edited_image = 0x7f07005e;
        public static final int effect_imageview = 0x7f070070;
        public static final int effect_textview = 0x7f070072;
        public static final int exit_button;
        public static final int filter_button = 0x7f07006a;
        public static final int filter_container = 0x7f070062;
        public static final int filter_container_root = 0x7f070061;
        public static final int flash_button;
        public static final int flip_button;
        public static final int fragment = 0x7f07006f;
        public static final int gradientImageView = 0x7f070024;
        public static final int imageView1 = 0x7f07004f;
        public static final int imageViewBar = 0x7f07005b;
        public static final int image_thumbnail;
        public static final int inline = 0x7f07001d;
        public static final int large = 0x7f070018;
        public static final int left = 0x7f070020;
        public static final int linearLayout = 0x7f070029;
        public static final int linearLayoutExternal = 0x7f070058;
        public static final int locked_overlay_imageview = 0x7f070071;
        public static final int message_textview = 0x7f070060;
        public static final int next_button = 0x7f07006e;
        public static final int normal = 0x7f070003;
        public static final int optionsContainer = 0x7f070023;
        public static final int picker_subtitle = 0x7f070042;
        public static final int relativeLayoutBottomBar = 0x7f07005a;
        public static final int right = 0x7f070021;
        public static final int rotate_button = 0x7f070068;
        public static final int sendCurrentLog;
        public static final int sendPreviousLog;
        public static final int small = 0x7f070017;
        public static final int snaprkit_webViewExternal;
        public static final int standard = 0x7f070019;
        public static final int sticker2_button = 0x7f07006d;
        public static final int sticker2_container = 0x7f070066;
        public static final int sticker2_container_root = 0x7f070065;
        public static final int sticker_button = 0x7f07006c;
        public static final int sticker_container = 0x7f070064;
        public static final int sticker_container_root = 0x7f070063;
        public static final int tabletop = 0x7f07005f;
        public static final int textView1 = 0x7f07004d;
        public static final int textView2 = 0x7f070050;
        public static final int textview = 0x7f07005d;
        public static final int top = 0x7f07001e;
        public static final int videoView = 0x7f070022;
        public static final int webView = 0x7f07002c;
        public static final int webview;

        static {
            buttonContextMenu = 0x7f070057;
            buttonExit = 0x7f07005c;
            button_capture = 0x7f070031;
            camera_preview = 0x7f07002d;
            clearLogs = 0x7f070074;
            exit_button = 0x7f07002e;
            flash_button = 0x7f070030;
            flip_button = 0x7f07002f;
            image_thumbnail = 0x7f070032;
            sendCurrentLog = 0x7f070075;
            sendPreviousLog = 0x7f070076;
            snaprkit_webViewExternal = 0x7f070059;
            webview = 0x7f070056;
        }
    }
    public static final class integer {
        public static final int progress_spinner_rotation_speed_percent = 0x7f090001;
    }
    public static final class layout {
        public static final int activity_fake_phone_call = 0x7f030000;
        public static final int activity_stream = 0x7f030001;
        public static final int camera_view;
        public static final int com_facebook_friendpickerfragment = 0x7f030003;
        public static final int com_facebook_login_activity_layout = 0x7f030004;
        public static final int com_facebook_picker_activity_circle_row = 0x7f030005;
        public static final int com_facebook_picker_checkbox = 0x7f030006;
        public static final int com_facebook_picker_image = 0x7f030007;
        public static final int com_facebook_picker_list_row = 0x7f030008;
        public static final int com_facebook_picker_list_section_header = 0x7f030009;
        public static final int com_facebook_picker_search_box = 0x7f03000a;
        public static final int com_facebook_picker_title_bar = 0x7f03000b;
        public static final int com_facebook_picker_title_bar_stub = 0x7f03000c;
        public static final int com_facebook_placepickerfragment = 0x7f03000d;
        public static final int com_facebook_placepickerfragment_list_row = 0x7f03000e;
        public static final int com_facebook_search_bar_layout = 0x7f03000f;
        public static final int com_facebook_tooltip_bubble = 0x7f030010;
        public static final int com_facebook_usersettingsfragment = 0x7f030011;
        public static final int fragment_message = 0x7f030012;
        public static final int snaprkit_main;
        public static final int snaprkit_webview_external;
        public static final int snaprkitfx_cancel_dialog = 0x7f030016;
        public static final int snaprkitfx_edit_fragment = 0x7f030017;
        public static final int snaprkitfx_edit_layout = 0x7f030018;
        public static final int snaprkitfx_effect_item = 0x7f030019;

        static {
            camera_view = 0x7f030002;
            snaprkit_main = 0x7f030014;
            snaprkit_webview_external = 0x7f030015;
        }
    }
    public static final class menu {
        public static final int snaprkit_debug = 0x7f0b0000;
    }
    public static final class string {
        public static final int accept_call = 0x7f06002d;
        public static final int action_settings = 0x7f060025;
        public static final int app_name = 0x7f060023;
        public static final int call_error = 0x7f06002f;
        public static final int call_name_demo = 0x7f060028;
        public static final int call_status_connected = 0x7f06002b;
        public static final int call_status_connecting = 0x7f06002a;
        public static final int call_status_disconnected = 0x7f06002c;
        public static final int call_status_incoming = 0x7f060029;
        public static final int call_subtitle = 0x7f060027;
        public static final int com_facebook_choose_friends = 0x7f060057;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060046;
        public static final int com_facebook_image_download_unknown_error = 0x7f060062;
        public static final int com_facebook_internet_permission_error_message = 0x7f06005b;
        public static final int com_facebook_internet_permission_error_title = 0x7f06005a;
        public static final int com_facebook_like_button_liked = 0x7f060048;
        public static final int com_facebook_like_button_not_liked = 0x7f060047;
        public static final int com_facebook_loading = 0x7f060059;
        public static final int com_facebook_loginview_cancel_action = 0x7f06004e;
        public static final int com_facebook_loginview_log_in_button = 0x7f06004a;
        public static final int com_facebook_loginview_log_out_action = 0x7f06004d;
        public static final int com_facebook_loginview_log_out_button = 0x7f060049;
        public static final int com_facebook_loginview_logged_in_as = 0x7f06004b;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f06004c;
        public static final int com_facebook_logo_content_description = 0x7f06004f;
        public static final int com_facebook_nearby = 0x7f060058;
        public static final int com_facebook_picker_done_button_text = 0x7f060056;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f060054;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f060053;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f060055;
        public static final int com_facebook_requesterror_password_changed = 0x7f06005e;
        public static final int com_facebook_requesterror_permissions = 0x7f060060;
        public static final int com_facebook_requesterror_reconnect = 0x7f06005f;
        public static final int com_facebook_requesterror_relogin = 0x7f06005d;
        public static final int com_facebook_requesterror_web_login = 0x7f06005c;
        public static final int com_facebook_tooltip_default = 0x7f060061;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f060050;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f060051;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f060052;
        public static final int decline_call = 0x7f06002e;
        public static final int error_carnival_not_started = 0x7f060026;
        public static final int hello_world = 0x7f060024;
        public static final int message = 0x7f060032;
        public static final int messages = 0x7f060031;
        public static final int snaprkit_and;
        public static final int snaprkit_assets_loading = 0x7f060066;
        public static final int snaprkit_cancel;
        public static final int snaprkit_close = 0x7f060063;
        public static final int snaprkit_downloadimage_message;
        public static final int snaprkit_error;
        public static final int snaprkit_error_image_contents_retrieval_failure;
        public static final int snaprkit_error_instagram_not_installed;
        public static final int snaprkit_error_location_accuracy;
        public static final int snaprkit_error_location_provider_disabled;
        public static final int snaprkit_error_location_providers_disabled;
        public static final int snaprkit_error_location_retrieval_failure;
        public static final int snaprkit_error_unknown = 0x7f060078;
        public static final int snaprkit_error_upload;
        public static final int snaprkit_error_upload_connect;
        public static final int snaprkit_error_upload_connect_timeout;
        public static final int snaprkit_error_upload_corrupt_image;
        public static final int snaprkit_error_upload_duplicate_image;
        public static final int snaprkit_error_upload_invalid_login;
        public static final int snaprkit_error_upload_server_error;
        public static final int snaprkit_location_determining;
        public static final int snaprkit_location_provider_gps;
        public static final int snaprkit_location_provider_network;
        public static final int snaprkit_location_provider_wifi;
        public static final int snaprkit_log_clear = 0x7f060081;
        public static final int snaprkit_log_email_address;
        public static final int snaprkit_log_email_body_text;
        public static final int snaprkit_log_email_send;
        public static final int snaprkit_log_email_subject;
        public static final int snaprkit_log_select;
        public static final int snaprkit_log_send = 0x7f060082;
        public static final int snaprkit_log_send_previous = 0x7f060083;
        public static final int snaprkit_media_image_processing;
        public static final int snaprkit_media_select = 0x7f06008c;
        public static final int snaprkit_media_select_camera = 0x7f060068;
        public static final int snaprkit_media_select_picture;
        public static final int snaprkit_media_select_source = 0x7f060067;
        public static final int snaprkit_name = 0x7f06008b;
        public static final int snaprkit_please_wait;
        public static final int snaprkit_save;
        public static final int snaprkit_webview_browsing = 0x7f06007f;
        public static final int snaprkit_webview_loading;
        public static final int snaprkitfx_applying = 0x7f060035;
        public static final int snaprkitfx_cancel_exit = 0x7f060044;
        public static final int snaprkitfx_cancel_message = 0x7f060043;
        public static final int snaprkitfx_cancel_title = 0x7f060042;
        public static final int snaprkitfx_dont_save = 0x7f060040;
        public static final int snaprkitfx_empty_content_description = 0x7f060033;
        public static final int snaprkitfx_hold_on = 0x7f06003b;
        public static final int snaprkitfx_loading = 0x7f06003a;
        public static final int snaprkitfx_loading_sticker_please_wait = 0x7f06003c;
        public static final int snaprkitfx_max_sticker_used = 0x7f06003d;
        public static final int snaprkitfx_original = 0x7f060041;
        public static final int snaprkitfx_please_remove_all_stickers_to_rotate_the_image = 0x7f060045;
        public static final int snaprkitfx_please_wait = 0x7f060034;
        public static final int snaprkitfx_problem_applying_effect = 0x7f060038;
        public static final int snaprkitfx_problem_saving_check_storage = 0x7f060037;
        public static final int snaprkitfx_save = 0x7f06003f;
        public static final int snaprkitfx_save_photo_questionmark = 0x7f06003e;
        public static final int snaprkitfx_saving_ = 0x7f060036;
        public static final int snaprkitfx_unable_to_load_image_try_another_ = 0x7f060039;
        public static final int view_all_message = 0x7f060030;

        static {
            snaprkit_and = 0x7f060064;
            snaprkit_cancel = 0x7f06008a;
            snaprkit_downloadimage_message = 0x7f060088;
            snaprkit_error = 0x7f06006b;
            snaprkit_error_image_contents_retrieval_failure = 0x7f060077;
            snaprkit_error_instagram_not_installed = 0x7f060079;
            snaprkit_error_location_accuracy = 0x7f060075;
            snaprkit_error_location_provider_disabled = 0x7f060073;
            snaprkit_error_location_providers_disabled = 0x7f060074;
            snaprkit_error_location_retrieval_failure = 0x7f060076;
            snaprkit_error_upload = 0x7f06006c;
            snaprkit_error_upload_connect = 0x7f060071;
            snaprkit_error_upload_connect_timeout = 0x7f060070;
            snaprkit_error_upload_corrupt_image = 0x7f06006d;
            snaprkit_error_upload_duplicate_image = 0x7f06006e;
            snaprkit_error_upload_invalid_login = 0x7f060072;
            snaprkit_error_upload_server_error = 0x7f06006f;
            snaprkit_location_determining = 0x7f06007a;
            snaprkit_location_provider_gps = 0x7f06007c;
            snaprkit_location_provider_network = 0x7f06007b;
            snaprkit_location_provider_wifi = 0x7f06007d;
            snaprkit_log_email_address = 0x7f060084;
            snaprkit_log_email_body_text = 0x7f060086;
            snaprkit_log_email_send = 0x7f060087;
            snaprkit_log_email_subject = 0x7f060085;
            snaprkit_log_select = 0x7f060080;
            snaprkit_media_image_processing = 0x7f06006a;
            snaprkit_media_select_picture = 0x7f060069;
            snaprkit_please_wait = 0x7f060065;
            snaprkit_save = 0x7f060089;
            snaprkit_webview_loading = 0x7f06007e;
        }
    }
    public static final class style {
        public static final int Application_Theme = 0x7f050005;
        public static final int Application_Theme_ButtonStyle = 0x7f050006;
        public static final int Application_Theme_NoTitleBar = 0x7f050007;
        public static final int com_facebook_loginview_default_style = 0x7f050008;
        public static final int com_facebook_loginview_silver_style = 0x7f050009;
        /**  TooltipBubbleView's TextBody 
         */
        public static final int tooltip_bubble_text = 0x7f05000a;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select pr.sna.snaprkit:multi_select}</code></td><td>Whether the user can select multiple friends.</td></tr>
               </table>
               @see #com_facebook_friend_picker_fragment_multi_select
             */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f01002c
        };
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment}
          array.


          @attr description
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_like_view.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #com_facebook_like_view_auxiliary_view_position pr.sna.snaprkit:auxiliary_view_position}</code></td><td> Used to change the center of the with respect to boundaries.</td></tr>
               <tr><td><code>{@link #com_facebook_like_view_foreground_color pr.sna.snaprkit:foreground_color}</code></td><td> Used to change the color of the icon next next to the title of the</td></tr>
               <tr><td><code>{@link #com_facebook_like_view_horizontal_alignment pr.sna.snaprkit:horizontal_alignment}</code></td><td> Used to change the horizontal alignment of the object.</td></tr>
               <tr><td><code>{@link #com_facebook_like_view_object_id pr.sna.snaprkit:object_id}</code></td><td> The Facebook Open Graph Object id to like.</td></tr>
               <tr><td><code>{@link #com_facebook_like_view_style pr.sna.snaprkit:style}</code></td><td> Used to change the style of the like button.</td></tr>
               </table>
               @see #com_facebook_like_view_auxiliary_view_position
               @see #com_facebook_like_view_foreground_color
               @see #com_facebook_like_view_horizontal_alignment
               @see #com_facebook_like_view_object_id
               @see #com_facebook_like_view_style
             */
        public static final int[] com_facebook_like_view = {
            0x7f010037,
            0x7f010038,
            0x7f010039,
            0x7f01003a,
            0x7f01003b
        };
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view}
          array.


          @attr description
          Used to change the center of the with respect to boundaries.
          <p>May be one of the following constant
          values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>inline</code></td><td>0</td><td> </td></tr>
          <tr><td><code>top</code></td><td>1</td><td> </td></tr>
          <tr><td><code>bottom</code></td><td>2</td><td> </td></tr>
          </table>

        */
        public static final int com_facebook_like_view_auxiliary_view_position = 3;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view}
          array.


          @attr description
          Used to change the color of the icon next next to the title of the
          title edge.
          <p>May be one of the following constant
          values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>blue</code></td><td>0</td><td> </td></tr>
          <tr><td><code>white</code></td><td>1</td><td> </td></tr>
          </table>

        */
        public static final int com_facebook_like_view_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view}
          array.


          @attr description
          Used to change the horizontal alignment of the object.
          <p>May be one of the following constant
          values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>center</code></td><td>0</td><td> </td></tr>
          <tr><td><code>left</code></td><td>1</td><td> </td></tr>
          <tr><td><code>right</code></td><td>2</td><td> </td></tr>
          </table>

        */
        public static final int com_facebook_like_view_horizontal_alignment = 4;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#object_id}
          attribute's value can be found in the {@link #com_facebook_like_view}
          array.


          @attr description
          The Facebook Open Graph Object id to like.
        */
        public static final int com_facebook_like_view_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#style}
          attribute's value can be found in the {@link #com_facebook_like_view}
          array.


          @attr description
          Used to change the style of the like button.
          <p>May be one of the following constant
          values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>standard</code></td><td>0</td><td> </td></tr>
          <tr><td><code>button_count</code></td><td>1</td><td> </td></tr>
          <tr><td><code>box_count</code></td><td>2</td><td> </td></tr>
          </table>

        */
        public static final int com_facebook_like_view_style = 2;
        /** Attributes that can be used with a com_facebook_login_view.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #com_facebook_login_view_confirm_logout pr.sna.snaprkit:confirm_logout}</code></td><td> Whether to show a confirmation prompt on logout.</td></tr>
               <tr><td><code>{@link #com_facebook_login_view_fetch_user_info pr.sna.snaprkit:fetch_user_info}</code></td><td> Whether to fetch logged-in user info on login.</td></tr>
               <tr><td><code>{@link #com_facebook_login_view_login_text pr.sna.snaprkit:login_text}</code></td><td> The text to show on the login button when not yet authenticated.</td></tr>
               <tr><td><code>{@link #com_facebook_login_view_logout_text pr.sna.snaprkit:logout_text}</code></td><td> The text to show on the login button when authenticated.</td></tr>
               </table>
               @see #com_facebook_login_view_confirm_logout
               @see #com_facebook_login_view_fetch_user_info
               @see #com_facebook_login_view_login_text
               @see #com_facebook_login_view_logout_text
             */
        public static final int[] com_facebook_login_view = {
            0x7f010031,
            0x7f010032,
            0x7f010033,
            0x7f010034
        };
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view}
          array.


          @attr description
          Whether to show a confirmation prompt on logout.
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view}
          array.


          @attr description
          Whether to fetch logged-in user info on login.
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view}
          array.


          @attr description
          The text to show on the login button when not yet authenticated.
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view}
          array.


          @attr description
          The text to show on the login button when authenticated.
        */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background pr.sna.snaprkit:done_button_background}</code></td><td> Reference to a drawable resource to use for the done button</td></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text pr.sna.snaprkit:done_button_text}</code></td><td> The text to show on the done button.</td></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields pr.sna.snaprkit:extra_fields}</code></td><td> A semicolon seperated string of FQL field expansions to pull</td></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures pr.sna.snaprkit:show_pictures}</code></td><td> Whether to show the user's own pictures in the list.</td></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar pr.sna.snaprkit:show_title_bar}</code></td><td> Whether or not to show the title and done button.</td></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background pr.sna.snaprkit:title_bar_background}</code></td><td> Reference to a drawable resource to use for the title bar</td></tr>
               <tr><td><code>{@link #com_facebook_picker_fragment_title_text pr.sna.snaprkit:title_text}</code></td><td> The title to show in the title bar.</td></tr>
               </table>
               @see #com_facebook_picker_fragment_done_button_background
               @see #com_facebook_picker_fragment_done_button_text
               @see #com_facebook_picker_fragment_extra_fields
               @see #com_facebook_picker_fragment_show_pictures
               @see #com_facebook_picker_fragment_show_title_bar
               @see #com_facebook_picker_fragment_title_bar_background
               @see #com_facebook_picker_fragment_title_text
             */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010025,
            0x7f010026,
            0x7f010027,
            0x7f010028,
            0x7f010029,
            0x7f01002a,
            0x7f01002b
        };
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          Reference to a drawable resource to use for the done button
          background.
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          The text to show on the done button.
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          A semicolon seperated string of FQL field expansions to pull
          additional data.
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          Whether to show the user's own pictures in the list.
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          Whether or not to show the title and done button.
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          Reference to a drawable resource to use for the title bar
          background.
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment}
          array.


          @attr description
          The title to show in the title bar.
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters pr.sna.snaprkit:radius_in_meters}</code></td><td> The radius of a circular area in meters to query places around the</td></tr>
               <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit pr.sna.snaprkit:results_limit}</code></td><td> The number of results to return, must be greater than zero. Note</td></tr>
               <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text pr.sna.snaprkit:search_text}</code></td><td> The string used to search for places by name or category, which</td></tr>
               <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box pr.sna.snaprkit:show_search_box}</code></td><td> Whether to show the search box.</td></tr>
               </table>
               @see #com_facebook_place_picker_fragment_radius_in_meters
               @see #com_facebook_place_picker_fragment_results_limit
               @see #com_facebook_place_picker_fragment_search_text
               @see #com_facebook_place_picker_fragment_show_search_box
             */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f01002d,
            0x7f01002e,
            0x7f01002f,
            0x7f010030
        };
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment}
          array.


          @attr description
          The radius of a circular area in meters to query places around the
              searchCenterCoordinates.
          <p>
              Note that a place with a large radius (i.e. 5000m+) appears to be given
              lower priority when being searched for from locations faraway.
          
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment}
          array.


          @attr description
          The number of results to return, must be greater than zero. Note
              that the actual number of results returned might be smaller than this value.
          
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment}
          array.


          @attr description
          The string used to search for places by name or category, which
              otherwise is not specified.
          
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment}
          array.


          @attr description
          Whether to show the search box.
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
               <p>Includes the following attributes:</p>
               <table>
               <colgroup align="left" />
               <colgroup align="left" />
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped pr.sna.snaprkit:is_cropped}</code></td><td> 
               <p>
                   If true, the profile picture should be cropped as a square.
               <p>
               </td></tr>
               <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size pr.sna.snaprkit:preset_size}</code></td><td> The preset size.</td></tr>
               </table>
               @see #com_facebook_profile_picture_view_is_cropped
               @see #com_facebook_profile_picture_view_preset_size
             */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010035,
            0x7f010036
        };
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view}
          array.


          @attr description
          <p>
              If true, the profile picture should be cropped as a square.
          <p>
          
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link pr.sna.snaprkit.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view}
          array.


          @attr description
          The preset size.

          <p>May be one of the following constant
          values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>small</code></td><td>0</td><td> </td></tr>
          <tr><td><code>normal</code></td><td>1</td><td> </td></tr>
          <tr><td><code>large</code></td><td>2</td><td> </td></tr>
          </table>

        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
}
