package com.common.beat;

public final class R {
  public static final class anim {
    public static final int slide_in_left = 2130837504;
    public static final int slide_in_right = 2130837505;
    public static final int slide_out_left = 2130837506;
    public static final int slide_out_right = 2130837507;
  }
  public static final class drawable {
    public static final int bg_state = 2131230720;
    public static final int ic_main_dark_style = 2131230721;
    public static final int ic_main_dark_style_dark = 2131230722;
    public static final int ic_main_rhythm_style_dark_selected = 2131230723;
    public static final int ic_main_rhythm_style_selected = 2131230724;
    public static final int ic_main_subdivison1_selected = 2131230725;
    public static final int ic_main_subdivison2 = 2131230726;
    public static final int ic_main_subdivison3 = 2131230727;
    public static final int ic_main_tone_style = 2131230728;
    public static final int ic_main_tone_style_dark = 2131230729;
  }
  public static final class id {
    public static final int mainFragment = 2131427328;
    public static final int rb_beat = 2131427329;
    public static final int rb_main = 2131427330;
    public static final int layout_fragment = 2131427331;
    public static final int iv_close = 2131427332;
    public static final int iv_sub = 2131427333;
    public static final int ct_main = 2131427334;
    public static final int ll_anim = 2131427335;
    public static final int tv_1 = 2131427336;
    public static final int tv_2 = 2131427337;
    public static final int tv_title = 2131427338;
    public static final int tv_time = 2131427339;
    public static final int tv_sub = 2131427340;
    public static final int btn_ok = 2131427341;
    public static final int image_close = 2131427342;
    public static final int ct_tab = 2131427343;
    public static final int ct_more = 2131427344;
    public static final int iv_next = 2131427345;
    public static final int ct_game = 2131427346;
    public static final int ct_tap = 2131427347;
    public static final int l = 2131427348;
    public static final int v = 2131427349;
    public static final int q = 2131427350;
    public static final int r = 2131427351;
    public static final int m = 2131427352;
    public static final int f = 2131427353;
    public static final int g = 2131427354;
    public static final int h = 2131427355;
    public static final int i = 2131427356;
    public static final int tv_click = 2131427357;
    public static final int web_view = 2131427358;
    public static final int progress = 2131427359;
    public static final int iv_back = 2131427360;
    public static final int player_view = 2131427361;
    public static final int tv_next = 2131427362;
    public static final int banner = 2131427363;
    public static final int card_list = 2131427364;
    public static final int tv_or = 2131427365;
    public static final int bt_sub = 2131427366;
    public static final int tv_privacy = 2131427367;
    public static final int iv_image = 2131427368;
    public static final int tv_msg = 2131427369;
    public static final int iv_logo = 2131427370;
    public static final int nav_host = 2131427371;
    public static final int fragment_sub1 = 2131427372;
    public static final int fragment_sub2 = 2131427373;
    public static final int fragment_guide3 = 2131427374;
    public static final int fragment_sub3 = 2131427375;
    public static final int fragment_privacy = 2131427376;
    public static final int fragment_play_game = 2131427377;
    public static final int action_fragment_sub1_to_fragment_sub2 = 2131427378;
    public static final int action_fragment_sub2_to_fragment_guide3 = 2131427379;
    public static final int action_fragment_guide3_to_fragment_sub3 = 2131427380;
    public static final int action_fragment_sub3_to_fragment_privacy = 2131427381;
    public static final int action_fragment_sub3_to_fragment_main = 2131427382;
    public static final int action_fragment_home_to_fragment_play_game = 2131427383;
    public static final int action_fragment_main_to_fragment_sub3 = 2131427384;
  }

  public static final class layout {

    public static final int _xpopup_adapter_text = 2131558400;

    public static final int _xpopup_adapter_text_match = 2131558401;

    public static final int _xpopup_attach_impl_list = 2131558402;

    public static final int _xpopup_attach_popup_view = 2131558403;

    public static final int _xpopup_bottom_impl_list = 2131558404;

