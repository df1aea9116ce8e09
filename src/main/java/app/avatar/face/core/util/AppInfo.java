package app.avatar.face.core.util;

/**
 * Static ad switches and ad/statistics counters shared by the screens.
 */
public class AppInfo {

    /**
     * Ad kinds start enabled; initCommonViews checks bannerAdsEnabled before it asks for a banner.
     */
    public static boolean mainActivityCreated;
    /** Set from the consent answer; requests then ask for non-personalised ads. */
    public static boolean nonPersonalizedAds;

    public static boolean bannerAdsEnabled = true;
    public static boolean interstitialAdsEnabled = true;
    public static boolean rewardedAdsEnabled = true;

    /** When the last interstitial was shown (ms). */
    public static long lastInterstitialTime;

    public static long switchIntAdsCount;
    public static long switchIntAdsAllCount;
    public static long switchActNum;
    /**
     * showInterstitialAd raises this, and sets lastInterstitialTime, each time an interstitial
     * opens.
     */
    public static long showInterstitialNum;
    public static long showBannerNum;

    public static int rewardedLoadFailCount;
    public static int rewardedLeaveCount;

    /** Open the lottery once without an interstitial first. */
    public static boolean showLotteryDirectly;
}
