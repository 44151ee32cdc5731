package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    @SuppressWarnings("all") public static int cardBackgroundColor = 2130903194;
    @SuppressWarnings("all") public static int cardCornerRadius = 2130903195;
    @SuppressWarnings("all") public static int cardElevation = 2130903196;
    @SuppressWarnings("all") public static int cardMaxElevation = 2130903198;
    @SuppressWarnings("all") public static int cardPreventCornerOverlap = 2130903199;
    @SuppressWarnings("all") public static int cardUseCompatPadding = 2130903200;
    @SuppressWarnings("all") public static int cardViewStyle = 2130903201;
    @SuppressWarnings("all") public static int contentPadding = 2130903360;
    @SuppressWarnings("all") public static int contentPaddingBottom = 2130903361;
    @SuppressWarnings("all") public static int contentPaddingLeft = 2130903363;
    @SuppressWarnings("all") public static int contentPaddingRight = 2130903364;
    @SuppressWarnings("all") public static int contentPaddingTop = 2130903366;
  }

  public static final class color {
    private color() {}

    @SuppressWarnings("all") public static int cardview_dark_background = 2131034162;
    @SuppressWarnings("all") public static int cardview_light_background = 2131034163;
    @SuppressWarnings("all") public static int cardview_shadow_end_color = 2131034164;
    @SuppressWarnings("all") public static int cardview_shadow_start_color = 2131034165;
  }

  public static final class dimen {
    private dimen() {}

    @SuppressWarnings("all") public static int cardview_compat_inset_shadow = 2131099733;
    @SuppressWarnings("all") public static int cardview_default_elevation = 2131099734;
    @SuppressWarnings("all") public static int cardview_default_radius = 2131099735;
  }

  public static final class style {
    private style() {}

    @SuppressWarnings("all") public static int Base_CardView = 2131755024;
    @SuppressWarnings("all") public static int CardView = 2131755297;
    @SuppressWarnings("all") public static int CardView_Dark = 2131755298;
    @SuppressWarnings("all") public static int CardView_Light = 2131755299;
  }

  public static final class styleable {
    private styleable() {}

    @SuppressWarnings("all") public static int[] CardView = {16843071, 16843072, 2130903194, 2130903195, 2130903196, 2130903198, 2130903199,
        2130903200, 2130903360, 2130903361, 2130903363, 2130903364, 2130903366};
    @SuppressWarnings("all") public static int CardView_android_minWidth;
    @SuppressWarnings("all") public static int CardView_android_minHeight = 1;
    @SuppressWarnings("all") public static int CardView_cardBackgroundColor = 2;
    @SuppressWarnings("all") public static int CardView_cardCornerRadius = 3;
    @SuppressWarnings("all") public static int CardView_cardElevation = 4;
    @SuppressWarnings("all") public static int CardView_cardMaxElevation = 5;
    @SuppressWarnings("all") public static int CardView_cardPreventCornerOverlap = 6;
    @SuppressWarnings("all") public static int CardView_cardUseCompatPadding = 7;
    @SuppressWarnings("all") public static int CardView_contentPadding = 8;
    @SuppressWarnings("all") public static int CardView_contentPaddingBottom = 9;
    @SuppressWarnings("all") public static int CardView_contentPaddingLeft = 10;
    @SuppressWarnings("all") public static int CardView_contentPaddingRight = 11;
    @SuppressWarnings("all") public static int CardView_contentPaddingTop = 12;
  }
}