    public static final int _xpopup_bottom_popup_view = 2131558405;

    public static final int _xpopup_center_impl_confirm = 2131558406;

    public static final int _xpopup_center_impl_list = 2131558407;

    public static final int _xpopup_center_impl_loading = 2131558408;

    public static final int _xpopup_center_popup_view = 2131558409;

    public static final int _xpopup_divider = 2131558410;

    public static final int _xpopup_drawer_popup_view = 2131558411;

    public static final int _xpopup_fullscreen_popup_view = 2131558412;

    public static final int _xpopup_image_viewer_popup_view = 2131558413;

    public static final int _xpopup_part_shadow_popup_view = 2131558414;

    public static final int _xpopup_partshadow_popup_view = 2131558415;

    public static final int abc_action_bar_title_item = 2131558416;

    public static final int abc_action_bar_up_container = 2131558417;

    public static final int abc_action_menu_item_layout = 2131558418;

    public static final int abc_action_menu_layout = 2131558419;

    public static final int abc_action_mode_bar = 2131558420;

    public static final int abc_action_mode_close_item_material = 2131558421;

    public static final int abc_activity_chooser_view = 2131558422;

    public static final int abc_activity_chooser_view_list_item = 2131558423;

    public static final int abc_alert_dialog_button_bar_material = 2131558424;

    public static final int abc_alert_dialog_material = 2131558425;

    public static final int abc_alert_dialog_title_material = 2131558426;

    public static final int abc_cascading_menu_item_layout = 2131558427;

    public static final int abc_dialog_title_material = 2131558428;

    public static final int abc_expanded_menu_layout = 2131558429;

    public static final int abc_list_menu_item_checkbox = 2131558430;

    public static final int abc_list_menu_item_icon = 2131558431;

    public static final int abc_list_menu_item_layout = 2131558432;

    public static final int abc_list_menu_item_radio = 2131558433;

    public static final int abc_popup_menu_header_item_layout = 2131558434;

    public static final int abc_popup_menu_item_layout = 2131558435;

    public static final int abc_screen_content_include = 2131558436;

    public static final int abc_screen_simple = 2131558437;

    public static final int abc_screen_simple_overlay_action_mode = 2131558438;

    public static final int abc_screen_toolbar = 2131558439;

    public static final int abc_search_dropdown_item_icons_2line = 2131558440;

    public static final int abc_search_view = 2131558441;

    public static final int abc_select_dialog_material = 2131558442;

    public static final int abc_tooltip = 2131558443;

    public static final int activity_main = 2131558444;

    public static final int blurredview = 2131558445;

    public static final int browser_actions_context_menu_page = 2131558446;

    public static final int browser_actions_context_menu_row = 2131558447;

    public static final int custom_dialog = 2131558448;

    public static final int design_bottom_navigation_item = 2131558449;

    public static final int design_bottom_sheet_dialog = 2131558450;

    public static final int design_layout_snackbar = 2131558451;

    public static final int design_layout_snackbar_include = 2131558452;

    public static final int design_layout_tab_icon = 2131558453;

    public static final int design_layout_tab_text = 2131558454;

    public static final int design_menu_item_action_area = 2131558455;

    public static final int design_navigation_item = 2131558456;

    public static final int design_navigation_item_header = 2131558457;

    public static final int design_navigation_item_separator = 2131558458;

    public static final int design_navigation_item_subheader = 2131558459;

    public static final int design_navigation_menu = 2131558460;

    public static final int design_navigation_menu_item = 2131558461;

    public static final int design_text_input_end_icon = 2131558462;

    public static final int design_text_input_start_icon = 2131558463;

    public static final int dialog_game = 2131558464;

    public static final int dialog_guide = 2131558465;

    public static final int dialog_loading = 2131558466;

    public static final int dialog_permission = 2131558467;

    public static final int dialog_time = 2131558468;

    public static final int dlg_video_ad = 2131558469;

    public static final int exo_list_divider = 2131558470;

    public static final int exo_player_control_view = 2131558471;

