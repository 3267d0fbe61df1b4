package com.obveria.oneepicknight.resources;

public final class R {

    public static final class attr {
        public static final int confirm_logout = 2130771968;
        public static final int done_button_background = 2130771969;
        public static final int done_button_text = 2130771970;
        public static final int extra_fields = 2130771971;
        public static final int fetch_user_info = 2130771972;
        public static final int is_cropped = 2130771973;
        public static final int login_text = 2130771974;
        public static final int logout_text = 2130771975;
        public static final int multi_select = 2130771976;
        public static final int preset_size = 2130771977;
        public static final int radius_in_meters = 2130771978;
        public static final int results_limit = 2130771979;
        public static final int search_text = 2130771980;
        public static final int show_pictures = 2130771981;
        public static final int show_search_box = 2130771982;
        public static final int show_title_bar = 2130771983;
        public static final int title_bar_background = 2130771984;
        public static final int title_text = 2130771985;

        private attr() {
        }
    }

    private R() {
    }

    public static final class color {
        public static final int com_facebook_blue = 2130837504;
        public static final int com_facebook_loginview_text_color = 2130837505;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2130837506;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 2130837507;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2130837508;

        private color() {
        }
    }

    public static final class dimen {
        public static final int com_facebook_loginview_height = 2130903040;
        public static final int com_facebook_loginview_padding_bottom = 2130903041;
        public static final int com_facebook_loginview_padding_left = 2130903042;
        public static final int com_facebook_loginview_padding_right = 2130903043;
        public static final int com_facebook_loginview_padding_top = 2130903044;
        public static final int com_facebook_loginview_text_size = 2130903045;
        public static final int com_facebook_loginview_width = 2130903046;
        public static final int com_facebook_profilepictureview_preset_size_large = 2130903047;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2130903048;
        public static final int com_facebook_profilepictureview_preset_size_small = 2130903049;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 2130903050;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 2130903051;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2130968576;
        public static final int close = 2130968577;
        public static final int com_facebook_button_check = 2130968578;
        public static final int com_facebook_button_check_off = 2130968579;
        public static final int com_facebook_button_check_on = 2130968580;
        public static final int com_facebook_button_grey_focused = 2130968581;
        public static final int com_facebook_button_grey_normal = 2130968582;
        public static final int com_facebook_button_grey_pressed = 2130968583;
        public static final int com_facebook_close = 2130968584;
        public static final int com_facebook_icon = 2130968585;
        public static final int com_facebook_list_divider = 2130968586;
        public static final int com_facebook_list_section_header_background = 2130968587;
        public static final int com_facebook_loginbutton_blue = 2130968588;
        public static final int com_facebook_loginbutton_blue_focused = 2130968589;
        public static final int com_facebook_loginbutton_blue_normal = 2130968590;
        public static final int com_facebook_loginbutton_blue_pressed = 2130968591;
        public static final int com_facebook_loginbutton_silver = 2130968592;
        public static final int com_facebook_logo = 2130968593;
        public static final int com_facebook_picker_item_background = 2130968594;
        public static final int com_facebook_picker_list_focused = 2130968595;
        public static final int com_facebook_picker_list_longpressed = 2130968596;
        public static final int com_facebook_picker_list_pressed = 2130968597;
        public static final int com_facebook_picker_list_selector = 2130968598;
        public static final int com_facebook_picker_list_selector_background_transition = 2130968599;
        public static final int com_facebook_picker_list_selector_disabled = 2130968600;
        public static final int com_facebook_picker_top_button = 2130968601;
        public static final int com_facebook_place_default_icon = 2130968602;
        public static final int com_facebook_profile_default_icon = 2130968603;
        public static final int com_facebook_profile_picture_blank_portrait = 2130968604;
        public static final int com_facebook_profile_picture_blank_square = 2130968605;
        public static final int com_facebook_top_background = 2130968606;
        public static final int com_facebook_top_button = 2130968607;
        public static final int com_facebook_usersettingsfragment_background_gradient = 2130968608;
        public static final int facebook_icon = 2130968609;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button1 = 2131034112;
        public static final int button2 = 2131034113;
        public static final int com_facebook_login_activity_progress_bar = 2131034114;
        public static final int com_facebook_picker_activity_circle = 2131034115;
        public static final int com_facebook_picker_checkbox = 2131034116;
        public static final int com_facebook_picker_checkbox_stub = 2131034117;
        public static final int com_facebook_picker_divider = 2131034118;
        public static final int com_facebook_picker_done_button = 2131034119;
        public static final int com_facebook_picker_image = 2131034120;
        public static final int com_facebook_picker_list_section_header = 2131034121;
        public static final int com_facebook_picker_list_view = 2131034122;
        public static final int com_facebook_picker_profile_pic_stub = 2131034123;
        public static final int com_facebook_picker_row_activity_circle = 2131034124;
        public static final int com_facebook_picker_title = 2131034125;
        public static final int com_facebook_picker_title_bar = 2131034126;
        public static final int com_facebook_picker_title_bar_stub = 2131034127;
        public static final int com_facebook_picker_top_bar = 2131034128;
        public static final int com_facebook_placepickerfragment_search_box_stub = 2131034129;
        public static final int com_facebook_usersettingsfragment_login_button = 2131034130;
        public static final int com_facebook_usersettingsfragment_logo_image = 2131034131;
        public static final int com_facebook_usersettingsfragment_profile_name = 2131034132;
        public static final int large = 2131034133;
        public static final int normal = 2131034134;
        public static final int picker_subtitle = 2131034135;
        public static final int search_box = 2131034136;
        public static final int small = 2131034137;

