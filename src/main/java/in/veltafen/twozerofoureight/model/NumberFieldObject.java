/*
 * State of one board cell: its tile number plus flags for obstacles and specials such as stone,
 * hole, cage, jelly layers, gems, stars, plus, minus and bombs. setBlockType turns a level's block
 * code into flags, and the three isNot checks combine those flags into move and merge rules.
 * Counters track bomb ticks and stone hits. clearRemovabls peels one layer of removable state per
 * call.
 */
package in.veltafen.twozerofoureight.model;

public class NumberFieldObject {
    /**
     * Static and not final, so it is shared by every cell and changing it moves the blast point
     * for all bombs at once.
     */
    public static int BombBlastCount = 10;

    /**
     * Starts true; only BLOCK_TYPE_GRID clears it, and a cleared flag makes all three isNot checks
     * return true.
     */
    private boolean isBlock =true;

    private int number;

    private boolean isStone;
    private boolean isIce;
    private boolean isHole;
    private boolean isCage;
    private boolean isStar;
    private boolean isGems;
    private boolean isJelly;
    private boolean isJellyBlast;
    private boolean isPlus;
    private boolean isMinus;
    private boolean isBomb;
    private boolean isSpecialStone;
    private int bombTimer;
    private int stoneColliedCounter;
    private boolean PowerMode;
    private boolean  isDoubleJelly, isTrippleJelly,isJellyJustRemoved,isJustOnMinus;

    /**
     * Copies every field one by one; they are all primitives, so the copy is independent of obj. A
     * new field must also be added here, or copies will lose it.
     */
    public NumberFieldObject(NumberFieldObject obj) {
        number = obj.number;

        isStone = obj.isStone;
        isBlock = obj.isBlock;
        isIce = obj.isIce;
        isHole = obj.isHole;
        isCage = obj.isCage;
        isStar = obj.isStar;
        isGems = obj.isGems;
        isJelly = obj.isJelly;
        isJellyBlast = obj.isJellyBlast;
        isPlus = obj.isPlus;
        isMinus = obj.isMinus;
        isBomb = obj.isBomb;
        isSpecialStone = obj.isSpecialStone;
        bombTimer = obj.bombTimer;
        stoneColliedCounter = obj.stoneColliedCounter;
        PowerMode = obj.PowerMode;
        isDoubleJelly = obj.isDoubleJelly;
        isTrippleJelly = obj.isTrippleJelly;
        isJellyJustRemoved = obj.isJellyJustRemoved;
        isJustOnMinus = obj.isJustOnMinus;
    }
    /**
     * Uses the non-short-circuit | on booleans, which gives the same result as || but evaluates
     * every flag. The single-jelly field is read directly; the double and triple fields are listed
     * separately.
     */
    public boolean isNotMoveOrMarge()
    {
        return !isBlock | isStone |isIce |isHole |isCage | isGems | isPlus | isSpecialStone | isJelly | isDoubleJelly | isTrippleJelly | isBomb | isStar;
    }

    /**
     * A narrower set than isNotMoveOrMarge: ice, jelly, gems, stars, plus and bombs do not stop
     * movement here.
     */
    public boolean isNotMoveAble()
    {
        return !isBlock | isStone |isHole | isSpecialStone |isCage;
    }

    /**
     * Only a cleared block flag, stone, ice or special stone blocks merging; a cage or hole does
     * not.
     */
    public boolean isNotMargeAble()
    {
        return !isBlock | isStone |isIce |isSpecialStone;
    }

    public NumberFieldObject() {

    }

    public boolean isIce() {
        return isIce;
    }

    public void setIce(boolean isIce) {
        this.isIce = isIce;
    }

    public boolean isStone() {
        return isStone;
    }

    public void setStone(boolean isStone) {
        this.isStone = isStone;
    }

    public boolean isSpecialStone() {
        return isSpecialStone;
    }

