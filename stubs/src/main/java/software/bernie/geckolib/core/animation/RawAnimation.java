// Stand-in for GeckoLib 4's RawAnimation: a chain of named animation stages with their loop types.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, "play_once");
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, "loop");
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        return then(animationName, "hold_on_last_frame");
    }

    /**
     * Loop types are plain strings here, where GeckoLib's stages hold Animation.LoopType values.
     */
    private RawAnimation then(String animationName, String loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() {
        return animationList;
    }

    public record Stage(String animationName, String loopType) {
    }
}