        private id() {
        }
    }

    public static final class layout {
        public static final int com_facebook_friendpickerfragment = 2131099648;
        public static final int com_facebook_login_activity_layout = 2131099649;
        public static final int com_facebook_picker_activity_circle_row = 2131099650;
        public static final int com_facebook_picker_checkbox = 2131099651;
        public static final int com_facebook_picker_image = 2131099652;
        public static final int com_facebook_picker_list_row = 2131099653;
        public static final int com_facebook_picker_list_section_header = 2131099654;
        public static final int com_facebook_picker_search_box = 2131099655;
        public static final int com_facebook_picker_title_bar = 2131099656;
        public static final int com_facebook_picker_title_bar_stub = 2131099657;
        public static final int com_facebook_placepickerfragment = 2131099658;
        public static final int com_facebook_placepickerfragment_list_row = 2131099659;
        public static final int com_facebook_usersettingsfragment = 2131099660;
        public static final int main = 2131099661;

        private layout() {
        }
    }

    public static final class string {
        public static final int com_facebook_choose_friends = 2131230721;
        public static final int com_facebook_dialogloginactivity_ok_button = 2131230722;
        public static final int com_facebook_internet_permission_error_message = 2131230723;
        public static final int com_facebook_internet_permission_error_title = 2131230724;
        public static final int com_facebook_loading = 2131230725;
        public static final int com_facebook_loginview_cancel_action = 2131230726;
        public static final int com_facebook_loginview_log_in_button = 2131230727;
        public static final int com_facebook_loginview_log_out_action = 2131230728;
        public static final int com_facebook_loginview_log_out_button = 2131230729;
        public static final int com_facebook_loginview_logged_in_as = 2131230730;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131230731;
        public static final int com_facebook_logo_content_description = 2131230732;
        public static final int com_facebook_nearby = 2131230733;
        public static final int com_facebook_picker_done_button_text = 2131230734;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230735;
        public static final int com_facebook_placepicker_subtitle_format = 2131230736;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230737;
        public static final int com_facebook_requesterror_password_changed = 2131230738;
        public static final int com_facebook_requesterror_permissions = 2131230739;
        public static final int com_facebook_requesterror_reconnect = 2131230740;
        public static final int com_facebook_requesterror_relogin = 2131230741;
        public static final int com_facebook_requesterror_web_login = 2131230742;
        public static final int com_facebook_usersettingsfragment_log_in_button = 2131230743;
        public static final int com_facebook_usersettingsfragment_logged_in = 2131230744;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230745;

        private string() {
        }
    }

    public static final class style {
        public static final int com_facebook_loginview_default_style = 2131296260;
        public static final int com_facebook_loginview_silver_style = 2131296261;

        private style() {
        }
    }

    public static final class styleable {
        public static final int com_facebook_picker_fragment_done_button_background = 0;
        public static final int com_facebook_picker_fragment_done_button_text = 1;
        public static final int com_facebook_picker_fragment_extra_fields = 2;
        public static final int com_facebook_picker_fragment_show_pictures = 3;
        public static final int com_facebook_picker_fragment_show_title_bar = 4;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 6;
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int com_facebook_profile_picture_view_is_cropped = 0;
        public static final int com_facebook_profile_picture_view_preset_size = 1;
        public static final int[] com_facebook_friend_picker_fragment = {R.attr.multi_select};
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = {R.attr.confirm_logout, R.attr.fetch_user_info, R.attr.login_text, R.attr.logout_text};
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = {R.attr.done_button_background, R.attr.done_button_text, R.attr.extra_fields, R.attr.show_pictures, R.attr.show_title_bar, R.attr.title_bar_background, R.attr.title_text};
        public static final int[] com_facebook_place_picker_fragment = {R.attr.radius_in_meters, R.attr.results_limit, R.attr.search_text, R.attr.show_search_box};
        public static final int[] com_facebook_profile_picture_view = {R.attr.is_cropped, R.attr.preset_size};

        private styleable() {
        }
    }
}
