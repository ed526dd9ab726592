// Stand-in for the AdColony SDK reward: handed to the reward listener when an ad is watched to the end.
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() {
    }
}
