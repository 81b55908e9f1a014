/*
 * Holds one level's layout and goals, set and read through accessors. The board is a flat,
 * row-major String array with one entry per cell. getBlockType, getValue and isPowerEnable parse
 * the matching entry on every call, so the column count must be set before any cell is read.
 */
package in.veltafen.twozerofoureight.model;

public class Level {
    private String identifier;
    private int rowCount;
    private int colCount;
    private boolean gravityOn;
    private int maxMoves;
    private String[] gameData;

    /**
     * setTip sets this to true and nothing here resets it, so even setTip(null) leaves it true.
     */
    public boolean containsTip = false;

    private String tip;

    private  int targetScore;
    private  int targetCount;

    private String goalType;

    private String[] frequencyArray;
    private  String message;

    public void setTip(String tip) {
        this.tip = tip;
        containsTip = true;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public void setFrequencyArray(String[] frequencyArray) {
        this.frequencyArray = frequencyArray;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getTip() {
        return tip;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public String[] getFrequencyArray() {
        return frequencyArray;
    }

    public String getMessage() {
        return message;
    }

    public String getGoalType() {
        return goalType;
    }

    public boolean isGravityOn() {
        return gravityOn;
    }

    public void setGravityOn(boolean gravityOn) {
        this.gravityOn = gravityOn;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return colCount;
    }

    public void setColumnCount(int colCount) {
        this.colCount = colCount;
    }

    public int getMaxMoves() {
        return maxMoves;
    }

    public void setMaxMoves(int maxMoves) {
        this.maxMoves = maxMoves;
    }


    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifer(String identifer) {
        this.identifier = identifer;
    }

    public void setGameData(String[] gameData) {
        this.gameData = gameData;
    }

    /**
     * Cell (i, j) is entry colCount * i + j; its text is trimmed and split on commas. Example with
     * 4 columns: cell (1, 2) is entry 6, and if it holds " 5,2,true " this returns 5. A missing
     * field throws from the array index, and non-numeric text throws from Integer.parseInt.
     */
    public int getBlockType(int i, int j) {
        return Integer.parseInt(gameData[getColumnCount() * i + j].trim().split(",")[0]);
    }

    /**
     * Second field; the same cell gives 2. A space after a comma is not trimmed here, so "5, 2"
     * makes parseInt throw.
     */
    public int getValue(int i, int j) {
        return Integer.parseInt(gameData[getColumnCount() * i + j].trim().split(",")[1]);
    }

    /**
     * True only when the third field, trimmed, equals "true" exactly; "TRUE" or "1" give false.
     */
    public boolean isPowerEnable(int i, int j) {
        return gameData[getColumnCount() * i + j].trim().split(",")[2].trim().toString().equals("true")?true:false;
    }

}
