/*
 * Draws one board tile as a scene2d group: a background region chosen each frame from the tile's
 * kind flags and number, with a centred Label child showing the number. setObject loads the flags,
 * number and bomb timer from a NumberFieldObject, and incrementLabel doubles the number in place.
 * Each draw picks the label font by number size, then paints a looping bomb animation with a
 * countdown, a number background, nothing for a minus tile at 0, or the getBack region, with the
 * label drawn over it by Group.draw. The boxed flags stay null until setObject, so draw needs
 * setObject first.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.model.NumberFieldObject;
import in.veltafen.twozerofoureight.utils.PrintLOG;

public class NumberField extends Group {
    /**
     * Grid position, set and read through the row and col accessors and copied by the copy
     * constructor.
     */
    int row, col;
    TextureRegion back;
    EmptyAbstractActorLight shadow;
    BitmapFont font,timer_font;

    /**
     * Seconds of frames drawn so far; the time fed to the looping bomb animation.
     */
    float elapsedTime;
    Animation<TextureRegion> bombAnimation;
    private Label textLabel;
    private Label.LabelStyle style;
    private BitmapFont bigFont, smallFont;
    /**
     * Boxed flags: null until setObject, so reading them earlier throws on unboxing.
     */
    private Boolean isJelly, isDoubleJelly, isStone, isCage, isBomb, isMinus,isGems;
    private TextureRegion minus_Block;

    /**
     * Number the label shows and the number background is picked from; 0 leaves the label empty.
     */
    private int labelText;

    /**
     * setObject sets objNumber, and incrementLabel doubles it with the label, so the font size and
     * the minus branches follow the number shown.
     */
    public int objNumber,bombTimer;
    private Boolean isStar;
    private boolean isPuddingAnimationOn;


    public Boolean IsDoubleJelly() {
        return isDoubleJelly;
    }

    /**
     * Sizes the tile and builds its label; kind and number arrive later through setObject.
     */
    public NumberField(int row, int col, BitmapFont bigFont, BitmapFont smallFont) {
        initParameters(bigFont, smallFont);
    }

    /**
     * labelText and objNumber both take the object's number, so label, font size and background
     * agree until the next incrementLabel.
     */
    public void setObject(NumberFieldObject obj){
        isJelly = obj.isJelly();
        isDoubleJelly = obj.isDoubleJelly();
        isStone = obj.isStone();
        isCage = obj.isCage();
        isBomb = obj.isBomb();
        isMinus = obj.isMinus();
        isGems = obj.isGems();
        labelText = obj.getNumber();
        objNumber = obj.getNumber();
        bombTimer = obj.getBombTimer();
        isStar = obj.isStar();

        textLabel.setText( labelText == 0 ? "" : "" + labelText );
        PrintLOG.log("labelTExt" + labelText + "\n\n");
    }


    /**
     * Copies every field, then initParameters builds a new style, label and bomb animation over
     * the copied ones, so the copy draws through its own label with the copied fonts.
     */
    public NumberField(NumberField numberField) {
        this.row = numberField.row;
        this.col = numberField.col;
        this.back = numberField.back;
        this.shadow = numberField.shadow;
        this.font = numberField.font;
        this.timer_font = numberField.timer_font;
        this.bombAnimation = numberField.bombAnimation;
        this.style = numberField.style;
        this.bigFont = numberField.bigFont;
        this.smallFont = numberField.smallFont;
        this.isJelly = numberField.isJelly;
        this.isDoubleJelly = numberField.isDoubleJelly;
        this.isStone = numberField.isStone;
        this.isCage = numberField.isCage;
        this.isBomb = numberField.isBomb;
        this.isMinus = numberField.isMinus;
        this.isGems = numberField.isGems;
        this.labelText = numberField.labelText;
        this.objNumber = numberField.objNumber;
        this.bombTimer = numberField.bombTimer;
        this.isStar = numberField.isStar;


        initParameters(bigFont, smallFont);


        textLabel.setText( labelText == 0 ? "" : "" + labelText );
    }

    /**
     * The tile is a square of CELL_SIZE minus GAP with its origin at the centre, so scale and
     * rotation turn about the middle; the label covers the whole tile and centres its text.
     */
    private void initParameters(BitmapFont bigFont, BitmapFont smallFont) {



        timer_font = GameScreenAssets.Timer_font;


        setSize(GameBoard.CELL_SIZE - GameBoard.GAP, GameBoard.CELL_SIZE - GameBoard.GAP);

        setOrigin(getWidth() / 2, getHeight() / 2);
        bombAnimation = new Animation(0.2f, GameScreenAssets.BOMB_REAGIONS);

        this.bigFont = bigFont;
        this.smallFont = smallFont;

        style = new Label.LabelStyle();
        style.font = smallFont;

        textLabel = new Label("", style);
        textLabel.setAlignment(Align.center);


        textLabel.setSize(getWidth(), getHeight());
        addActor(textLabel);
    }

    public Boolean isJelly() {
        return isJelly;
    }


    public boolean isStone() {
        return isStone;
    }

    public boolean isCage() {
        return isCage;
    }

    public boolean isBomb() {
        return isBomb;
    }

    public boolean isMinus() {
        return isMinus;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        elapsedTime += Gdx.graphics.getDeltaTime();
        // Recomputed every frame, so flag or number changes show on the next draw.
        back = getBack();

        if (isBomb) {
            // Bomb tiles put result_font on the label.
            font = GameScreenAssets.result_font;
            style.font = font;
            textLabel.setStyle(style);
            if (objNumber > 99) {
                font = smallFont;
            } else {
                font = bigFont;
            }
        } else {
            // Numbers above 99 use smallFont: 64 stays on bigFont, 128 switches to smallFont.
            if (objNumber > 99) {
                font = smallFont;
            } else {
                font = bigFont;
            }
            style.font = font;
            textLabel.setStyle(style);
        }

        if (isBomb) {
            // Bomb tiles draw the looping animation frame instead of the getBack region, followed
            // by the countdown BombBlastCount minus bombTimer.
            batch.draw(bombAnimation.getKeyFrame(elapsedTime, true), getX(), getY(), getOriginX(),
                    getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

            // remaining moves until the bomb blasts
            if(NumberFieldObject.BombBlastCount - bombTimer > 9){
                // A countdown above 9 has two digits, so it starts at 65% of the tile width
                // instead of 70%; both sit 25% up from the bottom.
                timer_font.draw(batch, ""+(NumberFieldObject.BombBlastCount - bombTimer), getX()+(getWidth()*65f/100f), getY() + (getHeight()*25f/100f));
            }else{
                timer_font.draw(batch, ""+(NumberFieldObject.BombBlastCount - bombTimer), getX()+(getWidth()*70f/100f), getY() + (getHeight()*25f/100f));
            }
            // Group.draw paints the label child over the frame just drawn.
            super.draw(batch, parentAlpha);
        } else if (isMinus && objNumber != 0) {

            // A minus tile holding a number shows the plain number background; a minus tile at 0
            // draws nothing at all, not even the label.
            back = getNumberTextureRegion();
            batch.draw(back, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                    getScaleY(), getRotation());

            minus_Block = GameScreenAssets.MINUS_BLOCK;
            super.draw(batch, parentAlpha);

        } else if (isMinus && objNumber == 0) {

        } else {

            // Every other tile draws the getBack region, then its label.
            batch.draw(back, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                    getScaleY(), getRotation());

            super.draw(batch, parentAlpha);
        }

    }

    /**
     * Priority: stone, cage, gems, jelly (double over single), minus at 0, star, then the number
     * background; a tile flagged both cage and jelly shows the cage.
     */
    private TextureRegion getBack() {

        return isStone ? GameScreenAssets.stone
                :
                isCage ? GameScreenAssets.cage
                        :
                        isGems ? GameScreenAssets.gems
                                :
                                isJelly ? isDoubleJelly ? GameScreenAssets.jelly_double
                                        : GameScreenAssets.jelly
                                        :
                                        isMinus && objNumber == 0 ? GameScreenAssets.MINUS
                                                : isStar ? GameScreenAssets.star

                                                : getNumberTextureRegion();

    }

    /**
     * Maps labelText 2, 4, 8 up to 2048 onto back1 through back11; 0 and any other value, such as
     * 4096, fall back to back0.
     */
    private TextureRegion getNumberTextureRegion() {
        TextureRegion back;
        switch (labelText) {

            case 0:
                back = GameScreenAssets.back0;
                break;
            case 4:
                back = GameScreenAssets.back2;
                break;
            case 8:
                back = GameScreenAssets.back3;
                break;
            case 16:
                back = GameScreenAssets.back4;
                break;
            case 32:
                back = GameScreenAssets.back5;
                break;
            case 64:
                back = GameScreenAssets.back6;
                break;
            case 128:
                back = GameScreenAssets.back7;
                break;
            case 256:
                back = GameScreenAssets.back8;
                break;
            case 512:
                back = GameScreenAssets.back9;
                break;
            case 2:
                back = GameScreenAssets.back1;
                break;
            case 1024:
                back = GameScreenAssets.back10;
                break;
            case 2048:
                back = GameScreenAssets.back11;
                break;
            default:
                back = GameScreenAssets.back0;
                break;
        }
        return back;
    }

    /**
     * Doubles labelText and keeps objNumber equal, so 64 becomes 128, moving to smallFont and
     * back7; 0 stays 0 with an empty label.
     */
    public void incrementLabel() {
        labelText *= 2;
        objNumber = labelText;
        textLabel.setText( labelText == 0 ? "" : "" + labelText );
    }

    public int getRow() {
        return row;
    }

    public void setRow(int _row) {
        row = _row;
    }

    public void setCol(int _col) {
        col = _col;
    }

    public int getCol() {
        return col;
    }
}
