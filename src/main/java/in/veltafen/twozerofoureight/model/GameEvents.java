/*
 * Pairs an int event code with an Array of GameData items. Both are stored as passed and returned
 * by reference, so the caller's Array is shared, not copied.
 */
package in.veltafen.twozerofoureight.model;

import com.badlogic.gdx.utils.Array;

public class GameEvents{

    private int eventType;


    private Array<GameData> gameData;


    public GameEvents(int eventType, Array<GameData> gamedata){
        this.eventType=eventType;
        this.gameData=gamedata;
    }


    public int getEventType() {
        return eventType;
    }

    public Array<GameData> getEventData() {
        return gameData;
    }
}
