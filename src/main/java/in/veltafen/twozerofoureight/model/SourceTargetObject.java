/*
 * Pairs a source and a target Vector2 with optional source and target positions, exposed through
 * getters and setters; the source can be reassigned, the target only through a constructor.
 */
package in.veltafen.twozerofoureight.model;

import com.badlogic.gdx.math.Vector2;

public class SourceTargetObject implements GameData{
    private Vector2 source,target,sourcePosition,targetPosition;

    public void setSource(Vector2 source) {
        this.source = source;
    }

    /**
     * Copies only the source and target references, sharing the Vector2 instances; both positions
     * stay null until set.
     */
    public SourceTargetObject(SourceTargetObject obj){
        source=obj.source;
        target=obj.target;
    }
    public SourceTargetObject(Vector2 source,Vector2 target){
        this.source= source;
        this.target = target;
    }
    public Vector2 getSource() {
        return source;
    }
    public Vector2 getTarget() {
        return target;
    }
    public Vector2 getSourcePosition() {
        return sourcePosition;
    }
    public void setSourcePosition(Vector2 sourcePosition) {
        this.sourcePosition = sourcePosition;
    }
    public Vector2 getTargetPosition() {
        return targetPosition;
    }
    public void setTargetPosition(Vector2 targetPosition) {
        this.targetPosition = targetPosition;
    }
}
