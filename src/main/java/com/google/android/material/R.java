package com.google.android.material;

public final class R {
  public static final class string {
    public static final int abc_action_bar_home_description = 0x7f11000b;
    public static final int abc_action_bar_up_description = 0x7f11000c;
    public static final int abc_action_menu_overflow_description = 0x7f11000d;
    public static final int abc_action_mode_done = 0x7f11000e;
    public static final int abc_activity_chooser_view_see_all = 0x7f11000f;
    public static final int abc_activitychooserview_choose_application = 0x7f110010;
    public static final int abc_capital_off = 0x7f110011;
    public static final int abc_capital_on = 0x7f110012;
    public static final int abc_menu_alt_shortcut_label = 0x7f110013;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110014;
    public static final int abc_menu_delete_shortcut_label = 0x7f110015;
    public static final int abc_menu_enter_shortcut_label = 0x7f110016;
    public static final int abc_menu_function_shortcut_label = 0x7f110017;
    public static final int abc_menu_meta_shortcut_label = 0x7f110018;
    public static final int abc_menu_shift_shortcut_label = 0x7f110019;
    public static final int abc_menu_space_shortcut_label = 0x7f11001a;
    public static final int abc_menu_sym_shortcut_label = 0x7f11001b;
    public static final int abc_prepend_shortcut_label = 0x7f11001c;
    public static final int abc_search_hint = 0x7f11001d;
    public static final int abc_searchview_description_clear = 0x7f11001e;
    public static final int abc_searchview_description_query = 0x7f11001f;
    public static final int abc_searchview_description_search = 0x7f110020;
    public static final int abc_searchview_description_submit = 0x7f110021;
    public static final int abc_searchview_description_voice = 0x7f110022;
    public static final int abc_shareactionprovider_share_with = 0x7f110023;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110024;
    public static final int abc_toolbar_collapse_description = 0x7f110025;
    public static final int appbar_scrolling_view_behavior = 0x7f11002a;
    public static final int bottom_sheet_behavior = 0x7f11002c;
    // aapt resource value: 0x7f11002d
    public static final int character_counter_content_description;
    // aapt resource value: 0x7f11002e
    public static final int character_counter_overflowed_content_description;
    // aapt resource value: 0x7f11002f
    public static final int character_counter_pattern;
    public static final int chip_text = 0x7f110030;
    // aapt resource value: 0x7f110031
    public static final int clear_text_end_icon_content_description;
    // aapt resource value: 0x7f110039
    public static final int error_icon_content_description;
    // aapt resource value: 0x7f11003a
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = 0x7f11003b;
    public static final int fab_transformation_sheet_behavior = 0x7f11003c;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110044;
    public static final int icon_content_description = 0x7f110046;
    // aapt resource value: 0x7f110049
    public static final int item_view_role_description;
    // aapt resource value: 0x7f11004b
    public static final int material_slider_range_end;
    // aapt resource value: 0x7f11004c
    public static final int material_slider_range_start;
    // aapt resource value: 0x7f11004f
    public static final int mtrl_badge_numberless_content_description;
    // aapt resource value: 0x7f110050
    public static final int mtrl_chip_close_icon_content_description;
    // aapt resource value: 0x7f110051
    public static final int mtrl_exceed_max_badge_number_content_description;
    // aapt resource value: 0x7f110052
    public static final int mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_a11y_next_month = 0x7f110053;
    public static final int mtrl_picker_a11y_prev_month = 0x7f110054;
    // aapt resource value: 0x7f110055
    public static final int mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = 0x7f110056;
    public static final int mtrl_picker_confirm = 0x7f110057;
    // aapt resource value: 0x7f110058
    public static final int mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title = 0x7f110059;
    // aapt resource value: 0x7f11005a
    public static final int mtrl_picker_date_header_unselected;
    // aapt resource value: 0x7f11005b
    public static final int mtrl_picker_day_of_week_column_header;
    // aapt resource value: 0x7f11005c
    public static final int mtrl_picker_invalid_format;
    // aapt resource value: 0x7f11005d
    public static final int mtrl_picker_invalid_format_example;
    // aapt resource value: 0x7f11005e
    public static final int mtrl_picker_invalid_format_use;
    // aapt resource value: 0x7f11005f
    public static final int mtrl_picker_invalid_range;
    // aapt resource value: 0x7f110060
    public static final int mtrl_picker_navigate_to_year_description;
    // aapt resource value: 0x7f110061
    public static final int mtrl_picker_out_of_range;
    // aapt resource value: 0x7f110062
    public static final int mtrl_picker_range_header_only_end_selected;
    // aapt resource value: 0x7f110063
    public static final int mtrl_picker_range_header_only_start_selected;
    // aapt resource value: 0x7f110064
    public static final int mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title = 0x7f110065;
    // aapt resource value: 0x7f110066
    public static final int mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save = 0x7f110067;
    public static final int mtrl_picker_text_input_date_hint = 0x7f110068;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110069;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11006a;
    // aapt resource value: 0x7f11006b
    public static final int mtrl_picker_text_input_day_abbr;
    // aapt resource value: 0x7f11006c
    public static final int mtrl_picker_text_input_month_abbr;
    // aapt resource value: 0x7f11006d
    public static final int mtrl_picker_text_input_year_abbr;
    // aapt resource value: 0x7f11006e
    public static final int mtrl_picker_toggle_to_calendar_input_mode;
    // aapt resource value: 0x7f11006f
    public static final int mtrl_picker_toggle_to_day_selection;
    // aapt resource value: 0x7f110070
    public static final int mtrl_picker_toggle_to_text_input_mode;
    // aapt resource value: 0x7f110071
    public static final int mtrl_picker_toggle_to_year_selection;
    // aapt resource value: 0x7f11007a
    public static final int password_toggle_content_description;
    public static final int path_password_eye = 0x7f11007b;
    public static final int path_password_eye_mask_strike_through = 0x7f11007c;
    public static final int path_password_eye_mask_visible = 0x7f11007d;
    public static final int path_password_strike_through = 0x7f11007e;
    public static final int search_menu_title = 0x7f11008c;
    public static final int status_bar_notification_info_overflow = 0x7f11008f;