    public static final int exo_player_view = 2131558472;

    public static final int exo_styled_embedded_transport_controls = 2131558473;

    public static final int exo_styled_player_control_view = 2131558474;

    public static final int exo_styled_player_view = 2131558475;

    public static final int exo_styled_settings_list = 2131558476;

    public static final int exo_styled_settings_list_item = 2131558477;

    public static final int exo_styled_sub_settings_list_item = 2131558478;

    public static final int exo_track_selection_dialog = 2131558479;

    public static final int fragment_game = 2131558480;

    public static final int fragment_guide_3 = 2131558481;

    public static final int fragment_home = 2131558482;

    public static final int fragment_main = 2131558483;

    public static final int fragment_play_game = 2131558484;

    public static final int fragment_privacy = 2131558485;

    public static final int fragment_sub_1 = 2131558486;

    public static final int fragment_sub_2 = 2131558487;

    public static final int fragment_sub_3 = 2131558488;

    public static final int fragment_welcome = 2131558489;

    public static final int google_dialog_base_default = 2131558490;

    public static final int google_dialog_progress = 2131558491;

    public static final int google_dlg_base_default_btn1 = 2131558492;

    public static final int google_dlg_base_default_btn2 = 2131558493;

    public static final int item_sound = 2131558494;

    public static final int item_sub3 = 2131558495;

    public static final int mtrl_alert_dialog = 2131558496;

    public static final int mtrl_alert_dialog_actions = 2131558497;

    public static final int mtrl_alert_dialog_title = 2131558498;

    public static final int mtrl_alert_select_dialog_item = 2131558499;

    public static final int mtrl_alert_select_dialog_multichoice = 2131558500;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131558501;

    public static final int mtrl_calendar_day = 2131558502;

    public static final int mtrl_calendar_day_of_week = 2131558503;

    public static final int mtrl_calendar_days_of_week = 2131558504;

    public static final int mtrl_calendar_horizontal = 2131558505;

    public static final int mtrl_calendar_month = 2131558506;

    public static final int mtrl_calendar_month_labeled = 2131558507;

    public static final int mtrl_calendar_month_navigation = 2131558508;

    public static final int mtrl_calendar_months = 2131558509;

    public static final int mtrl_calendar_vertical = 2131558510;

    public static final int mtrl_calendar_year = 2131558511;

    public static final int mtrl_layout_snackbar = 2131558512;

    public static final int mtrl_layout_snackbar_include = 2131558513;

    public static final int mtrl_picker_actions = 2131558514;

    public static final int mtrl_picker_dialog = 2131558515;

    public static final int mtrl_picker_fullscreen = 2131558516;

    public static final int mtrl_picker_header_dialog = 2131558517;

    public static final int mtrl_picker_header_fullscreen = 2131558518;

    public static final int mtrl_picker_header_selection_text = 2131558519;

    public static final int mtrl_picker_header_title_text = 2131558520;

    public static final int mtrl_picker_header_toggle = 2131558521;

    public static final int mtrl_picker_text_input_date = 2131558522;

    public static final int mtrl_picker_text_input_date_range = 2131558523;

    public static final int notification_action = 2131558524;

    public static final int notification_action_tombstone = 2131558525;

    public static final int notification_media_action = 2131558526;

    public static final int notification_media_cancel_action = 2131558527;

    public static final int notification_template_big_media = 2131558528;

    public static final int notification_template_big_media_custom = 2131558529;

    public static final int notification_template_big_media_narrow = 2131558530;

    public static final int notification_template_big_media_narrow_custom = 2131558531;

    public static final int notification_template_custom_big = 2131558532;

    public static final int notification_template_icon_group = 2131558533;

    public static final int notification_template_lines_media = 2131558534;

    public static final int notification_template_media = 2131558535;

    public static final int notification_template_media_custom = 2131558536;

    public static final int notification_template_part_chronometer = 2131558537;

    public static final int notification_template_part_time = 2131558538;

    public static final int select_dialog_item_material = 2131558539;

