// Engine stand-in: libGDX ScrollPane (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Shows one actor through its own bounds. The scroll amount is measured from the actor's top (0 = top,
 * maxY = bottom) and from its left; dragging and flinging change it, and the shown
 * amount follows it smoothly as the pane acts.
 */
public class ScrollPane extends WidgetGroup {
    public static class ScrollPaneStyle {
        public Drawable background, hScroll, hScrollKnob, vScroll, vScrollKnob;
    }

    /** Speed (per second) that a fling loses. */
    private static final float FLING_DAMPING = 1500;
    /** How far a touch moves before it drags the actor. */
    private static final float TAP_SQUARE = 14;

    private Actor widget;
    private ScrollPane.ScrollPaneStyle style;
    private boolean disabledX, disabledY, fadeScrollBars = true;
    private boolean panning;
    private float amountX, amountY, visualX, visualY, velocityX, velocityY;
    /** Drag distance since the last act, and the speed it gave in that frame. */
    private float dragX, dragY, dragVelocityX, dragVelocityY;

    public ScrollPane(Actor widget, ScrollPane.ScrollPaneStyle style) {
        this.style = style;
        setActor(widget);
        addListener(new InputListener() {
            private float startX, startY, lastX, lastY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return false;
                velocityX = velocityY = dragX = dragY = 0;
                startX = lastX = event.getStageX();
                startY = lastY = event.getStageY();
                panning = false;
                return true;
            }

            /** Once the touch leaves a small square around its start, the actor follows the finger and the actors below lose the touch. */
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer != 0) return;
                float sx = event.getStageX(), sy = event.getStageY();
                if (!panning) {
                    if (Math.abs(sx - startX) < TAP_SQUARE && Math.abs(sy - startY) < TAP_SQUARE) return;
                    panning = true;
                    if (event.getStage() != null) event.getStage().cancelTouchFocusExcept(this, ScrollPane.this);
                }
                dragX -= sx - lastX;
                dragY += sy - lastY;
                scrollBy(-(sx - lastX), sy - lastY, true);
                lastX = sx;
                lastY = sy;
            }

            /** Lifting the finger while it moves flings, at the speed of the last frame. */
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) return;
                if (panning && !event.isTouchFocusCancel()) {
                    velocityX = disabledX ? 0 : dragVelocityX;
                    velocityY = disabledY ? 0 : dragVelocityY;
                }
                panning = false;
                dragVelocityX = dragVelocityY = 0;
            }
        });
    }

    public void setActor(Actor actor) {
        if (widget == actor) return;
        if (widget != null) removeActor(widget);
        widget = actor;
        if (actor != null) addActor(actor);
        layout();
    }

    private float getMaxX() { return widget == null ? 0 : Math.max(0, widget.getWidth() - getWidth()); }

    private float getMaxY() { return widget == null ? 0 : Math.max(0, widget.getHeight() - getHeight()); }

    public float getScrollY() { return amountY; }

    public void setScrollY(float amount) { amountY = clamp(amount, getMaxY()); }

    public void setFadeScrollBars(boolean fade) { fadeScrollBars = fade; }

    public void setScrollingDisabled(boolean x, boolean y) {
        disabledX = x;
        disabledY = y;
    }

    public boolean isBottomEdge() { return amountY >= getMaxY(); }

    public boolean isTopEdge() { return amountY <= 0; }

    /** scrollTo: the least scroll that shows the rectangle (in the actor's coordinates). */
    public void scrollTo(float x, float y, float width, float height) {
        float maxX = getMaxX(), maxY = getMaxY();
        float left = amountX;
        if (x + width > left + getWidth()) left = x + width - getWidth();
        if (x < left) left = x;
        float bottom = maxY - amountY;
        if (y + height > bottom + getHeight()) bottom = y + height - getHeight();
        if (y < bottom) bottom = y;
        if (!disabledX) amountX = clamp(left, maxX);
        if (!disabledY) amountY = clamp(maxY - bottom, maxY);
    }

    private void scrollBy(float dx, float dy, boolean drag) {
        if (!disabledX) amountX = clamp(amountX + dx, getMaxX());
        if (!disabledY) amountY = clamp(amountY + dy, getMaxY());
        if (drag) {
            visualX = amountX;
            visualY = amountY;
            placeWidget();
        }
    }

    /** act: a fling slows down, and the shown amount moves towards the scroll amount. */
    @Override
    public void act(float delta) {
        super.act(delta);
        if (panning && delta > 0) {
            dragVelocityX = dragX / delta;
            dragVelocityY = dragY / delta;
            dragX = dragY = 0;
        }
        if (velocityX != 0 || velocityY != 0) {
            scrollBy(velocityX * delta, velocityY * delta, false);
            velocityX = slowDown(velocityX, delta);
            velocityY = slowDown(velocityY, delta);
        }
        visualX = approach(visualX, amountX, delta);
        visualY = approach(visualY, amountY, delta);
        layout();
    }

    private static float slowDown(float v, float delta) {
        float s = Math.max(0, Math.abs(v) - FLING_DAMPING * delta);
        return Math.signum(v) * s;
    }

    private static float approach(float visual, float amount, float delta) {
        float step = Math.max(200 * delta, Math.abs(amount - visual) * 7 * delta);
        return Math.abs(amount - visual) <= step ? amount : visual + Math.signum(amount - visual) * step;
    }

    private static float clamp(float v, float max) { return Math.max(0, Math.min(v, max)); }

    /** Clamps the scroll to the actor's current size and places the actor. */
    @Override
    public void layout() {
        if (widget == null) return;
        amountX = clamp(amountX, getMaxX());
        amountY = clamp(amountY, getMaxY());
        placeWidget();
    }

    private void placeWidget() {
        if (widget != null) widget.setPosition(-visualX, getHeight() - widget.getHeight() + visualY);
    }

    @Override
    public float getPrefWidth() { return widget == null ? 0 : widget.getWidth(); }

    @Override
    public float getPrefHeight() { return widget == null ? 0 : widget.getHeight(); }

    /** Only points inside the pane reach it or the shown actor. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
        return super.hit(x, y, touchable);
    }
}
