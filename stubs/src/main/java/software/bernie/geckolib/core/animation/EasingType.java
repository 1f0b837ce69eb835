// Stand-in for GeckoLib 4's EasingType: the easing curves the mod names.
package software.bernie.geckolib.core.animation;

public enum EasingType {
    EASE_IN_OUT_SINE
}