    public void setSpecialStone(boolean isSpecialStone) {
        this.isSpecialStone = isSpecialStone;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean isHole() {
        return isHole;
    }

    public void setHole(boolean isHole) {
        this.isHole = isHole;
    }

    public boolean isCage() {
        return isCage;
    }

    public void setCage(boolean isCage) {
        this.isCage = isCage;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public boolean isGems() {
        return isGems;
    }

    public void setGems(boolean isGems) {
        this.isGems = isGems;
    }

    /**
     * Reports any jelly layer, whether single, double or triple, so this method cannot tell the
     * layers apart.
     */
    public boolean isJelly() {
        return isJelly |isDoubleJelly|isTrippleJelly ;
    }

    public void setJelly(boolean isJelly) {
        this.isJelly = isJelly;
    }

    public boolean isJellyBlast() {
        return isJellyBlast;
    }

    public void setJellyBlast(boolean isJellyBlast) {
        this.isJellyBlast = isJellyBlast;
    }

    public boolean isPlus() {
        return isPlus;
    }

    public void setPlus(boolean isPlus) {
        this.isPlus = isPlus;
    }

    public boolean isMinus() {
        return isMinus;
    }

    public void setMinus(boolean isMinus) {
        this.isMinus = isMinus;
    }

    public boolean isBomb() {
        return isBomb;
    }

    public void setBomb(boolean isBomb) {
        this.isBomb = isBomb;
    }

    /**
     * Counts up by one but never past BombBlastCount. With the default 10, a timer at 9 becomes 10
     * and isBombBlast turns true; further calls leave it at 10. A value set above the limit by
     * setBobmTimer is left alone, and isBombBlast stays false for it.
     */
    public  void increaseTimer()
    {
        if (BombBlastCount > bombTimer)
            bombTimer ++;
    }

    public int getBombTimer()
    {
        return bombTimer;
    }

    public void setBobmTimer(int timerVal)
    {
        bombTimer = timerVal;
    }

    public void resetBombTimer()
    {
        bombTimer = 0;
    }

    public boolean isBombBlast()
    {
        if (bombTimer == BombBlastCount)
            return true;
        else
            return false;
    }

    public int getStoneColliedCounter()
    {
        return stoneColliedCounter;
    }

    public void setIsJustOnMinus(boolean justOnMinus)
    {
         isJustOnMinus = justOnMinus;
    }

    public boolean IsJustOnMinus()
    {
        return isJustOnMinus;
    }

    public void setStoneColliedCounter(int counter)
    {
         stoneColliedCounter = counter;
    }

    /**
     * True only at exactly 10 hits; the counter is set only through setStoneColliedCounter.
     */
    public boolean isStoneBraked()
    {
        if (stoneColliedCounter == 10)
            return true;
        else
            return false;
    }

    public boolean isPowerMode() {
        return PowerMode;
    }

    public void setPowerMode(boolean powerMode) {
        PowerMode = powerMode;
    }


    /**
     * Empty means number 0, no ice, no gems and not a hole; a stone, cage or jelly does not make a
     * cell non-empty.
     */
    public boolean isEmpty() {
        return !(isIce | isGems) && !isHole && number == 0;
    }

    /**
     * Clears the number, ice, gems, bomb and special stone, and leaves hole, stone, cage, jelly
     * and the other flags as they were.
     */
    public void setEmpty() {
        number = 0;
        isIce = false;
        isGems = false;
        isBomb = false;
        isSpecialStone = false;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isNumber2048Achieved(int targetNumber) {
        return getNumber() == targetNumber;
    }

    public boolean isHaveNumber(int n) {
        if (number >= n) {
            return true;
        }
        return false;
    }

    /**
     * Only sets flags (BLOCK_TYPE_GRID clears isBlock) and never resets the others, so it is meant
     * for a cell that has no flags yet. A code with no case changes nothing.
     */
    public void setBlockType(int blockType)
    {
        switch (blockType )
        {
            case Constants.BLOCK_TYPE_GRID:
                setBlock(false);
                break;
            case Constants.BLOCK_TYPE_STONE:
                setStone(true);
                break;
            case Constants.BLOCK_TYPE_HOLE:
                setHole(true);
                break;
            case Constants.BLOCK_TYPE_CAGE:
                setCage(true);
                break;
            case Constants.BLOCK_TYPE_JELLY:
                setJelly(true);
                break;
            case Constants.BLOCK_TYPE_MINUS:
                setMinus(true);
                break;
            case Constants.BLOCK_TYPE_PLUS:
                setPlus(true);
                break;
            case Constants.BLOCK_TYPE_GEMS:
                setGems(true);
                break;
            case Constants.BLOCK_TYPE_SPECIAL_STONE:
                setSpecialStone(true);
                break;
            case Constants.BLOCK_TYPE_DOUBLE_JELLY:
                setDoubleJelly(true);
                break;
            case Constants.BLOCK_TYPE_TRIPPLE_JELLY:
                setTrippleJelly(true);
                break;
            case Constants.BLOCK_TYPE_STARS:
                setStar(true);
                break;

        }
    }

    public void setDoubleJelly(boolean doubleJelly) {
        isDoubleJelly = doubleJelly;
    }

    public void incrementNumber() {
        number = number * 2;
    }

    /**
     * Halves only above 2, so 8 gives 4 and 4 gives 2, while 2 and 0 stay as they are.
     */
    public void decrementNumber() {
        if (number > 2) {
            number = number / 2;
        }
    }

    /**
     * The order of the checks matters, since each one sees the flags the previous one left. For a
     * double jelly, isJelly() is true through the double flag, so isJellyJustRemoved is set; then
     * the double check turns it into a single jelly. For a triple, the double check sees false and
     * the triple check makes it a double. Each call peels one layer; with the triple check first,
     * a triple would drop to single in one call.
     */
    public void clearRemovabls() {
        if(isJelly())
        {
            setJelly(false);
            setJellyJustRemoved(true);
        }
        if(isDoubleJelly())
        {
            setDoubleJelly(false);
            setJelly(true);
        }
        if(isTrippleJelly())
        {
            setTrippleJelly(false);
            setDoubleJelly(true);
        }
        if(isGems())
        {
            setGems(false);
        }
        if(isStar())
        {
            setStar(false);
        }
    }

    private void setTrippleJelly(boolean trippleJelly) {
        isTrippleJelly = trippleJelly;
    }

    public boolean isTrippleJelly() {
        return isTrippleJelly;
    }

    public boolean isDoubleJelly() {
        return isDoubleJelly;
    }

    public boolean isJellyJustRemoved() {
        return isJellyJustRemoved;
    }

    public void setJellyJustRemoved(boolean jellyJustRemoved) {
        isJellyJustRemoved = jellyJustRemoved;
    }
}
