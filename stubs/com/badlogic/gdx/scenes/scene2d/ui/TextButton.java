// Engine stand-in: libGDX TextButton (scene2d.ui), plain, no drawing.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A button with a centred label in one cell; the label fills the button less the background's and the cell's padding. */
public class TextButton extends Button {
    public static class TextButtonStyle extends Button.ButtonStyle {
        public BitmapFont font;
        public Color fontColor, downFontColor;
    }

    private final Label label;
    private final Cell labelCell = new Cell(this);

    public TextButton(String text, TextButton.TextButtonStyle style) {
        super(style);
        // The label always takes fontColor and keeps it, so downFontColor is never used; in libGDX
        // the label's colour follows the button's state, for example downFontColor while pressed.
        label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
        label.setAlignment(1);
        addActor(label);
        setSize(getPrefWidth(), getPrefHeight());
        layout();
    }

    /** setStyle: the label takes the new font and colour. */
    public void setStyle(TextButton.TextButtonStyle style) {
        super.setStyle(style);
        label.setStyle(new Label.LabelStyle(style.font, style.fontColor));
        layout();
    }

    public Label getLabel() { return label; }

    public Cell getLabelCell() { return labelCell; }

    public void setText(String text) { label.setText(text); }

    @Override
    public void layout() {
        if (label == null) return;
        Drawable bg = getBackgroundDrawable();
        float left = labelCell.padLeft + (bg == null ? 0 : bg.getLeftWidth());
        float right = labelCell.padRight + (bg == null ? 0 : bg.getRightWidth());
        float bottom = labelCell.padBottom + (bg == null ? 0 : bg.getBottomHeight());
        float top = labelCell.padTop + (bg == null ? 0 : bg.getTopHeight());
        label.setPosition(left, bottom);
        label.setSize(Math.max(0, getWidth() - left - right), Math.max(0, getHeight() - bottom - top));
    }

    @Override
    public float getPrefWidth() {
        Drawable bg = getBackgroundDrawable();
        float pad = labelCell.padLeft + labelCell.padRight + (bg == null ? 0 : bg.getLeftWidth() + bg.getRightWidth());
        return Math.max(super.getPrefWidth(), label.getPrefWidth() + pad);
    }

    @Override
    public float getPrefHeight() {
        Drawable bg = getBackgroundDrawable();
        float pad = labelCell.padTop + labelCell.padBottom + (bg == null ? 0 : bg.getTopHeight() + bg.getBottomHeight());
        return Math.max(super.getPrefHeight(), label.getPrefHeight() + pad);
    }
}
