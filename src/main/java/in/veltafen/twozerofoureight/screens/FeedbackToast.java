/*
 * Shows short-lived image toasts on one shared scene2d group. Each call builds an actor from the
 * given region, scales it to the game size, places it, and runs a fade-in, hold, move-and-fade
 * sequence that ends by removing it. A static flag turns to Transition when a toast starts and
 * back to Normal at the end of its sequence, and while it reads Transition any LOW priority
 * request is dropped. setParentGroup has to run before the first toast, because the animation adds
 * the actor to that group.
 */
package in.veltafen.twozerofoureight.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

import in.veltafen.twozerofoureight.Assets.GameScreenAssets;
import in.veltafen.twozerofoureight.model.Constants;
import in.veltafen.twozerofoureight.utils.PrintLOG;

public class FeedbackToast {


    /**
     * Group every toast is added to; one for all calls, replaced by each setParentGroup.
     */
    private static Group parentGroup;

    /**
     * Transition from the start of a toast until its closing action runs; only LOW priority
     * requests are affected by it.
     */
    private static GamePlayFeedbacks gamePlayFeedbacks = GamePlayFeedbacks.Normal;

    private FeedbackToast() {

    }

    private enum GamePlayFeedbacks {
        Normal, Transition
    }

    public static void setParentGroup(Group parentGroup) {

        FeedbackToast.parentGroup = parentGroup;
    }

    public static void showFeedbackToast(TextureRegion feedBack, float x, float y, boolean animateAtPosition, Constants.FeedBackPriority feedBackPriority) {
        PrintLOG.log("FeedbackCalled" + "\n\n");
        // a low priority toast is skipped while another toast is still animating
        if (!(gamePlayFeedbacks.ordinal() == GamePlayFeedbacks.Transition.ordinal() && feedBackPriority.ordinal() == Constants.FeedBackPriority.LOW.ordinal())) {
            gamePlayFeedbacks = GamePlayFeedbacks.Transition;
            PrintLOG.log("FeedbackEntered" + "\n\n");
            TextureRegion feedbackToast = new TextureRegion(feedBack);

            EmptyAbstractActorLight feedbackToastImage = new EmptyAbstractActorLight(0, 0, true);
            // Ratios of the region to a 720x1280 reference screen, applied to the game width and
            // height: a 360 pixel wide region on a 1080 wide game gets 0.5 * 1080 = 540.
            float widthRatio = (float) feedbackToast.getRegionWidth() / 720;
            float hieghtRatio = (float) feedbackToast.getRegionHeight() / 1280;
            feedbackToastImage.setSize(widthRatio * GameScreenAssets.Width, hieghtRatio * GameScreenAssets.Height);

            feedbackToastImage.setTextureRegion(feedbackToast, true);
            feedbackToastImage.setPosition(0, Gdx.graphics.getHeight() * .6f);

            float posX = feedbackToastImage.getX();
            float posY = Gdx.graphics.getHeight() * .6f;

            if (animateAtPosition) {
                // The move target x comes from handleFeedBackToast on the raw x, and the toast
                // rises toward half its height above y.
                posX = x - (feedbackToastImage.getWidth() / 2);
                posY = y + (feedbackToastImage.getHeight() / 2);
                posX = handleFeedBackToast(x, feedbackToastImage.getWidth());
                feedbackToastImage.setPosition(posX, y);
            } else {
                // Without a position the toast starts centred at half height and drifts up to 60%
                // of the screen height.
                feedbackToastImage.setPosition(Gdx.graphics.getWidth() / 2 - feedbackToastImage.getWidth() / 2, Gdx.graphics.getHeight() * .5f);
                posX = feedbackToastImage.getX();
                posY = Gdx.graphics.getHeight() * .6f;
            }
            FeedbackToastAnimation1(feedbackToastImage, posX, posY);
        }

    }

    // keeps the toast horizontally inside the screen
    public static float handleFeedBackToast(float pos, float width) {
        // Past the right edge, the toast shifts left so its right edge lands at 90% of the width:
        // pos 900, width 200, screen 1000 gives offset 200 and x 700. A negative x is pinned to 0.
        PrintLOG.log("POSITION-HANDLE-before" + pos + "\n\n");
        float posX = pos;
        if (posX + width > Gdx.graphics.getWidth()) {
            float offset = posX + width - Gdx.graphics.getWidth() * .90f;
            PrintLOG.log("POSITION-HANDLE-after" + posX + "\n\n");
            posX = posX - offset;
        } else if (posX < 0) {
            float offset = 0 - posX;
            PrintLOG.log("POSITION-HANDLE-after" + posX + "\n\n");
            posX = offset + posX;
        } else {
            PrintLOG.log("POSITION-HANDLE-after" + posX + "\n\n");
        }
        return posX;
    }

    /**
     * Sequence: transparent, 0.05s wait, 0.1s fade in, 0.6s hold, then a 2s swingOut move beside a
     * 0.5s fade out, so the flag resets about 2.75s in, just before removal.
     */
    private static void FeedbackToastAnimation1(Actor mFeedbackToast, float finalPosX, float finalPosY) {

        parentGroup.addActor(mFeedbackToast);
        Action feedbackToastAnimationEnds = new Action() {
            @Override
            public boolean act(float delta) {
                // Returning true finishes this action in one frame so the sequence reaches
                // removeActor.
                gamePlayFeedbacks = GamePlayFeedbacks.Normal;
                return true;
            }
        };
        mFeedbackToast.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(0.05f), Actions.fadeIn(0.1f), Actions.delay(0.6f), Actions.parallel(Actions.moveTo(finalPosX, finalPosY, 2f, Interpolation.swingOut), Actions.fadeOut(.5f)), feedbackToastAnimationEnds, Actions.removeActor()));
    }

}
