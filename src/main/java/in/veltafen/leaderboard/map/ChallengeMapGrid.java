/*
 * Draws a level-selection grid from an int matrix, with row 0 at the top and each value deciding
 * what its cell shows. draw makes two passes over the same matrix. The first paints every -1 cell
 * with one fixed texture. The second paints each positive level number as an enlarged tile with
 * its number and, for unlocked levels that have stars, a row of three star icons. Zero cells stay
 * empty but still move the cursor on by one cell.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.cloudsync.CloudSynchronizer;

public class ChallengeMapGrid extends Group{

	private int[][] blockPositons;
	/**
	 * Highest unlocked level; a positive cell value v counts as unlocked when v <= levelOpen.
	 */
	private int levelOpen;

	public ChallengeMapGrid(float width, float height,int[][] blockPositons, int levelOpen) {
		this.levelOpen=levelOpen;
		this.blockPositons = blockPositons;
		setSize(width, height);
	}


	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float posX=getX();
		// The cursor starts on the top row because scene2d y grows upward; each row then steps
		// down one cell.
		float posY=getY()+getHeight() - ChallengeMap.cellSize;
		int i,j;
		for(i=0;i<blockPositons.length;i++)
		{
			for(j=0;j<blockPositons[i].length;j++)
			{
				if(blockPositons[i][j]==-1)
				{
				// For -1, getTextureRegion returns ImagesArray[1], so all such cells share one
				// image.
				batch.draw(getTextureRegion(blockPositons[i][j],true), posX, posY, posX
						+ getOriginX(), posY + getOriginY(), ChallengeMap.cellSize,ChallengeMap.cellSize, getScaleX(), getScaleY(),
						getRotation());}

				posX+=ChallengeMap.cellSize;
			}
			posX=getX();
			posY-=ChallengeMap.cellSize;
		}
		
		float tileX=getX(),tileY=getY()+getHeight() - ChallengeMap.cellSize;
		float overlayX=getX(),overlayY=getY()+getHeight() - ChallengeMap.cellSize;
		float scaleFactor=1.25f;
		// Tiles are 1.25 cells wide, so shifting by half the extra 0.25 keeps them centred: with
		// cellSize 80 a tile is 100 wide and starts 10 left of and 10 below its cell.
		float scaleCentre=ChallengeMap.cellSize *0.125f;
		float starSize=ChallengeMap.cellSize*0.5f;
		float posStar_y=ChallengeMap.cellSize*0.25f;
		Label label=new Label("", LeadearMapAssests.leaderBoardFont);
		label.setSize(ChallengeMap.cellSize, ChallengeMap.cellSize);
		// 5 combines the Align center (1) and bottom (4) flags.
		label.setAlignment(5);
		int starCount;
		for(i=0;i<blockPositons.length;i++)
		{
			for(j=0;j<blockPositons[i].length;j++)
			{	
				if(blockPositons[i][j]>0)
				{
				batch.draw(getTextureRegion(blockPositons[i][j],blockPositons[i][j]<=levelOpen), tileX-scaleCentre, tileY-scaleCentre, scaleFactor*ChallengeMap.cellSize, scaleFactor*ChallengeMap.cellSize);
			
				label.setText(String.valueOf(blockPositons[i][j]));
		
				label.setPosition(overlayX, overlayY);
				label.draw(batch, parentAlpha);
		
				starCount=CloudSynchronizer.getInstance().getStar(blockPositons[i][j]);
		
				// The second test equals v <= levelOpen, so locked levels show no stars even when
				// a count is stored.
				if(starCount>0 && blockPositons[i][j]-1<=levelOpen-1 && blockPositons[i][j]>0)
				{
				float posStar=0;
				overlayX=tileX-ChallengeMap.cellSize*0.25f;
				for(int star=1;star<4;star++)
				{
					// middle star sits slightly higher than the outer two
					if(star%2==0)
					posStar_y=ChallengeMap.cellSize*0.25f;
					else
					posStar_y=ChallengeMap.cellSize*0.15f;	
				
	
					batch.draw(starCount<star? LeadearMapAssests.diabledstar: LeadearMapAssests.star, overlayX+posStar, overlayY-posStar_y, starSize, starSize);
					// Offsets run 0, 0.5 and 1.0 cells from a base a quarter cell left of the
					// tile, so three half-cell stars span it; with starCount 2, stars 1 and 2 are
					// lit and star 3 uses the disabled image.
					posStar=ChallengeMap.cellSize*star*0.5f;
				}
				}
				}

				tileX+=ChallengeMap.cellSize;
				// Restores the overlay column, which the star code moved left.
				overlayX=tileX;
	
			}
			tileX=getX();
			tileY-=ChallengeMap.cellSize;
			
			overlayX=tileX;
			overlayY=tileY;
		}
	}



	private TextureRegion getTextureRegion(int index,boolean unlocked) {
		// Locked regions come from imagesLockMapping; negative values reach here only with
		// unlocked true.
		return (unlocked?LeadearMapAssests.ImagesArray[(index<0?1:ReadFile.imagesNumMapping[index])]:LeadearMapAssests.ImagesArray[ReadFile.imagesLockMapping[index]]);
	}

}
