// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads), which no registry
// serves here: the app only declares a field of this type and never loads a rewarded ad.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
