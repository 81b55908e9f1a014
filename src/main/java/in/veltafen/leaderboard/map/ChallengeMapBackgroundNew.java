/*
 * Gives a map background a fixed size of 2400 by 4000 and counts how many whole background regions
 * fit across and down, truncating any partial region; the row and column arguments are only
 * logged.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import in.veltafen.Assets.LeadearMapAssests;

public class ChallengeMapBackgroundNew extends Group {

	private  TextureRegion bg_region = LeadearMapAssests.Mag_bg_region;
	int hRegions,yRegions;
	
	public ChallengeMapBackgroundNew(int row, int column) {
float w=2400;		
float h=4000;
	
		
		setSize(w, h);
		System.out.println("ChallengeMapBackgroundNew Row "+row+" column"+column);
		hRegions = (int)(w/bg_region.getRegionWidth());
		yRegions = (int)(h/bg_region.getRegionHeight());
		
	}
	
}
