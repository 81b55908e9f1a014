/*
 * Turns a move count into a star rating. A count at or below the triple threshold gives 3, one
 * above it but at or below the double threshold gives 2, and anything else gives 1. With triple 20
 * and double 30: 15 moves give 3, 25 give 2 and 40 give 1.
 */
package in.veltafen.twozerofoureight.model;

public class LevelStars {
    private int movesForSingleStars;
    private int movesForDoubleStars;
    private int movesForTripleStars;

    public void setMovesForSingleStars(int movesForSingleStars) {
        this.movesForSingleStars = movesForSingleStars;
    }

    public void setMovesForDoubleStars(int movesForDoubleStars) {
        this.movesForDoubleStars = movesForDoubleStars;
    }

    public void setMovesForTripleStars(int movesForTripleStars) {
        this.movesForTripleStars = movesForTripleStars;
    }

    public int getStarsForCurentMoves(int curentMoves){
        return curentMoves<=movesForTripleStars?3:
                (curentMoves>movesForTripleStars && curentMoves <= movesForDoubleStars)?2:1;
    }
}
