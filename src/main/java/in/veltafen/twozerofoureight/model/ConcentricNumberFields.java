/*
 * Works out where a tile should be pushed so that it moves away from a given point.
 * setTilePosition sorts the tile relative to (x, y) into one of eight neighbour codes, then calls
 * setFinalPosition, which offsets the tile's current position outward by a margin scaled to the
 * screen width. The NumberField must be set before either call. finalX and finalY stay 0 until a
 * code has been chosen.
 */
package in.veltafen.twozerofoureight.model;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.screens.NumberField;

public class ConcentricNumberFields {

    int circle;
    NumberField numberField;
    float finalX, finalY;
    /**
     * Neighbour code from 1 to 8, set by setTilePosition; 0 until then.
     */
    int squarePosition;
    boolean isJelly;

    public ConcentricNumberFields(boolean isJelly) {
        this.isJelly = isJelly;
    }

    public float getFinalY() {
        return finalY;
    }

    public float getFinalX() {
        return finalX;
    }

    public int getSquarePosition() {
        return squarePosition;
    }

    public NumberField getNumberField() {
        return numberField;
    }

    public void setNumberField(NumberField numberField) {
        this.numberField = numberField;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    /**
     * The eight tests exclude one another, so at most one assigns. A tile sitting exactly on (x,
     * y) matches none and keeps its previous code. Example: a tile at (100, 200) with the point at
     * (50, 150) is greater on both axes and gets code 3.
     */
    public void setTilePosition(float x, float y) {
        if (numberField.getX() > x && numberField.getY() > y) {
            squarePosition = 3;
        }
        if (numberField.getX() < x && numberField.getY() < y) {
            squarePosition = 6;
        }

        if (numberField.getX() > x && numberField.getY() < y) {
            squarePosition = 8;
        }

        if (numberField.getX() < x && numberField.getY() > y) {
            squarePosition = 1;
        }

        if (numberField.getX() > x && numberField.getY() == y) {
            squarePosition = 5;
        }

        if (numberField.getX() < x && numberField.getY() == y) {
            squarePosition = 4;
        }

        if (numberField.getX() == x && numberField.getY() > y) {
            squarePosition = 2;
        }

        if (numberField.getX() == x && numberField.getY() < y) {
            squarePosition = 7;
        }
        setFinalPosition();
    }

    /**
     * Each code moves the tile by the margin, away from the point, along every axis where it
     * differed, and leaves the other axis as it is. Example with Width 800: the non-jelly margin
     * is 40, so code 3 from (100, 200) gives (140, 240), while a jelly tile moves only 8. Code 0
     * matches no case and leaves finalX and finalY untouched.
     */
    public void setFinalPosition() {
        float marginX, marginY;
        if (isJelly) {
            marginX = GameScreenAssets.Width * 0.01f;
            marginY = GameScreenAssets.Width * 0.01f;
        } else {
            marginX = GameScreenAssets.Width * 0.05f;
            marginY = GameScreenAssets.Width * 0.05f;
        }

        switch (squarePosition) {
            case 1:
                finalX = numberField.getX() - marginX;
                finalY = numberField.getY() + marginY;
                break;
            case 2:
                finalX = numberField.getX();
                finalY = numberField.getY() + marginY;
                break;
            case 3:
                finalX = numberField.getX() + marginX;
                finalY = numberField.getY() + marginY;
                break;
            case 4:
                finalX = numberField.getX() - marginX;
                finalY = numberField.getY();
                break;
            case 5:
                finalX = numberField.getX() + marginX;
                finalY = numberField.getY();
                break;
            case 6:
                finalX = numberField.getX() - marginX;
                finalY = numberField.getY() - marginY;
                break;
            case 7:
                finalX = numberField.getX();
                finalY = numberField.getY() - marginY;
                break;
            case 8:
                finalX = numberField.getX() + marginX;
                finalY = numberField.getY() - marginY;
                break;
        }
    }
}
