/*
 * Builds a group holding one full-screen EmptyAbstractActorLight at the origin; its size is read
 * from Gdx.graphics once, at construction, so later display resizes don't change it.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

public class Tutorial extends Group {

    public Tutorial(int currentLevel) {
        EmptyAbstractActorLight tutorial = new EmptyAbstractActorLight(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        tutorial.setPosition(0, 0);
        tutorial.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        addActor(tutorial);
    }
}
