// Engine stand-in: libGDX Cell (scene2d.ui Table cell), plain: the padding around one actor of a widget group.
package com.badlogic.gdx.scenes.scene2d.ui;

public class Cell {
    private final WidgetGroup owner;
    float padTop, padLeft, padBottom, padRight;

    Cell(WidgetGroup owner) { this.owner = owner; }

    public Cell pad(float pad) {
        padTop = padLeft = padBottom = padRight = pad;
        owner.layout();
        return this;
    }

    public Cell padLeft(float pad) {
        padLeft = pad;
        owner.layout();
        return this;
    }

    public Cell padRight(float pad) {
        padRight = pad;
        owner.layout();
        return this;
    }

    public Cell padBottom(float pad) {
        padBottom = pad;
        owner.layout();
        return this;
    }
}