    public static final int select_dialog_multichoice_material = 2131558540;

    public static final int select_dialog_singlechoice_material = 2131558541;

    public static final int support_simple_spinner_dropdown_item = 2131558542;

    public static final int test_action_chip = 2131558543;

    public static final int test_chip_zero_corner_radius = 2131558544;

    public static final int test_design_checkbox = 2131558545;

    public static final int test_design_radiobutton = 2131558546;

    public static final int test_reflow_chipgroup = 2131558547;

    public static final int test_toolbar = 2131558548;

    public static final int test_toolbar_custom_background = 2131558549;

    public static final int test_toolbar_elevation = 2131558550;

    public static final int test_toolbar_surface = 2131558551;

    public static final int text_view_with_line_height_from_appearance = 2131558552;

    public static final int text_view_with_line_height_from_layout = 2131558553;

    public static final int text_view_with_line_height_from_style = 2131558554;

    public static final int text_view_with_theme_line_height = 2131558555;

    public static final int text_view_without_line_height = 2131558556;

    public static final int toast_layout = 2131558557;
  }

  public static final class mipmap {

    public static final int app_logo = 2131623936;

    public static final int app_splash = 2131623937;

    public static final int dialog_time_bg = 2131623938;

    public static final int game_gif = 2131623939;

    public static final int iv_1_n = 2131623940;

    public static final int iv_1_s = 2131623941;

    public static final int iv_2_n = 2131623942;

    public static final int iv_2_s = 2131623943;

    public static final int iv_3_n = 2131623944;

    public static final int iv_3_s = 2131623945;

    public static final int iv_4_n = 2131623946;

    public static final int iv_4_s = 2131623947;

    public static final int iv_back = 2131623948;

    public static final int iv_bg = 2131623949;

    public static final int iv_bt_l = 2131623950;

    public static final int iv_close = 2131623951;

    public static final int iv_dialog_game_title = 2131623952;

    public static final int iv_game = 2131623953;

    public static final int iv_guide = 2131623954;

    public static final int iv_guide3_center = 2131623955;

    public static final int iv_hot = 2131623956;

    public static final int iv_main_bg = 2131623957;

    public static final int iv_music = 2131623958;

    public static final int iv_pause = 2131623959;

    public static final int iv_permission_bg = 2131623960;

    public static final int iv_permission_bt = 2131623961;

    public static final int iv_permission_title = 2131623962;

    public static final int iv_play = 2131623963;

    public static final int iv_sound1_n = 2131623964;

    public static final int iv_sound1_s = 2131623965;

    public static final int iv_sound2_n = 2131623966;

    public static final int iv_sound2_s = 2131623967;

    public static final int iv_sound3_n = 2131623968;

    public static final int iv_sound3_s = 2131623969;

    public static final int iv_step = 2131623970;

    public static final int iv_sub3_1 = 2131623971;

    public static final int iv_sub3_2 = 2131623972;

    public static final int iv_sub3_3 = 2131623973;

    public static final int iv_sub3_bg = 2131623974;

    public static final int iv_sub_2 = 2131623975;

    public static final int iv_sub_bt = 2131623976;

    public static final int iv_tap = 2131623977;

    public static final int iv_time_title = 2131623978;
  }

  public static final class navigation {

    public static final int beat = 2131689472;
  }

  public static final class plurals {

    public static final int exo_controls_fastforward_by_amount_description = 2131755008;

    public static final int exo_controls_rewind_by_amount_description = 2131755009;

    public static final int mtrl_badge_content_description = 2131755010;
  }

  public static final class string {

    public static final int Metronome = 2131820544;

    public static final int Note = 2131820545;

    public static final int Prestissimo = 2131820546;

    public static final int Privacy_Policy = 2131820547;

    public static final int abc_action_bar_home_description = 2131820548;

    public static final int abc_action_bar_up_description = 2131820549;

    public static final int abc_action_menu_overflow_description = 2131820550;

    public static final int abc_action_mode_done = 2131820551;

