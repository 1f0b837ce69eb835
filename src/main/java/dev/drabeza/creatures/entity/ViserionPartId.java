package dev.drabeza.creatures.entity;

/**
 * The body slots around a Viserion. A slot sits {@code defaultRadius} blocks from the dragon's centre in the
 * direction {@code defaultAngleDeg} from straight ahead (negative to its left, positive to its right), and
 * {@code defaultYOffset} blocks above its feet.
 */
public enum ViserionPartId {
    HEAD(0.0F, 6.5D, 3.5D),
    MOUTH(0.0F, 8.5D, 4.2D),
    LEFT_EYE(-12.0F, 7.2D, 5.2D),
    RIGHT_EYE(12.0F, 7.2D, 5.2D),
    NECK(0.0F, 4.0D, 2.2D),
    SEAT(0.0F, 1.0D, 3.8D),
    TORSO(0.0F, 0.0D, 0.0D),
    LOWER_BODY(180.0F, 3.5D, 0.5D),
    TAIL_MID(180.0F, 6.0D, 0.8D),
    TAIL_TIP(180.0F, 8.5D, 0.6D),
    LEFT_WING(-90.0F, 5.0D, 3.0D),
    RIGHT_WING(90.0F, 5.0D, 3.0D),
    LEFT_LEG(-40.0F, 2.2D, 0.0D),
    RIGHT_LEG(40.0F, 2.2D, 0.0D);

    public final float defaultAngleDeg;
    public final double defaultRadius;
    public final double defaultYOffset;

    ViserionPartId(float defaultAngleDeg, double defaultRadius, double defaultYOffset) {
        this.defaultAngleDeg = defaultAngleDeg;
        this.defaultRadius = defaultRadius;
        this.defaultYOffset = defaultYOffset;
    }
}
