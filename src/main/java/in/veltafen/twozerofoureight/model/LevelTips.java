/*
 * Keeps an ordered list of tips and hands them out in a loop. getNextTip advances a counter that
 * starts at -1 and wraps to 0 past the end, so three tips come back as 0, 1, 2, 0. With no tips it
 * throws from ArrayList.get.
 */
package in.veltafen.twozerofoureight.model;

import java.util.ArrayList;

public class LevelTips {
    ArrayList<String> tipArray;

    int currentCountOfTip = -1;
    int totalCountOfTips = 0;

    public LevelTips() {
        initArrays();
    }

    private void initArrays() {
        tipArray = new ArrayList<String>();
    }

    public int getCountOfTips() {
        return tipArray.size();
    }

    public void addTipToArray(String tip) {
        tipArray.add(tip);
    }

    public String getNextTip() {
        currentCountOfTip++;
        if (currentCountOfTip > tipArray.size() - 1) {
            currentCountOfTip = 0;
        }

        return tipArray.get(currentCountOfTip);
    }

}