    public static final int abc_activity_chooser_view_see_all = 2131820552;

    public static final int abc_activitychooserview_choose_application = 2131820553;

    public static final int abc_capital_off = 2131820554;

    public static final int abc_capital_on = 2131820555;

    public static final int abc_menu_alt_shortcut_label = 2131820556;

    public static final int abc_menu_ctrl_shortcut_label = 2131820557;

    public static final int abc_menu_delete_shortcut_label = 2131820558;

    public static final int abc_menu_enter_shortcut_label = 2131820559;

    public static final int abc_menu_function_shortcut_label = 2131820560;

    public static final int abc_menu_meta_shortcut_label = 2131820561;

    public static final int abc_menu_shift_shortcut_label = 2131820562;

    public static final int abc_menu_space_shortcut_label = 2131820563;

    public static final int abc_menu_sym_shortcut_label = 2131820564;

    public static final int abc_prepend_shortcut_label = 2131820565;

    public static final int abc_search_hint = 2131820566;

    public static final int abc_searchview_description_clear = 2131820567;

    public static final int abc_searchview_description_query = 2131820568;

    public static final int abc_searchview_description_search = 2131820569;

    public static final int abc_searchview_description_submit = 2131820570;

    public static final int abc_searchview_description_voice = 2131820571;

    public static final int abc_shareactionprovider_share_with = 2131820572;

    public static final int abc_shareactionprovider_share_with_application = 2131820573;

    public static final int abc_toolbar_collapse_description = 2131820574;

    public static final int app_name = 2131820575;

    public static final int appbar_scrolling_view_behavior = 2131820576;

    public static final int banner_adapter_null_error = 2131820577;

    public static final int banner_adapter_use_error = 2131820578;

    public static final int bottom_sheet_behavior = 2131820579;

    public static final int bpm = 2131820580;

    public static final int cancel_any = 2131820581;

    public static final int character_counter_content_description = 2131820582;

    public static final int character_counter_overflowed_content_description = 2131820583;

    public static final int character_counter_pattern = 2131820584;

    public static final int chip_text = 2131820585;

    public static final int clear_text_end_icon_content_description = 2131820586;

    public static final int common_google_play_services_unknown_issue = 2131820587;

    public static final int confirm = 2131820588;

    public static final int dialog_game_1 = 2131820589;

    public static final int dialog_game_2 = 2131820590;

    public static final int dialog_game_3 = 2131820591;

    public static final int dialog_game_content = 2131820592;

    public static final int dialog_game_day = 2131820593;

    public static final int dialog_game_msg = 2131820594;

    public static final int dialog_game_title = 2131820595;

    public static final int dialog_msg = 2131820596;

    public static final int dialog_title = 2131820597;

    public static final int error_icon_content_description = 2131820598;

    public static final int error_msg = 2131820599;

    public static final int exo_controls_cc_disabled_description = 2131820600;

    public static final int exo_controls_cc_enabled_description = 2131820601;

    public static final int exo_controls_custom_playback_speed = 2131820602;

    public static final int exo_controls_fastforward_description = 2131820603;

    public static final int exo_controls_fullscreen_enter_description = 2131820604;

    public static final int exo_controls_fullscreen_exit_description = 2131820605;

    public static final int exo_controls_hide = 2131820606;

    public static final int exo_controls_next_description = 2131820607;

    public static final int exo_controls_overflow_hide_description = 2131820608;

    public static final int exo_controls_overflow_show_description = 2131820609;

    public static final int exo_controls_pause_description = 2131820610;

    public static final int exo_controls_play_description = 2131820611;

    public static final int exo_controls_playback_speed = 2131820612;

    public static final int exo_controls_playback_speed_normal = 2131820613;

    public static final int exo_controls_previous_description = 2131820614;

    public static final int exo_controls_repeat_all_description = 2131820615;

    public static final int exo_controls_repeat_off_description = 2131820616;

    public static final int exo_controls_repeat_one_description = 2131820617;

    public static final int exo_controls_rewind_description = 2131820618;

