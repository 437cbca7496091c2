/*
 * Maps integer ad-type codes to enum constants and back, and folds the native banner and
 * interstitial variants into their plain counterparts.
 */
package com.ixvilix.core;

public enum AdType
{
    InvalidType(0),
    Banner(1),
    Interstitial(2),
    RewardVideo(3),
    Native(4),
    FullScreenVideo(5),
    NativeBanner(6),
    NativeInterstitial(7),
    Splash(8),
    NativeFloat(9);

    private final int mValue;

    AdType(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    /**
     * NativeBanner(6) yields Banner(1) and NativeInterstitial(7) yields Interstitial(2); other
     * constants return themselves.
     */
    public AdType toOfficialType()
    {
        if (this == NativeInterstitial)
            return Interstitial;
        if (this == NativeBanner)
            return Banner;
        return this;
    }

    /**
     * Linear scan; an unmatched code such as 42 gives InvalidType instead of throwing.
     */
    public static AdType valueOf(int value)
    {
        for (AdType type : AdType.values())
            if (type.getValue() == value)
                return type;
        return InvalidType;
    }
}
