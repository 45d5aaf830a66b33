package uk.co.almevel.core.ui;

import com.badlogic.gdx.math.Vector3;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;

/**
 * A menu that a screen builds on its stage, slides in and away, and tells of touches.
 */
public abstract class GameScreenAbstractMenu {

    public enum Touch {
        DOWN, UP
    }

    protected LanguagesManager languageManager = LanguagesManager.getInstance();

    public abstract void setUpMenu(AbstractScreen screen);

    public abstract void sendInMenu(AbstractScreen screen);

    public abstract void sendAwayMenu(AbstractScreen screen);

    public abstract void informTouchPoint(Touch touch, Vector3 point, AbstractScreen screen);
}