    public static final int exo_controls_seek_bar_description = 2131820619;

    public static final int exo_controls_settings_description = 2131820620;

    public static final int exo_controls_show = 2131820621;

    public static final int exo_controls_shuffle_off_description = 2131820622;

    public static final int exo_controls_shuffle_on_description = 2131820623;

    public static final int exo_controls_stop_description = 2131820624;

    public static final int exo_controls_time_placeholder = 2131820625;

    public static final int exo_controls_vr_description = 2131820626;

    public static final int exo_download_completed = 2131820627;

    public static final int exo_download_description = 2131820628;

    public static final int exo_download_downloading = 2131820629;

    public static final int exo_download_failed = 2131820630;

    public static final int exo_download_notification_channel_name = 2131820631;

    public static final int exo_download_removing = 2131820632;

    public static final int exo_item_list = 2131820633;

    public static final int exo_track_bitrate = 2131820634;

    public static final int exo_track_mono = 2131820635;

    public static final int exo_track_resolution = 2131820636;

    public static final int exo_track_role_alternate = 2131820637;

    public static final int exo_track_role_closed_captions = 2131820638;

    public static final int exo_track_role_commentary = 2131820639;

    public static final int exo_track_role_supplementary = 2131820640;

    public static final int exo_track_selection_auto = 2131820641;

    public static final int exo_track_selection_none = 2131820642;

    public static final int exo_track_selection_title_audio = 2131820643;

    public static final int exo_track_selection_title_text = 2131820644;

    public static final int exo_track_selection_title_video = 2131820645;

    public static final int exo_track_stereo = 2131820646;

    public static final int exo_track_surround = 2131820647;

    public static final int exo_track_surround_5_point_1 = 2131820648;

    public static final int exo_track_surround_7_point_1 = 2131820649;

    public static final int exo_track_unknown = 2131820650;

    public static final int exposed_dropdown_menu_content_description = 2131820651;

    public static final int fab_transformation_scrim_behavior = 2131820652;

    public static final int fab_transformation_sheet_behavior = 2131820653;

    public static final int game = 2131820654;

    public static final int game_more_msg = 2131820655;

    public static final int game_more_title = 2131820656;

    public static final int game_tab_msg = 2131820657;

    public static final int game_tab_tile = 2131820658;

    public static final int game_title = 2131820659;

    public static final int guide_3_msg = 2131820660;

    public static final int guide_3_title = 2131820661;

    public static final int guide_msg = 2131820662;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820663;

    public static final int icon_content_description = 2131820664;

    public static final int indicator_color_error = 2131820665;

    public static final int indicator_null_error = 2131820666;

    public static final int item_view_role_description = 2131820667;

    public static final int main_title = 2131820668;

    public static final int material_slider_range_end = 2131820669;

    public static final int material_slider_range_start = 2131820670;

    public static final int mtrl_badge_numberless_content_description = 2131820671;

    public static final int mtrl_chip_close_icon_content_description = 2131820672;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131820673;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820674;

    public static final int mtrl_picker_a11y_next_month = 2131820675;

    public static final int mtrl_picker_a11y_prev_month = 2131820676;

    public static final int mtrl_picker_announce_current_selection = 2131820677;

    public static final int mtrl_picker_cancel = 2131820678;

    public static final int mtrl_picker_confirm = 2131820679;

    public static final int mtrl_picker_date_header_selected = 2131820680;

    public static final int mtrl_picker_date_header_title = 2131820681;

    public static final int mtrl_picker_date_header_unselected = 2131820682;

    public static final int mtrl_picker_day_of_week_column_header = 2131820683;

    public static final int mtrl_picker_invalid_format = 2131820684;

    public static final int mtrl_picker_invalid_format_example = 2131820685;

    public static final int mtrl_picker_invalid_format_use = 2131820686;

    public static final int mtrl_picker_invalid_range = 2131820687;

    public static final int mtrl_picker_navigate_to_year_description = 2131820688;

    public static final int mtrl_picker_out_of_range = 2131820689;

