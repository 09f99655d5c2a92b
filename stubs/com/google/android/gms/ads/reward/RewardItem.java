// Stand-in for Google's rewarded video ad reward; the stand-in ad gives none.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
