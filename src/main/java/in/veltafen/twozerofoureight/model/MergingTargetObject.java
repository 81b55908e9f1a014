/*
 * A pair of source and target Vector2 values, carried as GameData inside GameEvents. The copy
 * constructor copies the two references, so the copy and the original share the same vectors and a
 * change to one shows in both.
 */
package in.veltafen.twozerofoureight.model;

import com.badlogic.gdx.math.Vector2;

public class MergingTargetObject implements GameData {
    private Vector2 source, target;


    public Vector2 getTarget() {
        return target;
    }

    public Vector2 getSource() {
        return source;
    }

    public MergingTargetObject(MergingTargetObject object) {
        this.source = object.source;
        this.target = object.target;
    }

    public MergingTargetObject(Vector2 source, Vector2 target) {
        this.source = source;
        this.target = target;
    }

}