    static {
      character_counter_content_description = 0x7f11002d;
      character_counter_overflowed_content_description = 0x7f11002e;
      character_counter_pattern = 0x7f11002f;
      clear_text_end_icon_content_description = 0x7f110031;
      error_icon_content_description = 0x7f110039;
      exposed_dropdown_menu_content_description = 0x7f11003a;
      item_view_role_description = 0x7f110049;
      material_slider_range_end = 0x7f11004b;
      material_slider_range_start = 0x7f11004c;
      mtrl_badge_numberless_content_description = 0x7f11004f;
      mtrl_chip_close_icon_content_description = 0x7f110050;
      mtrl_exceed_max_badge_number_content_description = 0x7f110051;
      mtrl_exceed_max_badge_number_suffix = 0x7f110052;
      mtrl_picker_announce_current_selection = 0x7f110055;
      mtrl_picker_date_header_selected = 0x7f110058;
      mtrl_picker_date_header_unselected = 0x7f11005a;
      mtrl_picker_day_of_week_column_header = 0x7f11005b;
      mtrl_picker_invalid_format = 0x7f11005c;
      mtrl_picker_invalid_format_example = 0x7f11005d;
      mtrl_picker_invalid_format_use = 0x7f11005e;
      mtrl_picker_invalid_range = 0x7f11005f;
      mtrl_picker_navigate_to_year_description = 0x7f110060;
      mtrl_picker_out_of_range = 0x7f110061;
      mtrl_picker_range_header_only_end_selected = 0x7f110062;
      mtrl_picker_range_header_only_start_selected = 0x7f110063;
      mtrl_picker_range_header_selected = 0x7f110064;
      mtrl_picker_range_header_unselected = 0x7f110066;
      mtrl_picker_text_input_day_abbr = 0x7f11006b;
      mtrl_picker_text_input_month_abbr = 0x7f11006c;
      mtrl_picker_text_input_year_abbr = 0x7f11006d;
      mtrl_picker_toggle_to_calendar_input_mode = 0x7f11006e;
      mtrl_picker_toggle_to_day_selection = 0x7f11006f;
      mtrl_picker_toggle_to_text_input_mode = 0x7f110070;
      mtrl_picker_toggle_to_year_selection = 0x7f110071;
      password_toggle_content_description = 0x7f11007a;
    }

    private string() {}
  }
}
