package com.android.core.imageloader;

public final class R {
    public static final class attr {
        public static final int font = 2130772267;
        public static final int fontProviderAuthority = 2130772260;
        public static final int fontProviderCerts = 2130772263;
        public static final int fontProviderFetchStrategy = 2130772264;
        public static final int fontProviderFetchTimeout = 2130772265;
        public static final int fontProviderPackage = 2130772261;
        public static final int fontProviderQuery = 2130772262;
        public static final int fontStyle = 2130772266;
        public static final int fontWeight = 2130772268;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624018;
        public static final int ripple_material_light = 2131624040;
        public static final int secondary_text_default_material_light = 2131624042;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361879;
        public static final int compat_button_inset_vertical_material = 2131361880;
        public static final int compat_button_padding_horizontal_material = 2131361881;
        public static final int compat_button_padding_vertical_material = 2131361882;
        public static final int compat_control_corner_material = 2131361883;
        public static final int notification_action_icon_size = 2131361946;
        public static final int notification_action_text_size = 2131361947;
        public static final int notification_big_circle_margin = 2131361948;
        public static final int notification_content_margin_start = 2131361818;
        public static final int notification_large_icon_height = 2131361949;
        public static final int notification_large_icon_width = 2131361950;
        public static final int notification_main_column_padding_top = 2131361819;
        public static final int notification_media_narrow_margin = 2131361820;
        public static final int notification_right_icon_size = 2131361951;
        public static final int notification_right_side_padding_top = 2131361816;
        public static final int notification_small_icon_background_padding = 2131361952;
        public static final int notification_small_icon_size_as_large = 2131361953;
        public static final int notification_subtext_size = 2131361954;
        public static final int notification_top_pad = 2131361955;
        public static final int notification_top_pad_large_text = 2131361956;
    }
    public static final class drawable {
        public static final int notification_action_background = 2130837758;
        public static final int notification_bg = 2130837759;
        public static final int notification_bg_low = 2130837760;
        public static final int notification_bg_low_normal = 2130837761;
        public static final int notification_bg_low_pressed = 2130837762;
        public static final int notification_bg_normal = 2130837763;
        public static final int notification_bg_normal_pressed = 2130837764;
        public static final int notification_icon_background = 2130837765;
        public static final int notification_template_icon_bg = 2130837833;
        public static final int notification_template_icon_low_bg = 2130837834;
        public static final int notification_tile_bg = 2130837766;
        public static final int notify_panel_notification_icon_bg = 2130837767;
    }
    public static final class id {
        public static final int action_container = 2131690027;
        public static final int action_divider = 2131690034;
        public static final int action_image = 2131690028;
        public static final int action_text = 2131690029;
        public static final int actions = 2131690043;
        public static final int async = 2131689557;
        public static final int blocking = 2131689558;
        public static final int chronometer = 2131690039;
        public static final int forever = 2131689559;
        public static final int icon = 2131689584;
        public static final int icon_group = 2131690044;
        public static final int info = 2131690040;
        public static final int italic = 2131689560;
        public static final int line1 = 2131689481;
        public static final int line3 = 2131689482;
        public static final int normal = 2131689518;
        public static final int notification_background = 2131690042;
        public static final int notification_main_column = 2131690036;
        public static final int notification_main_column_container = 2131690035;
        public static final int right_icon = 2131690041;
        public static final int right_side = 2131690037;
        public static final int tag_transition_group = 2131689490;
        public static final int text = 2131689491;
        public static final int text2 = 2131689492;
        public static final int time = 2131690038;
        public static final int title = 2131689495;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131558410;
    }
    public static final class layout {
        public static final int notification_action = 2130968741;
        public static final int notification_action_tombstone = 2130968742;
        public static final int notification_template_custom_big = 2130968749;
        public static final int notification_template_icon_group = 2130968750;
        public static final int notification_template_part_chronometer = 2130968754;
        public static final int notification_template_part_time = 2130968755;
    }
    public static final class string {
        public static final int app_name = 2131296332;
        public static final int status_bar_notification_info_overflow = 2131296274;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427446;
        public static final int TextAppearance_Compat_Notification_Info = 2131427447;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427594;
        public static final int TextAppearance_Compat_Notification_Time = 2131427450;
        public static final int TextAppearance_Compat_Notification_Title = 2131427452;
        public static final int Widget_Compat_NotificationActionContainer = 2131427454;
        public static final int Widget_Compat_NotificationActionText = 2131427455;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130772266, 2130772267, 2130772268 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
