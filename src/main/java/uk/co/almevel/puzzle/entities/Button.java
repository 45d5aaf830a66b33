/*
 * Scene2d actor that draws a button texture with a text caption centred vertically and, by
 * default, horizontally. setPressed swaps which of two textures is drawn, and contains does
 * hit-testing with the parent's offset added. The rectangle field holds the position and size used
 * by the overloads that draw outside a stage, so those overloads depend on it matching the actor's
 * position.
 */
package uk.co.almevel.puzzle.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Button extends Actor {

    public enum Align {
        LEFT, RIGHT, CENTER
    };

    /**
     * Added to the text y after centring; positive values move the text up, since libGDX's y axis
     * points up.
     */
    float paddingY;
    /**
     * Only setX, setY and contains update it after construction; contains replaces it with a new
     * Rectangle.
     */
    Rectangle rectangle;
    BitmapFont font;
    String text;
    private Color fontColor;
    /**
     * normal and pressed are the two state textures; active points to whichever one is drawn.
     */
    Texture normal, pressed, active;
    private Align align;

    /**
     * Position and size are set before rectangle exists, which is why the setX and setY overrides
     * must accept a null rectangle.
     */
    public Button(float x, float y, float width, float height, Texture normal, Texture pressed, String text,
                  BitmapFont font) {
        super.setPosition(x, y);
        super.setWidth(width);
        super.setHeight(height);
        this.text = text;
        this.font = font;
        this.align = Align.CENTER;
        this.rectangle = new Rectangle(getX(), getY(), getWidth(), getHeight());
        this.normal = normal;
        this.active = normal;
        this.pressed = pressed;
    }

    /**
     * Adds the parent's position once: a button at (10, 20) inside a group at (100, 50) gets a hit
     * box at (110, 70). The replaced rectangle is also what getRectangle returns afterwards.
     */
    public boolean contains(float x, float y) {
        if (getParent() != null)
            rectangle = new Rectangle(getX() + getParent().getX(), getY() + getParent().getY(), getWidth(),
                    getHeight());
        else
            rectangle = new Rectangle(getX(), getY(), getWidth(), getHeight());
        return rectangle.contains(x, y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        if (rectangle != null)
            rectangle.x = x;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        if (rectangle != null)
            rectangle.y = y;
    }

    /**
     * Only changes which texture reference is held; the change shows on the next draw.
     */
    public void setPressed(boolean pressed) {
        if (pressed)
            active = this.pressed;
        else
            active = this.normal;
        ;
    }

    public void setPressed(boolean pressed, boolean isSound) {
        if (pressed)
            active = this.pressed;
        else
            active = this.normal;
        ;
    }

    public Texture getActive() {
        return active;
    }

    public Rectangle getRectangle() {
        return this.rectangle;
    }

    /**
     * Uses the actor's x and y but the rectangle's size. Example: width 200 with text 120 wide
     * gives textX = x + 40; height 60 with text 20 high gives textY = y + 20 + 20 = y + 40,
     * because BitmapFont draws down from the given y.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(active, getX(), getY(), getWidth(), getHeight());

        float textX = getX();
        float textY = getY();
        // A new GlyphLayout is allocated on every draw call.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);

        if (align == Align.CENTER)
            textX += (rectangle.width - layout.width) / 2;

        textY += layout.height + (rectangle.height - layout.height) / 2;

        textY += paddingY;

        // Resets the font to the batch's color rather than the font's earlier color, so after this
        // call the font carries the batch tint.
        if (fontColor != null) {
            Color c = batch.getColor();
            font.setColor(fontColor);
            font.draw(batch, text, textX, textY);
            font.setColor(c);
        } else {
            font.draw(batch, text, textX, textY);
        }
    }

    /**
     * Draws at rectangle rather than the actor's position, for use outside a stage; the font
     * parameter hides the field, so the caption size follows the font passed in.
     */
    public void draw(SpriteBatch batch, BitmapFont font) {
        batch.draw(active, rectangle.x, rectangle.y, rectangle.width, rectangle.height);

        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);

        float textX = rectangle.x;
        textX += (align == Align.CENTER) ? (rectangle.width - layout.width) / 2 : 0;

        float textY = rectangle.y;
        textY += layout.height + (rectangle.height - layout.height) / 2;

        textY += paddingY;

        if (fontColor != null) {
            Color c = batch.getColor();
            font.setColor(fontColor);
            font.draw(batch, text, textX, textY);
            font.setColor(c);
        } else
            font.draw(batch, text, textX, textY);
    }

    /**
     * Draws only the texture; drawFont adds the caption separately, so other content can be drawn
     * between the two.
     */
    public void draw(Batch batch) {
        batch.draw(active, rectangle.x, rectangle.y, rectangle.width, rectangle.height);

    }

    /**
     * Uses the same centring and padding as draw(SpriteBatch, BitmapFont), but draws no texture.
     */
    public void drawFont(Batch batch, BitmapFont font) {
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);

        float textX = rectangle.x;
        textX += (align == Align.CENTER) ? (rectangle.width - layout.width) / 2 : 0;

        float textY = rectangle.y;
        textY += layout.height + (rectangle.height - layout.height) / 2;

        textY += paddingY;

        if (fontColor != null) {
            Color c = batch.getColor();
            font.setColor(fontColor);
            font.draw(batch, text, textX, textY);
            font.setColor(c);
        } else
            font.draw(batch, text, textX, textY);
    }

    public float getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

}
