package com.evdevik.android.sqlite;

public final class R {
    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130903217, 2130903375};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903220, 2130903221, 2130903222, 2130903264, 2130903273, 2130903274};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296259;
        public static final int status_bar_notification_info_maxnum = 2131296269;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903152;
        public static final int font = 2130903183;
        public static final int fontProviderAuthority = 2130903185;
        public static final int fontProviderCerts = 2130903186;
        public static final int fontProviderFetchStrategy = 2130903187;
        public static final int fontProviderFetchTimeout = 2130903188;
        public static final int fontProviderPackage = 2130903189;
        public static final int fontProviderQuery = 2130903190;
        public static final int fontStyle = 2130903191;
        public static final int fontWeight = 2130903192;
        public static final int keylines = 2130903217;
        public static final int layout_anchor = 2130903220;
        public static final int layout_anchorGravity = 2130903221;
        public static final int layout_behavior = 2130903222;
        public static final int layout_dodgeInsetEdges = 2130903264;
        public static final int layout_insetEdge = 2130903273;
        public static final int layout_keyline = 2130903274;
        public static final int statusBarBackground = 2130903375;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034202;
        public static final int notification_icon_bg_color = 2131034203;
        public static final int notification_material_background_media_default_color = 2131034204;
        public static final int primary_text_default_material_dark = 2131034218;
        public static final int ripple_material_light = 2131034229;
        public static final int secondary_text_default_material_dark = 2131034230;
        public static final int secondary_text_default_material_light = 2131034231;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099740;
        public static final int compat_button_inset_vertical_material = 2131099741;
        public static final int compat_button_padding_horizontal_material = 2131099742;
        public static final int compat_button_padding_vertical_material = 2131099743;
        public static final int compat_control_corner_material = 2131099744;
        public static final int notification_action_icon_size = 2131099775;
        public static final int notification_action_text_size = 2131099776;
        public static final int notification_big_circle_margin = 2131099777;
        public static final int notification_content_margin_start = 2131099778;
        public static final int notification_large_icon_height = 2131099779;
        public static final int notification_large_icon_width = 2131099780;
        public static final int notification_main_column_padding_top = 2131099781;
        public static final int notification_media_narrow_margin = 2131099782;
        public static final int notification_right_icon_size = 2131099783;
        public static final int notification_right_side_padding_top = 2131099784;
        public static final int notification_small_icon_background_padding = 2131099785;
        public static final int notification_small_icon_size_as_large = 2131099786;
        public static final int notification_subtext_size = 2131099787;
        public static final int notification_top_pad = 2131099788;
        public static final int notification_top_pad_large_text = 2131099789;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165376;
        public static final int notification_bg = 2131165377;
        public static final int notification_bg_low = 2131165378;
        public static final int notification_bg_low_normal = 2131165379;
        public static final int notification_bg_low_pressed = 2131165380;
        public static final int notification_bg_normal = 2131165381;
        public static final int notification_bg_normal_pressed = 2131165382;
        public static final int notification_icon_background = 2131165383;
        public static final int notification_template_icon_bg = 2131165384;
        public static final int notification_template_icon_low_bg = 2131165385;
        public static final int notification_tile_bg = 2131165386;
        public static final int notify_panel_notification_icon_bg = 2131165387;
    }

    public static final class id {
        public static final int action0 = 2131230727;
        public static final int action_container = 2131230735;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230738;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230752;
        public static final int blocking = 2131230758;
        public static final int bottom = 2131230759;
        public static final int cancel_action = 2131230775;
        public static final int chronometer = 2131230783;
        public static final int end = 2131230823;
        public static final int end_padder = 2131230824;
        public static final int forever = 2131230866;
        public static final int icon = 2131230876;
        public static final int icon_group = 2131230877;
        public static final int info = 2131230893;
        public static final int italic = 2131230895;
        public static final int left = 2131230972;
        public static final int line1 = 2131230975;
        public static final int line3 = 2131230977;
        public static final int media_actions = 2131230991;
        public static final int none = 2131230999;
        public static final int normal = 2131231000;
        public static final int notification_background = 2131231002;
        public static final int notification_main_column = 2131231003;
        public static final int notification_main_column_container = 2131231004;
        public static final int right = 2131231028;
        public static final int right_icon = 2131231029;
        public static final int right_side = 2131231030;
        public static final int start = 2131231073;
        public static final int status_bar_latest_event_content = 2131231074;
        public static final int tag_transition_group = 2131231083;
        public static final int text = 2131231086;
        public static final int text2 = 2131231087;
        public static final int time = 2131231095;
        public static final int title = 2131231097;
        public static final int top = 2131231102;
    }

    public static final class layout {
        public static final int notification_action = 2131361955;
        public static final int notification_action_tombstone = 2131361956;
        public static final int notification_media_action = 2131361957;
        public static final int notification_media_cancel_action = 2131361958;
        public static final int notification_template_big_media = 2131361959;
        public static final int notification_template_big_media_custom = 2131361960;
        public static final int notification_template_big_media_narrow = 2131361961;
        public static final int notification_template_big_media_narrow_custom = 2131361962;
        public static final int notification_template_custom_big = 2131361963;
        public static final int notification_template_icon_group = 2131361964;
        public static final int notification_template_lines_media = 2131361965;
        public static final int notification_template_media = 2131361966;
        public static final int notification_template_media_custom = 2131361967;
        public static final int notification_template_part_chronometer = 2131361968;
        public static final int notification_template_part_time = 2131361969;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558709;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624178;
        public static final int TextAppearance_Compat_Notification_Info = 2131624179;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624180;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624181;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624182;
        public static final int TextAppearance_Compat_Notification_Media = 2131624183;
        public static final int TextAppearance_Compat_Notification_Time = 2131624184;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624185;
        public static final int TextAppearance_Compat_Notification_Title = 2131624186;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624187;
        public static final int Widget_Compat_NotificationActionContainer = 2131624291;
        public static final int Widget_Compat_NotificationActionText = 2131624292;
        public static final int Widget_Support_CoordinatorLayout = 2131624293;
    }
}
