package ads

/** Part of the ad set-up the component builds; the ads themselves go through the ad SDK. */
class AdConfig