    public static final int mtrl_picker_range_header_only_end_selected = 2131820690;

    public static final int mtrl_picker_range_header_only_start_selected = 2131820691;

    public static final int mtrl_picker_range_header_selected = 2131820692;

    public static final int mtrl_picker_range_header_title = 2131820693;

    public static final int mtrl_picker_range_header_unselected = 2131820694;

    public static final int mtrl_picker_save = 2131820695;

    public static final int mtrl_picker_text_input_date_hint = 2131820696;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820697;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820698;

    public static final int mtrl_picker_text_input_day_abbr = 2131820699;

    public static final int mtrl_picker_text_input_month_abbr = 2131820700;

    public static final int mtrl_picker_text_input_year_abbr = 2131820701;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820702;

    public static final int mtrl_picker_toggle_to_day_selection = 2131820703;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820704;

    public static final int mtrl_picker_toggle_to_year_selection = 2131820705;

    public static final int nav_app_bar_navigate_up_description = 2131820706;

    public static final int nav_app_bar_open_drawer_description = 2131820707;

    public static final int next = 2131820708;

    public static final int offline_notification_text = 2131820709;

    public static final int offline_notification_title = 2131820710;

    public static final int offline_opt_in_confirm = 2131820711;

    public static final int offline_opt_in_confirmation = 2131820712;

    public static final int offline_opt_in_decline = 2131820713;

    public static final int offline_opt_in_message = 2131820714;

    public static final int offline_opt_in_title = 2131820715;

    public static final int ok = 2131820716;

    public static final int password_toggle_content_description = 2131820717;

    public static final int path_password_eye = 2131820718;

    public static final int path_password_eye_mask_strike_through = 2131820719;

    public static final int path_password_eye_mask_visible = 2131820720;

    public static final int path_password_strike_through = 2131820721;

    public static final int permission_bt_1 = 2131820722;

    public static final int permission_content = 2131820723;

    public static final int permission_msg = 2131820724;

    public static final int permission_msg_2 = 2131820725;

    public static final int privacy_policy = 2131820726;

    public static final int processing = 2131820727;

    public static final int s1 = 2131820728;

    public static final int s2 = 2131820729;

    public static final int s3 = 2131820730;

    public static final int s4 = 2131820731;

    public static final int s5 = 2131820732;

    public static final int s6 = 2131820733;

    public static final int s7 = 2131820734;

    public static final int search_menu_title = 2131820735;

    public static final int sound_type = 2131820736;

    public static final int start_sub = 2131820737;

    public static final int status_bar_notification_info_overflow = 2131820738;

    public static final int sub_1_msg = 2131820739;

    public static final int sub_1_title = 2131820740;

    public static final int sub_2_msg = 2131820741;

    public static final int sub_2_title = 2131820742;

    public static final int sub_3_1 = 2131820743;

    public static final int sub_3_2 = 2131820744;

    public static final int sub_3_3 = 2131820745;

    public static final int sub_3_content_1 = 2131820746;

    public static final int sub_3_content_2 = 2131820747;

    public static final int sub_3_msg = 2131820748;

    public static final int sub_3_or = 2131820749;

    public static final int sub_3_title = 2131820750;

    public static final int sub_free = 2131820751;

    public static final int sub_now = 2131820752;

    public static final int success_msg = 2131820753;

    public static final int toast_message = 2131820754;

    public static final int unlock_now = 2131820755;

    public static final int watch_a_video_to_unlock_all_features = 2131820756;

    public static final int xpopup_cancel = 2131820757;

    public static final int xpopup_ok = 2131820758;

    public static final int xpopup_save = 2131820759;
    public static final int save_changes = 2131820760;
    public static final int subscription_is_active = 2131820761;
    public static final int manage = 2131820762;
    public static final int are_you_sure_you_want_to_exit_the_app = 2131820763;
    public static final int exit = 2131820764;
    public static final int subscribe_permission_notice_3 = 2131820765;
    public static final int subscribe_permission_notice_4 = 2131820766;
  }
}
