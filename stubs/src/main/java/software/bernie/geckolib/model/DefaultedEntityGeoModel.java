// Stand-in for GeckoLib 4's DefaultedEntityGeoModel: geo, texture and animation ids under .../entity/<path> of its id.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final class_2960 modelPath, texturePath, animationsPath;

    public DefaultedEntityGeoModel(class_2960 assetSubpath) {
        this(assetSubpath, false);
    }

    /**
     * turnsHead is ignored; GeckoLib's model uses it to turn the head bone toward the entity's
     * look direction each frame.
     */
    public DefaultedEntityGeoModel(class_2960 assetSubpath, boolean turnsHead) {
        this.modelPath = path(assetSubpath, "geo/", ".geo.json");
        this.texturePath = path(assetSubpath, "textures/", ".png");
        this.animationsPath = path(assetSubpath, "animations/", ".animation.json");
    }

    private static class_2960 path(class_2960 id, String prefix, String suffix) {
        return class_2960.method_43902(id.method_12836(), prefix + "entity/" + id.method_12832() + suffix);
    }

    @Override
    public class_2960 getModelResource(T animatable) {
        return modelPath;
    }

    @Override
    public class_2960 getTextureResource(T animatable) {
        return texturePath;
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return animationsPath;
    }
}
