/*
 * Scene2d actor that draws a string and an optional square icon, with its width and height taken
 * from the font's measurement of the text. draw applies the label's own color and scale to the
 * BitmapFont and then resets them. A font shared with other actors therefore leaves each draw at
 * scale 1.15 and at the color saved when the label was created.
 */
package uk.co.almevel.puzzle.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
    Texture texture;
    BitmapFont font;
    String text;
    Color color, oldColor;
    private float fontScale;

    /**
     * Empty text leaves width and height at 0. oldColor is a copy of the font's color at this
     * moment, and draw restores it every frame.
     */
    public Label(float x, float y, String text, BitmapFont font) {
        setPosition(x, y);
        if (!text.isEmpty()) {
            GlyphLayout layout = new GlyphLayout();
            layout.setText(font, text);
            setWidth(layout.width);
            setHeight(layout.height);
        }
        this.text = text;
        this.font = font;
        oldColor = font.getColor().cpy();
        fontScale = 1f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The icon is a square whose side equals the font's line height, placed at the same x and
        // y as the text.
        if (texture != null)
            batch.draw(texture, getX(), getY(), font.getLineHeight(), font.getLineHeight());

        if (color != null)
            font.setColor(color);

        font.getData().setScale(fontScale);
        font.draw(batch, text, getX(), getY());
        // Resets to the fixed 1.15 used for font and fontWhite in Assets.loadFonts, not to the
        // scale in force before this draw.
        font.getData().setScale(1.15f);

        font.setColor(oldColor);

    }

    /**
     * Empty strings are ignored, so the previous text and size remain.
     */
    public void setText(String text) {
        if (!text.isEmpty()) {
            this.text = text;
            GlyphLayout layout = new GlyphLayout();
            layout.setText(font, text);
            setWidth(layout.width);
            setHeight(layout.height);
        }
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    /**
     * Returns null until setColor is called; while it is null, draw leaves the font color
     * unchanged.
     */
    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

}
