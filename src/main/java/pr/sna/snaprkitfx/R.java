package pr.sna.snaprkitfx;

public final class R {

    public static final class color {
        public static final int black = 2131230750;
        public static final int gray = 2131230752;
        public static final int splash_background = 2131230753;
        public static final int transparent = 2131230749;
        public static final int white = 2131230751;
    }

    public static final class dimen {
        public static final int button_divider_width = 2131361798;
        public static final int message_container_margin = 2131361793;
        public static final int message_text_padding = 2131361794;
        public static final int message_text_size = 2131361795;
        public static final int thumbnail_size = 2131361796;
        public static final int thumbnail_text_size = 2131361797;
    }

    public static final class drawable {
        public static final int snaprkitfx_bar_bg = 2130837621;
        public static final int snaprkitfx_bg_footer_tile = 2130837622;
        public static final int snaprkitfx_btn_3btn_filter = 2130837623;
        public static final int snaprkitfx_btn_3btn_sticker = 2130837624;
        public static final int snaprkitfx_btn_3btn_sticker2 = 2130837625;
        public static final int snaprkitfx_btn_black = 2130837626;
        public static final int snaprkitfx_btn_cross = 2130837627;
        public static final int snaprkitfx_btn_cross_down = 2130837628;
        public static final int snaprkitfx_btn_cross_normal = 2130837629;
        public static final int snaprkitfx_btn_filter = 2130837630;
        public static final int snaprkitfx_btn_fx_down = 2130837631;
        public static final int snaprkitfx_btn_fx_normal = 2130837632;
        public static final int snaprkitfx_btn_next = 2130837633;
        public static final int snaprkitfx_btn_next_down = 2130837634;
        public static final int snaprkitfx_btn_next_normal = 2130837635;
        public static final int snaprkitfx_btn_rotate = 2130837636;
        public static final int snaprkitfx_btn_rotate_down = 2130837637;
        public static final int snaprkitfx_btn_rotate_normal = 2130837638;
        public static final int snaprkitfx_btn_sticker = 2130837639;
        public static final int snaprkitfx_btn_sticker_delete_normal = 2130837640;
        public static final int snaprkitfx_btn_sticker_down = 2130837641;
        public static final int snaprkitfx_btn_sticker_handle_normal = 2130837642;
        public static final int snaprkitfx_btn_sticker_normal = 2130837643;
        public static final int snaprkitfx_btn_sticker_pin_normal = 2130837644;
        public static final int snaprkitfx_btn_tick = 2130837645;
        public static final int snaprkitfx_btn_tick_disabled = 2130837646;
        public static final int snaprkitfx_btn_tick_down = 2130837647;
        public static final int snaprkitfx_btn_tick_normal = 2130837648;
        public static final int snaprkitfx_ic_effect_placeholder = 2130837649;
        public static final int snaprkitfx_ic_sticker_placeholder = 2130837650;
        public static final int snaprkitfx_img_thumbnail_overlay = 2130837651;
        public static final int snaprkitfx_img_thumbnail_overlay_down = 2130837652;
        public static final int snaprkitfx_img_thumbnail_overlay_normal = 2130837653;
        public static final int snaprkitfx_locked_overlay = 2130837654;
        public static final int snaprkitfx_msg_circle = 2130837655;
        public static final int snaprkitfx_spinner_inner = 2130837656;
        public static final int snaprkitfx_spinner_outer = 2130837657;
        public static final int snaprkitfx_sticker_bg_progress = 2130837658;
        public static final int snaprkitfx_sticker_inner_progress = 2130837659;
        public static final int snaprkitfx_sticker_outer_progress = 2130837660;
    }

    public static final class id {
        public static final int button_divider = 2131165289;
        public static final int button_divider2 = 2131165291;
        public static final int cancel_button = 2131165287;
        public static final int chosen_imageview = 2131165299;
        public static final int edited_image = 2131165278;
        public static final int effect_imageview = 2131165296;
        public static final int effect_textview = 2131165298;
        public static final int filter_button = 2131165290;
        public static final int filter_container = 2131165282;
        public static final int filter_container_root = 2131165281;
        public static final int fragment = 2131165295;
        public static final int locked_overlay_imageview = 2131165297;
        public static final int message_textview = 2131165280;
        public static final int next_button = 2131165294;
        public static final int rotate_button = 2131165288;
        public static final int sticker2_button = 2131165293;
        public static final int sticker2_container = 2131165286;
        public static final int sticker2_container_root = 2131165285;
        public static final int sticker_button = 2131165292;
        public static final int sticker_container = 2131165284;
        public static final int sticker_container_root = 2131165283;
        public static final int tabletop = 2131165279;
        public static final int textview = 2131165277;
    }

    public static final class integer {
        public static final int progress_spinner_rotation_speed_percent = 2131296257;
    }

    public static final class layout {
        public static final int snaprkitfx_cancel_dialog = 2130903062;
        public static final int snaprkitfx_edit_fragment = 2130903063;
        public static final int snaprkitfx_edit_layout = 2130903064;
        public static final int snaprkitfx_effect_item = 2130903065;
    }

    public static final class string {
        public static final int snaprkitfx_applying = 2131099701;
        public static final int snaprkitfx_cancel_exit = 2131099716;
        public static final int snaprkitfx_cancel_message = 2131099715;
        public static final int snaprkitfx_cancel_title = 2131099714;
        public static final int snaprkitfx_dont_save = 2131099712;
        public static final int snaprkitfx_empty_content_description = 2131099699;
        public static final int snaprkitfx_hold_on = 2131099707;
        public static final int snaprkitfx_loading = 2131099706;
        public static final int snaprkitfx_loading_sticker_please_wait = 2131099708;
        public static final int snaprkitfx_max_sticker_used = 2131099709;
        public static final int snaprkitfx_original = 2131099713;
        public static final int snaprkitfx_please_remove_all_stickers_to_rotate_the_image = 2131099717;
        public static final int snaprkitfx_please_wait = 2131099700;
        public static final int snaprkitfx_problem_applying_effect = 2131099704;
        public static final int snaprkitfx_problem_saving_check_storage = 2131099703;
        public static final int snaprkitfx_save = 2131099711;
        public static final int snaprkitfx_save_photo_questionmark = 2131099710;
        public static final int snaprkitfx_saving_ = 2131099702;
        public static final int snaprkitfx_unable_to_load_image_try_another_ = 2131099705;
    }

    public static final class style {
        public static final int Application_Theme = 2131034117;
        public static final int Application_Theme_ButtonStyle = 2131034118;
        public static final int Application_Theme_NoTitleBar = 2131034119;
    }
}
